/*
 * Answers every call with the string "Android". If creating the FREObject throws, the error goes
 * to Errors with the context cast to IExtensionContext, and null is returned.
 */
package com.elsarix.extension.admob.pangle.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.pangle.utils.Errors;

public class ImplementationFunction implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try {
            result = FREObject.newObject(  "Android" );
        } catch (Exception e) {
            Errors.handleException( (IExtensionContext) context, e);
        }
        return result;
    }

}
