// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext
{
    /**
     * Sees every status event a context dispatches (the host's listener on the ActionScript side).
     */
    public interface StatusEventListener
    {
        void onStatusEvent( FREContext context, String code, String level );
    }

    public static StatusEventListener statusEventListener;


    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity()
    {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    public void dispatchStatusEventAsync( String code, String level ) throws IllegalArgumentException, IllegalStateException
    {
        StatusEventListener listener = statusEventListener;
        if (listener != null) listener.onStatusEvent( this, code, level );
    }
}
