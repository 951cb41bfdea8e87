/*
 * Returns the controller's getLimitDataSharing result wrapped as an FREObject. It reads no
 * arguments, and on any exception it calls Errors.handleException and returns null.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

public class GetLimitDataSharingFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            return FREObject.newObject(((SingularContext)context).controller().getLimitDataSharing());
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
