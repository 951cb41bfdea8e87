/*
 * Reads an integer error code from the first ActionScript argument and hands it to the
 * controller's setFakeAgeRangeError; nothing is returned, so ActionScript always receives null.
 */
package com.elsarix.extension.agerange.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.agerange.AgeRangeContext;
import com.elsarix.extension.agerange.utils.Errors;

public class SetFakeAgeRangeErrorFunction implements FREFunction
{

    @Override
    public FREObject call(FREContext pContext, FREObject[] args)
    {
        try
        {
            AgeRangeContext context = (AgeRangeContext)pContext;

            // An empty argument array or an unreadable value throws here, and the exception goes
            // to Errors.handleException.
            int errorCode = args[0].getAsInt();

            context.controller().setFakeAgeRangeError(errorCode);
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }

}
