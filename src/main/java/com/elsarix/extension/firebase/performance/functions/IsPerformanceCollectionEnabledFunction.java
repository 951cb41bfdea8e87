/*
 * Reports the controller's performance-collection flag as a boolean object. The context must be a
 * PerformanceContext, and any failure, including a failed cast, goes to FREUtils and yields null.
 */
package com.elsarix.extension.firebase.performance.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;

public class IsPerformanceCollectionEnabledFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			final PerformanceContext eContext = (PerformanceContext) context;

			return FREObject.newObject( eContext.controller().isPerformanceCollectionEnabled() );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return null;
	}

}
