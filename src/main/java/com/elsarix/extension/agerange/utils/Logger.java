/*
 * Formats only when args are given, so a bare message containing % is logged as it stands.
 */
package com.elsarix.extension.agerange.utils;

import android.util.Log;

public class Logger
{
	public static void d( String tag, String message, Object... args )
	{
		Log.d( tag, args.length == 0 ? message : String.format( message, args ) );
	}
}
