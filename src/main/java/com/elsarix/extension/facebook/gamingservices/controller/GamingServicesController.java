/*
 * Shows the game request and friend finder dialogs on the context's activity and turns their
 * outcomes into events. Each dialog registers its own Events callback with the one CallbackManager
 * made in the constructor. onActivityResult forwards every result to that manager, so the
 * callbacks fire only when the context passes results on. Each dialog is built on first use and
 * kept. dispose drops both, so the next use builds them again on the activity current at that
 * time.
 */
package com.elsarix.extension.facebook.gamingservices.controller;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.facebook.gamingservices.utils.Errors;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.gamingservices.FriendFinderDialog;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONObject;

/**
 * The game request and friend finder dialogs. Their outcomes reach ActionScript as
 * "gamerequestdialog:..." and "friendfinderdialog:..." events (success, cancel, error).
 */
public class GamingServicesController extends ActivityStateListener
{
	public static final String TAG = "GamingServicesController";


	public GamingServicesController( IExtensionContext context )
	{
		_extContext = context;
		_callbackManager = CallbackManager.Factory.create();
	}


	public boolean canShow( GameRequestContentObject content )
	{
		return GameRequestDialog.canShow();
	}


	/**
	 * @return false when there is no content to show
	 */
	public boolean show( GameRequestContentObject content )
	{
		if (content == null) return false;
		// Built and given its callback only once, so each outcome is dispatched a single time.
		if (_gameRequestDialog == null)
		{
			_gameRequestDialog = new GameRequestDialog( _extContext.getActivity() );
			_gameRequestDialog.registerCallback( _callbackManager, new Events<GameRequestDialog.Result>( "gamerequestdialog" ) );
		}
		// Each show builds new content from the object's current fields.
		_gameRequestDialog.show( new GameRequestContent.Builder()
				.setTitle( content.title )
				.setMessage( content.message )
				.setRecipients( content.recipients )
				.build() );
		return true;
	}


	public FriendFinder friendFinderDialog()
	{
		// Built on first call, so its dialog stays bound to the activity of that moment until
		// dispose.
		if (_friendFinder == null)
		{
			_friendFinder = new FriendFinder();
		}
		return _friendFinder;
	}


	public class FriendFinder
	{
		/**
		 * Field initializers run before the constructor body, so the dialog exists when its
		 * callback is registered.
		 */
		private final FriendFinderDialog _dialog = new FriendFinderDialog( _extContext.getActivity() );

		FriendFinder()
		{
			_dialog.registerCallback( _callbackManager, new Events<FriendFinderDialog.Result>( "friendfinderdialog" ) );
		}

		public boolean show()
		{
			// Returns true at once; the outcome arrives later as a friendfinderdialog event.
			_dialog.show();
			return true;
		}
	}


	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// The manager routes each result by request code to the dialog callbacks registered with
		// it.
		_callbackManager.onActivityResult( requestCode, resultCode, data );
	}


	public void dispose()
	{
		// After this, a later show or friendFinderDialog builds new dialogs and registers fresh
		// callbacks.
		_gameRequestDialog = null;
		_friendFinder = null;
	}


	/**
	 * Sends a dialog's outcome as "dialog:success" (with the request id, if any), ":cancel" or
	 * ":error".
	 */
	private class Events<RESULT> implements FacebookCallback<RESULT>
	{
		/**
		 * Prefix of each event code: "gamerequestdialog" gives "gamerequestdialog:success".
		 */
		private final String _dialog;

		Events( String dialog ) { _dialog = dialog; }

		@Override
		public void onSuccess( RESULT result )
		{
			JSONObject data = new JSONObject();
			try
			{
				// Only game request results carry a request id, and putOpt skips a null one, so
				// the data may be {}.
				if (result instanceof GameRequestDialog.Result) data.putOpt( "requestId", ((GameRequestDialog.Result) result).getRequestId() );
			}
			catch (Exception e)
			{
				// A failure leaves the data as it was built so far, and the success event is still
				// sent.
				Errors.handleException( null, e );
			}
			_extContext.dispatchEvent( _dialog + ":success", data.toString() );
		}

		@Override
		public void onCancel()
		{
			_extContext.dispatchEvent( _dialog + ":cancel", "{}" );
		}

		@Override
		public void onError( FacebookException error )
		{
			JSONObject data = new JSONObject();
			try
			{
				// errorCode is always -1; the FacebookException's message is the only detail
				// passed on.
				data.put( "error", error.getMessage() ).put( "errorCode", -1 );
			}
			catch (Exception e)
			{
				Errors.handleException( null, e );
			}
			// Sent even if building the data failed, with whatever keys were set.
			_extContext.dispatchEvent( _dialog + ":error", data.toString() );
		}
	}


	private final IExtensionContext		_extContext;
	private final CallbackManager		_callbackManager;
	/**
	 * Null until the first show and again after dispose.
	 */
	private GameRequestDialog			_gameRequestDialog;
	private FriendFinder				_friendFinder;
}
