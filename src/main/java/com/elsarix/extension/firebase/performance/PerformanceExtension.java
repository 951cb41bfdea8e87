/*
 * Extension entry point: createContext returns a new PerformanceContext per call, and initialize
 * and dispose do nothing.
 */
package com.elsarix.extension.firebase.performance;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PerformanceExtension implements FREExtension
{
	public void initialize()
	{
	}


	public FREContext createContext( String extId )
	{
		return new PerformanceContext();
	}


	public void dispose()
	{
	}
}
