/*
 * Logs an exception's string form at error level under the PangleExtension tag.
 */
package com.elsarix.extension.admob.pangle.utils;

import android.util.Log;

import com.elsarix.core.utils.IExtensionContext;

public class Errors
{
	public static void handleException( IExtensionContext context, Exception e )
	{
		Log.e( "PangleExtension", String.valueOf( e ) );
	}
}
