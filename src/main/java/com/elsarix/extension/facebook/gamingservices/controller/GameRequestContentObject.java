/*
 * The title, message and recipients that show() copies into a game request.
 */
package com.elsarix.extension.facebook.gamingservices.controller;

import java.util.List;

public class GameRequestContentObject
{
	public String title;
	public String message;
	public List<String> recipients;
}
