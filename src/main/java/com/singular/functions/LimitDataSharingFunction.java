/*
 * Passes one boolean from ActionScript to the controller's limitDataSharing and returns that
 * method's result as an FREObject.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class LimitDataSharingFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            // A null first argument throws here instead of defaulting to false, so the controller
            // is not called and null comes back.
            boolean shouldLimitDataSharing = args[0].getAsBool();

            return FREObject.newObject(((SingularContext)context).controller().limitDataSharing(shouldLimitDataSharing));
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
