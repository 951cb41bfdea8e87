package com.elsarix.core.utils;

import android.graphics.Bitmap;

import com.adobe.fre.FREBitmapData;

public class FREImageUtils
{
	/**
	 * Copies an ActionScript BitmapData into a new ARGB_8888 Bitmap; a failure throws.
	 */
	public static Bitmap bitmapDataToBitmap( FREBitmapData bitmapData ) throws Exception
	{
		bitmapData.acquire();
		try
		{
			Bitmap bitmap = Bitmap.createBitmap( bitmapData.getWidth(), bitmapData.getHeight(), Bitmap.Config.ARGB_8888 );
			bitmap.copyPixelsFromBuffer( bitmapData.getBits() );
			return bitmap;
		}
		finally
		{
			bitmapData.release();
		}
	}
}
