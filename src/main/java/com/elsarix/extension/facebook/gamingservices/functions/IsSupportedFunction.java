/*
 * Tells ActionScript that the extension is supported by returning true. If wrapping the value
 * throws, the error is handled with the context and null is returned instead.
 */
package com.elsarix.extension.facebook.gamingservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.gamingservices.utils.Errors;

public class IsSupportedFunction implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            return FREObject.newObject( true );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return null;
    }

}
