// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallback
{
    void onActivityStateChanged( AndroidActivityWrapper.ActivityState state );

    void onConfigurationChanged( Configuration newConfig );
}
