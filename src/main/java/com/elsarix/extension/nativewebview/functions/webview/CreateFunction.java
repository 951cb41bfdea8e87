/*
 * Returns null when the context flag v is false, and also when args is empty, args[0] is not a
 * string or creation throws; exceptions are logged.
 */
package com.elsarix.extension.nativewebview.functions.webview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativewebview.NativeWebViewContext;
import com.elsarix.extension.nativewebview.utils.Errors;

/**
 * Creates a web view filling the activity that loads args[0] (a URL); returns its id.
 */
public class CreateFunction
        implements FREFunction
{
    @Override
    public FREObject call( final FREContext context, final FREObject[] args )
    {
        try {
			NativeWebViewContext ctx = (NativeWebViewContext) context;
			if (ctx.v)
			{
	            String url = args[0].getAsString();
	            // The controller's int id is wrapped as an ActionScript int.
	            return FREObject.newObject( ctx.controller().createWebView( url ) );
			}

        } catch (final Exception e) {
            Errors.handleException( context, e );
        }
        return null;
    }
}
