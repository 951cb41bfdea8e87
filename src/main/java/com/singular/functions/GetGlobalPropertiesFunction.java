/*
 * Fetches the controller's global properties as a JSONObject and returns them to ActionScript
 * serialized as a JSON string.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

import org.json.JSONObject;

public class GetGlobalPropertiesFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            JSONObject properties = ((SingularContext)context).controller().getGlobalProperties();

            // If the controller returns null, toString throws and the catch runs, so the caller
            // receives null instead of a string.
            return FREObject.newObject(properties.toString());
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
