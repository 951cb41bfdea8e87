/*
 * Opens the friend finder dialog through the controller's friendFinderDialog helper and returns
 * what its show() reports to ActionScript. This call creates the controller if it does not yet
 * exist, and failures yield null after handling.
 */
package com.elsarix.extension.facebook.gamingservices.functions.friendfinderdialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.gamingservices.GamingServicesContext;
import com.elsarix.extension.facebook.gamingservices.utils.Errors;

public class ShowFunction implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            return FREObject.newObject( ((GamingServicesContext)context).controller().friendFinderDialog().show() );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return null;
    }

}
