/*
 * Runs IronSource SDK calls for the extension on the UI thread of the activity supplied by the
 * extension context given at construction. setConsent and validateIntegration pass any exception
 * raised while getting the activity or posting the work to Errors.handleException. The resume and
 * pause overrides forward those activity lifecycle events to the SDK with the same activity.
 */
package com.elsarix.extension.admob.ironsource.controller;

import android.app.Activity;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.ironsource.utils.Errors;
import com.elsarix.extension.admob.ironsource.utils.Logger;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class IronSourceController 
		extends ActivityStateListener
{   
	public static final String TAG = "IronSourceController";
	
	
	/**
	 * Constructor
	 */
	public IronSourceController( IExtensionContext context )
	{
		_extContext			= context;
	}

	
	public boolean isSupported()
	{
		// Unconditionally true; nothing on the device is checked.
		return true;
	}
	
	
	
	public String version()
	{
		// A fixed string, not read from the SDK at runtime.
		return "7.4.0";
	}
	
	
	public void dispose()
	{
		
	}
	
	
	
	//! SET CONSENT ------------------------------------------------------------------------------------------------------
	
	public void setConsent( boolean consented )
	{
		// Logs the requested value before posting, so the log entry appears even if posting later
		// fails.
		Logger.d( TAG, "setConsent( %s )", consented ? "true" : "false" );
		try
		{
			// If the context returns no activity, the resulting exception is caught below and
			// passed to Errors.handleException.
			Activity activity = _extContext.getActivity();
			activity.runOnUiThread( () -> IronSource.setConsent( consented ) );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}
	
	
	
	//! VALIDATE INTEGRATION  ------------------------------------------------------------------------------------------------------
	
	public void validateIntegration()
	{
		try
		{
			Activity activity = _extContext.getActivity();
			// The helper receives the same activity it runs on.
			activity.runOnUiThread( () -> IntegrationHelper.validateIntegration( activity ) );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		
	}
	
	
	
	//!	Activity Lifecycle management   ------------------------------------------------------------------
	
	@Override
    public void onResume() 
	{
		if (_extContext != null)
		{
			// The activity is captured as final so the posted lambda can pass it to the SDK.
			final Activity activity = _extContext.getActivity();
			activity.runOnUiThread( () -> IronSource.onResume( activity ) );
		}
    }
	
	
    @Override
    public void onPause() 
	{
		if (_extContext != null)
		{
			final Activity activity = _extContext.getActivity();
			activity.runOnUiThread( () -> IronSource.onPause( activity ) );
		}
    }

	
	
	//!	Properties   -------------------------------------------------------------------------------------
	
	private IExtensionContext	_extContext;

}
