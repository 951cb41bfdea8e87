/*
 * AIR's entry point: each createContext call returns a new IronSourceContext, whatever the id.
 */
package com.elsarix.extension.admob.ironsource;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class IronSourceExtension implements FREExtension 
{
	public void initialize () 
	{
		
	}
	
	
	public FREContext createContext (String extId) 
	{
		return new IronSourceContext();
	}
	


	public void dispose () 
	{
	}
	
}
