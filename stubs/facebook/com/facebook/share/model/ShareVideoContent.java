// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.model;

/**
 * Holds the video and preview photo with no getters, unlike the SDK's class, which also returns
 * them and a title.
 */
public class ShareVideoContent extends ShareContent
{
    private final ShareVideo _video;
    private final SharePhoto _previewPhoto;

    private ShareVideoContent( ShareVideo video, SharePhoto previewPhoto ) { _video = video; _previewPhoto = previewPhoto; }

    @Override
    public String toString() { return "video " + _video + ", preview " + _previewPhoto; }

    public static class Builder
    {
        private ShareVideo _video;
        private SharePhoto _previewPhoto;

        public Builder setVideo( ShareVideo video ) { _video = video; return this; }

        public Builder setPreviewPhoto( SharePhoto previewPhoto ) { _previewPhoto = previewPhoto; return this; }

        public ShareVideoContent build() { return new ShareVideoContent( _video, _previewPhoto ); }
    }
}
