/*
 * Each createContext makes a new VungleContext and publishes it in Vungle.context, replacing any
 * earlier one; dispose sets it back to null.
 */
package com.elsarix.extension.admob.vungle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VungleExtension implements FREExtension 
{
	public void initialize () 
	{
		
	}
	
	
	public FREContext createContext (String extId) 
	{
		Vungle.context = new VungleContext();
		return (FREContext) Vungle.context;
	}
	


	public void dispose () 
	{
		Vungle.context = null;
	}
	
}
