// Stand-in for the IronSource ad SDK (not served): it logs what it is given under the tag
// "IronSource". See README, stubs/ironsource.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource
{
    public static void setConsent( boolean consent )
    {
        Log.i( "IronSource", "setConsent(" + consent + ")" );
    }

    public static void onResume( Activity activity )
    {
        Log.i( "IronSource", "onResume(" + activity.getClass().getSimpleName() + ")" );
    }

    public static void onPause( Activity activity )
    {
        Log.i( "IronSource", "onPause(" + activity.getClass().getSimpleName() + ")" );
    }
}
