/*
 * Tests the Firebase Performance extension through traces, each identified by an id that newTrace
 * returns. A stopped trace is reported as a log line under the FirebasePerformance tag, which
 * reports() reads after setUp has cleared the log. tearDown turns collection back on, so a test
 * that switches it off cannot silence the tests after it.
 */
package com.elsarix.extension.firebase.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.elsarix.testing.AirTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class PerformanceExtensionTest extends AirTestCase
{
	@Before
	public void setUp()
	{
		start( new PerformanceExtension() );
		ShadowLog.clear();
	}

	@After
	public void tearDown() throws Exception
	{
		call( "setPerformanceCollectionEnabled", b( true ) );
	}

	private static List<String> reports()
	{
		return ShadowLog.getLogsForTag( "FirebasePerformance" ).stream().map( l -> l.msg ).collect( Collectors.toList() );
	}

	@Test
	public void answersSupportVersionAndImplementation() throws Exception
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "22.0.4", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
	}

	@Test
	public void collectionFlagIsReadBack() throws Exception
	{
		call( "setPerformanceCollectionEnabled", b( false ) );
		assertFalse( call( "isPerformanceCollectionEnabled" ).getAsBool() );
		call( "setPerformanceCollectionEnabled", b( true ) );
		assertTrue( call( "isPerformanceCollectionEnabled" ).getAsBool() );
	}

	@Test
	public void aStoppedTraceIsReportedWithItsAttributesAndMetrics() throws Exception
	{
		String id = call( "newTrace", s( "load" ) ).getAsString();
		// Each newTrace call gets its own id, even for the same name.
		assertNotEquals( id, call( "newTrace", s( "load" ) ).getAsString() );

		call( "trace_setAttribute", s( id ), s( "level" ), s( "3" ) );
		assertEquals( "3", call( "trace_getAttribute", s( id ), s( "level" ) ).getAsString() );
		call( "trace_setAttribute", s( id ), s( "mode" ), s( "easy" ) );
		// A removed attribute reads back as null and does not appear in the report.
		call( "trace_removeAttribute", s( id ), s( "mode" ) );
		assertNull( call( "trace_getAttribute", s( id ), s( "mode" ) ) );
		// Increments add up: 2 and then 3 give coins=5 in the report.
		call( "trace_incrementMetric", s( id ), s( "coins" ), i( 2 ) );
		call( "trace_incrementMetric", s( id ), s( "coins" ), i( 3 ) );
		call( "trace_start", s( id ) );
		// Under Robolectric, SystemClock.sleep advances the clock, so the trace lasts exactly 40
		// ms.
		SystemClock.sleep( 40 );
		call( "trace_stop", s( id ) );

		assertEquals( List.of( "trace load: 40 ms, attributes {level=3}, metrics {coins=5}" ), reports() );
	}

	@Test
	public void anUnknownIdDoesNothingAndNoTraceIsReportedWithCollectionOff() throws Exception
	{
		// An unknown id reads as null, and starting or stopping it neither throws nor reports
		// anything.
		assertNull( call( "trace_getAttribute", s( "unknown" ), s( "level" ) ) );
		call( "trace_start", s( "unknown" ) );
		call( "trace_stop", s( "unknown" ) );

		// With collection off, a trace that is started and stopped is not reported.
		call( "setPerformanceCollectionEnabled", b( false ) );
		String id = call( "newTrace", s( "load" ) ).getAsString();
		call( "trace_start", s( id ) );
		call( "trace_stop", s( id ) );
		assertEquals( List.of(), reports() );
	}
}
