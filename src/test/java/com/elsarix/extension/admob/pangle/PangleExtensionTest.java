/*
 * Starts PangleExtension under the AIR test harness and checks that isSupported is true, that
 * version and implementation give the expected strings, and that Pangle.context is the created
 * context.
 */
package com.elsarix.extension.admob.pangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsarix.testing.AirTestCase;

import org.junit.Test;

public class PangleExtensionTest extends AirTestCase
{
	@Test
	public void answersSupportVersionAndImplementation() throws Exception
	{
		start( new PangleExtension() );
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "5.9.0.6", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
		assertEquals( context, Pangle.context );
	}
}
