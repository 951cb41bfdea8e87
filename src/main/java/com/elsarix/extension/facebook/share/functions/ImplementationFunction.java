/*
 * Reports which platform implementation is running by returning the string "Android"; if creating
 * that string object throws, the exception goes to the context-aware error handler and null is
 * returned.
 */
package com.elsarix.extension.facebook.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.share.utils.Errors;

public class ImplementationFunction implements FREFunction
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext,
	 * com.adobe.fre.FREObject[])
	 */
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			return FREObject.newObject( "Android" );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}

		return null;
	}

}
