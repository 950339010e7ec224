/*
 * Holds the dialogs of one scene; getDialogListForSpecificScene must be called before update or
 * paint, which forward only to dialogs whose index equals dialogIndex.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.ArrayList;

class DialogManager {

	public ArrayList dialogList;
	public int dialogIndex = 0;

	public DialogManager() {

	}

	public void getDialogListForSpecificScene(int scene_id) {
		dialogList = DialogRepository.getDialogs(scene_id);
	}

	public void update() {

		for (int i = 0; i < dialogList.size(); i++) {
			Dialog d = (Dialog) dialogList.elementAt(i);
			if (d.index == dialogIndex) {
				d.update();
			}
		}
	}

	public void paint(PolygonSpriteBatch g) {

		for (int i = 0; i < dialogList.size(); i++) {
			Dialog d = (Dialog) dialogList.elementAt(i);
			if (d.index == dialogIndex) {
				d.paint(g);
			}
		}

	}
}
