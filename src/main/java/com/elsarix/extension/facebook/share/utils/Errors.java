/*
 * Logs exceptions at error level under the ShareExtension tag; the overload with a context
 * delegates to the single-argument one.
 */
package com.elsarix.extension.facebook.share.utils;

import android.util.Log;

import com.adobe.fre.FREContext;

public class Errors
{
	public static void handleException( Exception e )
	{
		Log.e( "ShareExtension", String.valueOf( e ) );
	}

	public static void handleException( FREContext context, Exception e )
	{
		handleException( e );
	}
}
