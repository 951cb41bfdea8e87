/*
 * Returns the controller's isAllTrackingStopped answer to ActionScript as an FREObject. It reads
 * no arguments, and on an exception it calls Errors.handleException and leaves the caller with
 * null.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class IsAllTrackingStoppedFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            return FREObject.newObject(((SingularContext)context).controller().isAllTrackingStopped());
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
