/*
 * Logs an exception's string form at error level under the AgeRangeExtension tag; the overload
 * that takes a context logs the same way.
 */
package com.elsarix.extension.agerange.utils;

import android.util.Log;

import com.elsarix.core.utils.IExtensionContext;

public class Errors
{
	public static void handleException( Exception e )
	{
		Log.e( "AgeRangeExtension", String.valueOf( e ) );
	}

	public static void handleException( IExtensionContext context, Exception e )
	{
		handleException( e );
	}
}
