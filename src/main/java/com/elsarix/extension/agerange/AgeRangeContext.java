/*
 * Bridges an AIR native extension to an AgeRangeController on Android, with the same wiring as the
 * Vungle context. The constructor hooks this context into AIR's activity wrapper. Lifecycle,
 * configuration and result callbacks are passed on to the registered ActivityStateListeners.
 * controller() creates and registers the controller lazily on first use. getFunctions exposes nine
 * named functions: the support, version and implementation queries; the service, initialise,
 * eligibility and request calls; and the two setFake functions. dispose tears things down in this
 * order: listeners, then wrapper registrations, then the controller.
 */
package com.elsarix.extension.agerange;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IActivityResultExtensionContext;
import com.elsarix.extension.agerange.controller.AgeRangeController;
import com.elsarix.extension.agerange.functions.ImplementationFunction;
import com.elsarix.extension.agerange.functions.InitialiseFunction;
import com.elsarix.extension.agerange.functions.IsEligibleForAgeRangeFunction;
import com.elsarix.extension.agerange.functions.IsServiceSupportedFunction;
import com.elsarix.extension.agerange.functions.IsSupportedFunction;
import com.elsarix.extension.agerange.functions.RequestAgeRangeFunction;
import com.elsarix.extension.agerange.functions.SetFakeAgeRangeErrorFunction;
import com.elsarix.extension.agerange.functions.SetFakeAgeRangeResultFunction;
import com.elsarix.extension.agerange.functions.VersionFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AgeRangeContext
		extends FREContext
		implements IActivityResultExtensionContext, ActivityResultCallback, StateChangeCallback
{
	public static final String TAG                  = "AgeRangeContext";


	public AgeRangeContext() 
	{
		super();
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		// These registrations make the result and state callbacks below fire; dispose removes
		// both, after which the wrapper no longer calls this context.
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
		_listeners = new ArrayList<ActivityStateListener>();
	}

	@Override
	public void dispose() 
	{
		if (_listeners != null)
		{
			_listeners.clear();
			_listeners = null;
		}
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		// The controller is disposed last, once this context no longer receives wrapper callbacks.
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
	}


	/**
	 * Extension context methods
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map and new function objects are built on every call; each key is the name
		// ActionScript uses to call that function.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put( "isSupported", new IsSupportedFunction() );
		functionMap.put( "version", new VersionFunction() );
		functionMap.put( "implementation", new ImplementationFunction() );

		functionMap.put( "isServiceSupported", new IsServiceSupportedFunction() );
		functionMap.put( "initialise", new InitialiseFunction() );
		functionMap.put( "isEligibleForAgeRange", new IsEligibleForAgeRangeFunction() );
		functionMap.put( "requestAgeRange", new RequestAgeRangeFunction() );
		
		functionMap.put( "setFakeAgeRangeResult", new SetFakeAgeRangeResultFunction() );
		functionMap.put( "setFakeAgeRangeError", new SetFakeAgeRangeErrorFunction() );

		return functionMap;
	}

	
	public AgeRangeController controller()
	{
		if (_controller == null)
		{
			// The controller is created once and registered as a listener at the same time, so
			// every function reaching controller() shares it, and it also receives lifecycle and
			// activity-result callbacks.
			_controller = new AgeRangeController(this);
			this.registerActivityStateListener(_controller);
		}
		return _controller;
	}


	//
	// Event Listeners

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		// Each result goes to every listener in registration order, with the original request and
		// result codes, the controller included once it exists.
		for (ActivityStateListener listener : _listeners)
		{
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onActivityStateChanged (AndroidActivityWrapper.ActivityState state)
	{
		for (ActivityStateListener listener : _listeners)
		{
			// Each listener gets the one method matching the state; a state with no case here
			// reaches no listener.
			switch (state)
			{
				case STARTED:
					listener.onStart();
					break;
				case STOPPED:
					listener.onStop();
					break;
				case PAUSED:
					listener.onPause();
					break;
				case RESTARTED:
					listener.onRestart();
					break;
				case DESTROYED:
					listener.onDestroy();
					break;
				case RESUMED:
					listener.onResume();
					break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Every listener receives the new configuration, in registration order.
		for (ActivityStateListener listener : _listeners)
		{
			listener.onConfigurationChanged(newConfig);
		}
	}


	///
	/// UTILS
	///

	@Override
	public void dispatchEvent( String type, String message )
	{
		try
		{
	        // Exceptions from the asynchronous status event are dropped without logging, so a
	        // dispatch failure never reaches the caller.
	        this.dispatchStatusEventAsync( type, message );
		}
		catch (Exception e)
		{
		}
	}

    public void startActivityForResult( Intent intent, int requestCode )
    {
		try
		{
			// The result returns through the wrapper's onActivityResult callback rather than to
			// this caller, and is then passed on to the listeners with the same request code.
			this.getActivity().startActivityForResult( intent, requestCode );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    public void registerActivityStateListener( ActivityStateListener listener )
    {
		try
		{
			// Duplicates are ignored, so a listener registered twice is still called once per
			// callback.
			if (!_listeners.contains(listener))
			{
				_listeners.add(listener);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    public void unregisterActivityStateListener( ActivityStateListener listener )
    {
		try
		{
			// Removing a listener that is not in the list changes nothing.
			if (_listeners.contains(listener))
			{
				_listeners.remove(listener);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}




	///
	/// PRIVATE
	///

	private AgeRangeController				_controller                 = null;

	/**
	 * Set in the constructor and cleared in dispose after both registrations are removed.
	 */
	private AndroidActivityWrapper									_aaw;
	private ArrayList<ActivityStateListener>						_listeners;


}
