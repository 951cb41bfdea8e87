// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Holds a bitmap or image URL but returns only the bitmap, unlike the SDK's class, which also
 * returns the URL and a caption.
 */
public class SharePhoto
{
    private final Bitmap _bitmap;
    private final Uri _imageUrl;

    private SharePhoto( Bitmap bitmap, Uri imageUrl ) { _bitmap = bitmap; _imageUrl = imageUrl; }

    public Bitmap getBitmap() { return _bitmap; }

    @Override
    public String toString()
    {
        return _bitmap != null ? "bitmap " + _bitmap.getWidth() + "x" + _bitmap.getHeight() : String.valueOf( _imageUrl );
    }

    public static class Builder
    {
        private Bitmap _bitmap;
        private Uri _imageUrl;

        public Builder setBitmap( Bitmap bitmap ) { _bitmap = bitmap; return this; }

        public Builder setImageUrl( Uri imageUrl ) { _imageUrl = imageUrl; return this; }

        public SharePhoto build() { return new SharePhoto( _bitmap, _imageUrl ); }
    }
}
