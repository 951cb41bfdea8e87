/*
 * Returns the controller's version result to ActionScript as an FREObject. On failure it passes
 * the context, cast to IExtensionContext, together with the exception to Errors.handleException,
 * then returns null.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class VersionFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            return FREObject.newObject(((SingularContext)context).controller().version());
        } catch (Exception e) {
            Errors.handleException((IExtensionContext) context, e);
        }

        return null;
    }

}
