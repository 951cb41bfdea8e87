/*
 * Returns the fixed version string "1.0" to the calling runtime; if creating the string object
 * throws, the exception is handed to the context-aware error handler and the caller receives null.
 */
package com.elsarix.extension.facebook.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.share.utils.Errors;

public class VersionFunction implements FREFunction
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
			return FREObject.newObject( "1.0" );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}

		return null;
	}

}
