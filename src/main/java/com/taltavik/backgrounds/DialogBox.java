/*
 * A speech box that first scales open and then reveals its text one character per 50 ms into four
 * rows of 16 characters. The constructor pads each wrapped group of words to 16 characters so that
 * updateReveal's fixed row break falls on word boundaries. Callers must assign position, speed and
 * textPosition before calling updateReveal or render, since nothing here sets them, and loadAssets
 * must run before render uses the shared image and font.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.BitmapFont;
import com.taltavik.world.Vector3;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.core.PlatformService;

import java.io.IOException;

 /*
 * Reveals the message character by character; appends "..." to the last
 * line when the message does not fit in the box.
 */
class DialogBox {

	public static Bitmap2 dialogBoxImage;
	public static BitmapFont dialogFont;

	private String[] lines;
	public Vector3 position;
	public Vector3 speed;
	public Vector3 textPosition;

	public float revealLength;
	public float revealProgress;
	private boolean opening = true;
	public boolean mirrored;

	public int charIndex;
	public int wordIndex;
	public int lineIndex;

	public int charCount = 0;
	public int visibleCount = 0;
	public String label = "";

	public String text;

	int currentLine = 0;
	public boolean finished = false;
	public boolean allRevealed = false;
	long lastRevealTime = 0;

	/**
	 * If the font fails to load, the error is printed and dialogFont keeps its previous value.
	 */
	public static void loadAssets() {
		dialogBoxImage = new Bitmap2("images/story/dialogBox.png");

		try {
			dialogFont = new BitmapFont("images/fonts/story/fonts");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void unloadAssets() {
		dialogBoxImage.dispose();
		dialogBoxImage = null;
		dialogFont = null;
	}

	/**
	 * Trimming after wrapping drops the padding after the last group, so the reveal ends on the
	 * final real character.
	 */
	public DialogBox(String text) {
		this.text = text;
		resetText();
		wrapText();
		this.text = this.text.trim();
	}

	
	public void resetText() {
		finished = false;
		currentLine = 0;
		lines = new String[] { "", "", "", "" };
		visibleCount = 0;
	}

	public void updateReveal() {
		if (opening == true) {
			revealProgress += speed.x;
			if (revealProgress >= revealLength) {
				opening = false;
			}
		} else if (!finished && visibleCount != text.length()) {
		if (!allRevealed) {
			// lastRevealTime starts at 0, so the first character appears on the first call after
			// opening.
			long now = PlatformService.getTimeMillis();
			long diff = now - lastRevealTime;
			if (diff >= 50) {
				lastRevealTime = now;
				lines[currentLine] += text.charAt(charCount++);
				visibleCount++;
				if (charCount >= text.length())
					allRevealed = true;
				// A row closes at 16 characters, matching the padded groups from wrapText; once
				// the fourth row fills, "..." is appended to it and the reveal stops.
				if (lines[currentLine].length() > 15) {
					currentLine++;
					
					
					if (currentLine >= lines.length) {
						lines[currentLine - 1] += "...";
						finished = true;
						return;
					}
				}
			}
			}
		}
	}

	public void render(PolygonSpriteBatch g) {
		if (!this.opening) {
			// Mirroring flips the box by using a negative x scale.
			if (mirrored) {
					Bitmap2.drawScaled(
						g,
						dialogBoxImage,
						position.x,
						position.y,
						dialogBoxImage.getWidth() / 2,
						dialogBoxImage.getHeight() / 2,
						0,
						-this.revealProgress, this.revealProgress);
			} else {
				Bitmap2.drawScaled(
						g,
						dialogBoxImage,
						position.x,
						position.y,
						dialogBoxImage.getWidth() / 2,
						dialogBoxImage.getHeight() / 2,
						0,
						this.revealProgress,
						this.revealProgress);
			}
			for (int i = 0; i < lines.length; i++) {
			
				// Positions come from the scaled box size: x is the box's half-width minus half
				// the width of 15 "0" glyphs, the first row sits 25% down the box, and rows are
				// 1.5 font heights apart.
				dialogFont.drawTextColor(lines[i], g, 
						textPosition.x
						+ (dialogBoxImage.getWidth() * revealProgress) / 2
						- (dialogFont.getTextWidth("0") * 15) / 2,
						textPosition.y
						+ (dialogBoxImage.getHeight() * this.revealProgress * 25) / 100
						- dialogFont.getFontHeight() / 2 + i * (dialogFont.getFontHeight() * 1.5f), 0,0,0);
			}
		}
	}
	
	/**
	 * Example: "the quick brown fox jumps" gives "the quick brown " (16 characters, no padding)
	 * followed by "fox jumps" plus 7 spaces, because adding "fox" would take the first group past
	 * 15 characters.
	 */
	void wrapText() {
		boolean loop = true;
		int cutIndex = 0;
		String result = "";
		int spaceIndex = -1;
		while (loop) {
			int nextSpaceIndex;
			// extend the line word by word until it would exceed 15 characters
			while (true) {
				if (spaceIndex == text.length() - 1) {
					nextSpaceIndex = spaceIndex;
					loop = false;
					break;
				}
				nextSpaceIndex = text.indexOf(' ', spaceIndex + 1);
				if (nextSpaceIndex == -1) nextSpaceIndex = text.length() - 1;
				if (text.substring(cutIndex, nextSpaceIndex).length() > 15) {
					break;
				}
				spaceIndex = nextSpaceIndex;
			}

			String temp = text.substring(cutIndex, spaceIndex + 1);
			result += temp;

			// Appends 16 minus the group length in spaces, padding each group to 16 characters.
			for (int i = 0; i <= 15 - temp.length(); i++) {
				result += " ";
			}

			cutIndex = spaceIndex + 1;
			spaceIndex = nextSpaceIndex;
		}
		Log.logInfo("message:" + text);
		Log.logInfo("resu:" + result);
		text = result;
	}

}
