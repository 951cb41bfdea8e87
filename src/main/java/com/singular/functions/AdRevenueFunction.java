/*
 * Passes ad revenue data, sent from ActionScript as one JSON string, to the controller's adRevenue
 * method and returns its boolean result wrapped as an FREObject.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

import org.json.JSONObject;

public class AdRevenueFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            // A null first argument throws on this line and malformed JSON throws on the next;
            // both land in the catch, so the caller receives null.
            String strArgs = args[0].getAsString();
            JSONObject jsonObject = new JSONObject(strArgs);

            boolean adRevenue = ((SingularContext)context).controller().adRevenue(jsonObject);

            return FREObject.newObject(adRevenue);
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
