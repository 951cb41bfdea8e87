/*
 * Starts the Vungle extension before each test and clears the log, then checks the answers and the
 * privacy calls by comparing the SDK calls recorded as log lines under the Vungle tag. It also
 * checks that starting the extension stores the context in Vungle.context, and that GDPR and CCPA
 * statuses reach the SDK in order.
 */
package com.elsarix.extension.admob.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elsarix.testing.AirTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class VungleExtensionTest extends AirTestCase
{
	@Before
	public void setUp()
	{
		start( new VungleExtension() );
		ShadowLog.clear();
	}

	private static List<String> sdkCalls()
	{
		return ShadowLog.getLogsForTag( "Vungle" ).stream().map( l -> l.msg ).collect( Collectors.toList() );
	}

	@Test
	public void answersSupportVersionAndImplementation() throws Exception
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "7.4.1", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
		assertEquals( context, Vungle.context );
	}

	@Test
	public void privacyStatusesReachTheSdkAndAMissingArgumentChangesNothing() throws Exception
	{
		call( "setGDPRStatus", b( true ), s( "v1" ) );
		call( "setGDPRStatus", b( false ), s( "v2" ) );
		call( "setCCPAStatus", b( true ) );
		call( "setCCPAStatus", b( false ) );
		// GDPR needs both a flag and a version string. With only the flag, and likewise for CCPA
		// with no argument, the call returns null, makes no SDK call and writes one
		// VungleExtension log line.
		assertNull( call( "setGDPRStatus", b( true ) ) );
		assertNull( call( "setCCPAStatus" ) );
		assertEquals( List.of( "setGDPRStatus(true, v1)", "setGDPRStatus(false, v2)", "setCCPAStatus(true)", "setCCPAStatus(false)" ), sdkCalls() );
		assertEquals( 2, ShadowLog.getLogsForTag( "VungleExtension" ).size() );
	}
}
