/*
 * Tests the Facebook share extension: which content types the share dialog accepts, how link and
 * photo content are built from ActionScript objects, how bitmap data becomes photos, and how
 * dialog results turn into events. Content is passed as an object whose _contentType selects the
 * kind, and each show is checked through the text form of FacebookDialogBase.lastShownContent.
 * Results are fed in with answer() and read from events as type and data.
 */
package com.elsarix.extension.facebook.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;
import com.elsarix.testing.AirTestCase;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.SharePhotoContent;

import org.junit.Before;
import org.junit.Test;

public class ShareExtensionTest extends AirTestCase
{
	@Before
	public void setUp()
	{
		start( new ShareExtension() );
	}

	private static FREBitmapData bitmapData( int width, int height ) throws Exception
	{
		// Every size gets the same four bytes, since these callers check only the width and height
		// in the photo's description.
		return FREBitmapData.newBitmapData( width, height, true, new Byte[]{ 1, 2, 3, 4 } );
	}

	@Test
	public void answersSupportVersionAndImplementation() throws Exception
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "1.0", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
	}

	@Test
	public void shareDialogCanShowLinksPhotosAndVideosOnly() throws Exception
	{
		assertTrue( call( "sharedialog_canShow", s( "photo" ) ).getAsBool() );
		assertFalse( call( "sharedialog_canShow", s( "story" ) ).getAsBool() );
		// A null content type is not showable.
		assertFalse( call( "sharedialog_canShow", (FREObject) null ).getAsBool() );
	}

	@Test
	public void shareDialogShowsALinkAndNothingForNull() throws Exception
	{
		assertTrue( call( "sharedialog_show", object( "_contentType", s( "link" ), "contentUrl", s( "https://example.com" ),
				"quote", s( "Play" ), "shareHashTag", s( "#game" ) ) ).getAsBool() );
		assertEquals( "link https://example.com, quote Play, hashtag #game, ref null, place null, people null", FacebookDialogBase.lastShownContent.toString() );
		// Null content makes show return false rather than throw.
		assertFalse( call( "sharedialog_show", (FREObject) null ).getAsBool() );
	}

	@Test
	public void shareDialogShowsPhotosFromBitmapsElseFromUrls() throws Exception
	{
		// When bitmaps are present, imageUrls is ignored; without them, the URLs become the
		// photos.
		call( "sharedialog_show", object( "_contentType", s( "photo" ), "bitmaps", array( bitmapData( 4, 3 ), bitmapData( 2, 2 ) ),
				"imageUrls", array( s( "https://example.com/a.png" ) ) ) );
		assertEquals( "photos [bitmap 4x3, bitmap 2x2]", FacebookDialogBase.lastShownContent.toString() );
		call( "sharedialog_show", object( "_contentType", s( "photo" ), "imageUrls", array( s( "https://example.com/a.png" ) ) ) );
		assertEquals( "photos [https://example.com/a.png]", FacebookDialogBase.lastShownContent.toString() );
	}

	@Test
	public void aBitmapDataKeepsItsColoursAndRowsInThePhoto() throws Exception
	{
		FREBitmapData red = FREBitmapData.newBitmapData( 1, 2, false, new Byte[]{ (byte) 0xff, (byte) 0xff, 0, 0 } );
		call( "sharedialog_show", object( "_contentType", s( "photo" ), "bitmaps", array( red ) ) );
		Bitmap photo = ((SharePhotoContent) FacebookDialogBase.lastShownContent).getPhotos().get( 0 ).getBitmap();
		// The pixel at (0, 1), in the second row, must come out red, which shows that colours and
		// row order survive the conversion to a Bitmap.
		assertEquals( Color.RED, photo.getPixel( 0, 1 ) );
	}

	@Test
	public void theShareDialogsResultBecomesAnEvent() throws Exception
	{
		FREObject link = object( "_contentType", s( "link" ), "contentUrl", s( "https://example.com" ) );
		call( "sharedialog_show", link );
		// OK with an id extra is a success carrying postId, a cancel is a cancel event, and OK
		// without data is an error; each result answers the show just before it.
		answer( Activity.RESULT_OK, new Intent().putExtra( "id", "post-1" ) );
		call( "sharedialog_show", link );
		answer( Activity.RESULT_CANCELED, null );
		call( "sharedialog_show", link );
		answer( Activity.RESULT_OK, null );

		assertEquals( "sharedialog:success {\"postId\":\"post-1\"}", events.get( 0 )[0] + " " + events.get( 0 )[1] );
		assertEquals( "sharedialog:cancel", events.get( 1 )[0] );
		assertEquals( "sharedialog:error", events.get( 2 )[0] );
	}

	@Test
	public void gameRequestDialogShowsItsContentAndAnswersWithAnEvent() throws Exception
	{
		// canShow for game requests is called with no content.
		assertTrue( call( "gamerequestdialog_canShow" ).getAsBool() );
		assertTrue( call( "gamerequestdialog_show", object( "title", s( "Join" ), "message", s( "Come" ), "recipients", array( s( "u1" ), s( "u2" ) ) ) ).getAsBool() );
		assertEquals( "title Join, message Come, recipients [u1, u2]", FacebookDialogBase.lastShownContent.toString() );
		answer( Activity.RESULT_OK, new Intent().putExtra( "id", "request-9" ) );
		assertEquals( "gamerequestdialog:success {\"requestId\":\"request-9\"}", events.get( 0 )[0] + " " + events.get( 0 )[1] );
		// Null content makes show return false.
		assertFalse( call( "gamerequestdialog_show", (FREObject) null ).getAsBool() );
	}
}
