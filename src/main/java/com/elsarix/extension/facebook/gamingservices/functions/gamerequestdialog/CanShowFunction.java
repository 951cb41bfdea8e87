/*
 * Converts the first ActionScript argument into a GameRequestContentObject and asks the controller
 * whether a game request dialog can be shown with that content. The answer is returned as an
 * FREObject, or null after a failure is handled.
 */
package com.elsarix.extension.facebook.gamingservices.functions.gamerequestdialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.gamingservices.GamingServicesContext;
import com.elsarix.extension.facebook.gamingservices.controller.GameRequestContentObject;
import com.elsarix.extension.facebook.gamingservices.utils.Errors;
import com.elsarix.extension.facebook.gamingservices.utils.GamingServicesFREUtils;

public class CanShowFunction implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            GamingServicesContext ctx = ((GamingServicesContext)context);
            // The conversion runs before controller() is reached, so a bad or missing argument
            // fails here without this call creating a controller.
            GameRequestContentObject content = GamingServicesFREUtils.freObjectToContent( args[0] );
            return FREObject.newObject( ctx.controller().canShow( content ) );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return null;
    }

}
