/*
 * AIR's entry point: each createContext call returns a new GamingServicesContext, whatever the id.
 */
package com.elsarix.extension.facebook.gamingservices;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GamingServicesExtension implements FREExtension
{
	public void initialize()
	{
	}


	public FREContext createContext( String extId )
	{
		return new GamingServicesContext();
	}


	public void dispose()
	{
	}
}
