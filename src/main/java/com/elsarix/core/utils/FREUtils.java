package com.elsarix.core.utils;

import com.adobe.fre.FREArray;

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
}
