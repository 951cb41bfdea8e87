/*
 * Hands one string from ActionScript to the controller's setCustomUserId. The handler returns null
 * in every case, so ActionScript gets no result back.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class SetCustomUserIdFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            // A null argument throws here, so the controller is never reached with it.
            String customUserId = args[0].getAsString();

            ((SingularContext)context).controller().setCustomUserId(customUserId);
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
