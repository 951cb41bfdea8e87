package com.elsarix.extension.firebase.performance.functions.trace;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;
import com.google.firebase.perf.metrics.Trace;

/**
 * Removes one attribute from a trace. Arguments: trace id, attribute name.
 */
public class RemoveAttributeFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			final PerformanceContext eContext = (PerformanceContext) context;

			String traceId = args[0].getAsString();
			String attribute = args[1].getAsString();

			Trace trace = eContext.controller().getTrace(traceId);
			// An unknown trace id is ignored without reporting anything.
			if (trace != null) {
				trace.removeAttribute(attribute);
			}
			
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		// Always returns null; success and failure look the same to the caller.
		return null;
	}

}
