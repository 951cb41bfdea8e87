/*
 * ActionScript function that reads one Boolean argument and passes it to the controller's
 * setCCPAStatus; it always returns null.
 */
package com.elsarix.extension.admob.vungle.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.vungle.VungleContext;
import com.elsarix.extension.admob.vungle.utils.Errors;

public class SetCCPAStatusFunction 
	implements FREFunction 
{
	public SetCCPAStatusFunction() 
	{
		super();
	}
	
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		
		try
		{
			VungleContext cntx = (VungleContext) context;

			// A missing or non-Boolean first argument throws here and goes to the catch, so the
			// controller is not called.
			boolean accepted = args[0].getAsBool();
			cntx.controller().setCCPAStatus( accepted );
		}
		catch (Exception e) 
		{
			Errors.handleException((IExtensionContext) context, e);
		}
		
		return returnValue;
	}

}
