package com.elsarix.core.utils;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;

/**
 * An extension context that can start an activity for a result and hands results and lifecycle
 * changes to the listeners registered with it.
 */
public interface IActivityResultExtensionContext extends IExtensionContext
{
	void startActivityForResult( Intent intent, int requestCode );

	void registerActivityStateListener( ActivityStateListener listener );

	void unregisterActivityStateListener( ActivityStateListener listener );
}
