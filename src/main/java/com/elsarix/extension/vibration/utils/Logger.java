package com.elsarix.extension.vibration.utils;

import android.util.Log;

/**
 * Logs under TAG, marked with the caller's tag, while the log level allows it.
 */
public class Logger
{
	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_DEBUG = 3;

	public static String TAG = "Vibration";

	public static int level = LEVEL_NONE;

	public static void d( String tag, String message, Object... args )
	{
		if (level >= LEVEL_DEBUG)
		{
			Log.d( TAG, tag + ": " + String.format( message, args ) );
		}
	}
}
