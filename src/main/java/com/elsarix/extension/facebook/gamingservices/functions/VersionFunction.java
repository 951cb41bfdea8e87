/*
 * Returns GamingServicesContext.VERSION to ActionScript as a string. If creating the FREObject
 * fails, the exception goes to Errors.handleException with the context and null is returned.
 */
package com.elsarix.extension.facebook.gamingservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.gamingservices.GamingServicesContext;
import com.elsarix.extension.facebook.gamingservices.utils.Errors;

public class VersionFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			return FREObject.newObject( GamingServicesContext.VERSION );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		return null;
	}
	
}
