// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only a photo list; the SDK's version also takes a content URL and a hashtag.
 */
public class SharePhotoContent extends ShareContent
{
    private final List<SharePhoto> _photos;

    private SharePhotoContent( List<SharePhoto> photos ) { _photos = photos; }

    public List<SharePhoto> getPhotos() { return _photos; }

    @Override
    public String toString() { return "photos " + _photos; }

    public static class Builder
    {
        private final List<SharePhoto> _photos = new ArrayList<>();

        public Builder addPhoto( SharePhoto photo ) { _photos.add( photo ); return this; }

        public SharePhotoContent build() { return new SharePhotoContent( _photos ); }
    }
}
