/*
 * Returns the platform name constant from GamingServicesContext to ActionScript. If wrapping the
 * value fails, the exception goes to Errors.handleException with the context and null is returned.
 */
package com.elsarix.extension.facebook.gamingservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.gamingservices.GamingServicesContext;
import com.elsarix.extension.facebook.gamingservices.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			return FREObject.newObject( GamingServicesContext.IMPLEMENTATION );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		return null;
	}
	
}
