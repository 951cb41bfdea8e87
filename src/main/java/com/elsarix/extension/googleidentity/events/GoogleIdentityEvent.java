/*
 * Names the events the controller dispatches and builds their JSON payloads. An account payload
 * holds userID, a profile object, an authentication object with whichever tokens are known, and
 * serverAuthCode when present. An error payload holds error, errorCode and an optional
 * errorDescription. No formatter throws: each returns an empty string when building fails, so
 * listeners can receive "" as a payload.
 */
package com.elsarix.extension.googleidentity.events;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;

public class GoogleIdentityEvent
{
    /**
     * Event names share the "googleidentity:" prefix; the token events add a second "token:"
     * level.
     */
    public static final String SETUP_COMPLETE   = "googleidentity:setupcomplete";
    public static final String ERROR            = "googleidentity:error";
    // simple
    public static final String SIGN_IN          = "googleidentity:signin";
    public static final String SIGN_OUT         = "googleidentity:signout";
    public static final String DISCONNECT       = "googleidentity:disconnect";
    // token updates
    public static final String TOKEN_UPDATED    = "googleidentity:token:updated";
    public static final String TOKEN_FAILED     = "googleidentity:token:failed";



    /**
     * Uses the account's own ID token and no refresh or access token; a null account throws inside
     * the try and yields "".
     */
    public static String formatForEvent (GoogleSignInAccount account)
    {
        try
        {
            return formatForEvent(account, account.getIdToken(), null, null);
        }
        catch (Exception e) {}
        return "";
    }


    public static String formatForEvent (GoogleSignInAccount account, String idToken, String refreshToken, String accessToken)
    {
        try
        {
            JSONObject obj = new JSONObject();
            obj.put( "userID", account.getId() );

            JSONObject profileObj = new JSONObject();
            // Each profile field is added only when non-null, so every key in profile is optional
            // for consumers; photoUrl is the string form of the Uri.
            if (account.getDisplayName() != null)
            {
                profileObj.put( "name", account.getDisplayName() );
            }
            if (account.getGivenName() != null)
            {
                profileObj.put( "givenName", account.getGivenName() );
            }
            if (account.getFamilyName() != null)
            {
                profileObj.put( "familyName", account.getFamilyName() );
            }
            if (account.getEmail() != null)
            {
                profileObj.put( "email", account.getEmail() );
            }
            if (account.getId() != null)
            {
                profileObj.put( "id", account.getId() );
            }
            if (account.getPhotoUrl() != null)
            {
                profileObj.put( "photoUrl", account.getPhotoUrl().toString() );
            }
            obj.put( "profile", profileObj );

            JSONObject authenticationObj = new JSONObject();
            // An explicit idToken takes precedence over the account's token; getToken passes the
            // id_token from the token reply here when the reply has one.
            if (idToken != null)
            {
                authenticationObj.put( "idToken", idToken );
            } else if (account.getIdToken() != null)
            {
                authenticationObj.put( "idToken", account.getIdToken() );
            }
            if (refreshToken != null)
            {
                authenticationObj.put( "refreshToken", refreshToken );
            }
            if (accessToken != null)
            {
                authenticationObj.put( "accessToken", accessToken );
            }
            obj.put( "authentication", authenticationObj );

            // serverAuthCode sits at the top level of the payload, beside profile and
            // authentication, not inside either of them.
            if (account.getServerAuthCode() != null)
            {
                obj.put( "serverAuthCode", account.getServerAuthCode() );
            }

            return obj.toString();
        }
        catch (Exception e)
        {
        }

        return "";
    }


    /**
     * Two-argument form that leaves errorDescription out of the payload.
     */
    public static String formatErrorForEvent (String error, int code)
    {
        return formatErrorForEvent( error, code, null );
    }
    public static String formatErrorForEvent (String error, int code, String localDescription)
    {
        try
        {
            JSONObject obj = new JSONObject();
            obj.put( "error", error );
            obj.put( "errorCode", code );
            // For example, ("net", 1000, "timeout") gives error "net", errorCode 1000 and
            // errorDescription "timeout"; a null description leaves out the third field.
            if (localDescription != null) {
                obj.put("errorDescription", localDescription);
            }
            return obj.toString();
        }
        catch (Exception e) {} // NOPMD
        return "";
    }

}
