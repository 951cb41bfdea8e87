/*
 * Turns a share request from ActionScript into Facebook share content and shows it in one dialog
 * bound to the activity. The contentType string picks link, photo or video content. canShow asks
 * the SDK whether that kind of content can be shown, and show builds the content and then opens
 * the dialog. Outcomes come back as sharedialog events, and the success data carries the post id.
 */
package com.elsarix.extension.facebook.share.controller;

import android.graphics.Bitmap;
import android.net.Uri;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.facebook.share.controller.content.ShareContentObject;
import com.facebook.CallbackManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONObject;

public class ShareDialogController
{
	public ShareDialogController( IExtensionContext context, CallbackManager callbackManager )
	{
		_dialog = new ShareDialog( context.getActivity() );
		_dialog.registerCallback( callbackManager, new DialogEvents<Sharer.Result>( context, "sharedialog" )
		{
			@Override
			protected JSONObject successData( Sharer.Result result ) throws Exception
			{
				// putOpt leaves out a null post id, giving an empty object.
				return new JSONObject().putOpt( "postId", result.getPostId() );
			}
		} );
	}


	/**
	 * @param contentType "link", "photo" or "video"; any other type cannot be shown
	 */
	public boolean canShow( String contentType )
	{
		// A null contentType throws a NullPointerException here, since a switch on a String calls
		// hashCode.
		switch (contentType)
		{
			case "link":	return ShareDialog.canShow( ShareLinkContent.class );
			case "photo":	return ShareDialog.canShow( SharePhotoContent.class );
			case "video":	return ShareDialog.canShow( ShareVideoContent.class );
			default:		return false;
		}
	}


	/**
	 * @return false when the content's type is unknown
	 */
	public boolean show( ShareContentObject content )
	{
		ShareContent shareContent = toShareContent( content );
		if (shareContent == null) return false;
		_dialog.show( shareContent );
		return true;
	}


	private static ShareContent toShareContent( ShareContentObject c )
	{
		// Calling equals on the literal keeps a null contentType from throwing here; it falls
		// through every branch to null.
		if ("link".equals( c.contentType ))
		{
			return new ShareLinkContent.Builder()
					.setContentUrl( c.contentUrl == null ? null : Uri.parse( c.contentUrl ) )
					.setQuote( c.quote )
					.setShareHashtag( c.shareHashTag == null ? null : new ShareHashtag.Builder().setHashtag( c.shareHashTag ).build() )
					.setRef( c.ref )
					.setPlaceId( c.placeId )
					.setPeopleIds( c.peopleIds )
					.build();
		}
		if ("photo".equals( c.contentType ))
		{
			SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
			// Bitmaps take priority over URLs: image URLs are used only when the bitmap list is
			// null or empty, and with neither the content has no photos.
			if (c.bitmaps != null && !c.bitmaps.isEmpty())
			{
				// For example, two bitmaps give two photos, in list order.
				for (Bitmap bitmap : c.bitmaps) builder.addPhoto( new SharePhoto.Builder().setBitmap( bitmap ).build() );
			}
			else if (c.imageUrls != null)
			{
				for (String url : c.imageUrls) builder.addPhoto( new SharePhoto.Builder().setImageUrl( Uri.parse( url ) ).build() );
			}
			return builder.build();
		}
		if ("video".equals( c.contentType ))
		{
			// A null videoUrl or previewPhoto is passed on as null rather than parsed or wrapped.
			return new ShareVideoContent.Builder()
					.setVideo( new ShareVideo.Builder().setLocalUrl( c.videoUrl == null ? null : Uri.parse( c.videoUrl ) ).build() )
					.setPreviewPhoto( c.previewPhoto == null ? null : new SharePhoto.Builder().setBitmap( c.previewPhoto ).build() )
					.build();
		}
		return null;
	}


	private final ShareDialog _dialog;
}
