/*
 * Reads channel, campaign and passthrough strings plus an optional JSON parameter string from four
 * ActionScript arguments. It asks the controller for a referrer short link and wraps the
 * controller's result as an FREObject.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.utils.Errors;

import org.json.JSONObject;

public class CreateReferrerShortLinkFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            String channel = args[0].getAsString();
            String campaign = args[1].getAsString();
            String passthrough = args[2].getAsString();
            // A null fourth argument becomes "{}", so the controller gets an empty JSONObject
            // rather than null.
            String jsonStr = args[3] != null ? args[3].getAsString() : "{}";
            JSONObject jsonObject = new JSONObject(jsonStr);

            return FREObject.newObject(((SingularContext)context).controller().createReferrerShortLink(channel, campaign, passthrough, jsonObject));
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }

}
