/*
 * Wraps one game request dialog bound to the current activity. Its outcome reaches ActionScript as
 * gamerequestdialog events, and the success data holds the request id.
 */
package com.elsarix.extension.facebook.share.controller;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.facebook.share.controller.content.GameRequestContentObject;
import com.facebook.CallbackManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONObject;

public class GameRequestDialogController
{
	public GameRequestDialogController( IExtensionContext context, CallbackManager callbackManager )
	{
		_dialog = new GameRequestDialog( context.getActivity() );
		_dialog.registerCallback( callbackManager, new DialogEvents<GameRequestDialog.Result>( context, "gamerequestdialog" )
		{
			@Override
			protected JSONObject successData( GameRequestDialog.Result result ) throws Exception
			{
				// putOpt skips a null request id, so the success data is then an empty object.
				return new JSONObject().putOpt( "requestId", result.getRequestId() );
			}
		} );
	}


	public boolean canShow()
	{
		return GameRequestDialog.canShow();
	}


	public boolean show( GameRequestContentObject content )
	{
		_dialog.show( new GameRequestContent.Builder()
				.setTitle( content.title )
				.setMessage( content.message )
				.setRecipients( content.recipients )
				.build() );
		// Always true, because the dialog's outcome arrives later through the registered callback,
		// not from show.
		return true;
	}


	private final GameRequestDialog _dialog;
}
