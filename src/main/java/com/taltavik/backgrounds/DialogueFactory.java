/*
 * Builds the list of dialogue boxes for one dialogue id, with one switch case per id. Each case
 * creates a DialogBox with its text, adds it to the list and only then sets its fields; the list
 * holds that same object, so the later settings still apply. Positions are percentages of the
 * current screen size, worked out with integer division when the dialogue is built. An id without
 * a case returns an empty list.
 */
package com.taltavik.backgrounds;

import com.taltavik.core.ObjectList;
import com.taltavik.world.GameManager;
import com.taltavik.world.Vector3;

class DialogueFactory {

	/**
	 * Boxes go into the list in the order written. Within a case, wordIndex equals dialogueId,
	 * lineIndex is shared, and charIndex numbers the boxes from 1, except in 1081, where it starts
	 * at 0.
	 */
	public static ObjectList createDialogue(int dialogueId) {
		ObjectList dialogList = new ObjectList();

		DialogBox inst;

		switch (dialogueId) {
		case 1011:

			inst = new DialogBox("Hmm!! What a lovely day! Smells perfect for my treasure hunt.");
			dialogList.add(inst);
			inst.lineIndex = 101;
			inst.wordIndex = 1011;
			inst.charIndex = 1;
			// With screenWidth 1280, 20 * 1280 / 100 gives x = 256, and the text sits one percent
			// further right at 268 (26880 / 100, truncated).
			inst.position = new Vector3(20 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(21 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			// Every box here gets speed 0.015 on both axes and revealProgress 0; only 1072 uses a
			// revealLength other than 1.
			inst.speed = new Vector3(0.015f, 0.015f);
			// Where a case doesn't set mirrored, the box keeps whatever value DialogBox's
			// constructor gives it.
			inst.mirrored = true;

			break;
		case 1012:
		
			// The two literals join into one string, and the run of spaces between the halves
			// stays part of the text.
			inst = new DialogBox("Well!! According to the old sailor's map                      " +
								"treasure must be somewhere on this island.");
			dialogList.add(inst);
			inst.lineIndex = 101;
			inst.wordIndex = 1012;
			inst.charIndex = 1;
			inst.mirrored = true;
			inst.position = new Vector3(0 * GameManager.screenWidth / 100, 35 * GameManager.screenHeight / 100);
			// Here position and textPosition are the same point, 35 percent down the screen.
			inst.textPosition = new Vector3(0 * GameManager.screenWidth / 100, 35 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			// The second box of 1012 is unmirrored at the top-left, with its text inset 7 percent
			// of the width.
			inst = new DialogBox("$%@%#$%^@");
			dialogList.add(inst);
			inst.lineIndex = 101;
			inst.wordIndex = 1012;
			inst.charIndex = 2;
			inst.mirrored = false;
			inst.position = new Vector3(0 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(7 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			break;

		case 1013:

			// All four boxes of 1013 share a position 40 percent across; only textPosition,
			// mirrored and charIndex 1 to 4 differ.
			inst = new DialogBox("Who the hell...!!!");
			dialogList.add(inst);
			inst.lineIndex = 101;
			inst.wordIndex = 1013;
			inst.charIndex = 1;
			inst.mirrored = false;
			inst.position = new Vector3(40 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(45 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			inst = new DialogBox("Whhatttt!!! Who are these ugly creatures on God's green earth.");
			dialogList.add(inst);
			inst.lineIndex = 101;
			inst.wordIndex = 1013;
			inst.charIndex = 2;
			inst.mirrored = false;
			inst.position = new Vector3(40 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(46 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			inst = new DialogBox("$%@%#$\ufffd!");
			dialogList.add(inst);
			inst.lineIndex = 101;
			inst.wordIndex = 1013;
			inst.charIndex = 3;
			// The third box is the only mirrored one in 1013, and its text starts just one percent
			// right of the box.
			inst.mirrored = true;
			inst.position = new Vector3(40 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(41 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			inst = new DialogBox("Not in a good moood huh? I better get running before they start playing with my bones.");
			dialogList.add(inst);
			inst.lineIndex = 101;
			inst.wordIndex = 1013;
			inst.charIndex = 4;
			inst.mirrored = false;
			inst.position = new Vector3(40 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(46 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			break;
		case 1014:

			inst = new DialogBox("You won't get a piece of me, idiots!");
			dialogList.add(inst);
			inst.lineIndex = 101;
			inst.wordIndex = 1014;
			inst.charIndex = 1;
			inst.mirrored = false;
			// For 1014 the text starts 7 percent of the width right of the box.
			inst.position = new Vector3(35 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(42 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);
			break;

		case 1021:

			inst = new DialogBox("Oh come on!! Gimme a break you Idiotssss!!!!!!");
			dialogList.add(inst);
			inst.charIndex = 1;
			// 1021 has lineIndex 102 and sits at the top-left, mirrored, with its text 2 percent
			// in.
			inst.lineIndex = 102;
			inst.wordIndex = 1021;
			inst.position = new Vector3(0 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(2 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.mirrored = true;
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);
			break;

		case 1031:

			// The first box of 1031 doesn't set mirrored, while the second sets it to true.
			inst = new DialogBox("Better be careful here...");
			dialogList.add(inst);
			inst.lineIndex = 103;
			inst.wordIndex = 1031;
			inst.charIndex = 1;
			inst.position = new Vector3(60 * GameManager.screenWidth / 100, 20 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(66 * GameManager.screenWidth / 100, 20 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			inst = new DialogBox("WHAT THE HELL");
			dialogList.add(inst);
			inst.lineIndex = 103;
			inst.wordIndex = 1031;
			inst.charIndex = 2;
			inst.position = new Vector3(20 * GameManager.screenWidth / 100, 50 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(22 * GameManager.screenWidth / 100, 50 * GameManager.screenHeight / 100);
			inst.mirrored = true;
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			break;

		case 1041:

			// As in 1012, the padding spaces are part of the text, and the box sits at 50 percent
			// across and 51 percent down.
			inst = new DialogBox("Sighhhh!!! Bad weather... I better find                  " +
								"treasure fast before this jungle floods.");

			dialogList.add(inst);
			inst.lineIndex = 104;
			inst.wordIndex = 1041;
			inst.charIndex = 1;
			inst.position = new Vector3(50 * GameManager.screenWidth / 100, 51 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(56 * GameManager.screenWidth / 100, 51 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);
			break;

		case 1051:

			inst = new DialogBox("Look at those eyes mann....                                " +
								"staring all about me.....");

			dialogList.add(inst);
			inst.lineIndex = 105;
			inst.wordIndex = 1051;
			inst.charIndex = 1;
			// 1051 uses the same placement as the first box of 1031: 60 by 20 percent, with text
			// at 66 percent across.
			inst.position = new Vector3(60 * GameManager.screenWidth / 100, 20 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(66 * GameManager.screenWidth / 100, 20 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);
			break;

		case 1061:
			inst = new DialogBox("Ohhh mann!! This place looks creepy.");
			dialogList.add(inst);
			inst.lineIndex = 106;
			inst.wordIndex = 1061;
			inst.charIndex = 1;
			inst.position = new Vector3(20 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(26 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			inst = new DialogBox("I know the treasure is somewhere here only.");
			dialogList.add(inst);
			inst.lineIndex = 106;
			inst.wordIndex = 1061;
			inst.charIndex = 2;
			// A negative percentage puts this box partly past the left edge: with width 1280,
			// -2560 / 100 truncates toward zero to -25.
			inst.position = new Vector3(-2 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(0 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.mirrored = true;
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			break;

		case 1072:

			inst = new DialogBox("Goodbye ugly faces");
			dialogList.add(inst);
			inst.lineIndex = 107;
			inst.wordIndex = 1072;
			inst.charIndex = 1;
			inst.position = new Vector3(60 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			// Unlike the others, 1072 moves the text down 10 percent as well as right, and uses
			// revealLength 0.8.
			inst.textPosition = new Vector3(70 * GameManager.screenWidth / 100, 10 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 0.8f;
			inst.speed = new Vector3(0.015f, 0.015f);
			break;

		case 1081:

			inst = new DialogBox("Bingo !!! Hahahahahaha  " +
								"Finallly...I got whats already mine.");
			dialogList.add(inst);
			inst.lineIndex = 108;
			inst.wordIndex = 1081;
			inst.charIndex = 0;
			inst.position = new Vector3(50 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(56 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);

			inst = new DialogBox("Pat on my back Hahahahahaha.");
			dialogList.add(inst);
			inst.lineIndex = 108;
			inst.wordIndex = 1081;
			inst.charIndex = 1;
			// Both boxes of 1081 share the same position and textPosition, at 50 and 56 percent
			// across.
			inst.position = new Vector3(50 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(56 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);
			break;
		case 2061:

			inst = new DialogBox("You idiots still think you gonna catch me hahahahah " +
								"     Want some? Come get some! hahahaha");
			dialogList.add(inst);
			// 2061 lies outside the 1011 to 1081 ids but uses lineIndex 109, continuing the 101 to
			// 108 numbering.
			inst.lineIndex = 109;
			inst.wordIndex = 2061;
			inst.charIndex = 1;
			inst.position = new Vector3(50 * GameManager.screenWidth / 100, 0 * GameManager.screenHeight / 100);
			inst.textPosition = new Vector3(56 * GameManager.screenWidth / 100, 3 * GameManager.screenHeight / 100);
			inst.revealProgress = 0f;
			inst.revealLength = 1f;
			inst.speed = new Vector3(0.015f, 0.015f);
			break;
		}

		return dialogList;

	}

}
