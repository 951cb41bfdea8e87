/*
 * Extension entry point: createContext returns a new NativeWebViewContext per call, and initialize
 * and dispose do nothing.
 */
package com.elsarix.extension.nativewebview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NativeWebViewExtension implements FREExtension
{
	public void initialize()
	{
	}


	public FREContext createContext( String extId )
	{
		return new NativeWebViewContext();
	}


	public void dispose()
	{
	}
}
