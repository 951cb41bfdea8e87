/*
 * Base for extension tests. Before each test it builds a Robolectric activity, hands it to the AIR
 * activity wrapper and records every status event; a subclass then calls start with its extension
 * and drives its functions by name through call. After each test the created context is disposed
 * and the listener cleared. Helpers build ActionScript strings, ints, booleans, objects and
 * arrays, and answer feeds an activity result back through the wrapper.
 */
package com.elsarix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays AIR for one extension: an activity, the context the extension creates, its status events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AirTestCase
{
	protected Activity activity;
	protected FREContext context;
	/**
	 * Status events in dispatch order, each as {code, level}; tests parse the level as JSON where
	 * it carries data.
	 */
	protected final List<String[]> events = new ArrayList<>();

	@Before
	public void setUpHost()
	{
		activity = Robolectric.buildActivity( Activity.class ).setup().get();
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity( activity );
		FREContext.statusEventListener = ( c, code, level ) -> events.add( new String[]{ code, level } );
	}

	@After
	public void tearDownHost()
	{
		// context stays null when a test never called start.
		if (context != null) context.dispose();
		FREContext.statusEventListener = null;
	}

	protected void start( FREExtension extension )
	{
		// start has to run before call, which reads context.
		extension.initialize();
		context = extension.createContext( "" );
	}

	protected FREObject call( String name, FREObject... args )
	{
		// A name the context does not register makes get return null, and the call then fails with
		// a NullPointerException.
		FREObject result = context.getFunctions().get( name ).call( context, args );
		// Runs the tasks queued on the main looper so that work the function posted has finished
		// before the test asserts.
		shadowOf( Looper.getMainLooper() ).idle();
		return result;
	}

	/**
	 * The activity last started for a result answers; AIR hands the result to its listeners.
	 */
	protected void answer( int resultCode, Intent data )
	{
		// Reads the next activity started for a result; if none is pending this gives null and the
		// field access fails.
		int requestCode = shadowOf( activity ).getNextStartedActivityForResult().requestCode;
		AndroidActivityWrapper.GetAndroidActivityWrapper().dispatchActivityResult( requestCode, resultCode, data );
	}

	/** An ActionScript object with these properties: name, value, name, value, ... */
	protected static FREObject object( Object... properties ) throws Exception
	{
		FREObject object = FREObject.newObject( "Object", null );
		// Arguments pair up as name, value: object("apiKey", s("k")) sets apiKey to "k". An odd
		// count overruns the array on the last name.
		for (int i = 0; i < properties.length; i += 2) object.setProperty( (String) properties[i], (FREObject) properties[i + 1] );
		return object;
	}

	protected static FREArray array( FREObject... elements ) throws Exception
	{
		FREArray array = FREArray.newArray( elements.length );
		for (int i = 0; i < elements.length; i++) array.setObjectAt( i, elements[i] );
		return array;
	}

	protected static FREObject s( String value ) throws Exception { return FREObject.newObject( value ); }

	protected static FREObject i( int value ) throws Exception { return FREObject.newObject( value ); }

	protected static FREObject b( boolean value ) throws Exception { return FREObject.newObject( value ); }
}
