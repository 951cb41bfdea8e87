/*
 * Runs one extension under Robolectric the way its host would, replaying a calls file against it.
 * It fakes the device first (install source, system WebView package, a content provider under the
 * amzn_appstore authority), then loads the class named by the extension property. An FREExtension
 * is driven through its context's function map, with arguments converted by toFRE. Any other class
 * is driven as a Unity plugin, through its static instance() and reflection, with arguments
 * converted by toJava. After every line, play calls system(), which drains the main looper and
 * acts as the system for activities and services. The fields carry the state that system(), host()
 * and destroy() share across lines.
 */
package com.elsarix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.amazon.venezia.UserAgeDataProvider;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.activities.DispatchActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Plays the host: AIR (or Unity) and the Android system around one extension.
 * mvn -q test -Dtest=HostExample -Dextension=CLASS -Dcalls=FILE
 * Each line of FILE is "name arg arg ..." with JSON arguments; lines starting with @ are the
 * host's own: "@RESUMED" (any activity state), "@result requestCode resultCode", "@wait minutes".
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample
{
	/**
	 * The activity that AndroidActivityWrapper and UnityPlayer are given; system() drains its
	 * for-result queue.
	 */
	private Activity _activity;
	/**
	 * Running services by component: a repeated start reuses the controller, and a stop or
	 * self-stop destroys it and removes the entry.
	 */
	private final Map<ComponentName, ServiceController<? extends Service>> _services = new HashMap<>();
	/**
	 * Pre-incremented before each startCommand, so start ids run 1, 2, 3 and so on across all
	 * services.
	 */
	private int _startId = 0;
	private Activity _proxy;
	/**
	 * The intent the proxy started for a result; receiveResult needs it to match the result to
	 * that request.
	 */
	private Intent _proxyStarted;

	/**
	 * Requires -Dextension and -Dcalls; if either is missing, Class.forName or Paths.get throws
	 * and the run fails.
	 */
	@Test
	public void run() throws Exception
	{
		// setup() takes the activity through create, start and resume, so extensions start out
		// seeing a resumed activity.
		_activity = Robolectric.buildActivity( Activity.class ).setup().get();
		// Sends android.util.Log output to stdout, so the extension's logs interleave with the
		// lines printed here.
		ShadowLog.stream = System.out;
		// The device: which store installed the app (-DinstallSource), the system WebView's package
		// (-DsystemWebView, none if not given), the Amazon Appstore's provider.
		String systemWebView = System.getProperty( "systemWebView" );
		if (systemWebView != null)
		{
			// Only the package name is filled in, which is all ShadowWebView reports back.
			PackageInfo webView = new PackageInfo();
			webView.packageName = systemWebView;
			ShadowWebView.setCurrentWebViewPackage( webView );
		}
		String installSource = System.getProperty( "installSource" );
		// The same store name is passed as both the initiating and the installing package.
		if (installSource != null) shadowOf( _activity.getPackageManager() ).setInstallSourceInfo( _activity.getPackageName(), installSource, installSource );
		Robolectric.setupContentProvider( UserAgeDataProvider.class, "amzn_appstore" );
		// Extensions reach the activity through the wrapper, so it must be set before the
		// extension class is instantiated.
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity( _activity );
		FREContext.statusEventListener = ( context, code, level ) -> System.out.println( "event " + code + ": " + level );

		Class<?> cls = Class.forName( System.getProperty( "extension" ) );
		List<String> lines = Files.readAllLines( Paths.get( System.getProperty( "calls" ) ) );
		// The host is chosen by type: an FREExtension takes the AIR path, and any other class
		// takes the Unity path.
		if (FREExtension.class.isAssignableFrom( cls ))
		{
			// Needs a no-argument constructor.
			FREExtension extension = (FREExtension) cls.getDeclaredConstructor().newInstance();
			extension.initialize();
			FREContext context = extension.createContext( "" );
			Map<String, FREFunction> functions = context.getFunctions();
			// An unknown name returns a marker string instead of throwing, so the remaining lines
			// still run.
			play( lines, ( name, args ) -> {
				FREObject[] freArgs = new FREObject[args.size()];
				for (int i = 0; i < freArgs.length; i++) freArgs[i] = toFRE( args.get( i ) );
				FREFunction function = functions.get( name );
				return function == null ? "(no such function)" : function.call( context, freArgs );
			} );
			// Runs once, after the last line: the context is disposed before the extension.
			context.dispose();
			extension.dispose();
		}
		else
		{
			// Unity's part: the plugin from instance(), a method a line, the messages sent to Unity.
			UnityPlayer.currentActivity = _activity;
			UnityPlayer.messageListener = ( object, method, message ) -> System.out.println( "unity " + object + "." + method + ": " + message );
			// instance() must be a public static method with no parameters, since it is invoked
			// with a null receiver.
			Object plugin = cls.getMethod( "instance" ).invoke( null );
			play( lines, ( name, args ) -> {
				// Matching uses only the name and the argument count, so the first public method
				// that fits is the one called.
				for (Method m : cls.getMethods())
				{
					if (!m.getName().equals( name ) || m.getParameterCount() != args.size()) continue;
					Object[] javaArgs = new Object[args.size()];
					// Each JSON value is converted toward that parameter's declared type.
					for (int i = 0; i < javaArgs.length; i++) javaArgs[i] = toJava( args.get( i ), m.getParameterTypes()[i] );
					return m.invoke( plugin, javaArgs );
				}
				return "(no such method)";
			} );
		}
	}


	/**
	 * Performs one call by name with its parsed arguments and returns the host's answer; run
	 * supplies one Caller per host kind.
	 */
	private interface Caller
	{
		Object call( String name, List<Object> args ) throws Exception;
	}

	/**
	 * Blank lines are skipped. The first word is the name and the rest is parsed as JSON values.
	 * For example, show {"title":"a"} $load calls show with that object and with what the last
	 * load call returned.
	 */
	private void play( List<String> lines, Caller caller ) throws Exception
	{
		// Keyed by call name, so a later call of the same name replaces the stored result.
		Map<String, Object> results = new HashMap<>();
		for (String line : lines)
		{
			line = line.trim();
			if (line.isEmpty()) continue;
			String name = line.split( "\\s+" )[0];
			List<Object> args = parseArgs( line.substring( name.length() ) );
			// @ lines go to host() without $ substitution, and nothing is stored for them.
			if (name.startsWith( "@" ))
			{
				host( name.substring( 1 ), args );
			}
			else
			{
				// "$name" stands for what the last call of that name returned.
				for (int i = 0; i < args.size(); i++)
				{
					Object arg = args.get( i );
					// A $ string whose name has not been called yet stays a literal string.
					if (arg instanceof String && ((String) arg).startsWith( "$" ) && results.containsKey( ((String) arg).substring( 1 ) ))
					{
						args.set( i, results.get( ((String) arg).substring( 1 ) ) );
					}
				}
				Object result = caller.call( name, args );
				// A null result is stored too, so a later $name becomes null.
				results.put( name, result );
				// Strings are printed JSON-quoted, which tells a returned "true" apart from a
				// Boolean true.
				System.out.println( name + " -> " + (result instanceof String ? JSONObject.quote( (String) result ) : result) );
			}
			// Runs after every line, @ lines included, so the work a line starts is settled before
			// the next line.
			system();
		}
	}

	/**
	 * An int parameter takes any Number, truncated (2.7 gives 2); an Intent parameter takes a
	 * string as its action; a long[] takes a JSON array, with items that cannot be read as numbers
	 * becoming 0. Any other type gets the parsed value unchanged, and null stays null.
	 */
	private static Object toJava( Object value, Class<?> type )
	{
		if (value == null) return null;
		if (type == int.class) return ((Number) value).intValue();
		if (type == Intent.class) return new Intent( (String) value );
		if (type == long[].class)
		{
			JSONArray array = (JSONArray) value;
			long[] result = new long[array.length()];
			for (int i = 0; i < result.length; i++) result[i] = array.optLong( i );
			return result;
		}
		return value;
	}


	/**
	 * result delivers an activity result and wait advances the main looper's clock. Any other word
	 * must name an ActivityState constant, or valueOf throws.
	 */
	private void host( String action, List<Object> args ) throws Exception
	{
		if (action.equals( "result" ))
		{
			// The data: an intent with the string extras of the optional JSON object.
			Intent data = null;
			// The third argument is optional: @result 7 0 {"token":"x"} gives data with the string
			// extra token=x, while two arguments give null data.
			if (args.size() > 2)
			{
				data = new Intent();
				JSONObject extras = (JSONObject) args.get( 2 );
				for (Iterator<String> keys = extras.keys(); keys.hasNext(); )
				{
					String key = keys.next();
					data.putExtra( key, extras.getString( key ) );
				}
			}
			// The codes are cast to Integer, so they must be written as JSON integers. While the
			// proxy is alive, the result goes to it and the given request code is not used.
			if (_proxy != null && !_proxy.isFinishing()) shadowOf( _proxy ).receiveResult( _proxyStarted, (Integer) args.get( 1 ), data );
			else AndroidActivityWrapper.GetAndroidActivityWrapper().dispatchActivityResult( (Integer) args.get( 0 ), (Integer) args.get( 1 ), data );
		}
		else if (action.equals( "wait" ))
		{
			// Minutes become milliseconds: @wait 0.5 idles for 30000 ms, running the tasks due
			// within that time.
			shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( (long) (((Number) args.get( 0 )).doubleValue() * 60_000) ) );
		}
		else
		{
			AndroidActivityWrapper.GetAndroidActivityWrapper().dispatchActivityStateChanged( AndroidActivityWrapper.ActivityState.valueOf( action ) );
		}
		System.out.println( "@" + action + " " + args );
	}


	/**
	 * The Android system's part: runs the main looper, and creates, starts and destroys the
	 * services the app asks for.
	 */
	@SuppressWarnings("unchecked")
	private void system() throws Exception
	{
		// The second idle runs whatever background work posted back to the main thread during the
		// sleep.
		shadowOf( Looper.getMainLooper() ).idle();
		Thread.sleep( 100 ); // work that a call left to other threads
		shadowOf( Looper.getMainLooper() ).idle();
		Intent intent;
		// Every started activity is printed, but only a DispatchActivity is built; its onCreate
		// then starts the wrapped intent for a result.
		while ((intent = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity()) != null)
		{
			System.out.println( "activity started: " + intent );
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals( DispatchActivity.class.getName() ))
			{
				_proxy = Robolectric.buildActivity( DispatchActivity.class, intent ).setup().get();
			}
		}
		ShadowActivity.IntentForResult forResult;
		while ((forResult = shadowOf( _activity ).getNextStartedActivityForResult()) != null)
		{
			// Plain startActivity calls are recorded with a negative request code and are skipped
			// here.
			if (forResult.requestCode < 0) continue;
			System.out.println( "  (for a result, request code " + forResult.requestCode + ")" );
			// Kept so a later @result can answer the proxy's own request.
			if (_proxy != null && !_proxy.isFinishing()) _proxyStarted = forResult.intent;
		}
		while ((intent = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedService()) != null)
		{
			ServiceController<? extends Service> service = _services.get( intent.getComponent() );
			if (service == null)
			{
				// Only explicit intents are handled here, since the component names the class to
				// load.
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName( intent.getComponent().getClassName() );
				service = Robolectric.buildService( cls, intent ).create();
				_services.put( intent.getComponent(), service );
				System.out.println( "service created: " + cls.getSimpleName() );
			}
			// Every start, first or repeated, delivers its intent with a new start id.
			service.withIntent( intent ).startCommand( 0, ++_startId );
			// Checked after each start, so a service that went to the foreground in onStartCommand
			// shows its notification.
			printNotification( service.get() );
		}
		while ((intent = shadowOf( RuntimeEnvironment.getApplication() ).getNextStoppedService()) != null)
		{
			destroy( intent.getComponent() );
		}
		// Iterates over a copy of the keys because destroy() removes entries during the loop.
		for (ComponentName name : new ArrayList<>( _services.keySet() ))
		{
			// Services that stopped themselves are destroyed as well.
			if (shadowOf( _services.get( name ).get() ).isStoppedBySelf()) destroy( name );
		}
	}

	/**
	 * Removes the component from the map and destroys its service. A component not in the map is
	 * ignored, so a stop for a service never started here does nothing.
	 */
	private void destroy( ComponentName name )
	{
		ServiceController<? extends Service> service = _services.remove( name );
		if (service == null) return;
		service.destroy();
		System.out.println( "service destroyed: " + name.getShortClassName() + ", notification "
				+ (shadowOf( service.get() ).isForegroundStopped() ? "removed" : "kept") );
	}

	/**
	 * Prints the title and text of the last notification the service set for the foreground, or
	 * nothing if it has none.
	 */
	private static void printNotification( Service service )
	{
		Notification notification = shadowOf( service ).getLastForegroundNotification();
		if (notification == null) return;
		System.out.println( "service in foreground, notification: "
				+ notification.extras.getCharSequence( Notification.EXTRA_TITLE ) + " / "
				+ notification.extras.getCharSequence( Notification.EXTRA_TEXT ) );
	}


	/**
	 * Reads whitespace-separated JSON values until the text ends: 1 "a" [2] null gives 1, "a", a
	 * JSONArray and Java null. Unquoted words such as $load come back as strings.
	 */
	private static List<Object> parseArgs( String text ) throws Exception
	{
		List<Object> args = new ArrayList<>();
		JSONTokener tokener = new JSONTokener( text );
		// nextClean skips whitespace and returns 0 at the end; back() returns the peeked character
		// so that nextValue can read it.
		while (tokener.nextClean() != 0)
		{
			tokener.back();
			Object value = tokener.nextValue();
			args.add( value == JSONObject.NULL ? null : value );
		}
		return args;
	}

	/**
	 * A JSON value as AIR hands it over; {"bitmapData": [width, height]} is a BitmapData.
	 */
	private static FREObject toFRE( Object value ) throws Exception
	{
		// Java null and JSON null both become ActionScript null.
		if (value == null || value == JSONObject.NULL) return null;
		// An FREObject, such as a stored $ result, passes through unchanged.
		if (value instanceof FREObject) return (FREObject) value;
		if (value instanceof String) return FREObject.newObject( (String) value );
		if (value instanceof Boolean) return FREObject.newObject( (Boolean) value );
		// Integer is tested before Number, so 3 becomes an int, while 2.5, or a Long too large for
		// int, becomes a double.
		if (value instanceof Integer) return FREObject.newObject( (Integer) value );
		if (value instanceof Number) return FREObject.newObject( ((Number) value).doubleValue() );
		if (value instanceof JSONArray)
		{
			JSONArray array = (JSONArray) value;
			FREArray result = FREArray.newArray( array.length() );
			// Elements are converted recursively, so nested arrays and objects work.
			for (int i = 0; i < array.length(); i++) result.setObjectAt( i, toFRE( array.opt( i ) ) );
			return result;
		}
		JSONObject object = (JSONObject) value;
		// A bitmapData key holding an array yields a BitmapData; the object's other keys are then
		// ignored.
		JSONArray size = object.optJSONArray( "bitmapData" );
		if (size != null)
		{
			// Transparency is on, and the fixed four bytes are passed as its fill.
			return FREBitmapData.newBitmapData( size.getInt( 0 ), size.getInt( 1 ), true, new Byte[]{ (byte) 0xff, 0x20, 0x60, (byte) 0xc0 } );
		}
		// Otherwise the result is a plain ActionScript Object, with each key converted
		// recursively.
		FREObject result = FREObject.newObject( "Object", null );
		for (Iterator<String> keys = object.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			result.setProperty( key, toFRE( object.opt( key ) ) );
		}
		return result;
	}
}
