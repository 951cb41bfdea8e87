/*
 * Connects the AIR extension runtime to a PangleController that is created lazily. The constructor
 * registers with the AIR activity wrapper for activity results and lifecycle changes. getFunctions
 * hands the runtime a map of function names to function objects. Callbacks are forwarded only once
 * a controller exists, and the functions create it through controller(). dispose() unregisters
 * both listeners and disposes the controller.
 */
package com.elsarix.extension.admob.pangle;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.pangle.controller.PangleController;
import com.elsarix.extension.admob.pangle.functions.ImplementationFunction;
import com.elsarix.extension.admob.pangle.functions.IsSupportedFunction;
import com.elsarix.extension.admob.pangle.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class PangleContext 
        extends 		FREContext 
        implements      IExtensionContext, ActivityResultCallback, StateChangeCallback
{
	public PangleContext( )
	{
		// Registering here means callbacks can arrive before any function runs; they are ignored
		// until controller() has created the controller.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
	}

	
	@Override
	public void dispose( )
	{
		// Each part is null-checked and then cleared, so a second dispose does nothing.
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
		// Keys are the names the ActionScript side passes to call each function; a new map is
		// built on each call.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        functions.put("isSupported",            new IsSupportedFunction());
        functions.put("version",                new VersionFunction());


        functions.put("implementation",         new ImplementationFunction());

		return functions;
	}


    public PangleController controller()
    {
        // After dispose has cleared the field, the next call builds a new controller.
        if (_controller == null)
        {
            _controller = new PangleController( this );
        }
        return _controller;
    }
	
	
	
	//	P R E F E R R E D   E X T E N S I O N   C O N T E X T   I N T E R F A C E
	
	public void dispatchEvent (String code, String level)
	{
		// Any exception from the dispatch is discarded, so callers of dispatchEvent never see a
		// failed send.
		try {
			dispatchStatusEventAsync(code, level);
		} catch (Exception e) {
		
		}
	}
	public static final String  						TAG         = "PangleContext";
	
	
    //  Activity Result Listener

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (_controller != null) {
            _controller.onActivityResult( requestCode, resultCode, data );
        }
    }

    //  Activity State Change  Listener

    @Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState activityState)
    {
        if (_controller != null) {
            switch (activityState)
            {
                // CREATED has no controller hook; every other state calls the matching lifecycle
                // method.
                case CREATED: break;
                case STARTED:     _controller.onStart();          break;
                case STOPPED:     _controller.onStop();           break;
                case PAUSED:      _controller.onPause();          break;
                case RESTARTED:   _controller.onRestart();        break;
                case DESTROYED:   _controller.onDestroy();        break;
                case RESUMED:     _controller.onResume();         break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        if (_controller != null) {
            _controller.onConfigurationChanged(newConfig);
        }
    }


    private PangleController                             _controller             = null;
    private AndroidActivityWrapper                       _aaw;
}
