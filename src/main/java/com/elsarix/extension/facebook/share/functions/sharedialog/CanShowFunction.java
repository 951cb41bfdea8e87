/*
 * Reads the first argument as a content type string and asks the controller's share dialog whether
 * that type can be shown, returning the answer as a boolean; exceptions go to the error handler
 * and produce null.
 */
package com.elsarix.extension.facebook.share.functions.sharedialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.share.ShareContext;
import com.elsarix.extension.facebook.share.utils.Errors;

public class CanShowFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            boolean result = false;

            FREObject fre_content_type = args[0];
            // With a null type argument the dialog is never consulted and false is returned.
            if (fre_content_type != null)
            {
                String contentType = fre_content_type.getAsString();
                result = ((ShareContext) context).controller().shareDialog().canShow( contentType );
            }

            return FREObject.newObject( result );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }

}
