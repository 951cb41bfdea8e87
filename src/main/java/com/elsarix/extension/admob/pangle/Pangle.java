package com.elsarix.extension.admob.pangle;

import com.elsarix.core.utils.IExtensionContext;

public class Pangle
{
	/**
	 * The extension's current context, set by PangleExtension.
	 */
	public static IExtensionContext context = null;
}
