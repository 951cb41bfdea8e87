/*
 * Extension context for performance tracing. getFunctions maps ActionScript names to native
 * functions, controller builds a PerformanceController on first use, and dispatchEvent sends
 * status events back. The controller is the only state held here; dispose drops it, so a later
 * controller call builds a fresh one.
 */
package com.elsarix.extension.firebase.performance;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.performance.controller.PerformanceController;
import com.elsarix.extension.firebase.performance.functions.ImplementationFunction;
import com.elsarix.extension.firebase.performance.functions.IsPerformanceCollectionEnabledFunction;
import com.elsarix.extension.firebase.performance.functions.IsSupportedFunction;
import com.elsarix.extension.firebase.performance.functions.NewTraceFunction;
import com.elsarix.extension.firebase.performance.functions.SetPerformanceCollectionEnabledFunction;
import com.elsarix.extension.firebase.performance.functions.VersionFunction;
import com.elsarix.extension.firebase.performance.functions.trace.GetAttributeFunction;
import com.elsarix.extension.firebase.performance.functions.trace.IncrementMetricFunction;
import com.elsarix.extension.firebase.performance.functions.trace.RemoveAttributeFunction;
import com.elsarix.extension.firebase.performance.functions.trace.SetAttributeFunction;
import com.elsarix.extension.firebase.performance.functions.trace.StartFunction;
import com.elsarix.extension.firebase.performance.functions.trace.StopFunction;

import java.util.HashMap;
import java.util.Map;

public class PerformanceContext
	extends FREContext
	implements IExtensionContext
{
	public static final String TAG 					= "PerformanceContext";


	@Override
	public void dispose()
	{
		// Only the reference is dropped; nothing on the controller is called here.
		_controller = null;
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// The keys are the names ActionScript calls, and trace functions carry a trace_ prefix; a
		// new map is built on each call.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put( "isSupported",						new IsSupportedFunction() );
		functionMap.put( "version",							new VersionFunction() );
		functionMap.put( "implementation",					new ImplementationFunction() );

		functionMap.put( "isPerformanceCollectionEnabled",	new IsPerformanceCollectionEnabledFunction() );
		functionMap.put( "setPerformanceCollectionEnabled",	new SetPerformanceCollectionEnabledFunction() );
		functionMap.put( "newTrace",						new NewTraceFunction() );

		// trace
		functionMap.put( "trace_start",						new StartFunction() );
		functionMap.put( "trace_stop",						new StopFunction() );
		functionMap.put( "trace_getAttribute",				new GetAttributeFunction() );
		functionMap.put( "trace_setAttribute",				new SetAttributeFunction() );
		functionMap.put( "trace_removeAttribute",			new RemoveAttributeFunction() );
		functionMap.put( "trace_incrementMetric",			new IncrementMetricFunction() );

		return functionMap;
	}


	public PerformanceController controller()
	{
		// Created on the first call and kept until dispose, so callers get the same instance every
		// time in between.
		if (_controller == null)
		{
			_controller = new PerformanceController( this );
		}
		return _controller;
	}


	@Override
	public void dispatchEvent( String type, String data )
	{
		try
		{
			// Dispatch is asynchronous, and any exception is swallowed, so a failed event never
			// propagates to the native function that sent it.
			dispatchStatusEventAsync( type, data );
		}
		catch (Exception e)
		{
		}
	}


	/**
	 * Null until controller is first called, and null again after dispose.
	 */
	private PerformanceController _controller = null;
}
