/*
 * Extension entry point that also publishes each new context in the static Vibration.context and
 * clears it again on dispose.
 */
package com.elsarix.extension.vibration;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VibrationExtension implements FREExtension
{
	public void initialize()
	{
	}


	public FREContext createContext( String extId )
	{
		Vibration.context = new VibrationContext();
		return (FREContext) Vibration.context;
	}


	public void dispose()
	{
		Vibration.context = null;
	}
}
