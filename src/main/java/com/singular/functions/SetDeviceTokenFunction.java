/*
 * Forwards a single token string from ActionScript to the controller's setDeviceToken. The handler
 * returns null in every case, including after an exception is handed to Errors.handleException.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class SetDeviceTokenFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            String token = args[0].getAsString();

            ((SingularContext)context).controller().setDeviceToken(token);
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
