/*
 * Tests the age range extension with two services, chosen by name or by "default": a Google
 * service and an Amazon service, whose availability follows the app's install source. setUp
 * registers UserAgeDataProvider under the amzn_appstore authority so Amazon queries have a
 * provider; the amazonUserAgeData system property supplies the row it answers with and is cleared
 * after each test. A request returns an id at once, and its result arrives later as an event
 * carrying that id, so the tests wait for the event through event().
 */
package com.elsarix.extension.agerange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.venezia.UserAgeDataProvider;
import com.elsarix.testing.AirTestCase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AgeRangeExtensionTest extends AirTestCase
{
	/**
	 * A sample result in the shape a success event's result takes; it is set through
	 * setFakeAgeRangeResult and expected back unchanged.
	 */
	private static final String FAKE = "{\"installId\":\"id-100%\",\"userStatus\":\"supervised\",\"ageLower\":13,\"ageUpper\":15,\"mostRecentApprovalDate\":1735787045000}";

	@Before
	public void setUp()
	{
		Robolectric.setupContentProvider( UserAgeDataProvider.class, "amzn_appstore" );
		start( new AgeRangeExtension() );
	}

	@After
	public void tearDown()
	{
		System.clearProperty( "amazonUserAgeData" );
	}

	private void installedFrom( String store )
	{
		// Records store as both the initiating and the installing package; com.amazon.venezia
		// makes the Amazon service supported.
		shadowOf( activity.getPackageManager() ).setInstallSourceInfo( activity.getPackageName(), store, store );
	}

	/** The data of the last event of that type, once it arrives (the Amazon query runs on another thread). */
	private JSONObject event( String type, String requestId ) throws Exception
	{
		// Polls up to 200 times, 10 ms apart (about two seconds). Each pass runs pending
		// main-looper tasks, because the answer may be posted there, and the event must match both
		// the type and the requestId.
		for (int i = 0; i < 200; i++)
		{
			shadowOf( Looper.getMainLooper() ).idle();
			for (String[] e : events)
			{
				if (e[0].equals( type ) && new JSONObject( e[1] ).getString( "requestId" ).equals( requestId )) return new JSONObject( e[1] );
			}
			Thread.sleep( 10 );
		}
		throw new AssertionError( "no " + type + " event for " + requestId );
	}

	private JSONObject request( String type ) throws Exception
	{
		// requestAgeRange answers with the request id at once, and the result is matched by that
		// id.
		return event( type, call( "requestAgeRange" ).getAsString() );
	}

	@Test
	public void answersSupportVersionAndImplementation() throws Exception
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "1.0", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
	}

	@Test
	public void serviceSupportFollowsTheInstallSourceAndPlayServices() throws Exception
	{
		// With no install source, none of the names is supported, Google included. Once the app is
		// installed from the Amazon store, both "amazon" and "default" are supported.
		assertFalse( call( "isServiceSupported", s( "amazon" ) ).getAsBool() );
		assertFalse( call( "isServiceSupported", s( "google" ) ).getAsBool() );
		assertFalse( call( "isServiceSupported", s( "default" ) ).getAsBool() );
		installedFrom( "com.amazon.venezia" );
		assertTrue( call( "isServiceSupported", s( "amazon" ) ).getAsBool() );
		assertTrue( call( "isServiceSupported", s( "default" ) ).getAsBool() );
		assertFalse( call( "isServiceSupported", s( "other" ) ).getAsBool() );
	}

	@Test
	public void initialiseAsTheServicesAllowAndAnUnknownNameLeavesItUninitialised() throws Exception
	{
		// "default" fails while no service is supported, yet "google" initialises even though
		// isServiceSupported reported it false.
		assertFalse( call( "initialise", s( "default" ) ).getAsBool() );
		assertTrue( call( "initialise", s( "google" ) ).getAsBool() );
		// An unknown name returns false, and the -2 error that follows shows that no service
		// remains initialised, even after google succeeded.
		assertFalse( call( "initialise", s( "other" ) ).getAsBool() );
		assertEquals( -2, request( "requestagerange_error" ).getInt( "errorCode" ) );

		installedFrom( "com.amazon.venezia" );
		// Amazon's userId reaches the result as installId.
		System.setProperty( "amazonUserAgeData", "{\"userId\":\"u-7\"}" );
		assertTrue( call( "initialise", s( "default" ) ).getAsBool() );
		assertEquals( "u-7", request( "requestagerange_success" ).getJSONObject( "result" ).getString( "installId" ) );
	}

	@Test
	public void eligibilityIsAnErrorBeforeAndAfterInitialise() throws Exception
	{
		// The eligibility check fails with -2 before initialise; after Google is initialised it
		// fails with -1 and "Not supported".
		JSONObject before = event( "iseligibleforagerange_error", call( "isEligibleForAgeRange" ).getAsString() );
		assertEquals( -2, before.getInt( "errorCode" ) );
		call( "initialise", s( "google" ) );
		JSONObject after = event( "iseligibleforagerange_error", call( "isEligibleForAgeRange" ).getAsString() );
		assertEquals( -1, after.getInt( "errorCode" ) );
		assertEquals( "Not supported", after.getString( "error" ) );
	}

	@Test
	public void googleAnswersItsFakeResultOrError() throws Exception
	{
		call( "initialise", s( "google" ) );
		call( "setFakeAgeRangeResult", s( FAKE ) );
		JSONObject result = request( "requestagerange_success" ).getJSONObject( "result" );
		assertEquals( new JSONObject( FAKE ).toString(), result.toString() );

		// After a fake error code is set, the next request answers with that code.
		call( "setFakeAgeRangeError", i( -3 ) );
		assertEquals( -3, request( "requestagerange_error" ).getInt( "errorCode" ) );
	}

	@Test
	public void amazonAnswersItsFakesThenTheProvidersRow() throws Exception
	{
		installedFrom( "com.amazon.venezia" );
		call( "initialise", s( "amazon" ) );
		call( "setFakeAgeRangeResult", s( FAKE ) );
		assertEquals( "supervised", request( "requestagerange_success" ).getJSONObject( "result" ).getString( "userStatus" ) );
		call( "setFakeAgeRangeError", i( -3 ) );
		assertEquals( -3, request( "requestagerange_error" ).getInt( "errorCode" ) );

		// A fake error of 0 sends the request on to the provider, which has no row yet and answers
		// "No user data available".
		call( "setFakeAgeRangeError", i( 0 ) );
		assertEquals( "No user data available", request( "requestagerange_error" ).getString( "error" ) );

		// The provider's row is mapped: userId becomes installId, userStatus is lower-cased, a
		// null ageUpper is left out, the ISO timestamp becomes epoch milliseconds, and
		// responseStatus is dropped.
		System.setProperty( "amazonUserAgeData", "{\"responseStatus\":\"SUCCESS\",\"userStatus\":\"VERIFIED\",\"ageLower\":18,\"ageUpper\":null,\"userId\":\"u-7\",\"mostRecentApprovalDate\":\"2025-01-02T03:04:05Z\"}" );
		JSONObject result = request( "requestagerange_success" ).getJSONObject( "result" );
		assertEquals( "{\"installId\":\"u-7\",\"userStatus\":\"verified\",\"ageLower\":18,\"mostRecentApprovalDate\":1735787045000}", result.toString() );
	}
}
