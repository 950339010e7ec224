/*
 * Pairs an array of frame names with one Rect2 animation value.
 */
package com.taltavik.backgrounds;

import com.taltavik.world.Rect2;

class NamedAnimation {
	public String[] frameNames;
	public Rect2 animation;

	public NamedAnimation(String[] names, Rect2 anim) {
		frameNames = names;
		animation = anim;
	}
}
