/*
 * Reads a service key from the first ActionScript argument, asks the age range controller whether
 * that service is supported, and returns the answer as an FREObject.
 */
package com.elsarix.extension.agerange.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.agerange.AgeRangeContext;
import com.elsarix.extension.agerange.utils.Errors;

public class IsServiceSupportedFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext pContext, FREObject[] args )
	{
		try
		{
			AgeRangeContext context = (AgeRangeContext) pContext;
			
			String serviceKey = args[0].getAsString();
			
			return FREObject.newObject( context.controller().isServiceSupported( serviceKey ) );
			
		}
		catch (Exception e)
		{
			// The context is passed to the error handler along with the exception, and the
			// function then returns null.
			Errors.handleException( (IExtensionContext) pContext, e );
		}
		return null;
	}

}
