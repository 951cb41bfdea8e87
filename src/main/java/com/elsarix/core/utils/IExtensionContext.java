package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What a controller needs from its extension context, whether AIR or Unity hosts it.
 */
public interface IExtensionContext
{
	void dispatchEvent( String code, String data );

	Activity getActivity();
}
