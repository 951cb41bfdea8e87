package com.elsarix.extension.nativewebview.controller;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * An Android WebView filling the activity's content.
 */
public class NativeWebView
{
	public NativeWebView( Activity activity, String url )
	{
		_webView = new WebView( activity );
		activity.addContentView( _webView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
		_webView.loadUrl( url );
	}


	/**
	 * Clears the web view's cache, files on disk included.
	 */
	public void clearCache()
	{
		_webView.clearCache( true );
	}


	private final WebView _webView;
}
