/*
 * Asks the age range controller whether the user is eligible and returns its answer to
 * ActionScript as an FREObject.
 */
package com.elsarix.extension.agerange.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.agerange.AgeRangeContext;
import com.elsarix.extension.agerange.utils.Errors;

public class IsEligibleForAgeRangeFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			return FREObject.newObject( ((AgeRangeContext)context).controller().isEligibleForAgeRange() );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		// Reached only after an exception was handled; ActionScript then receives null.
		return null;
	}
	
}
