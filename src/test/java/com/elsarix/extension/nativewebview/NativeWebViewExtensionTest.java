/*
 * Runs the native web view extension in the AIR harness. isAvailable and
 * attemptResolveAvailability are checked with and without a system WebView package set on
 * Robolectric's WebView shadow. webview_create and webview_clearCache are checked before and after
 * the test sets the context's v to true, with each view found among the children of the activity's
 * content view.
 */
package com.elsarix.extension.nativewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elsarix.testing.AirTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class NativeWebViewExtensionTest extends AirTestCase
{
	@Before
	public void setUp()
	{
		start( new NativeWebViewExtension() );
	}

	@After
	public void tearDown()
	{
		// The current WebView package is set through a static on the shadow, so it is cleared here
		// and no test starts with a package left by another.
		ShadowWebView.setCurrentWebViewPackage( null );
	}

	private void deviceHasAWebView()
	{
		PackageInfo webView = new PackageInfo();
		webView.packageName = "com.google.android.webview";
		ShadowWebView.setCurrentWebViewPackage( webView );
	}

	private ViewGroup content()
	{
		return activity.findViewById( android.R.id.content );
	}

	@Test
	public void isAvailableFollowsTheSystemWebView() throws Exception
	{
		// No package has been set yet, so the extension reports no WebView; after
		// deviceHasAWebView the same call answers true.
		assertFalse( call( "isAvailable" ).getAsBool() );
		deviceHasAWebView();
		assertTrue( call( "isAvailable" ).getAsBool() );
	}

	@Test
	public void attemptResolveAvailabilityOpensTheStorePageOnlyWithoutAWebView() throws Exception
	{
		// The call returns true either way: without a WebView it starts the market intent for the
		// WebView package, and with one the next started activity is null, so nothing was started.
		assertTrue( call( "attemptResolveAvailability" ).getAsBool() );
		Intent store = shadowOf( activity ).getNextStartedActivity();
		assertEquals( "market://details?id=com.google.android.webview", store.getDataString() );

		deviceHasAWebView();
		assertTrue( call( "attemptResolveAvailability" ).getAsBool() );
		assertNull( shadowOf( activity ).getNextStartedActivity() );
	}

	@Test
	public void withoutTheLicenceNothingIsCreated() throws Exception
	{
		// The child count is taken first so the test can show that neither call added a view while
		// v is unset.
		int views = content().getChildCount();
		assertNull( call( "webview_create", s( "https://example.com" ) ) );
		call( "webview_clearCache", i( 1 ) );
		assertEquals( views, content().getChildCount() );
	}

	@Test
	public void behindTheLicenceAWebViewIsCreatedAndItsCacheCleared() throws Exception
	{
		((NativeWebViewContext) context).v = true;
		int id = call( "webview_create", s( "https://example.com" ) ).getAsInt();
		// The created WebView is taken as the last child of the content view.
		WebView webView = (WebView) content().getChildAt( content().getChildCount() - 1 );
		assertEquals( "https://example.com", shadowOf( webView ).getLastLoadedUrl() );

		// id + 1 names no created view, so its cache is left alone; the matching id clears it,
		// disk files included.
		call( "webview_clearCache", i( id + 1 ) );
		assertFalse( shadowOf( webView ).wasClearCacheCalled() );
		call( "webview_clearCache", i( id ) );
		assertTrue( shadowOf( webView ).didClearCacheIncludeDiskFiles() );
	}
}
