package com.elsarix.extension.firebase.performance.functions.trace;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;
import com.google.firebase.perf.metrics.Trace;

/**
 * Adds to a metric of a trace. Arguments: trace id, metric name, amount.
 */
public class IncrementMetricFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			final PerformanceContext eContext = (PerformanceContext) context;

			String traceId = args[0].getAsString();
			String metricName= args[1].getAsString();
			// Read as int, so the amount may be negative; the call widens it to long.
			int metricValue = args[2].getAsInt();

			Trace trace = eContext.controller().getTrace(traceId);
			// An unknown trace id is ignored without reporting anything.
			if (trace != null) {
				trace.incrementMetric(metricName, metricValue);
			}
			
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return null;
	}

}
