// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.gamingservices;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;

public class FriendFinderDialog extends FacebookDialogBase<Void, FriendFinderDialog.Result>
{
    public FriendFinderDialog( Activity activity )
    {
        super( activity, 7103 );
    }

    public void show()
    {
        show( null );
    }

    @Override
    protected Result result( String id )
    {
        return new Result();
    }

    public static class Result
    {
    }
}
