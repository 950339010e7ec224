/*
 * Builds the speech bubbles for one cutscene scene. getDialogs switches on the scene number and
 * creates one Dialog per spoken line. It sets each line's story and scene ids, its order index,
 * where the bubble and its text sit on screen, and its scale settings, then appends it to a new
 * list. Positions are read from GameManager.screenWidth and screenHeight at call time, so they
 * follow the current screen size. Nothing is cached: each call returns new Dialog objects, and
 * changing them does not affect later calls.
 */
package com.taltavik.junglerun;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.ArrayList;

class DialogRepository {
	/**
	 * Dialogs are appended in the order they are created, which matches their index within the
	 * scene, so list order and index agree.
	 */
	public static ArrayList getDialogs(int scene) {

		ArrayList dialogs = new ArrayList();
		Dialog dialog;
		switch (scene) {
		case 1011:
			dialog = new Dialog("Hmm!! What a lovely day! Smells perfect for my treasure hunt.");
			dialog.story_id = 101;
			dialog.scene_id = 1011;
			dialog.index = 1;
			// Percentages are applied as screenWidth * p / 100 in integer math, multiplying first
			// so that small percentages survive. On an 800-pixel-wide screen, 20 gives 160 and 21
			// gives 168, which puts the text 8 pixels right of the bubble. Dividing first would
			// turn 20 / 100 into zero.
			dialog.position = new Point(GameManager.screenWidth * 20 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 21 / 100, GameManager.screenHeight * 0 / 100);
			// Every bubble starts at scale zero, with the same 0.015 speed on both axes and a
			// limit of 1.0. Only case 1072 uses the lower limit of 0.8.
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialog.isFlip = true;
			dialogs.addElement(dialog);
			break;
		case 1012:
			dialog = new Dialog("Well!! According to the old sailor's map                      treasure must be somewhere on this island.");
			dialog.story_id = 101;
			dialog.scene_id = 1012;
			dialog.index = 1;
			dialog.isFlip = true;
			dialog.position = new Point(GameManager.screenWidth * 0 / 100, GameManager.screenHeight * 35 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 0 / 100, GameManager.screenHeight * 35 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);

			// The second line of scene 1012 is anchored at the screen's top-left corner, with its
			// text shifted right by 7 percent of the width.
			dialog = new Dialog("$%@%#$%^@");
			dialog.story_id = 101;
			dialog.scene_id = 1012;
			dialog.index = 2;
			dialog.isFlip = false;
			dialog.position = new Point(GameManager.screenWidth * 0 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 7 / 100, GameManager.screenHeight * 0 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;
		case 1013:
			// Scene 1013 holds four consecutive lines, indexed 1 to 4, all anchored at 40 percent
			// across the top edge. Only the text x offset (41, 45 or 46 percent) and isFlip vary
			// between them.
			dialog = new Dialog("Who the hell...!!!");
			dialog.story_id = 101;
			dialog.scene_id = 1013;
			dialog.index = 1;
			dialog.isFlip = false;
			dialog.position = new Point(GameManager.screenWidth * 40 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 45 / 100, GameManager.screenHeight * 0 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);

			dialog = new Dialog("Whhatttt!!! Who are these ugly creatures on God's green earth.");
			dialog.story_id = 101;
			dialog.scene_id = 1013;
			dialog.index = 2;
			dialog.isFlip = false;
			dialog.position = new Point(GameManager.screenWidth * 40 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 46 / 100, GameManager.screenHeight * 0 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);

			dialog = new Dialog("$%@%#$\ufffd!");
			dialog.story_id = 101;
			dialog.scene_id = 1013;
			dialog.index = 3;
			dialog.isFlip = true;
			dialog.position = new Point(GameManager.screenWidth * 40 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 41 / 100, GameManager.screenHeight * 0 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);

			dialog = new Dialog("Not in a good moood huh? I better get running before they start playing with my bones.");
			dialog.story_id = 101;
			dialog.scene_id = 1013;
			dialog.index = 4;
			dialog.isFlip = false;
			dialog.position = new Point(GameManager.screenWidth * 40 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 46 / 100, GameManager.screenHeight * 0 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);

			break;
		case 1014:
			dialog = new Dialog("You won't get a piece of me, idiots!");
			dialog.story_id = 101;
			dialog.scene_id = 1014;
			dialog.index = 1;
			dialog.isFlip = false;
			dialog.position = new Point(GameManager.screenWidth * 35 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 42 / 100, GameManager.screenHeight * 0 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;

		case 1021:
			// This is the only case for story 102. Its fields are set in a different order from
			// the other cases, but each assignment is independent, so the resulting Dialog is the
			// same.
			dialog = new Dialog("Oh come on!! Gimme a break you Idiotssss!!!!!!");
		dialog.index = 1;
			dialog.story_id = 102;
			dialog.scene_id = 1021;
			dialog.position = new Point(GameManager.screenWidth * 0 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 2 / 100, GameManager.screenHeight * 0 / 100);
		dialog.isFlip = true;
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;
		// 103
		case 1031:
			dialog = new Dialog("Better be careful here...");
			dialog.story_id = 103;
			dialog.scene_id = 1031;
			dialog.index = 1;
			// isFlip is never assigned for this line, nor for the lines in 1041, 1051, 1072, 1081
			// and 2061, so they keep whatever value the Dialog constructor gives it.
			dialog.position = new Point(GameManager.screenWidth * 60 / 100, GameManager.screenHeight * 20 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 66 / 100, GameManager.screenHeight * 20 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);

			dialog = new Dialog("WHAT THE HELL");
			dialog.story_id = 103;
			dialog.scene_id = 1031;
			dialog.index = 2;
			// The second line of 1031 sits at half the screen height, well below the first line's
			// 20 percent, so the two bubbles do not overlap in position.
			dialog.position = new Point(GameManager.screenWidth * 20 / 100, GameManager.screenHeight * 50 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 22 / 100, GameManager.screenHeight * 50 / 100);
			dialog.isFlip = true;
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;
		// 103 end
		// 104
		case 1041:
			dialog = new Dialog("Sighhhh!!! Bad weather... I better find                  treasure fast before this jungle floods.");
			dialog.story_id = 104;
			dialog.scene_id = 1041;
			dialog.index = 1;
			dialog.position = new Point(GameManager.screenWidth * 50 / 100, GameManager.screenHeight * 51 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 56 / 100, GameManager.screenHeight * 51 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;

		// 105
		case 1051:
			dialog = new Dialog("Look at those eyes mann....                                staring all about me.....");
			dialog.story_id = 105;
			dialog.scene_id = 1051;
			dialog.index = 1;
			dialog.position = new Point(GameManager.screenWidth * 60 / 100, GameManager.screenHeight * 20 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 66 / 100, GameManager.screenHeight * 20 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;
		// 105 end

		// 106
		case 1061:
			dialog = new Dialog("Ohhh mann!! This place looks creepy.");
			dialog.story_id = 106;
			dialog.scene_id = 1061;
			dialog.index = 1;
			dialog.position = new Point(GameManager.screenWidth * 20 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 26 / 100, GameManager.screenHeight * 0 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);

			dialog = new Dialog("I know the treasure is somewhere here only.");
			dialog.story_id = 106;
			dialog.scene_id = 1061;
			dialog.index = 2;
			// A negative percentage pushes the bubble past the left edge. On an 800-pixel-wide
			// screen, 800 * -2 / 100 is -16. Java integer division truncates toward zero, so a
			// 799-pixel width gives -15 rather than -16.
			dialog.position = new Point(GameManager.screenWidth * -2 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 0 / 100, GameManager.screenHeight * 0 / 100);
			dialog.isFlip = true;
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;
		// 106 end
		// 107
		case 1072:
			dialog = new Dialog("Goodbye ugly faces");
			dialog.story_id = 107;
			dialog.scene_id = 1072;
			dialog.index = 1;
			dialog.position = new Point(GameManager.screenWidth * 60 / 100, GameManager.screenHeight * 0 / 100);
			// Here the text is also offset vertically, 10 percent of the height below the bubble's
			// top, as 2061 does with 3 percent. All other cases keep text and bubble at the same
			// height.
			dialog.textPos = new Point(GameManager.screenWidth * 70 / 100, GameManager.screenHeight * 10 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 0.8f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;
		// 107 end

		// 108
		case 1081:
			dialog = new Dialog("Bingo !!! Hahahahahaha  Finallly...I got whats already mine.");
			dialog.story_id = 108;
			dialog.scene_id = 1081;
			dialog.index = 0;
			dialog.position = new Point(GameManager.screenWidth * 50 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 56 / 100, GameManager.screenHeight * 0 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);

			dialog = new Dialog("Pat on my back Hahahahahaha.");
			dialog.story_id = 108;
			dialog.scene_id = 1081;
			dialog.index = 1;
			dialog.position = new Point(GameManager.screenWidth * 50 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 56 / 100, GameManager.screenHeight * 0 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;
		// 108 end

		case 2061:
			dialog = new Dialog("You idiots still think you gonna catch me hahahahah      Want some? Come get some! hahahaha");
			// story_id is assigned per case rather than derived from the scene number: scene 2061
			// belongs to story 109.
			dialog.story_id = 109;
			dialog.scene_id = 2061;
			dialog.index = 1;
			dialog.position = new Point(GameManager.screenWidth * 50 / 100, GameManager.screenHeight * 0 / 100);
			dialog.textPos = new Point(GameManager.screenWidth * 56 / 100, GameManager.screenHeight * 3 / 100);
			dialog.scaleFactor = 0.0f;
			dialog.scaleFactorLimit = 1.0f;
			dialog.scaleSpeed = new Point(0.015f, 0.015f);
			dialogs.addElement(dialog);
			break;

		}

		// The switch has no default, so any scene number without a case, including zero or a
		// negative value, returns an empty list rather than null.
		return dialogs;
	}
}
