// Stand-in for the Vungle ad SDK (not served): the privacy settings log what they are given under
// the tag "Vungle". See README, stubs/vungle.
package com.vungle.ads;

import android.util.Log;

public class VunglePrivacySettings
{
    public static void setGDPRStatus( boolean optIn, String consentMessageVersion )
    {
        Log.i( "Vungle", "setGDPRStatus(" + optIn + ", " + consentMessageVersion + ")" );
    }

    public static void setCCPAStatus( boolean optIn )
    {
        Log.i( "Vungle", "setCCPAStatus(" + optIn + ")" );
    }
}
