/*
 * Answers with the controller's isSupported() as an ActionScript Boolean. The context must be an
 * IronSourceContext; a failed cast or call is logged and null is returned.
 */
package com.elsarix.extension.admob.ironsource.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.admob.ironsource.IronSourceContext;
import com.elsarix.extension.admob.ironsource.utils.Errors;

public class IsSupportedFunction implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try {
            result = FREObject.newObject( ((IronSourceContext)context).controller().isSupported() );
        } catch (Exception e) {
            Errors.handleException( e );
        }
        return result;
    }

}
