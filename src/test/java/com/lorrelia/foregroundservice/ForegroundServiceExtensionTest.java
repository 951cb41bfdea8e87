/*
 * Tests the foreground service extension by doing the system's part. After each start call, the
 * test takes the service intent the extension started and delivers it to a single
 * Robolectric-built MobileFlashKeepAliveService, then checks that service's last foreground
 * notification. Tests cover the notification texts and their defaults, the channel description,
 * stopping after an idle time, stop, and the screen state check.
 */
package com.lorrelia.foregroundservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.adobe.fre.FREObject;
import com.elsarix.testing.AirTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class ForegroundServiceExtensionTest extends AirTestCase
{
	/**
	 * Built on the first start and reused afterwards, so each later start reaches the same service
	 * instance.
	 */
	private ServiceController<MobileFlashKeepAliveService> _service;

	@Before
	public void setUp()
	{
		start( new ForegroundServiceExtension() );
	}

	/** Does the system's part: the started service is created once and given each start. */
	private Notification startService( FREObject... args )
	{
		call( "start", args );
		// Each start is expected to start exactly one service; if the extension started none, the
		// null intent fails at getComponent.
		Intent intent = shadowOf( activity.getApplication() ).getNextStartedService();
		assertEquals( MobileFlashKeepAliveService.class.getName(), intent.getComponent().getClassName() );
		if (_service == null) _service = Robolectric.buildService( MobileFlashKeepAliveService.class, intent ).create();
		// Every delivery uses flags 0 and start id 1.
		_service.withIntent( intent ).startCommand( 0, 1 );
		return shadowOf( _service.get() ).getLastForegroundNotification();
	}

	private static String text( Notification n, String key )
	{
		return n.extras.getCharSequence( key ).toString();
	}

	@Test
	public void startShowsTheGivenTextsAndALaterStartUpdatesThem() throws Exception
	{
		// The first two strings become the title and text, and the fourth becomes the channel's
		// description.
		Notification n = startService( s( "Match" ), s( "Waiting" ), s( "Matches" ), s( "Keeps it alive" ), i( 5 ) );
		assertEquals( "Match", text( n, Notification.EXTRA_TITLE ) );
		assertEquals( "Waiting", text( n, Notification.EXTRA_TEXT ) );
		assertEquals( "Keeps it alive", shadowOf( activity.getSystemService( android.app.NotificationManager.class ) )
				.getNotificationChannels().get( 0 ).getDescription() );

		n = startService( s( "Match" ), s( "Your turn" ), s( "Matches" ), s( "Keeps it alive" ) );
		assertEquals( "Your turn", text( n, Notification.EXTRA_TEXT ) );
	}

	@Test
	public void fewerOrNullArgumentsGiveTheDefaultTexts() throws Exception
	{
		// With only two arguments, both given strings are ignored and the default title and text
		// are shown.
		Notification n = startService( s( "Match" ), s( "Your turn" ) );
		assertEquals( "Game Portal", text( n, Notification.EXTRA_TITLE ) );
		assertEquals( "Keeping server connection active...", text( n, Notification.EXTRA_TEXT ) );

		// With four arguments, a null title falls back to the default while the text is still
		// used.
		n = startService( null, s( "Round 2" ), null, null );
		assertEquals( "Game Portal", text( n, Notification.EXTRA_TITLE ) );
		assertEquals( "Round 2", text( n, Notification.EXTRA_TEXT ) );
	}

	@Test
	public void theServiceStopsItselfOnceTheIdleTimePassesAndANonPositiveValueKeepsIt() throws Exception
	{
		// Timeline: start with 2, then 90 s later a start with 0. The service is still running 90
		// s after that second start and has stopped itself 31 s later, so a 0 does not switch the
		// self-stop off.
		startService( s( "a" ), s( "b" ), s( "c" ), s( "d" ), i( 2 ) );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 90 ) );
		startService( s( "a" ), s( "b" ), s( "c" ), s( "d" ), i( 0 ) );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 90 ) );
		assertFalse( shadowOf( _service.get() ).isStoppedBySelf() );

		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 31 ) );
		assertTrue( shadowOf( _service.get() ).isStoppedBySelf() );
		assertTrue( shadowOf( _service.get() ).isForegroundStopped() );
	}

	@Test
	public void stopDestroysTheServiceAndRemovesItsNotification() throws Exception
	{
		startService();
		call( "stop" );
		// stop is seen as a stopped-service intent for the same class; the test then destroys the
		// service itself, as the system would after stopService.
		Intent stopped = shadowOf( activity.getApplication() ).getNextStoppedService();
		assertEquals( MobileFlashKeepAliveService.class.getName(), stopped.getComponent().getClassName() );
		_service.destroy();
		assertTrue( shadowOf( _service.get() ).isForegroundStopped() );
		// The foreground state ended and its notification was removed, not left behind.
		assertTrue( shadowOf( _service.get() ).getNotificationShouldRemoved() );
	}

	@Test
	public void isScreenOnFollowsTheInteractiveState() throws Exception
	{
		PowerManager pm = (PowerManager) activity.getSystemService( Context.POWER_SERVICE );
		// Robolectric's PowerManager starts out interactive, so the first answer is true before
		// setIsInteractive(false).
		assertTrue( call( "isScreenOn" ).getAsBool() );
		shadowOf( pm ).setIsInteractive( false );
		assertFalse( call( "isScreenOn" ).getAsBool() );
	}

	@Test
	public void isScreenOnIsTrueWhenItCannotTell() throws Exception
	{
		// With no activity on the wrapper, isScreenOn still answers true and start returns null.
		com.adobe.air.AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity( null );
		assertTrue( call( "isScreenOn" ).getAsBool() );
		assertNull( call( "start" ) );
	}
}
