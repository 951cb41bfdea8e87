/*
 * AIR's entry point: each createContext call returns a new AgeRangeContext, whatever the id.
 */
package com.elsarix.extension.agerange;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AgeRangeExtension implements FREExtension
{
	public void initialize()
	{
	}


	public FREContext createContext( String extId )
	{
		return new AgeRangeContext();
	}


	public void dispose()
	{
	}
}
