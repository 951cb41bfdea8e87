package com.elsarix.extension.firebase.performance.functions.trace;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;
import com.google.firebase.perf.metrics.Trace;

/**
 * Reads one attribute of a trace. Arguments: trace id, attribute name.
 */
public class GetAttributeFunction implements FREFunction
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
			// An unknown trace id is not an error; it falls through to null.
			if (trace != null) {
				String value = trace.getAttribute(attribute);
				if (value != null) {
					return FREObject.newObject(value);
				}
			}
			
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		// Null covers three cases: no such trace, no such attribute, or an exception.
		return null;
	}

}
