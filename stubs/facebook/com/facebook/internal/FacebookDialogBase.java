// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
// A dialog keeps the content it was shown (lastShownContent, and the log under the tag
// "Facebook") and starts the Facebook app's activity for a result under its request code. That
// result, through the CallbackManager, answers its callback: OK with an "id" extra is a success,
// cancelled is a cancel, anything else an error.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<CONTENT, RESULT>
{
    public static Object lastShownContent;

    private final Activity _activity;
    private final int _requestCode;

    protected FacebookDialogBase( Activity activity, int requestCode )
    {
        _activity = activity;
        _requestCode = requestCode;
    }

    public void show( CONTENT content )
    {
        lastShownContent = content;
        Log.i( "Facebook", getClass().getSimpleName() + ".show( " + content + " )" );
        _activity.startActivityForResult( new Intent( "com.facebook.dialog." + getClass().getSimpleName() ), _requestCode );
    }

    public void registerCallback( CallbackManager callbackManager, FacebookCallback<RESULT> callback )
    {
        ((CallbackManagerImpl) callbackManager).registerCallback( _requestCode, ( resultCode, data ) -> {
            String id = data == null ? null : data.getStringExtra( "id" );
            if (resultCode == Activity.RESULT_CANCELED) callback.onCancel();
            else if (resultCode == Activity.RESULT_OK && id != null) callback.onSuccess( result( id ) );
            else callback.onError( new FacebookException( "The dialog gave no result" ) );
        } );
    }

    protected abstract RESULT result( String id );
}
