package com.elsarix.core;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Receives the activity's lifecycle changes and results from an extension context. Every callback
 * does nothing unless a controller overrides it.
 */
public class ActivityStateListener
{
	public void onStart() {}

	public void onRestart() {}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onActivityResult( int requestCode, int resultCode, Intent data ) {}

	public void onConfigurationChanged( Configuration newConfig ) {}
}
