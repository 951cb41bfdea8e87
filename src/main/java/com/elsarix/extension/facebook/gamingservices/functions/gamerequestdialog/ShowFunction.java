/*
 * Converts the first ActionScript argument into game request content, passes it to the
 * controller's show, and returns the result to ActionScript. Argument handling matches the
 * can-show function, and failures yield null after handling.
 */
package com.elsarix.extension.facebook.gamingservices.functions.gamerequestdialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.gamingservices.GamingServicesContext;
import com.elsarix.extension.facebook.gamingservices.controller.GameRequestContentObject;
import com.elsarix.extension.facebook.gamingservices.utils.Errors;
import com.elsarix.extension.facebook.gamingservices.utils.GamingServicesFREUtils;

public class ShowFunction implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            GamingServicesContext ctx = ((GamingServicesContext)context);
            // A missing or unconvertible argument throws here, before the controller is touched.
            GameRequestContentObject content = GamingServicesFREUtils.freObjectToContent( args[0] );
            // The first call to controller() creates the controller, and from then on the context
            // forwards activity results to it.
            return FREObject.newObject( ctx.controller().show( content ) );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return null;
    }

}
