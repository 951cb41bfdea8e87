/*
 * Keeps one callback manager for both dialog controllers, each built on first request, so
 * forwarding each activity result once reaches whichever dialog started the activity.
 */
package com.elsarix.extension.facebook.share.controller;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.facebook.CallbackManager;

/**
 * Holds the share and game request dialogs; activity results reach their callbacks through the
 * callback manager.
 */
public class ShareController extends ActivityStateListener
{
	public static final String TAG = "ShareController";


	public ShareController( IExtensionContext context )
	{
		_extContext = context;
		// Both dialog controllers register their callbacks on this single manager, and
		// onActivityResult feeds it.
		_callbackManager = CallbackManager.Factory.create();
	}


	public ShareDialogController shareDialog()
	{
		if (_shareDialog == null)
		{
			_shareDialog = new ShareDialogController( _extContext, _callbackManager );
		}
		return _shareDialog;
	}


	public GameRequestDialogController gameRequestDialog()
	{
		if (_gameRequestDialog == null)
		{
			_gameRequestDialog = new GameRequestDialogController( _extContext, _callbackManager );
		}
		return _gameRequestDialog;
	}


	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// The manager routes the result by request code to the dialog callback registered for it.
		_callbackManager.onActivityResult( requestCode, resultCode, data );
	}


	public void dispose()
	{
		// Dropping the references makes the next shareDialog or gameRequestDialog call build a new
		// dialog controller on the same callback manager.
		_shareDialog = null;
		_gameRequestDialog = null;
	}


	private final IExtensionContext			_extContext;
	private final CallbackManager			_callbackManager;
	private ShareDialogController			_shareDialog;
	private GameRequestDialogController		_gameRequestDialog;
}
