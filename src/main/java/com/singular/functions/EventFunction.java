/*
 * Reports a named event to the controller, with optional attributes sent as a JSON string. It
 * returns the controller's result wrapped as an FREObject, or null after an exception is passed to
 * Errors.handleException.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

import org.json.JSONObject;

public class EventFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            String eventName = args[0].getAsString();
            // Unlike the short-link function, a null second argument leaves this as null instead
            // of an empty object, so the controller receives null.
            JSONObject jsonObject = null;
            if (args[1] != null) {
                String strArgs = args[1].getAsString();
                jsonObject = new JSONObject(strArgs);
            }

            return FREObject.newObject(((SingularContext)context).controller().event(eventName, jsonObject));
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
