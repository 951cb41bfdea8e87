package com.elsarix.extension.firebase.performance.functions.trace;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;
import com.google.firebase.perf.metrics.Trace;

/**
 * Starts the trace registered under the id in args[0].
 */
public class StartFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			final PerformanceContext eContext = (PerformanceContext) context;

			String traceId = args[0].getAsString();

			Trace trace = eContext.controller().getTrace(traceId);
			// An unknown trace id is ignored, so a start before the trace is created has no
			// effect.
			if (trace != null) {
				trace.start();
			}
			
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return null;
	}

}
