/*
 * Tests the Unity-side Vungle plugin without AIR. setUp builds a Robolectric activity, makes it
 * UnityPlayer.currentActivity, and records every message UnityPlayer sends as an object, method
 * and message triple. The tests check the plugin singleton and its answers, the JSON envelope that
 * dispatchEvent sends, and the round trip of startActivityForResult through DispatchActivity back
 * to registered listeners. tearDown removes the listener so that later tests do not write into
 * this instance's list.
 */
package com.elsarix.extension.admob.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.activities.DispatchActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VungleUnityPluginTest
{
	/**
	 * Each entry holds the target object name, the method and the message text, in arrival order.
	 */
	private final List<String[]> _messages = new ArrayList<>();
	private Activity _activity;

	@Before
	public void setUp()
	{
		_activity = Robolectric.buildActivity( Activity.class ).setup().get();
		UnityPlayer.currentActivity = _activity;
		UnityPlayer.messageListener = ( object, method, message ) -> _messages.add( new String[]{ object, method, message } );
	}

	@After
	public void tearDown()
	{
		UnityPlayer.messageListener = null;
	}

	@Test
	public void answersSupportImplementationAndVersion()
	{
		assertTrue( VungleUnityPlugin.isSupported() );
		assertSame( VungleUnityPlugin.instance(), Vungle.context );
		assertEquals( "Android", VungleUnityPlugin.instance().implementation() );
		assertEquals( "1.0", VungleUnityPlugin.instance().version() );
	}

	@Test
	public void dispatchEventSendsOneMessageToTheVungleObject() throws Exception
	{
		// A null data argument arrives as an empty string under "data", with the type under
		// "code".
		VungleUnityPlugin.instance().dispatchEvent( "loaded", null );
		assertEquals( 1, _messages.size() );
		assertEquals( "com.elsarix.Vungle", _messages.get( 0 )[0] );
		assertEquals( "Dispatch", _messages.get( 0 )[1] );
		JSONObject event = new JSONObject( _messages.get( 0 )[2] );
		assertEquals( "loaded", event.getString( "code" ) );
		assertEquals( "", event.getString( "data" ) );
	}

	@Test
	public void aResultThroughDispatchActivityReachesEveryRegisteredListener()
	{
		List<String> results = new ArrayList<>();
		VungleUnityPlugin plugin = VungleUnityPlugin.instance();
		plugin.registerActivityStateListener( new ActivityStateListener() {
			@Override public void onActivityResult( int requestCode, int resultCode, Intent data ) {
				results.add( requestCode + " " + resultCode + " " + data.getAction() );
			}
		} );

		Intent pick = new Intent( Intent.ACTION_PICK );
		// The plugin does not start the intent itself; it launches DispatchActivity carrying it,
		// as the next assertion checks.
		plugin.startActivityForResult( pick, 7 );
		Intent proxy = shadowOf( _activity ).getNextStartedActivity();
		assertEquals( DispatchActivity.class.getName(), proxy.getComponent().getClassName() );

		// Running the proxy activity makes it start the wrapped intent for a result. Feeding back
		// RESULT_OK (-1) with an intent whose action is "picked" reaches the listener as "7 -1
		// picked", after which DispatchActivity finishes.
		DispatchActivity dispatch = Robolectric.buildActivity( DispatchActivity.class, proxy ).setup().get();
		Intent wrapped = shadowOf( dispatch ).getNextStartedActivityForResult().intent;
		assertEquals( Intent.ACTION_PICK, wrapped.getAction() );
		shadowOf( dispatch ).receiveResult( wrapped, Activity.RESULT_OK, new Intent( "picked" ) );

		assertEquals( List.of( "7 -1 picked" ), results );
		assertTrue( dispatch.isFinishing() );
	}
}
