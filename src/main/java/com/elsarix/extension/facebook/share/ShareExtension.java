/*
 * Extension entry point: each createContext call returns a new ShareContext, and initialize and
 * dispose do nothing.
 */
package com.elsarix.extension.facebook.share;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ShareExtension implements FREExtension
{
	public void initialize()
	{
	}


	public FREContext createContext( String extId )
	{
		return new ShareContext();
	}


	public void dispose()
	{
	}
}
