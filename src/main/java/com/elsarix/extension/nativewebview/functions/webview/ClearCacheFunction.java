/*
 * Clears the cache of one native web view, chosen by the integer id in the first argument, only
 * while the context's v flag is set; any exception is handed to Errors.handleException.
 */
package com.elsarix.extension.nativewebview.functions.webview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativewebview.NativeWebViewContext;
import com.elsarix.extension.nativewebview.controller.NativeWebView;
import com.elsarix.extension.nativewebview.utils.Errors;

public class ClearCacheFunction
        implements FREFunction
{
    @Override
    public FREObject call( final FREContext context, final FREObject[] args )
    {
        try {
			NativeWebViewContext ctx = (NativeWebViewContext) context;
			if (ctx.v)
			{
	            //	1.	GET THE ARGUMENTS
	            final int webViewId = args[0].getAsInt();

	            //	2.	CLEAR THE CACHE
	            NativeWebView webView = ctx.controller().getWebView( webViewId );
	            // An id with no matching web view is silently ignored.
	            if (webView != null) webView.clearCache();
			}

        } catch (final Exception e) {
            // A missing argument or a context of another type also ends here instead of
            // propagating.
            Errors.handleException( context, e );
        }
        // Null is returned on every path, including after an error.
        return null;
    }
}
