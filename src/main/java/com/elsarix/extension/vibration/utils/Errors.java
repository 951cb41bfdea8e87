/*
 * Logs the string form of any exception as an error under the shared Logger tag.
 */
package com.elsarix.extension.vibration.utils;

import android.util.Log;

public class Errors
{
	public static void handleException( Exception e )
	{
		Log.e( Logger.TAG, String.valueOf( e ) );
	}
}
