/*
 * Holds the extension context and answers the two queries made by the function classes with
 * constants. isSupported is always true, version returns a fixed literal string, and dispose
 * releases nothing.
 */
package com.elsarix.extension.admob.pangle.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class PangleController extends ActivityStateListener
{


	public PangleController( IExtensionContext context )
	{
		_extContext = context;
	}

	
	public void dispose ()
	{

	}
	
	
	
	public String version()
	{
		return "5.9.0.6";
	}

	
	public boolean isSupported()
	{
		return true;
	}


	// 	Data

	private IExtensionContext						_extContext;
	
	
	public static final String 						TAG         = "PangleController";
}
