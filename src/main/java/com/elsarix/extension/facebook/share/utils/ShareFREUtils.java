/*
 * Converts runtime objects passed in from ActionScript into Android bitmaps, encoded image bytes
 * and the share and game request content objects that the dialog functions consume. The content
 * converters probe each optional property with hasOwnProperty before reading it, so absent fields
 * keep their defaults. Failures are caught inside each helper rather than thrown: the content
 * converters return a partly filled object, array conversion returns an empty array, and the
 * bitmap helpers return null.
 */
package com.elsarix.extension.facebook.share.utils;

import android.graphics.Bitmap;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREImageUtils;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.facebook.share.controller.content.GameRequestContentObject;
import com.elsarix.extension.facebook.share.controller.content.ShareContentObject;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ShareFREUtils
{


    /**
     * Casts the object to bitmap data and converts it; a non-bitmap argument or a conversion
     * failure is reported to the error handler and null is returned.
     */
    public static Bitmap bitmapDataObjectToBitmap( FREObject object )
    {
        Bitmap bitmap = null;
        try
        {
            // Reads AIR's native-order ARGB pixels row by row and releases the data even on failure.
            bitmap = FREImageUtils.bitmapDataToBitmap( (FREBitmapData) object );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return bitmap;
    }


    /**
     * Converts a bitmap data object to an array of bytes.
     *
     * @param object                 The FREBitmapData object to convert
     * @param imageEncodingAlgorithm The algorithm to use when encoding the data - "jpg" or "png"
     * @param imageEncodingQuality   The image encoding quality - 0=maximum compression - 100=minimum compression
     * @return null if there was an error
     */
    public static byte[] bitmapDataObjectToImageByteArray( FREObject object, String imageEncodingAlgorithm, int imageEncodingQuality )
    {
        // Encoding only runs when the bitmap conversion succeeded; otherwise null is returned and
        // no stream is created.
        Bitmap bitmap = bitmapDataObjectToBitmap( object );
        byte[] imageBytes = null;
        if (bitmap != null)
        {
            try
            {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // Format names match case-insensitively, so "PNG" and "Jpg" both work; any other
                // name writes nothing and the result is an empty array, not null. PNG is lossless,
                // so Android ignores the quality value for it.
                if (imageEncodingAlgorithm.equalsIgnoreCase( "png" ))
                {
                    bitmap.compress( Bitmap.CompressFormat.PNG, imageEncodingQuality, stream );
                }
                else if (imageEncodingAlgorithm.equalsIgnoreCase( "jpg" ))
                {
                    bitmap.compress( Bitmap.CompressFormat.JPEG, imageEncodingQuality, stream );
                }

                // Assigned only after compression finished, so an exception thrown while encoding
                // leaves the method returning null.
                imageBytes = stream.toByteArray();

                stream.close();
            }
            catch (Exception e)
            {
            }
        }

        return imageBytes;
    }


    /**
     * Calls the ActionScript object's own hasOwnProperty method instead of reading the property,
     * so an absent field is detected without an exception; any failure, such as a null object, is
     * printed and treated as false.
     */
    public static boolean hasOwnProperty( FREObject object, String property )
    {
        boolean has = false;
        try
        {
            FREObject hasOwnProperty = object.callMethod(
                    "hasOwnProperty",
                    new FREObject[]{
                            FREObject.newObject( property )
                    } );
            has = hasOwnProperty.getAsBool();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return has;
    }

    /**
     * Converts each element to a bitmap in index order; if any step throws, for example the cast
     * when the third of three elements is not bitmap data, the whole result is dropped and an
     * empty array is returned.
     */
    public static Bitmap[] GetObjectAsArrayOfBitmaps( FREArray array )
    {
        try
        {
            int len = (int) array.getLength();
            Bitmap[] bitmaps = new Bitmap[len];
            for (int i = 0; i < len; i++)
            {
                bitmaps[i] = FREImageUtils.bitmapDataToBitmap( (FREBitmapData) array.getObjectAt( i ) );
            }

            return bitmaps;
        }
        catch (Exception e)
        {
        }
        return new Bitmap[0];
    }

    /**
     * Builds share content from the ActionScript object, reading the content type first and
     * copying each other field only when present. An exception stops copying where it happened, so
     * fields read earlier are kept and the partly filled object is still returned.
     */
    public static ShareContentObject objectToShareContent( FREObject object )
    {
        ShareContentObject content = new ShareContentObject();


        try
        {
            // Read without a presence check; if this throws, no other field is copied.
            content.contentType = object.getProperty( "_contentType" ).getAsString();

            if (hasOwnProperty( object, "contentDescription" ))
            {
                content.contentDescription = object.getProperty( "contentDescription" ).getAsString();
            }
            if (hasOwnProperty( object, "contentTitle" ))
            {
                content.contentTitle = object.getProperty( "contentTitle" ).getAsString();
            }
            if (hasOwnProperty( object, "imageUrl" ))
            {
                content.imageUrl = object.getProperty( "imageUrl" ).getAsString();
            }
            if (hasOwnProperty( object, "quote" ))
            {
                content.quote = object.getProperty( "quote" ).getAsString();
            }
            if (hasOwnProperty( object, "imageUrls" ))
            {
                // Array-valued properties become fixed-size lists backed by the converted arrays.
                content.imageUrls = Arrays.asList( FREUtils.GetObjectAsArrayOfStrings( (FREArray) object.getProperty( "imageUrls" ) ) );
            }
            if (hasOwnProperty( object, "bitmaps" ))
            {
                // One unconvertible bitmap makes this an empty list rather than failing the whole
                // content.
                content.bitmaps = Arrays.asList( GetObjectAsArrayOfBitmaps( (FREArray) object.getProperty( "bitmaps" ) ) );
            }
            if (hasOwnProperty( object, "videoUrl" ))
            {
                content.videoUrl = object.getProperty( "videoUrl" ).getAsString();
            }
            if (hasOwnProperty( object, "previewPhoto" ))
            {
                // Converted directly, without the catching wrapper, so an exception here,
                // including a failed cast, ends the copying and leaves later fields unset.
                content.previewPhoto = FREImageUtils.bitmapDataToBitmap( (FREBitmapData) object.getProperty( "previewPhoto" ) );
            }
            if (hasOwnProperty( object, "videoUrls" ))
            {
                content.videoUrls = Arrays.asList( FREUtils.GetObjectAsArrayOfStrings( (FREArray) object.getProperty( "videoUrls" ) ) );
            }
            if (hasOwnProperty( object, "contentUrl" ))
            {
                content.contentUrl = object.getProperty( "contentUrl" ).getAsString();
            }
            if (hasOwnProperty( object, "ref" ))
            {
                content.ref = object.getProperty( "ref" ).getAsString();
            }
            if (hasOwnProperty( object, "placeId" ))
            {
                content.placeId = object.getProperty( "placeId" ).getAsString();
            }
            if (hasOwnProperty( object, "shareHashTag" ))
            {
                content.shareHashTag = object.getProperty( "shareHashTag" ).getAsString();
            }
            if (hasOwnProperty( object, "peopleIds" ))
            {
                content.peopleIds = Arrays.asList( FREUtils.GetObjectAsArrayOfStrings( (FREArray) object.getProperty( "peopleIds" ) ) );
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return content;
    }


    /**
     * Copies title, message and recipients only when each is present; as with share content, an
     * exception stops copying and the partly filled object is returned.
     */
    public static GameRequestContentObject objectToGameRequestContent( FREObject object )
    {
        GameRequestContentObject content = new GameRequestContentObject();


        try
        {
            if (hasOwnProperty( object, "title" ))
            {
                content.title = object.getProperty( "title" ).getAsString();
            }
            if (hasOwnProperty( object, "message" ))
            {
                content.message = object.getProperty( "message" ).getAsString();
            }
            if (hasOwnProperty( object, "recipients" ))
            {
                content.recipients = Arrays.asList( FREUtils.GetObjectAsArrayOfStrings( (FREArray) object.getProperty( "recipients" ) ) );
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return content;
    }

}
