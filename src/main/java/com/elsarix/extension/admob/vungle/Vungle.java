package com.elsarix.extension.admob.vungle;

import com.elsarix.core.utils.IActivityResultExtensionContext;

public class Vungle
{
	/**
	 * The current context: a VungleContext under AIR, the VungleUnityPlugin under Unity.
	 */
	public static IActivityResultExtensionContext context = null;
}
