/*
 * Forwards the ActionScript call to the controller's clearGlobalProperties. The handler reads no
 * arguments and returns null in every case, both on success and after an exception is handed to
 * Errors.handleException.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class ClearGlobalPropertiesFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            ((SingularContext)context).controller().clearGlobalProperties();
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
