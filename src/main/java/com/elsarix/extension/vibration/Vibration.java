package com.elsarix.extension.vibration;

import com.elsarix.core.utils.IExtensionContext;

public class Vibration
{
	/**
	 * The extension's id, and the Unity object its events go to.
	 */
	public static final String ID = "com.elsarix.Vibration";
	public static final String IMPLEMENTATION = "Android";
	public static final String VERSION = "1.0";

	/**
	 * The current context: a VibrationContext under AIR, the VibrationUnityPlugin under Unity.
	 */
	public static IExtensionContext context = null;
}
