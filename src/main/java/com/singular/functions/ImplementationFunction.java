/*
 * Reports the fixed platform name "Android" to ActionScript without touching the controller.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.singular.utils.Errors;

public class ImplementationFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            return FREObject.newObject("Android");
        } catch (Exception e) {
            // Like IsSupportedFunction and VersionFunction, this passes the context, cast to
            // IExtensionContext, to Errors.handleException; the other handlers pass only the
            // exception.
            Errors.handleException((IExtensionContext) context, e);
        }

        return null;
    }

}
