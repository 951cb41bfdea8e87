/*
 * Extension entry point: createContext builds a PangleContext and stores it in the static
 * Pangle.context, which dispose clears.
 */
package com.elsarix.extension.admob.pangle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PangleExtension implements FREExtension 
{
	public void initialize () 
	{
		
	}
	
	
	public FREContext createContext (String extId) 
	{
		Pangle.context = new PangleContext();
		return (FREContext) Pangle.context;
	}
	


	public void dispose () 
	{
		Pangle.context = null;
	}
	
}
