/*
 * Logs an exception's string form at error level under the NativeWebViewExtension tag.
 */
package com.elsarix.extension.nativewebview.utils;

import android.util.Log;

import com.adobe.fre.FREContext;

public class Errors
{
	public static void handleException( FREContext context, Exception e )
	{
		Log.e( "NativeWebViewExtension", String.valueOf( e ) );
	}
}
