// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result>
{
    public GameRequestDialog( Activity activity )
    {
        super( activity, 7102 );
    }

    /**
     * Game requests can always be shown here.
     */
    public static boolean canShow()
    {
        return true;
    }

    @Override
    protected Result result( String id )
    {
        return new Result( id );
    }

    public static class Result
    {
        private final String _requestId;

        Result( String requestId ) { _requestId = requestId; }

        public String getRequestId() { return _requestId; }
    }
}
