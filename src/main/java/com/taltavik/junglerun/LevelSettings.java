/*
 * Mutable per-level record; the three-argument constructor stores its values unchanged, with no
 * check on sign or range.
 */
package com.taltavik.junglerun;

/**
 * Per-level map size in tiles and, for the river levels, the run duration in milliseconds.
 * Fields not set stay 0.
 */
public class LevelSettings {

	public int width;
	public int height;
	public long duration;

	public LevelSettings() {
	}

	public LevelSettings(int width, int height, long duration) {
		this.width = width;
		this.height = height;
		this.duration = duration;
	}

}
