// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result>
{
    public ShareDialog( Activity activity )
    {
        super( activity, 7101 );
    }

    /**
     * Every content type can be shown here.
     */
    public static boolean canShow( Class<? extends ShareContent> contentType )
    {
        return true;
    }

    @Override
    protected Sharer.Result result( String id )
    {
        return new Sharer.Result( id );
    }
}
