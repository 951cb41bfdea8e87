/*
 * Starts the Facebook gaming services extension and checks its answers and two dialogs. Each
 * dialog test reads FacebookDialogBase.lastShownContent to see what was shown, then feeds an
 * activity result through answer() and reads the event it produces from events, whose entries are
 * type and data.
 */
package com.elsarix.extension.facebook.gamingservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREObject;
import com.elsarix.testing.AirTestCase;
import com.facebook.internal.FacebookDialogBase;

import org.junit.Before;
import org.junit.Test;

public class GamingServicesExtensionTest extends AirTestCase
{
	@Before
	public void setUp()
	{
		start( new GamingServicesExtension() );
	}

	@Test
	public void answersSupportVersionAndImplementation() throws Exception
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "1.0", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
	}

	@Test
	public void gameRequestDialogShowsItsContentAndAnswersWithAnEvent() throws Exception
	{
		FREObject content = object( "title", s( "Join" ), "message", s( "Come" ), "recipients", array( s( "u1" ) ) );

		// The content object's title, message and recipients appear in the shown content. A result
		// carrying an id extra becomes requestId in the success event.
		assertTrue( call( "gamerequestdialog_canShow", content ).getAsBool() );
		assertTrue( call( "gamerequestdialog_show", content ).getAsBool() );
		assertEquals( "title Join, message Come, recipients [u1]", FacebookDialogBase.lastShownContent.toString() );
		answer( Activity.RESULT_OK, new Intent().putExtra( "id", "request-9" ) );
		assertEquals( "gamerequestdialog:success {\"requestId\":\"request-9\"}", events.get( 0 )[0] + " " + events.get( 0 )[1] );
	}

	@Test
	public void friendFinderDialogAnswersWithAnEvent() throws Exception
	{
		assertTrue( call( "friendfinderdialog_show" ).getAsBool() );
		// A cancelled result, even without data, produces a cancel event.
		answer( Activity.RESULT_CANCELED, null );
		assertEquals( "friendfinderdialog:cancel", events.get( 0 )[0] );
	}
}
