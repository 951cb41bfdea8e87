/*
 * Bridges an AIR native extension to a Vungle controller on Android. getFunctions exposes five
 * named functions to ActionScript, and those functions reach one shared controller through
 * controller(), which creates it on first use. The constructor hooks this context into AIR's
 * activity wrapper for activity results and lifecycle changes. Each of those callbacks is passed
 * on to every registered ActivityStateListener, the controller among them. dispose undoes all of
 * this: it empties the listener list, unhooks from the wrapper and disposes the controller.
 */
package com.elsarix.extension.admob.vungle;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IActivityResultExtensionContext;
import com.elsarix.extension.admob.vungle.controller.VungleController;
import com.elsarix.extension.admob.vungle.functions.ImplementationFunction;
import com.elsarix.extension.admob.vungle.functions.IsSupportedFunction;
import com.elsarix.extension.admob.vungle.functions.SetCCPAStatusFunction;
import com.elsarix.extension.admob.vungle.functions.SetGDPRStatusFunction;
import com.elsarix.extension.admob.vungle.functions.VersionFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VungleContext
		extends FREContext
		implements IActivityResultExtensionContext, ActivityResultCallback, StateChangeCallback
{
	public static final String TAG                  = "VungleContext";


	public VungleContext()
	{
		super();
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		// These two registrations are what make onActivityResult and onActivityStateChanged fire;
		// dispose removes both.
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
		// ActionScript uses to call the matching function.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put( "isSupported", new IsSupportedFunction() );
		functionMap.put( "version", new VersionFunction() );
		functionMap.put( "implementation", new ImplementationFunction() );
		functionMap.put( "setGDPRStatus", new SetGDPRStatusFunction() );
		functionMap.put( "setCCPAStatus", new SetCCPAStatusFunction() );
		
		return functionMap;
	}


	public VungleController controller()
	{
		if (_controller == null)
		{
			// The controller is created and registered as a listener in the same step, so it gets
			// lifecycle and result callbacks from its first use; the null check means it is
			// registered only once.
			_controller = new VungleController(this);
			this.registerActivityStateListener(_controller);
		}
		return _controller;
	}


	//
	// Event Listeners

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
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
			// Each listener gets the one callback that matches the state; a state with no case
			// here calls nothing.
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
		// Any exception from the asynchronous dispatch is discarded, so callers never see a
		// failure from sending an event.
		try 
		{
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
			// The result does not come back to this caller; it arrives through the wrapper's
			// result callback, and onActivityResult passes it on to the listeners.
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
			// The contains check keeps each listener in the list once, so it receives each
			// callback only once; contains and remove rely on the listener's equals.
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
	
	private VungleController				_controller                 = null;

	/**
	 * Set in the constructor and set to null by dispose after both registrations are removed.
	 */
	private AndroidActivityWrapper							_aaw;
	private ArrayList<ActivityStateListener>				_listeners;


}
