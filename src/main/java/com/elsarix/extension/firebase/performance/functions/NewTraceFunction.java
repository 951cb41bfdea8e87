package com.elsarix.extension.firebase.performance.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;

/**
 * Creates a trace through the controller from the AIR name in args[0].
 */
public class NewTraceFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			final PerformanceContext eContext = (PerformanceContext) context;

			// The trace functions look traces up by the id this returns, not by this name.
			String traceName = args[0].getAsString();

			return FREObject.newObject( eContext.controller().newTrace(traceName));
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		// Null means the call failed, for example when no argument was passed.
		return null;
	}

}
