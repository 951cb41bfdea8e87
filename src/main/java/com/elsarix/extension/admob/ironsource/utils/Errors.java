/*
 * Logs an exception's string form at error level under the IronSourceExtension tag.
 */
package com.elsarix.extension.admob.ironsource.utils;

import android.util.Log;

public class Errors
{
	public static void handleException( Exception e )
	{
		Log.e( "IronSourceExtension", String.valueOf( e ) );
	}
}
