/*
 * Connects an AIR native extension context to a single IronSource controller. The constructor
 * registers this context with the activity wrapper for activity results and state changes, and
 * getFunctions exposes five named functions. controller() creates the controller lazily.
 * Lifecycle, configuration and activity-result callbacks reach it only once it exists, and are
 * dropped before that. dispose unregisters both listeners and disposes the controller, so it must
 * be called to stop the wrapper from delivering callbacks to this context.
 */
package com.elsarix.extension.admob.ironsource;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.ironsource.controller.IronSourceController;
import com.elsarix.extension.admob.ironsource.functions.ImplementationFunction;
import com.elsarix.extension.admob.ironsource.functions.IsSupportedFunction;
import com.elsarix.extension.admob.ironsource.functions.SetConsentFunction;
import com.elsarix.extension.admob.ironsource.functions.ValidateIntegrationFunction;
import com.elsarix.extension.admob.ironsource.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class IronSourceContext 
		extends FREContext
		implements IExtensionContext, 
				   ActivityResultCallback, 
				   StateChangeCallback
{
	/**
	 * Null until controller() is first called; every forwarding callback below checks this before
	 * use.
	 */
	private IronSourceController _controller;
	
	private AndroidActivityWrapper _aaw;
	
	
	
	//! IExtensionContext	------------------------------------------------------------------------------------------------------------
	public static final String VERSION                     = "1.0";
	public static final String IMPLEMENTATION              = "Android";
	public static final String	TAG								= "IronSourceContext";
	
	
	public IronSourceContext() 
	{
		_controller = null;
		// Registration happens during construction, so callbacks can arrive before any function
		// has run and before a controller exists.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}
	
	
	
	@Override
	public void dispose()
	{
		// The null checks let dispose run more than once: a second call finds both fields null and
		// does nothing.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
	}
	
	
	
	
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map is built on each call; its keys are the names the ActionScript side uses to
		// invoke each function.
		Map<String, FREFunction> functionMap	= new HashMap<String, FREFunction>();

		functionMap.put( "isSupported",                 new IsSupportedFunction() );
		functionMap.put( "version",                     new VersionFunction() );
		functionMap.put( "implementation",              new ImplementationFunction() );

		functionMap.put( "setConsent", 					new SetConsentFunction() );
		functionMap.put( "validateIntegration", 		new ValidateIntegrationFunction() );
		
		

		return functionMap;
	}


	/**
	 * Creates the controller on first use and returns the same instance afterwards. After dispose
	 * has cleared the field, calling this again builds a fresh controller.
	 */
	public IronSourceController controller()
	{
		if (_controller == null)
		{
			_controller = new IronSourceController( this );
		}
		return _controller;
	}
	
	
	//!	onActivityResult --------------------------------------------------------------------------------------------------

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results that arrive before the controller has been created are ignored.
		if (_controller != null)
		{
			_controller.onActivityResult( requestCode, resultCode, data );
		}
	}
	
	

	
	//!		Activity States --------------------------------------------------------------------------------
	
	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState activityState) 
	{	
		if (_controller != null)
		{
			// Maps each of the six listed wrapper states to the controller hook of the same name;
			// any other state falls to default and is ignored.
			switch (activityState)
			{
				case STARTED:
					_controller.onStart();
					break;
					
				case STOPPED:
					_controller.onStop();
					break;

				case PAUSED:
					_controller.onPause();
					break;

				case RESTARTED:
					_controller.onRestart();
					break;
					
				case DESTROYED:
					_controller.onDestroy();
					break;

				case RESUMED:
					_controller.onResume();
					break;

				default:
					break;
			}
		}
	}

	
	
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		if (_controller != null)
		{
			// Forwarded only when a controller exists, like the other callbacks.
			_controller.onConfigurationChanged( newConfig );
		}
	}
	
	
	
	@Override
	public void dispatchEvent( String code, String info )
	{
		try
		{
			// Any exception thrown by the dispatch is discarded, so callers of dispatchEvent never
			// see a delivery failure.
			dispatchStatusEventAsync( code, info );
		}
		catch (Exception e) {	}
	}
	
	
	
}
