/*
 * Parses a JSON data string and an optional JSON purchase string from ActionScript. It passes
 * both, along with an in-app signature, to the controller's revenueWithPurchase and returns that
 * method's result.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

import org.json.JSONObject;

public class RevenueWithPurchaseFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            String data = args[0].getAsString();
            // A null purchase argument yields a null JSONObject, while a null signature becomes an
            // empty string, so the two optional values reach the controller with different
            // defaults.
            String purchaseData = args[1] == null ? null : args[1].getAsString();
            String inAppSignature = args[2] == null ? "" : args[2].getAsString();

            JSONObject jsonData = new JSONObject(data);
            JSONObject jsonPurchaseData = purchaseData == null ? null : new JSONObject(purchaseData);

            return FREObject.newObject(((SingularContext)context).controller().revenueWithPurchase(jsonData, jsonPurchaseData, inAppSignature));
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
