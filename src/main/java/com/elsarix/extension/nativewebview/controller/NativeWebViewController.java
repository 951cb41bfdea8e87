package com.elsarix.extension.nativewebview.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.elsarix.core.utils.IExtensionContext;

import java.util.HashMap;
import java.util.Map;

public class NativeWebViewController
{
	public static final String TAG = "NativeWebViewController";

	public static final String WEBVIEW_PACKAGE = "com.google.android.webview";


	public NativeWebViewController( IExtensionContext context )
	{
		_extContext = context;
	}


	/**
	 * Whether the device has a system WebView.
	 */
	public boolean isAvailable()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			return WebView.getCurrentWebViewPackage() != null;
		}
		return _extContext.getActivity().getPackageManager().hasSystemFeature( PackageManager.FEATURE_WEBVIEW );
	}


	/**
	 * Without a system WebView, sends the user to its store page.
	 *
	 * @return true when the WebView is available or its store page was opened
	 */
	public boolean attemptResolveAvailability()
	{
		if (isAvailable()) return true;
		try
		{
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + WEBVIEW_PACKAGE ) );
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			_extContext.getActivity().startActivity( intent );
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			return false;
		}
	}


	/**
	 * @return the new web view's id
	 */
	public int createWebView( String url )
	{
		int id = ++_lastId;
		_webViews.put( id, new NativeWebView( _extContext.getActivity(), url ) );
		return id;
	}


	/**
	 * @return null for an unknown id
	 */
	public NativeWebView getWebView( int id )
	{
		return _webViews.get( id );
	}


	private final IExtensionContext				_extContext;
	private final Map<Integer, NativeWebView>	_webViews		= new HashMap<>();
	private int									_lastId			= 0;
}
