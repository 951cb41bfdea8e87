// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager
{
    boolean onActivityResult( int requestCode, int resultCode, Intent data );

    class Factory
    {
        public static CallbackManager create()
        {
            return new CallbackManagerImpl();
        }
    }
}
