// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.model;

public class ShareHashtag
{
    private final String _hashtag;

    private ShareHashtag( String hashtag ) { _hashtag = hashtag; }

    @Override
    public String toString() { return _hashtag; }

    public static class Builder
    {
        private String _hashtag;

        public Builder setHashtag( String hashtag ) { _hashtag = hashtag; return this; }

        public ShareHashtag build() { return new ShareHashtag( _hashtag ); }
    }
}
