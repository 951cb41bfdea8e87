// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
package com.adobe.air;

import android.content.Intent;

public interface ActivityResultCallback
{
    void onActivityResult( int requestCode, int resultCode, Intent data );
}
