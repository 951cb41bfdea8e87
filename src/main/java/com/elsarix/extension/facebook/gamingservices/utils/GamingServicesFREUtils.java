package com.elsarix.extension.facebook.gamingservices.utils;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.facebook.gamingservices.controller.GameRequestContentObject;

import java.util.Arrays;

public class GamingServicesFREUtils
{
	/**
	 * The title, message and recipients of an ActionScript game request; null gives null, and a
	 * property of the wrong type throws.
	 */
	public static GameRequestContentObject freObjectToContent( FREObject object ) throws Exception
	{
		if (object == null) return null;
		GameRequestContentObject content = new GameRequestContentObject();
		FREObject title = object.getProperty( "title" );
		if (title != null) content.title = title.getAsString();
		FREObject message = object.getProperty( "message" );
		if (message != null) content.message = message.getAsString();
		FREObject recipients = object.getProperty( "recipients" );
		if (recipients != null) content.recipients = Arrays.asList( FREUtils.GetObjectAsArrayOfStrings( (FREArray) recipients ) );
		return content;
	}
}
