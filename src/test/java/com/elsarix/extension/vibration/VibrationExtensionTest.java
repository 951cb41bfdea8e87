/*
 * Checks that setLogLevel stores its integer argument in Logger.level, and that a call with no
 * argument leaves the level at 0 and writes exactly one log entry under Logger.TAG.
 */
package com.elsarix.extension.vibration;

import static org.junit.Assert.assertEquals;

import com.elsarix.extension.vibration.utils.Logger;
import com.elsarix.testing.AirTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class VibrationExtensionTest extends AirTestCase
{
	@Test
	public void setLogLevelSetsTheLevelAndAMissingArgumentGoesToErrors() throws Exception
	{
		start( new VibrationExtension() );
		call( "setLogLevel", i( 3 ) );
		assertEquals( 3, Logger.level );
		call( "setLogLevel", i( 0 ) );
		assertEquals( 0, Logger.level );

		ShadowLog.clear();
		call( "setLogLevel" );
		assertEquals( 0, Logger.level );
		assertEquals( 1, ShadowLog.getLogsForTag( Logger.TAG ).size() );
	}
}
