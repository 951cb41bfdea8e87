/*
 * Extension context for native web views. It exposes availability checks and web view functions to
 * ActionScript, creates the NativeWebViewController on first use and drops it on dispose.
 */
package com.elsarix.extension.nativewebview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.nativewebview.controller.NativeWebViewController;
import com.elsarix.extension.nativewebview.functions.AttemptResolveAvailabilityFunction;
import com.elsarix.extension.nativewebview.functions.IsAvailableFunction;
import com.elsarix.extension.nativewebview.functions.webview.ClearCacheFunction;
import com.elsarix.extension.nativewebview.functions.webview.CreateFunction;

import java.util.HashMap;
import java.util.Map;

public class NativeWebViewContext
	extends FREContext
	implements IExtensionContext
{
	public static final String TAG 					= "NativeWebViewContext";

	/**
	 * The extension's licence check: the web view functions work only when it is true.
	 */
	public boolean v = false;


	@Override
	public void dispose()
	{
		// Only the reference is cleared, so a later controller call creates a new controller with
		// an empty web view map.
		_controller = null;
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// Availability functions sit at the top level, while web view functions use the webview_
		// prefix.
		functionMap.put( "isAvailable",					new IsAvailableFunction() );
		functionMap.put( "attemptResolveAvailability",	new AttemptResolveAvailabilityFunction() );

		// webview
		functionMap.put( "webview_create",				new CreateFunction() );
		functionMap.put( "webview_clearCache",			new ClearCacheFunction() );

		return functionMap;
	}


	public NativeWebViewController controller()
	{
		// Created lazily, so web view ids restart from 1 in a controller built after dispose.
		if (_controller == null)
		{
			_controller = new NativeWebViewController( this );
		}
		return _controller;
	}


	@Override
	public void dispatchEvent( String type, String data )
	{
		try
		{
			// Failures to send the event are ignored.
			dispatchStatusEventAsync( type, data );
		}
		catch (Exception e)
		{
		}
	}


	private NativeWebViewController _controller = null;
}
