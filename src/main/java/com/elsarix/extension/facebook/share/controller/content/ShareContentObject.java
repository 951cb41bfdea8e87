package com.elsarix.extension.facebook.share.controller.content;

import android.graphics.Bitmap;

import java.util.List;

/**
 * What ActionScript gives to share; contentType ("link", "photo", "video") says which fields count.
 */
public class ShareContentObject
{
	public String contentType;
	public String contentDescription;
	public String contentTitle;
	public String imageUrl;
	public String quote;
	public List<String> imageUrls;
	public List<Bitmap> bitmaps;
	public String videoUrl;
	public Bitmap previewPhoto;
	public List<String> videoUrls;
	public String contentUrl;
	public String ref;
	public String placeId;
	public String shareHashTag;
	public List<String> peopleIds;
}
