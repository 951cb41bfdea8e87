/*
 * Tests the Singular extension by reading what reaches the SDK as log messages under the
 * "Singular" tag. The log is cleared after start, so each test sees only its own records. Global
 * properties are read back as a JSON string, and short-link results arrive as status events whose
 * level is JSON. Tear-down clears global properties and resumes tracking so that a test changing
 * them leaves nothing for the next.
 */
package com.singular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.testing.AirTestCase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class SingularExtensionTest extends AirTestCase
{
	@Before
	public void setUp()
	{
		start( new SingularExtension() );
		// Drops whatever start logged, so sdkRecords begins empty.
		ShadowLog.clear();
	}

	@After
	public void tearDown()
	{
		call( "clearGlobalProperties" );
		call( "resumeAllTracking" );
	}

	private static List<String> sdkRecords()
	{
		// Only the messages are kept, in the order they were logged.
		return ShadowLog.getLogsForTag( "Singular" ).stream().map( l -> l.msg ).collect( Collectors.toList() );
	}

	private JSONObject globalProperties() throws Exception
	{
		return new JSONObject( call( "getGlobalProperties" ).getAsString() );
	}

	@Test
	public void answersSupportVersionAndImplementation() throws Exception
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		// The version is expected as this exact string.
		assertEquals( "12.5.4", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
	}

	@Test
	public void initStartsTheSdkWithTheConfigAndNeedsAnApiKey() throws Exception
	{
		// Each global property object carries key, value and overrideExisting.
		FREArray properties = array( object( "key", s( "tier" ), "value", s( "gold" ), "overrideExisting", b( true ) ),
				object( "key", s( "region" ), "value", s( "eu" ), "overrideExisting", b( false ) ) );
		FREObject config = object( "apiKey", s( "key-1" ), "secret", s( "s3cret" ), "enableLogging", b( true ), "logLevel", i( 3 ),
				"limitDataSharing", b( true ), "sessionTimeoutSec", i( 60 ), "collectOAID", b( false ), "ddlTimeoutSec", i( 0 ),
				"customUserId", s( "user-1" ), "globalProperties", properties );
		assertTrue( call( "init", config ).getAsBool() );
		// collectOAID and ddlTimeoutSec do not appear in the started record; the two global
		// properties follow in the order given.
		assertEquals( List.of( "started: {apiKey=key-1, secret=s3cret, customUserId=user-1, logging=true, logLevel=3, "
				+ "limitDataSharing=true, sessionTimeoutSec=60}, global properties {tier=gold, region=eu}" ), sdkRecords() );
		assertTrue( call( "getLimitDataSharing" ).getAsBool() );
		// Android's org.json keeps keys in insertion order, which this exact string comparison
		// relies on.
		assertEquals( "{\"tier\":\"gold\",\"region\":\"eu\"}", globalProperties().toString() );

		// A null apiKey makes init return null and start nothing, so the record count stays at 1.
		config.setProperty( "apiKey", null );
		assertNull( call( "init", config ) );
		assertEquals( 1, sdkRecords().size() );
	}

	@Test
	public void eventsAndRevenuesReachTheSdkWithTheirValues() throws Exception
	{
		call( "event", s( "level_up" ), s( "{\"level\":3}" ) );
		call( "event", s( "tutorial_done" ), null );
		// Arguments in order: sku, amount, currency, two nulls, quantity 1 and unit price; the
		// record shows the nulls as order and receipt.
		call( "revenue", s( "coins" ), FREObject.newObject( 0.99 ), s( "USD" ), null, null, i( 1 ), FREObject.newObject( 0.99 ) );
		// Amount and currency come from the first JSON, while the purchase JSON and the signature
		// reach the SDK unchanged.
		call( "revenueWithPurchase", s( "{\"currency\":\"EUR\",\"amount\":4.99}" ), s( "{\"orderId\":\"GPA.1\"}" ), s( "sig" ) );
		call( "adRevenue", s( "{\"adPlatform\":\"Pangle\",\"currency\":\"USD\",\"revenue\":0.02}" ) );
		assertEquals( List.of(
				"event level_up {\"level\":3}",
				"event tutorial_done",
				"revenue 0.99 USD, sku coins, order null, receipt null, quantity 1, unit price 0.99",
				"revenue 4.99 EUR, purchase {\"orderId\":\"GPA.1\"}, signature sig",
				"ad revenue Pangle 0.02 USD" ), sdkRecords() );
	}

	@Test
	public void userIdAndDeviceTokenReachTheSdk() throws Exception
	{
		call( "setCustomUserId", s( "user-2" ) );
		call( "unsetCustomUserId" );
		call( "setDeviceToken", s( "token-1" ) );
		assertEquals( List.of( "custom user id user-2", "custom user id unset", "device token token-1" ), sdkRecords() );
	}

	@Test
	public void globalPropertiesAreSetKeptUnsetAndCleared() throws Exception
	{
		// setGlobalProperty returns true when it stores the value. A second call for "tier" with
		// overrideExisting false returns false and keeps "gold".
		assertTrue( call( "setGlobalProperty", s( "tier" ), s( "gold" ), b( true ) ).getAsBool() );
		assertFalse( call( "setGlobalProperty", s( "tier" ), s( "silver" ), b( false ) ).getAsBool() );
		call( "setGlobalProperty", s( "region" ), s( "eu" ), b( true ) );
		assertEquals( "{\"tier\":\"gold\",\"region\":\"eu\"}", globalProperties().toString() );
		call( "unsetGlobalProperty", s( "tier" ) );
		assertEquals( "{\"region\":\"eu\"}", globalProperties().toString() );
		call( "clearGlobalProperties" );
		assertEquals( "{}", globalProperties().toString() );
	}

	@Test
	public void dataSharingTrackingAndConsentAreKept() throws Exception
	{
		call( "limitDataSharing", b( true ) );
		assertTrue( call( "getLimitDataSharing" ).getAsBool() );
		call( "limitDataSharing", b( false ) );
		assertFalse( call( "getLimitDataSharing" ).getAsBool() );
		call( "stopAllTracking" );
		assertTrue( call( "isAllTrackingStopped" ).getAsBool() );
		call( "resumeAllTracking" );
		assertFalse( call( "isAllTrackingStopped" ).getAsBool() );
		call( "trackingOptIn" );
		call( "trackingUnder13" );
		assertEquals( List.of( "tracking opt-in", "tracking under 13" ), sdkRecords() );
	}

	@Test
	public void whileTrackingIsStoppedNoEventIsRecorded() throws Exception
	{
		call( "stopAllTracking" );
		// While tracking is stopped, event and revenue return false and record nothing; only the
		// event sent after resumeAllTracking appears.
		assertFalse( call( "event", s( "e" ), null ).getAsBool() );
		assertFalse( call( "revenue", s( "coins" ), FREObject.newObject( 0.99 ), s( "USD" ), null, null, i( 1 ), FREObject.newObject( 0.99 ) ).getAsBool() );
		call( "resumeAllTracking" );
		assertTrue( call( "event", s( "e" ), null ).getAsBool() );
		assertEquals( List.of( "event e" ), sdkRecords() );
	}

	@Test
	public void aShortLinkWithoutABaseLinkComesAsAnErrorEvent() throws Exception
	{
		// The call still returns true. The failure comes as the createreferrershortlink_error
		// status event, whose JSON level holds errorCode -1.
		assertTrue( call( "createReferrerShortLink", s( "" ), s( "Ann" ), s( "ann-1" ), null ).getAsBool() );
		assertEquals( "createreferrershortlink_error", events.get( 0 )[0] );
		assertEquals( -1, new JSONObject( events.get( 0 )[1] ).getInt( "errorCode" ) );
	}

	@Test
	public void theShortLinkComesAsAnEventAndANullPassthroughIsEmpty() throws Exception
	{
		assertTrue( call( "createReferrerShortLink", s( "https://example.com/invite" ), s( "Ann" ), s( "ann-1" ), s( "{\"source\":\"invite\"}" ) ).getAsBool() );
		call( "createReferrerShortLink", s( "https://example.com/invite" ), s( "Ann" ), s( "ann-1" ), null );
		// Events are read in call order: index 0 is from the call with a passthrough, index 1 from
		// the one with null.
		assertEquals( "createreferrershortlink_success", events.get( 0 )[0] );
		// The link is the base with _referrer, _referrerId and _passthrough appended as query
		// parameters. The passthrough is URL-encoded, so {"source":"invite"} becomes
		// %7B%22source%22%3A%22invite%22%7D, and a null passthrough is sent as {} and becomes
		// %7B%7D.
		assertEquals( "https://example.com/invite?_referrer=Ann&_referrerId=ann-1&_passthrough=%7B%22source%22%3A%22invite%22%7D",
				new JSONObject( events.get( 0 )[1] ).getString( "link" ) );
		assertEquals( "https://example.com/invite?_referrer=Ann&_referrerId=ann-1&_passthrough=%7B%7D",
				new JSONObject( events.get( 1 )[1] ).getString( "link" ) );
	}
}
