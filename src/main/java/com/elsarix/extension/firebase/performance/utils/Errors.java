/*
 * Logs an exception's string form under the PerformanceExtension tag.
 */
package com.elsarix.extension.firebase.performance.utils;

import android.util.Log;

public class Errors
{
	public static void handleException( Exception e )
	{
		Log.e( "PerformanceExtension", String.valueOf( e ) );
	}
}
