/*
 * Reports the extension as supported by returning true; if creating that value throws, the
 * exception goes to the context handler and null is returned.
 */
package com.elsarix.extension.facebook.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.share.utils.Errors;

public class IsSupportedFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			return FREObject.newObject( true );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		
		return null;
	}

}
