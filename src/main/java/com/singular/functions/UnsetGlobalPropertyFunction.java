/*
 * Takes one key string from ActionScript and passes it to the controller's unsetGlobalProperty.
 * The handler returns null in every case; a null key argument throws before the controller is
 * called.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class UnsetGlobalPropertyFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            String key = args[0].getAsString();

            ((SingularContext)context).controller().unsetGlobalProperty(key);
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
