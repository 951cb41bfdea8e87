/*
 * FRE function that casts its context to NativeWebViewContext, asks the controller to attempt to
 * resolve availability and returns the boolean as an FREObject. If wrapping throws
 * FREWrongThreadException, Errors handles it and null is returned.
 */
package com.elsarix.extension.nativewebview.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.nativewebview.NativeWebViewContext;
import com.elsarix.extension.nativewebview.utils.Errors;

public class AttemptResolveAvailabilityFunction
    implements FREFunction
{
    @Override
    public FREObject call (FREContext context, FREObject[] args)
    {
        FREObject r = null;
        try
        {
            // Only FREWrongThreadException is caught, so a context of any other type makes the
            // ClassCastException leave this method.
            boolean result = ((NativeWebViewContext) context).controller().attemptResolveAvailability();
            r = FREObject.newObject( result );
        }
        catch (FREWrongThreadException e)
        {
            Errors.handleException( context, e );
        }

        return r;
    }
}
