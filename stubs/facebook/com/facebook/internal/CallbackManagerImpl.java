// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
// Hands an activity result to the dialog callback registered for its request code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager
{
    public interface Callback
    {
        void onActivityResult( int resultCode, Intent data );
    }

    private final Map<Integer, Callback> _callbacks = new HashMap<>();

    public void registerCallback( int requestCode, Callback callback )
    {
        _callbacks.put( requestCode, callback );
    }

    @Override
    public boolean onActivityResult( int requestCode, int resultCode, Intent data )
    {
        Callback callback = _callbacks.get( requestCode );
        if (callback == null) return false;
        callback.onActivityResult( resultCode, data );
        return true;
    }
}
