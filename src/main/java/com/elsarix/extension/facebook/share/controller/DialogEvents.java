/*
 * Subclasses supply only the success payload. Any failure while building the success or error
 * event is logged rather than thrown back into the SDK callback.
 */
package com.elsarix.extension.facebook.share.controller;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.facebook.share.utils.Errors;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

/**
 * Sends a dialog's outcome to ActionScript as "dialog:success", "dialog:cancel" or "dialog:error".
 */
public abstract class DialogEvents<RESULT> implements FacebookCallback<RESULT>
{
	protected DialogEvents( IExtensionContext context, String dialog )
	{
		_extContext = context;
		_dialog = dialog;
	}

	/**
	 * The data of the success event.
	 */
	protected abstract JSONObject successData( RESULT result ) throws Exception;

	@Override
	public void onSuccess( RESULT result )
	{
		try
		{
			// A null from successData throws a NullPointerException here, which is caught and
			// logged, so no success event is sent.
			_extContext.dispatchEvent( _dialog + ":success", successData( result ).toString() );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}

	@Override
	public void onCancel()
	{
		// Cancel carries an empty JSON object, so the event data is always valid JSON.
		_extContext.dispatchEvent( _dialog + ":cancel", "{}" );
	}

	@Override
	public void onError( FacebookException error )
	{
		try
		{
			// errorCode is always -1. A null message leaves out the error key, because put with a
			// null value removes the mapping.
			_extContext.dispatchEvent( _dialog + ":error", new JSONObject().put( "error", error.getMessage() ).put( "errorCode", -1 ).toString() );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}

	private final IExtensionContext _extContext;
	private final String _dialog;
}
