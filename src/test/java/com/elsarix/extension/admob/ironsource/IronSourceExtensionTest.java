/*
 * Tests that start the IronSource extension through AirTestCase, call its functions by name and
 * check which SDK calls were made; each SDK call appears as a log line under the IronSource tag.
 * setUp clears the log after start, so only calls made by the test itself are compared. The tests
 * cover version and platform answers, consent values including a missing argument, integration
 * validation, and the forwarding of activity resume and pause.
 */
package com.elsarix.extension.admob.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.elsarix.testing.AirTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class IronSourceExtensionTest extends AirTestCase
{
	@Before
	public void setUp()
	{
		start( new IronSourceExtension() );
		ShadowLog.clear();
	}

	private static List<String> sdkCalls()
	{
		// Each message under the IronSource tag is one SDK call, in call order, for example
		// "setConsent(true)".
		return ShadowLog.getLogsForTag( "IronSource" ).stream().map( l -> l.msg ).collect( Collectors.toList() );
	}

	@Test
	public void answersSupportVersionAndImplementation() throws Exception
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "7.4.0", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
	}

	@Test
	public void setConsentHandsEachValueToTheSdkAndAMissingArgumentChangesNothing() throws Exception
	{
		call( "setConsent", b( true ) );
		call( "setConsent", b( false ) );
		// A call without its boolean returns null and makes no SDK call, but it writes one log
		// line under IronSourceExtension.
		assertNull( call( "setConsent" ) );
		assertEquals( List.of( "setConsent(true)", "setConsent(false)" ), sdkCalls() );
		assertEquals( 1, ShadowLog.getLogsForTag( "IronSourceExtension" ).size() );
	}

	@Test
	public void validateIntegrationRunsTheCheckForTheActivity()
	{
		call( "validateIntegration" );
		assertEquals( List.of( "validateIntegration(Activity)" ), sdkCalls() );
	}

	@Test
	public void resumeAndPauseReachTheSdkOnceTheControllerExists()
	{
		AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
		wrapper.dispatchActivityStateChanged( ActivityState.RESUMED );
		// No function has been called yet, so no controller exists and the resume is not
		// forwarded.
		assertEquals( List.of(), sdkCalls() );

		// Any function call creates the controller, and from then on activity state changes reach
		// the SDK.
		call( "isSupported" );
		wrapper.dispatchActivityStateChanged( ActivityState.RESUMED );
		wrapper.dispatchActivityStateChanged( ActivityState.PAUSED );
		assertEquals( List.of( "onResume(Activity)", "onPause(Activity)" ), sdkCalls() );
	}
}
