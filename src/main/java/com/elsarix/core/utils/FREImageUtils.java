package com.elsarix.core.utils;

import android.graphics.Bitmap;

import com.adobe.fre.FREBitmapData;

import java.nio.ByteOrder;

public class FREImageUtils
{
	/**
	 * Copies an ActionScript BitmapData into a new ARGB_8888 Bitmap; a failure throws. AIR's pixels
	 * are 32-bit ARGB values in the device's byte order, getLineStride32() of them a row.
	 */
	public static Bitmap bitmapDataToBitmap( FREBitmapData bitmapData ) throws Exception
	{
		bitmapData.acquire();
		try
		{
			int stride = bitmapData.getLineStride32();
			int[] pixels = new int[stride * bitmapData.getHeight()];
			bitmapData.getBits().order( ByteOrder.nativeOrder() ).asIntBuffer().get( pixels );
			return Bitmap.createBitmap( pixels, 0, stride, bitmapData.getWidth(), bitmapData.getHeight(), Bitmap.Config.ARGB_8888 );
		}
		finally
		{
			bitmapData.release();
		}
	}
}
