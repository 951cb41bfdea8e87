/*
 * Asks the shared context's controller whether the game request dialog can be shown and returns
 * that boolean; any exception, including a failed cast when the context is not a ShareContext,
 * goes to the error handler and yields null.
 */
package com.elsarix.extension.facebook.share.functions.gamerequestdialog;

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
			boolean canShow = ((ShareContext) context).controller().gameRequestDialog().canShow();
			return FREObject.newObject( canShow );
		}
		catch (Exception e)
		{
			Errors.handleException(e);
		}
		return null;
	}

}
