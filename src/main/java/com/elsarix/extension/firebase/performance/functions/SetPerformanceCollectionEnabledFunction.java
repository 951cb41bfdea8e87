/*
 * Passes the boolean in args[0] to the controller's collection switch and returns null on every
 * path. A missing argument or a context that is not a PerformanceContext ends in
 * FREUtils.handleException instead.
 */
package com.elsarix.extension.firebase.performance.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;

public class SetPerformanceCollectionEnabledFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			final PerformanceContext eContext = (PerformanceContext) context;

			boolean enabled = args[0].getAsBool();
			eContext.controller().setPerformanceCollectionEnabled( enabled );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return null;
	}

}
