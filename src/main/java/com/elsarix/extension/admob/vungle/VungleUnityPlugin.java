/*
 * Provides the same Vungle controller wiring for a Unity host. A lazily created singleton owns a
 * VungleController, exposes isSupported, implementation and version, and sends events back to
 * Unity as JSON text through UnitySendMessage. Activities are launched through DispatchActivity,
 * with this plugin set as its result handler. onActivityResult passes results on to the registered
 * listeners, the controller among them. This class forwards no lifecycle states to the listeners;
 * it forwards only activity results.
 */
package com.elsarix.extension.admob.vungle;

import android.app.Activity;
import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.activities.DispatchActivity;
import com.elsarix.core.utils.IActivityResultExtensionContext;
import com.elsarix.core.utils.IActivityResultHandler;
import com.elsarix.extension.admob.vungle.controller.VungleController;
import com.elsarix.extension.admob.vungle.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

public class VungleUnityPlugin implements IActivityResultExtensionContext, IActivityResultHandler
{

    //// SINGLETON

    private static final String TAG = "VungleUnityPlugin";

    public static VungleUnityPlugin instance()
    {
        if (_instance == null)
        {
            // Only the first call stores the instance in Vungle.context, so that static field is
            // set once instance() has run; a plugin built directly with the public constructor is
            // not stored there.
            _instance = new VungleUnityPlugin();
            Vungle.context = _instance;
        }
        return _instance;
    }

    private static VungleUnityPlugin _instance = null;



    //// PUBLIC METHODS

    public VungleUnityPlugin()
    {
        // The list must exist before controller() runs, because controller() registers the new
        // controller in it.
        _listeners = new ArrayList<ActivityStateListener>();
        controller();
    }



    ///
    ///     VUNGLE
    ///

    /**
     * Controller singleton
     */
    private VungleController controller()
    {
        if (_controller == null)
        {
            // The controller is created once and registered as a listener in the same step, so it
            // receives every activity result forwarded later.
            _controller = new VungleController(this);
            this.registerActivityStateListener(_controller);
        }
        return _controller;
    }


    /**
     * True if the application supports the Vungle Ads SDK
     *
     * @return True if the extension is supported.
     * */
    public static boolean isSupported()
    {
        Logger.d( TAG, "isSupported()" );
        // This static entry point goes through instance(), so calling it first also creates the
        // singleton and its controller.
        return instance().controller().isSupported();
    }


    /**
     * Determine the current implementation in use.
     *
     * @return "Android" or other implementation
     **/
    public String implementation()
    {
        Logger.d( TAG, "implementation()" );
        return "Android";
    }


    /**
     * String representing the version of the Extension
     *
     * @return A string representing the version of the Extension.
     * */
    public String version()
    {
        Logger.d( TAG, "version()" );
        // A fixed string; it is not taken from the controller.
        return "1.0";
    }


    ///
    /// UTILS
    ///


    /**
     * Dispatch an event up to UnityPlayer
     *
     * @param code The code for the event type
     * @param data Any associated data (converted to string)
     */
    @Override
    public void dispatchEvent( String code, String data )
    {
        try
        {
            JSONObject event = new JSONObject();
            // A null code or data becomes an empty string, so with code null and data "ready" the
            // text sent is {"code":"","data":"ready"}.
            event.put( "code", (code != null) ? code : "" );
            event.put( "data", (data != null) ? data : "" );
            // On the Unity side, this reaches the Dispatch method of an object named
            // com.elsarix.Vungle.
            UnityPlayer.UnitySendMessage( "com.elsarix.Vungle", "Dispatch", event.toString() );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Activity getActivity()
    {
        return UnityPlayer.currentActivity;
    }


    @Override
    public void startActivityForResult( Intent intent, int requestCode )
    {
        try {
            // The static handler is set before the activity starts, so DispatchActivity refers to
            // this plugin; the caller's intent and request code travel as extras under
            // Intent.EXTRA_INTENT and extraRequestCode.
            DispatchActivity.resultHandler = this;
            Intent i = new Intent( getActivity(), DispatchActivity.class );
            i.putExtra( Intent.EXTRA_INTENT, intent );
            i.putExtra( "extraRequestCode", requestCode );
            getActivity().startActivity( i );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerActivityStateListener( ActivityStateListener listener )
    {
        try {
            // Duplicates are ignored, so a listener registered twice is still called once per
            // result.
            if (!_listeners.contains( listener )) {
                _listeners.add( listener );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterActivityStateListener( ActivityStateListener listener )
    {
        try {
            if (_listeners.contains( listener )) {
                _listeners.remove( listener );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        try {
            // Throwable is caught around the whole loop, so an error from one listener stops
            // delivery to the listeners after it but does not reach the caller.
            for (ActivityStateListener listener : _listeners) {
                listener.onActivityResult( requestCode, resultCode, data );
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    ///
    /// PRIVATE
    ///
    
    private VungleController                                _controller                 = null;

    /**
     * This list holds the controller and any other registered listeners; it is created in the
     * constructor and never set to null in this class.
     */
    private ArrayList<ActivityStateListener>				_listeners;


}
