/*
 * Holder for a game request's title, message and recipient list.
 */
package com.elsarix.extension.facebook.share.controller.content;

import java.util.List;

public class GameRequestContentObject
{
	public String title;
	public String message;
	public List<String> recipients;
}
