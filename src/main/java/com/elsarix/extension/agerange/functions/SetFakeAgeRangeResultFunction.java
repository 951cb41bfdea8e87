/*
 * Sets or clears a fake age range result on the controller from ActionScript. A missing or null
 * first argument clears it; otherwise a JSON string is parsed and its fields go to
 * setFakeAgeRangeResult. ActionScript always receives null.
 */
package com.elsarix.extension.agerange.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.agerange.AgeRangeContext;
import com.elsarix.extension.agerange.utils.Errors;

import org.json.JSONObject;

public class SetFakeAgeRangeResultFunction implements FREFunction
{

    @Override
    public FREObject call(FREContext pContext, FREObject[] args)
    {
        try
        {
            AgeRangeContext context = (AgeRangeContext)pContext;

            // Checking the length first keeps args[0] from throwing on an empty array.
            if (args.length == 0 || args[0] == null)
            {
                context.controller().clearFakeAgeRangeResult();
            }
            else
            {
                String fakeResultJson = args[0].getAsString();

                // Malformed JSON throws here and is routed to Errors.handleException.
                JSONObject j = new JSONObject(fakeResultJson);

                // Absent numbers fall back to -1; for example {"ageLower":13} gives ageLower 13
                // and ageUpper -1.
                int ageLower = j.optInt("ageLower", -1);
                int ageUpper = j.optInt("ageUpper", -1);
                // A missing userStatus becomes the text "null", while a missing installId becomes
                // a null reference.
                String userStatus = j.optString("userStatus", "null");
                String installId = j.optString("installId", null);
                long mostRecentApprovalDate = j.optLong("mostRecentApprovalDate", -1L);
                context.controller().setFakeAgeRangeResult(ageLower, ageUpper, userStatus, installId,
                        mostRecentApprovalDate);
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }

}
