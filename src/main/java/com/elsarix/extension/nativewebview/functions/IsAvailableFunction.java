/*
 * FRE function returning the controller's isAvailable result as an FREObject boolean. It casts the
 * context to NativeWebViewContext, and on FREWrongThreadException it passes the error to Errors
 * and returns null.
 */
package com.elsarix.extension.nativewebview.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativewebview.NativeWebViewContext;
import com.elsarix.extension.nativewebview.utils.Errors;

public class IsAvailableFunction
    implements FREFunction
{
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject r = null;
        try
        {
            r = FREObject.newObject( ((NativeWebViewContext) context).controller().isAvailable() );
        }
        catch (FREWrongThreadException e)
        {
            Errors.handleException( context, e );
        }

        return r;
    }
}
