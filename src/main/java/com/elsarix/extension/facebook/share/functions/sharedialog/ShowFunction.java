/*
 * Turns the first argument into share content through the conversion helper, hands it to the
 * controller's share dialog and returns whether showing succeeded; an exception, for example from
 * a context that is not a ShareContext, goes to the error handler and yields null.
 */
package com.elsarix.extension.facebook.share.functions.sharedialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.share.ShareContext;
import com.elsarix.extension.facebook.share.controller.content.ShareContentObject;
import com.elsarix.extension.facebook.share.utils.Errors;
import com.elsarix.extension.facebook.share.utils.ShareFREUtils;

public class ShowFunction 
implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			boolean result = false;
			
			
			FREObject content = args[0];
			// A null argument returns false without building content or opening the dialog.
			if (content != null)
			{
				ShareContentObject contentObject = ShareFREUtils.objectToShareContent( content );
				result = ((ShareContext) context).controller().shareDialog().show( contentObject );
			}
			
			return FREObject.newObject( result );
		}
		catch (Exception e)
		{
			Errors.handleException(e);
		}
		return null;
	}

}
