// Stand-in for the IronSource ad SDK (not served): the integration check, logged under the tag
// "IronSource". See README, stubs/ironsource.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper
{
    public static void validateIntegration( Activity activity )
    {
        Log.i( "IronSource", "validateIntegration(" + activity.getClass().getSimpleName() + ")" );
    }
}
