/*
 * Passes the first ActionScript argument as a base URL to the age range controller's initialise
 * and returns the controller's result, wrapped as an FREObject, to ActionScript.
 */
package com.elsarix.extension.agerange.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.agerange.AgeRangeContext;
import com.elsarix.extension.agerange.utils.Errors;

public class InitialiseFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			AgeRangeContext ctx = (AgeRangeContext) context;

			String baseUrl = args[0].getAsString();

			return FREObject.newObject( ctx.controller().initialise( baseUrl ) );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		// Reached only after a failure, such as a missing argument, has been handled; ActionScript
		// then receives null.
		return null;
	}
	
}
