/*
 * Passes the GDPR and CCPA consent choices to VunglePrivacySettings, writing a debug line for each
 * call first. An exception from the SDK is handed to Errors with the context and is not rethrown,
 * so callers get no sign of it. isSupported and version give fixed answers without asking the SDK.
 */
package com.elsarix.extension.admob.vungle.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IActivityResultExtensionContext;
import com.elsarix.extension.admob.vungle.utils.Errors;
import com.elsarix.extension.admob.vungle.utils.Logger;
import com.vungle.ads.VunglePrivacySettings;

public class VungleController extends ActivityStateListener
{
	/**
	 * Tag for this controller's debug lines.
	 */
	public static final String TAG = "VungleController";


	public VungleController( IActivityResultExtensionContext context )
	{
		_extContext = context;
	}


	public boolean isSupported()
	{
		return true;
	}


	public String version()
	{
		// A fixed string, not read from the SDK.
		return "7.4.1";
	}


	public void dispose()
	{

	}


	//! PRIVACY  ------------------------------------------------------------------------------------------------------

	public void setGDPRStatus( boolean accepted, String message )
	{
		Logger.d( TAG, "setGDPRStatus( %b, %s )", accepted, message );
		try
		{
			// Both values go to the SDK unchanged; the message may be null.
			VunglePrivacySettings.setGDPRStatus( accepted, message );
		}
		catch (Exception e)
		{
			Errors.handleException( _extContext, e );
		}
	}


	public void setCCPAStatus( boolean accepted )
	{
		Logger.d( TAG, "setCCPAStatus( %b )", accepted );
		try
		{
			VunglePrivacySettings.setCCPAStatus( accepted );
		}
		catch (Exception e)
		{
			Errors.handleException( _extContext, e );
		}
	}


	/**
	 * Set once by the constructor; used here only when reporting errors.
	 */
	private IActivityResultExtensionContext _extContext;
}
