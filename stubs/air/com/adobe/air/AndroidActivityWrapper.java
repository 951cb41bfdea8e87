// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
// The host sets the activity and sends activity results and state changes to the listeners.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidActivityWrapper
{
    public enum ActivityState
    {
        CREATED, STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    private static final AndroidActivityWrapper _instance = new AndroidActivityWrapper();

    private final List<ActivityResultCallback> _resultListeners = new CopyOnWriteArrayList<>();
    private final List<StateChangeCallback> _stateListeners = new CopyOnWriteArrayList<>();
    private Activity _activity;


    public static AndroidActivityWrapper GetAndroidActivityWrapper()
    {
        return _instance;
    }

    /**
     * In this stub, getActivity gives null until setActivity is called, whereas in AIR the runtime
     * supplies its own activity.
     */
    public Activity getActivity()
    {
        return _activity;
    }

    public void setActivity( Activity activity )
    {
        _activity = activity;
    }


    public void addActivityResultListener( ActivityResultCallback listener )
    {
        if (!_resultListeners.contains( listener )) _resultListeners.add( listener );
    }

    public void removeActivityResultListener( ActivityResultCallback listener )
    {
        _resultListeners.remove( listener );
    }

    public void addActivityStateChangeListner( StateChangeCallback listener )
    {
        if (!_stateListeners.contains( listener )) _stateListeners.add( listener );
    }

    public void removeActivityStateChangeListner( StateChangeCallback listener )
    {
        _stateListeners.remove( listener );
    }


    public void dispatchActivityResult( int requestCode, int resultCode, Intent data )
    {
        for (ActivityResultCallback listener : _resultListeners) listener.onActivityResult( requestCode, resultCode, data );
    }

    public void dispatchActivityStateChanged( ActivityState state )
    {
        for (StateChangeCallback listener : _stateListeners) listener.onActivityStateChanged( state );
    }
}
