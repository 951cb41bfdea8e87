/*
 * Logs an exception's string form at error level under the VungleExtension tag.
 */
package com.elsarix.extension.admob.vungle.utils;

import android.util.Log;

import com.elsarix.core.utils.IExtensionContext;

public class Errors
{
	public static void handleException( IExtensionContext context, Exception e )
	{
		Log.e( "VungleExtension", String.valueOf( e ) );
	}
}
