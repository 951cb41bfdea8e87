/*
 * ActionScript function that returns the controller's isSupported answer as a Boolean, creating
 * the controller on first call through VungleContext.controller(). Any failure, including a failed
 * cast of the context, goes to Errors.handleException, and null is returned.
 */
package com.elsarix.extension.admob.vungle.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.vungle.VungleContext;
import com.elsarix.extension.admob.vungle.utils.Errors;

public class IsSupportedFunction 
	implements FREFunction 
{
	public IsSupportedFunction() 
	{
		super();
	}
	
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		
		try
		{
			VungleContext cntx = (VungleContext) context;
			returnValue = FREObject.newObject( cntx.controller().isSupported() );
		}
		catch (Exception e) 
		{
			Errors.handleException((IExtensionContext) context, e);
		}
		
		return returnValue;
	}
	
}
