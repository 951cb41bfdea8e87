/*
 * Returns the fixed version string "22.0.4". Null follows only when the string object cannot be
 * created on the calling thread, after FREUtils handles the error.
 */
package com.elsarix.extension.firebase.performance.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class VersionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			return FREObject.newObject( "22.0.4" );
		}
		catch (FREWrongThreadException e)
		{
			FREUtils.handleException( context, e );
		}
		return null;
	}

}
