/*
 * Wraps Google Sign-In for an extension context and reports every outcome as an event whose
 * payload is JSON built by GoogleIdentityEvent. setup must run first: it builds the sign-in
 * options, creates the client and sets _isSetup, and the sign-in, sign-out, revoke and token calls
 * return false until then. Interactive sign-in goes out through startActivityForResult and comes
 * back through onActivityResult, while silent sign-in completes through a task listener; both end
 * in handleSignInResult. getToken posts an authorization code to the OAuth token endpoint with
 * OkHttp and answers later with TOKEN_UPDATED or TOKEN_FAILED. A true return value only means that
 * a request was started.
 */
package com.elsarix.extension.googleidentity.controller;

import android.app.Activity;
import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.googleidentity.events.GoogleIdentityEvent;
import com.elsarix.extension.googleidentity.utils.Errors;
import com.elsarix.extension.googleidentity.utils.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

public class GoogleIdentityController extends ActivityStateListener
{
    private static final String TAG = "GoogleIdentityController";

    /**
     * Request code passed to startActivityForResult in signIn; onActivityResult handles only
     * results carrying this code, so results of other activities pass through untouched.
     */
    private static final int RC_SIGN_IN = 5432345;

    private IExtensionContext _extContext;
    /**
     * Set by setup and cleared by dispose; the public calls check it before they touch _client.
     */
    private boolean                  _isSetup    = false;
    /**
     * Kept after setup so that getToken can send serverClientID as the client_id.
     */
    private GoogleIdentityOptions    _options    = null;
    private GoogleSignInClient       _client     = null;



    public GoogleIdentityController (IExtensionContext context)
    {
        this._extContext = context;
    }


    /**
     * Drops the client and context and clears _isSetup, so the calls guarded by _isSetup return
     * false afterwards.
     */
    public void dispose ()
    {
        this._isSetup    = false;
        this._client     = null;
        this._extContext = null;
    }


    // METHODS
	
	///////////////////////////////////////////////////////////////////////
	///
	/// Public API
	/// 

    public boolean setup (GoogleIdentityOptions options)
    {
        // The log line reads options.scopes.toString(), so options and its scopes list must be
        // non-null when setup is called.
        Logger.d( TAG, "setup( [%s, %s, %s, %s] )", options.defaultOptions, options.clientID, options.serverClientID, options.scopes.toString() );

        _options = options;

        GoogleSignInOptions.Builder builder = null;
        // Only the exact value "games_sign_in" selects the games defaults; every other value falls
        // back to DEFAULT_SIGN_IN.
        if (_options.defaultOptions.equals ("games_sign_in"))
        {
            builder = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN );
        }
        else
        {
            builder = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN );
        }
        if (_options.requestProfile)
        {
            builder.requestProfile();
        }
        if (_options.requestEmail)
        {
            builder.requestEmail();
        }
        // ID token and server auth code are requested only with a non-empty serverClientID. For
        // example, requestIdToken true with serverClientID "" skips the request, so the account
        // later carries no ID token.
        if (options.requestIdToken && options.serverClientID.length() > 0)
        {
            builder.requestIdToken( options.serverClientID );
        }
        if (options.requestServerAuthCode && options.serverClientID.length() > 0)
        {
            builder.requestServerAuthCode( options.serverClientID );
        }
        // Each scope string is wrapped in a Scope and added to the same request.
        for (String scope : options.scopes)
        {
            builder.requestScopes( new Scope( scope ) );
        }

        GoogleSignInOptions signInOptions = builder.build();

        // The client is bound to the activity that the context holds at setup time.
        _client = GoogleSignIn.getClient(_extContext.getActivity(), signInOptions);

        _isSetup = true;
        // Setup completes synchronously: SETUP_COMPLETE with an empty JSON object is dispatched
        // before setup returns true.
        _extContext.dispatchEvent( GoogleIdentityEvent.SETUP_COMPLETE, "{}" );

        return true;
    }


    public boolean isSignedIn ()
    {
        Logger.d( TAG, "isSignedIn()" );
        if (_isSetup)
        {
            // Reads the account cached by the sign-in library; a non-null account counts as signed
            // in.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
            return (account != null);
        }
        return false;
    }


    public boolean signIn ()
    {
        Logger.d( TAG, "signIn()" );
        if (_isSetup)
        {
            Intent signInIntent = _client.getSignInIntent();
            // The outcome arrives later through onActivityResult, so true here means only that the
            // sign-in screen was launched.
            _extContext.getActivity().startActivityForResult( signInIntent, RC_SIGN_IN );
            return true;
        }
        return false;
    }


    public boolean signInSilently ()
    {
        Logger.d( TAG, "signInSilently()" );
        if (_isSetup)
        {
            Task<GoogleSignInAccount> task = _client.silentSignIn();
            // The listener runs whether the silent attempt succeeds or fails; handleSignInResult
            // then chooses between SIGN_IN and ERROR.
            task.addOnCompleteListener( new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete (Task<GoogleSignInAccount> task)
                {
                    handleSignInResult( task );
                }
            } );
            return true;
        }
        return false;
    }



    public boolean signOut ()
    {
        Logger.d( TAG, "signOut()" );
        if (_isSetup)
        {
            // SIGN_OUT is dispatched when the task completes, and the listener does not look at
            // whether the task succeeded.
            _client.signOut()
                   .addOnCompleteListener( new OnCompleteListener<Void>() {
                       @Override
                       public void onComplete (Task<Void> task)
                       {
                           _extContext.dispatchEvent( GoogleIdentityEvent.SIGN_OUT, "{}" );
                       }
                   } );
            return true;
        }
        return false;
    }


    public boolean disconnect ()
    {
        Logger.d( TAG, "disconnect()" );
        if (_isSetup)
        {
            // Revokes the granted access; DISCONNECT follows on completion of the task, with the
            // same handling as signOut.
            _client.revokeAccess()
                   .addOnCompleteListener( new OnCompleteListener<Void>() {
                       @Override
                       public void onComplete (Task<Void> task)
                       {
                           _extContext.dispatchEvent( GoogleIdentityEvent.DISCONNECT, "{}" );
                       }
                   } );
            return true;
        }
        return false;
    }


    public String getUserJSONString ()
    {
        Logger.d( TAG, "getUser()" );
        // Returns an empty string when no account is cached; formatForEvent also returns an empty
        // string if formatting throws.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (account != null)
        {
            return GoogleIdentityEvent.formatForEvent( account );
        }
        return "";
    }


    public boolean getToken (String clientSecret, String exchangeToken)
    {
        Logger.d( TAG, "getToken()" );

        // Requires setup and a cached account, because both the code and the user details come
        // from that account.
        if (isSignedIn())
        {
            final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
            if (account != null)
            {
                String code = account.getServerAuthCode();
                // A code is needed from somewhere: the account's server auth code, which exists
                // only if requestServerAuthCode was set up with a serverClientID, or the caller's
                // exchangeToken. When both exist the exchangeToken wins, so code "A" with
                // exchangeToken "B" posts "B".
                if (code == null && exchangeToken == null)
                {
                    return false;
                }

                OkHttpClient client = new OkHttpClient();

                if (exchangeToken != null)
                {
                    code = exchangeToken;
                }

                // Form body for an authorization_code grant; client_id comes from the setup
                // options and client_secret from the caller.
                RequestBody body = new FormEncodingBuilder()
                        .add( "grant_type", "authorization_code" )
                        .add( "client_id", _options.serverClientID )
                        .add( "client_secret", clientSecret )
                        .add( "redirect_uri", "" )
                        .add( "code", code )
                        .build();

                Request request = new Request.Builder()
                        .url( "https://www.googleapis.com/oauth2/v4/token" )
                        .post( body )
                        .build();

                // enqueue returns at once, so getToken returns true before any reply, and the
                // callbacks dispatch their events from OkHttp's worker thread.
                client.newCall( request ).enqueue( new Callback() {
                    @Override
                    public void onFailure (Request request, IOException e)
                    {
                        // Transport failures are reported as TOKEN_FAILED with code 1000 and the
                        // exception's messages.
                        _extContext.dispatchEvent( GoogleIdentityEvent.TOKEN_FAILED,
                                                   GoogleIdentityEvent.formatErrorForEvent( e.getMessage(), 1000, e.getLocalizedMessage() ) );
                    }


                    @Override
                    public void onResponse (Response response) throws IOException
                    {
                        try
                        {
                            String         responseText = response.body().string();
                            JSONObject     json         = new JSONObject( responseText );
                            // A reply carrying an "error" field becomes TOKEN_FAILED with code 0,
                            // using the error and error_description fields or empty strings when
                            // they are absent.
                            if (json.has( "error" ))
                            {
                                String error = (json.has( "error" ) ? json.getString( "error" ) : "");
                                String error_description = (json.has( "error_description" ) ? json.getString( "error_description" ) : "");
                                _extContext.dispatchEvent( GoogleIdentityEvent.TOKEN_FAILED,
                                                           GoogleIdentityEvent.formatErrorForEvent( error, 0, error_description ) );
                            }
                            else
                            {
                                // With no id_token in the reply, the account's own ID token is
                                // used; a missing refresh or access token stays null and is then
                                // left out of the payload.
                                String idToken      = (json.has( "id_token" )      ? json.getString( "id_token" ) : account.getIdToken());
                                String refreshToken = (json.has( "refresh_token" ) ? json.getString( "refresh_token" ) : null);
                                String accessToken  = (json.has( "access_token" )  ? json.getString( "access_token" ) : null);
                                _extContext.dispatchEvent( GoogleIdentityEvent.TOKEN_UPDATED,
                                                           GoogleIdentityEvent.formatForEvent( account, idToken, refreshToken, accessToken ) );
                            }
                        }
                        catch (Exception e)
                        {
                            // A body that cannot be read or is not JSON lands here and is reported
                            // as TOKEN_FAILED with code 1000.
                            Errors.handleException( e );
                            _extContext.dispatchEvent( GoogleIdentityEvent.TOKEN_FAILED,
                                                       GoogleIdentityEvent.formatErrorForEvent( e.getMessage(), 1000, e.getLocalizedMessage() ) );
                        }
                    }
                } );

                return true;
            }
        }
        return false;
    }


	/**
	 * getResult(ApiException.class) rethrows a failed sign-in as ApiException, so its status code
	 * reaches the error payload; any other exception is reported with code 0.
	 */
	private void handleSignInResult (Task<GoogleSignInAccount> completedTask)
	{
		try
		{
            GoogleSignInAccount account = completedTask.getResult( ApiException.class );
            _extContext.dispatchEvent( GoogleIdentityEvent.SIGN_IN, GoogleIdentityEvent.formatForEvent( account ) );
		}
		catch (ApiException e)
		{
            checkAccountOrDispatchError( e.getMessage(), e.getStatusCode() );
		}
		catch (Exception e)
		{
            checkAccountOrDispatchError( e.getMessage(), 0 );
        }
	}
	

	/**
	 * Before reporting a failure, checks whether an account is cached anyway; exceptions raised
	 * during that check are swallowed so that the ERROR event is still dispatched.
	 */
	private void checkAccountOrDispatchError (String errorMessage, int statusCode) {
        try
        {
            Activity activity = _extContext.getActivity();
            if (activity != null) {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( activity );
                if (account != null) {
                    //  if we have an error but the user is actually signed in just
                    //  succeed the sign in request
                    _extContext.dispatchEvent( GoogleIdentityEvent.SIGN_IN, GoogleIdentityEvent.formatForEvent( account ) );
                    return;
                }
            }
        }
        catch (Exception e)
        {}

        //  At this point there is no account, dispatch error event with useful information
        _extContext.dispatchEvent( GoogleIdentityEvent.ERROR, GoogleIdentityEvent.formatErrorForEvent( errorMessage, statusCode ) );
    }


	
	///////////////////////////////////////////////////////////////////////
	///
	/// Overrides
	/// 
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
        // The base listener is called first, then only results for RC_SIGN_IN are turned into a
        // sign-in task and sent through the same handler as silent sign-in.
        super.onActivityResult( requestCode, resultCode, data );
        if (requestCode == RC_SIGN_IN)
        {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent( data );
            handleSignInResult( task );
        }
    }

	
	///////////////////////////////////////////////////////////////////////
	///
	/// Support
	/// 

    public boolean isSupported ()
    {
        // Always reports support; no check of the device or of Play services is made here.
        return true;
    }

	
	public String version () {
        return "18.0.1";
    }
	
}
