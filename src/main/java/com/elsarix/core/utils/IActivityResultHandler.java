/*
 * Receives an activity result; DispatchActivity forwards the results it gets to one.
 */
package com.elsarix.core.utils;

import android.content.Intent;

public interface IActivityResultHandler
{
	void onActivityResult( int requestCode, int resultCode, Intent data );
}
