/*
 * Connects ActionScript to a ShareController that is created on first use. getFunctions maps each
 * name ActionScript calls to a function object, and those functions reach the controller through
 * controller(), which passes this context in as the controller's IExtensionContext. The
 * constructor registers with the AIR activity wrapper, so activity results, lifecycle states and
 * configuration changes arrive here. They are forwarded to the controller once it exists and
 * dropped before that. dispatchEvent sends the controller's events back to ActionScript as status
 * events, and dispose unregisters from the wrapper and disposes the controller.
 */
package com.elsarix.extension.facebook.share;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.facebook.share.controller.ShareController;
import com.elsarix.extension.facebook.share.functions.ImplementationFunction;
import com.elsarix.extension.facebook.share.functions.IsSupportedFunction;
import com.elsarix.extension.facebook.share.functions.VersionFunction;
import com.elsarix.extension.facebook.share.functions.gamerequestdialog.CanShowFunction;
import com.elsarix.extension.facebook.share.functions.gamerequestdialog.ShowFunction;

import java.util.HashMap;
import java.util.Map;

public class ShareContext
	extends FREContext
    implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{		
	public static final String TAG 					= "ShareContext";		
		
	
	
	
	/**
	 * Constructor
	 */
	public ShareContext()
	{
		_controller = null;
		// Registering for both results and state changes is what routes activity callbacks to this
		// context, so dispose has to remove both listeners again.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}
	
		
	/**
	 * Dispose this extension context
	 */
	@Override
	public void dispose() 
	{	
		// Nulling each field after releasing it makes a second dispose call do nothing.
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
	 * Return the ActionScript functions mapping
	 */
	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		// Keys must match the names the ActionScript side calls. Both dialogs have a CanShowFunction
		// and a ShowFunction, so the share dialog ones are fully qualified.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		functionMap.put( "isSupported",					new IsSupportedFunction() );
		functionMap.put( "version", 					new VersionFunction() );
		functionMap.put( "implementation", 				new ImplementationFunction() );

		// sharedialog
		functionMap.put( "sharedialog_canShow",			new com.elsarix.extension.facebook.share.functions.sharedialog.CanShowFunction() );
		functionMap.put( "sharedialog_show",			new com.elsarix.extension.facebook.share.functions.sharedialog.ShowFunction() );

		// gamerequestdialog
		functionMap.put( "gamerequestdialog_canShow",	new CanShowFunction() );
		functionMap.put( "gamerequestdialog_show",		new ShowFunction() );
		
		return functionMap;
	}

    /**
     * Return the controller instance
     */
    public ShareController controller()
    {
        // Only the first call builds the controller. Activity callbacks reach a controller only
        // after this has run once.
        if (_controller == null)
        {
            _controller = new ShareController( this );
        }
        return _controller;
    }    
    
    
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent intent )
    { 	
        if (_controller != null)
        {
            _controller.onActivityResult( requestCode, resultCode, intent );
        }
    }

    
    
    
    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
        if (_controller != null)
        {
            // Each handled state calls the controller method of the same name; for example, PAUSED
            // calls onPause. CREATED has no case and is ignored.
            switch (state)
            {
                case DESTROYED:     _controller.onDestroy();        break;
                case PAUSED:        _controller.onPause();          break;
                case RESTARTED:     _controller.onRestart();        break;
                case RESUMED:       _controller.onResume();         break;
                case STARTED:       _controller.onStart();          break;
                case STOPPED:       _controller.onStop();           break;
            }
        }
    }   
    

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        if (_controller != null)
        {
            _controller.onConfigurationChanged( newConfig );
        }
    }
    
        
    

	/**
	 * Dispatch the event to ActionScript
	 */
	@Override
	public void dispatchEvent( String type, String data ) 
	{
		// A failure to dispatch is swallowed, so the controller never sees an exception from
		// sending an event.
		try
		{
			dispatchStatusEventAsync( type, data );
		}
		catch (Exception e)
		{
            // Ignore error
		}
	}

    
	    
    
    
    private ShareController    _controller 			= null;

    private AndroidActivityWrapper      _aaw             		= null;

}
