/*
 * Exercises the Unity side of the vibration plugin against a Robolectric activity and the shadow
 * of its default vibrator. UnityPlayer's static activity and message listener are set before each
 * test, and the listener and log level are reset after it. The tests cover vibration by duration
 * and by pattern, cancelling, the case with no vibrator, feedback generators by type, logging by
 * level, and the message an event becomes.
 */
package com.elsarix.extension.vibration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.VibratorManager;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VibrationUnityPluginTest
{
	/**
	 * Each message the plugin sends to Unity, as {object, method, message}, in the order sent.
	 */
	private final List<String[]> _messages = new ArrayList<>();
	private ShadowVibrator _vibrator;

	@Before
	public void setUp()
	{
		Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
		UnityPlayer.currentActivity = activity;
		UnityPlayer.messageListener = ( object, method, message ) -> _messages.add( new String[]{ object, method, message } );
		// VibratorManager was added in API 31, so this lookup needs the test to run on that SDK
		// level or later.
		_vibrator = shadowOf( activity.getSystemService( VibratorManager.class ).getDefaultVibrator() );
	}

	@After
	public void tearDown()
	{
		UnityPlayer.messageListener = null;
		// Puts back the level that setLogLevelChangesWhatIsLogged raises to 3.
		VibrationUnityPlugin.instance().setLogLevel( 0 );
	}

	@Test
	public void answersSupportImplementationAndVersion()
	{
		assertTrue( VibrationUnityPlugin.isSupported() );
		assertSame( VibrationUnityPlugin.instance(), Vibration.context );
		assertEquals( "Android", VibrationUnityPlugin.instance().implementation() );
		assertEquals( "1.0", VibrationUnityPlugin.instance().version() );
	}

	@Test
	public void vibratesForADurationOrAPatternAndCancels()
	{
		VibrationUnityPlugin plugin = VibrationUnityPlugin.instance();
		assertTrue( plugin.canVibrate() );
		// A null pattern with repeat -1 gives a one-shot vibration, and the shadow reports its 300
		// ms.
		assertTrue( plugin.vibrate( 300, null, -1 ) );
		assertEquals( 300, _vibrator.getMilliseconds() );

		// With a pattern the duration argument is 0. The pattern {0, 100, 50, 100} alternates wait
		// and vibrate times starting with a wait: no delay, 100 ms on, 50 off, 100 on. Repeat 1
		// loops from the second entry.
		assertTrue( plugin.vibrate( 0, new long[]{ 0, 100, 50, 100 }, 1 ) );
		assertArrayEquals( new long[]{ 0, 100, 50, 100 }, _vibrator.getPattern() );
		assertEquals( 1, _vibrator.getRepeat() );
		plugin.cancel();
		assertTrue( _vibrator.isCancelled() );
	}

	@Test
	public void withoutAVibratorNothingVibratesAndNoGeneratorIsMade()
	{
		_vibrator.setHasVibrator( false );
		VibrationUnityPlugin plugin = VibrationUnityPlugin.instance();
		assertFalse( plugin.canVibrate() );
		assertFalse( plugin.vibrate( 300, null, -1 ) );
		assertFalse( plugin.canProvideFeedback() );
		// An empty string is what create returns in place of a generator id when there is no
		// vibrator.
		assertEquals( "", plugin.feedbackgenerator_create( "impact" ) );
	}

	@Test
	public void aFeedbackGeneratorPerformsTheEffectOfItsType()
	{
		VibrationUnityPlugin plugin = VibrationUnityPlugin.instance();
		assertTrue( plugin.canProvideFeedback() );
		String impact = plugin.feedbackgenerator_create( "impact" );
		plugin.feedbackgenerator_prepare( impact );
		plugin.feedbackgenerator_performFeedback( impact );
		// An impact generator vibrates once for 30 ms.
		assertEquals( 30, _vibrator.getMilliseconds() );

		plugin.feedbackgenerator_performFeedback( plugin.feedbackgenerator_create( "selection" ) );
		// "unknown" is not an id from create, so nothing vibrates and the 10 ms left by the
		// selection generator is still the last duration.
		plugin.feedbackgenerator_performFeedback( "unknown" );
		assertEquals( 10, _vibrator.getMilliseconds() );
		plugin.feedbackgenerator_performFeedback( plugin.feedbackgenerator_create( "notification" ) );
		// A notification generator plays a pattern instead: 30 ms on, 80 off, 30 on.
		assertArrayEquals( new long[]{ 0, 30, 80, 30 }, _vibrator.getPattern() );
	}

	@Test
	public void setLogLevelChangesWhatIsLogged()
	{
		VibrationUnityPlugin plugin = VibrationUnityPlugin.instance();
		plugin.setLogLevel( 0 );
		ShadowLog.clear();
		plugin.version();
		// At level 0, version() writes nothing under Vibration.ID.
		assertEquals( 0, ShadowLog.getLogsForTag( Vibration.ID ).size() );
		plugin.setLogLevel( 3 );
		plugin.version();
		// At level 3 the version() trace is the second entry logged since the clear, at index 1.
		assertEquals( "VibrationUnityPlugin: version()", ShadowLog.getLogsForTag( Vibration.ID ).get( 1 ).msg );
	}

	@Test
	public void dispatchEventSendsOneMessageToTheVibrationObject() throws Exception
	{
		VibrationUnityPlugin.instance().dispatchEvent( "vibrated", "{}" );
		assertEquals( 1, _messages.size() );
		assertEquals( "com.elsarix.Vibration", _messages.get( 0 )[0] );
		assertEquals( "Dispatch", _messages.get( 0 )[1] );
		// The third part of the message is a JSON object whose code is the event name and whose
		// data holds the string passed in.
		JSONObject event = new JSONObject( _messages.get( 0 )[2] );
		assertEquals( "vibrated", event.getString( "code" ) );
		assertEquals( "{}", event.getString( "data" ) );
	}
}
