/*
 * Calls the controller's stopAllTracking and ignores any arguments. The handler returns null in
 * every case, both on success and after passing an exception to Errors.handleException.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class StopAllTrackingFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            ((SingularContext)context).controller().stopAllTracking();
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
