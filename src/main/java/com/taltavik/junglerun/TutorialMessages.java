/*
 * Holds a set of message lines together with a Rect.
 */
package com.taltavik.junglerun;

import com.taltavik.gamemanager.Rect;

class TutorialMessages
{
	public String[] messgae;
	public Rect rect;

	public TutorialMessages(String[] message, Rect rect)
	{
		messgae = message;
		this.rect = rect;
	}
}
