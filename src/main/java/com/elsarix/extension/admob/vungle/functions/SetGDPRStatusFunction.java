/*
 * ActionScript function that reads a Boolean and a string and passes both to the controller's
 * setGDPRStatus; it returns null in every case.
 */
package com.elsarix.extension.admob.vungle.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.vungle.VungleContext;
import com.elsarix.extension.admob.vungle.utils.Errors;

public class SetGDPRStatusFunction 
	implements FREFunction 
{
	public SetGDPRStatusFunction() 
	{
		super();
	}
	
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		
		try
		{
			VungleContext cntx = (VungleContext) context;

			boolean accepted = args[0].getAsBool();
			// Both arguments are read before the controller call, so if either is missing or of
			// the wrong type, the exception goes to the catch and no status is set.
			String message = args[1].getAsString();
			
			cntx.controller().setGDPRStatus( accepted, message );
		}
		catch (Exception e) 
		{
			Errors.handleException((IExtensionContext) context, e);
		}
		
		return returnValue;
	}

}
