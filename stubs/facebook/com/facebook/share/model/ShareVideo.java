// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.model;

import android.net.Uri;

public class ShareVideo
{
    private final Uri _localUrl;

    private ShareVideo( Uri localUrl ) { _localUrl = localUrl; }

    @Override
    public String toString() { return String.valueOf( _localUrl ); }

    public static class Builder
    {
        private Uri _localUrl;

        public Builder setLocalUrl( Uri localUrl ) { _localUrl = localUrl; return this; }

        public ShareVideo build() { return new ShareVideo( _localUrl ); }
    }
}
