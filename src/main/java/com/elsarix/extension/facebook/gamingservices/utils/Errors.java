/*
 * Logs any exception's string form at error level under the GamingServicesExtension tag.
 */
package com.elsarix.extension.facebook.gamingservices.utils;

import android.util.Log;

import com.adobe.fre.FREContext;

public class Errors
{
	public static void handleException( FREContext context, Exception e )
	{
		Log.e( "GamingServicesExtension", String.valueOf( e ) );
	}
}
