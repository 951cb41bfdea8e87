/*
 * Answers with the AgeRangeContext controller's isSupported() as an ActionScript Boolean. A failed
 * cast, controller call or conversion is logged and null is returned.
 */
package com.elsarix.extension.agerange.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.agerange.AgeRangeContext;
import com.elsarix.extension.agerange.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			return FREObject.newObject( ((AgeRangeContext)context).controller().isSupported() );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return null;
	}
	
}
