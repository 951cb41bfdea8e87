/*
 * ActionScript function that returns the constant string "Android" without touching the
 * controller; if the value cannot be created, the error goes to Errors.handleException and null is
 * returned.
 */
package com.elsarix.extension.admob.vungle.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.vungle.utils.Errors;

public class ImplementationFunction 
	implements FREFunction 
{
	public ImplementationFunction() 
	{
		super();
	}
	
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		
		try
		{
			returnValue = FREObject.newObject( "Android" );
		}
		catch (Exception e) 
		{
			Errors.handleException((IExtensionContext) context, e);
		}
		
		return returnValue;
	}
	
}
