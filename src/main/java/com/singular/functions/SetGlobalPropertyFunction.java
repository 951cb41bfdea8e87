/*
 * Sets one global property through the controller from the key, value and overrideExisting
 * arguments, and returns the controller's result as an FREObject.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class SetGlobalPropertyFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            String key = args[0].getAsString();
            String value = args[1].getAsString();
            // None of the three arguments is null-checked, so a null in any position throws before
            // the controller is reached, and the caller receives null.
            boolean overrideExisting = args[2].getAsBool();

            return FREObject.newObject(((SingularContext)context).controller().setGlobalProperty(key, value, overrideExisting));
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
