// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.model;

import android.net.Uri;

import java.util.List;

/**
 * Unlike the SDK, which copies the builder's values, this content keeps the builder itself, so
 * setters called after build change it.
 */
public class ShareLinkContent extends ShareContent
{
    private final Builder _b;

    private ShareLinkContent( Builder b ) { _b = b; }

    @Override
    public String toString()
    {
        return "link " + _b._contentUrl + ", quote " + _b._quote + ", hashtag " + _b._hashtag
                + ", ref " + _b._ref + ", place " + _b._placeId + ", people " + _b._peopleIds;
    }

    public static class Builder
    {
        private Uri _contentUrl;
        private String _quote;
        private ShareHashtag _hashtag;
        private String _ref;
        private String _placeId;
        private List<String> _peopleIds;

        public Builder setContentUrl( Uri contentUrl ) { _contentUrl = contentUrl; return this; }

        public Builder setQuote( String quote ) { _quote = quote; return this; }

        public Builder setShareHashtag( ShareHashtag hashtag ) { _hashtag = hashtag; return this; }

        public Builder setRef( String ref ) { _ref = ref; return this; }

        public Builder setPlaceId( String placeId ) { _placeId = placeId; return this; }

        public Builder setPeopleIds( List<String> peopleIds ) { _peopleIds = peopleIds; return this; }

        public ShareLinkContent build() { return new ShareLinkContent( this ); }
    }
}
