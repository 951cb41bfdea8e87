/*
 * AIR context for vibration. It exposes only setLogLevel to ActionScript, builds its
 * VibrationController on first use and drops it on dispose.
 */
package com.elsarix.extension.vibration;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.vibration.controller.VibrationController;
import com.elsarix.extension.vibration.functions.SetLogLevelFunction;

import java.util.HashMap;
import java.util.Map;

public class VibrationContext
	extends FREContext
	implements IExtensionContext
{
	public static final String TAG 					= "VibrationContext";


	@Override
	public void dispose()
	{
		_controller = null;
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// Only setLogLevel is mapped, so no other controller method can be called from
		// ActionScript through this map.
		functionMap.put( "setLogLevel",		new SetLogLevelFunction() );

		return functionMap;
	}


	public VibrationController controller()
	{
		// The controller is given this context, from which it fetches the activity for its
		// vibrator lookups.
		if (_controller == null)
		{
			_controller = new VibrationController( this );
		}
		return _controller;
	}


	@Override
	public void dispatchEvent( String type, String data )
	{
		try
		{
			dispatchStatusEventAsync( type, data );
		}
		catch (Exception e)
		{
		}
	}


	private VibrationController _controller = null;
}
