/*
 * Converts the first argument into game request content, passes it to the controller's game
 * request dialog and returns whether showing succeeded; any exception, such as an empty argument
 * array, goes to the error handler and yields null.
 */
package com.elsarix.extension.facebook.share.functions.gamerequestdialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebook.share.ShareContext;
import com.elsarix.extension.facebook.share.controller.content.GameRequestContentObject;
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
			
			
			FREObject fre_content = args[0];
			// A null content argument skips conversion and the dialog, and false is returned.
			if (fre_content != null)
			{
				GameRequestContentObject content = ShareFREUtils.objectToGameRequestContent(fre_content);
				result = ((ShareContext) context).controller().gameRequestDialog().show( content );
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
