/*
 * ActionScript function that returns the controller's version string, creating the controller on
 * first use. Any exception from the cast, the controller or the conversion goes to
 * Errors.handleException, and null is returned.
 */
package com.elsarix.extension.admob.vungle.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.vungle.VungleContext;
import com.elsarix.extension.admob.vungle.utils.Errors;

public class VersionFunction 
	implements FREFunction 
{
	public VersionFunction() 
	{
		super();
	}
	
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		
		try
		{
			VungleContext cntx = (VungleContext) context;
			returnValue = FREObject.newObject( cntx.controller().version() );
		}
		catch (Exception e) 
		{
			Errors.handleException((IExtensionContext) context, e);
		}
		
		return returnValue;
	}
	
}
