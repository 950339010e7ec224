/*
 * Shows one speech bubble that first grows to scaleFactorLimit, then types its message one
 * character every 50 ms into four text rows. The constructor word-wraps the message and pads each
 * line to 16 characters, so each wrapped line fills exactly one row before update moves on. When
 * all four rows are full, the last row gets "..." and typing pauses on shouldEmptyBucket until a
 * caller runs emptyBucket. loadStaticBitmaps must run before painting, because paint uses the
 * shared box image and font.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.PlatformService;

import java.io.IOException;

class Dialog {

	public Point position;
	public Point textPos;

	public int index;

	public boolean isFlip;
	public Point scaleSpeed;
	private boolean isScaleUp = true;
	public float scaleFactor;
	public float scaleFactorLimit;

	public String currentMessage = "";
	public int currentMessageIndex = 0;
	public String message;

	private String[] bucket;
	public int bucketLength = 0;
	public int story_id;
	public int scene_id;
	int currentSlotIndex = 0;
	public boolean shouldEmptyBucket = false;
	static final int SLOT_CAPACITY_CHAR = 15;
	public boolean isDialogComplete = false;
	long lastTime = 0;

	public static Bitmap dialogBox;
	public static GameFont storyFont;
	static final int TEXT_SPEED = 50;

	public Dialog(String message) {
		this.message = message;
		emptyBucket();
		wrap();
		// Trimming after wrap drops the padding after the last line.
		this.message = this.message.trim();
	}

	public static void loadStaticBitmaps() {
		dialogBox = new Bitmap("images/story/dialogBox.png");
		try {
			storyFont = new GameFont("images/fonts/story/fonts");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void unloadStaticBitmaps() {
		dialogBox.dispose();
		dialogBox = null;
		storyFont = null;
	}

	// sets bucket and its variables for text display
	public void emptyBucket() {
		shouldEmptyBucket = false;
		currentSlotIndex = 0;
		bucket = new String[] { "", "", "", "" };
		bucketLength = 0;
	}

	public void update() {

		if (isScaleUp) {
			scaleFactor += scaleSpeed.x;
			if (scaleFactor >= scaleFactorLimit) {
				isScaleUp = false;
			}
		} else {
			if (!shouldEmptyBucket && bucketLength != message.length() && !isDialogComplete) {
				// get timer
				long currentTime = PlatformService.currentTimeMillis();
				// Typing is time-based rather than per update: a character is added only after 50
				// ms have passed since the last one.
				if (currentTime - lastTime >= TEXT_SPEED) {
					lastTime = currentTime;

					bucket[currentSlotIndex] += message.charAt(currentMessageIndex++);
					bucketLength++;

					if (currentMessageIndex >= message.length()) {
						// Dialog completed
						isDialogComplete = true;
					}
					// A row counts as full at 16 characters, the padded length of one wrapped
					// line.
					if (bucket[currentSlotIndex].length() > SLOT_CAPACITY_CHAR) {
						currentSlotIndex++;
						if (currentSlotIndex >= bucket.length) {
							// Moving past the fourth row marks it with "..." and pauses typing.
							bucket[currentSlotIndex - 1] += "...";
							shouldEmptyBucket = true;
						}
					}
				}
			}
		}

	}

	public void paint(PolygonSpriteBatch g) {

		// Nothing is drawn while the box grows; a flipped dialog uses a negative horizontal scale
		// to mirror the box.
		if (!isScaleUp) {
			if (isFlip)
				Bitmap.drawBitmap(g, dialogBox, position.x, position.y, dialogBox.getWidth() / 2, dialogBox.getHeight() / 2, 0, -scaleFactor, scaleFactor);
			else
				Bitmap.drawBitmap(g, dialogBox, position.x, position.y, dialogBox.getWidth() / 2, dialogBox.getHeight() / 2, 0, scaleFactor, scaleFactor);

			for (int i = 0; i < bucket.length; i++) {
				String msg = bucket[i];
				// Rows start 25 percent down the scaled box and sit 1.5 font heights apart; x
				// centres a run of 15 "0" glyphs in the box.
				storyFont.drawString(msg, g, textPos.x + dialogBox.getWidth() * scaleFactor / 2 - storyFont.getStringWidth("0") * SLOT_CAPACITY_CHAR / 2, textPos.y + dialogBox.getHeight() * scaleFactor * 25 / 100 - storyFont.getStringHeight() / 2 + i * (storyFont.getStringHeight() * 1.5f), 0, 0, 0);
			}
		}

	}

	void wrap() {

		String result = "";
		int str_begin = 0;
		int prev_space_index = -1;
		boolean wrapping = true;

		while (wrapping) {
			int space_index;
			do {
				space_index = prev_space_index;
				if (space_index == message.length() - 1) {
					wrapping = false;
					break;
				}

				prev_space_index = message.indexOf(' ', space_index + 1);
				if (prev_space_index == -1)
					prev_space_index = message.length() - 1;

			} while (message.substring(str_begin, prev_space_index).length() <= SLOT_CAPACITY_CHAR);
			String newline = message.substring(str_begin, space_index + 1);
			result += newline;

			// Adds 16 minus the line length in spaces, because the loop bound is inclusive; a
			// 10-character line gets 6.
			for (int i = 0; i <= (SLOT_CAPACITY_CHAR - newline.length()); i++) {
				result += " ";
			}

			str_begin = space_index + 1;
		}

		Debug.print("message:" + message);
		Debug.print("resu:" + result);
		message = result;
	}

}
