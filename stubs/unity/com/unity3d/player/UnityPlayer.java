// Stand-in for Unity (the engine that hosts the Unity plugins): the current activity and the
// messages sent to Unity objects, which messageListener sees. See README, stubs/unity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
    public interface MessageListener
    {
        void onMessage( String gameObject, String method, String message );
    }

    public static Activity currentActivity;

    public static MessageListener messageListener;


    public static void UnitySendMessage( String gameObject, String method, String message )
    {
        MessageListener listener = messageListener;
        if (listener != null) listener.onMessage( gameObject, method, message );
    }
}
