package com.elsarix.core.utils;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;

public class FREUtils
{
	/**
	 * The strings of an ActionScript array, in order. An element that is not a string throws.
	 */
	public static String[] GetObjectAsArrayOfStrings( FREArray array ) throws Exception
	{
		String[] strings = new String[(int) array.getLength()];
		for (int i = 0; i < strings.length; i++)
		{
			strings[i] = array.getObjectAt( i ).getAsString();
		}
		return strings;
	}


	/**
	 * Logs an exception that a function of this context caught.
	 */
	public static void handleException( FREContext context, Exception e )
	{
		Log.e( context == null ? "FREUtils" : context.getClass().getSimpleName(), String.valueOf( e ) );
	}
}
