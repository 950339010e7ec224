/*
 * Builds a broken-tree set piece from three parts: the back image itself, a front image drawn over
 * the player, and two invisible regions for the top part and the root. initializeObject places the
 * tree to the right of the screen and takes a BrokenTreeFront from the pool at the same centre,
 * registering it for drawing over the player. It then adds both InvisibleGameObjects to the main
 * object list. The back and front layers shift left by the same speed on each update, so they stay
 * aligned.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class BrokenTree extends GameObject {
	/**
	 * IDs given to the two invisible regions created in initializeObject.
	 */
	public static final int ID_TREE_PART_TOP = 1001;
	public static final int ID_TREE_PART_ROOT = 1002;
	public BrokenTree() {
		super();
		this.position = new Point();
		imageSet = new FrameImageSet(this);
		imageSet.addState(BitmapCacher.brokenTreeBitmapBack, 1000);

		shrinkPercentX = 0;
		shrinkPercentY = 0;
		this.ID = 802;
	}

	public void setID() {
	}

	@Override
	public void initialize() {

	}

	public void initializeObject() {
		// The tree's top-left corner is placed at 1.5 screen widths across and 39% down the
		// screen. For example, on an 800x480 screen the left edge is at 1200 and the top at 187.
		float w = GameManager.screenWidth*3/2;
		float h = GameManager.screenHeight*39/100;
		position.x = (imageSet.getWidth()/2)+w;
		position.y = (imageSet.getHeight()/2)+h;

		// The front layer shares the back layer's centre and goes into the list drawn on top of
		// the player.
		BrokenTreeFront obj = (BrokenTreeFront) viewGamePlay.instance.pool
				.newObject(BrokenTreeFront.class);
		obj.initializeObject(position.x, position.y);
		GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obj);

		// The top-part region is offset from the tree centre by 23% of the width to the left and
		// 17% of the height upward, and its size is 27% by 20% of the image.
		InvisibleGameObject objIvs = new InvisibleGameObject(BrokenTree.ID_TREE_PART_TOP, position.x-imageSet.getWidth()*23/100, position.y-imageSet.getHeight()*17/100, imageSet.getWidth()*27/100, imageSet.getHeight()*20/100);
		GameObjectManager.gameObjectList.addElement(objIvs);
		
		// The root region is offset 10% of the width to the right and 38% of the height downward,
		// and its size is 30% by 16% of the image.
		InvisibleGameObject objIvs2 = new InvisibleGameObject(BrokenTree.ID_TREE_PART_ROOT, position.x+imageSet.getWidth()*10/100, position.y+imageSet.getHeight()*38/100, imageSet.getWidth()*30/100, imageSet.getHeight()*16/100);
		GameObjectManager.gameObjectList.addElement(objIvs2);
		
	}

	@Override
	public void updateObject(float dt) {
		position.x -= viewGamePlay.instance.speed;
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
		Bitmap.drawSprite(g,
				imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
				(int) (position.x) - imageSet.getWidth() / 2,
				(int) (position.y) - imageSet.getHeight() / 2);

	}

	@Override
	public boolean onCollision(GameObject obj) {

		return false;
	}

	@Override
	public void animationEvent(int eventId, float actionId, String message) {

	}

	@Override
	public void animationStateComplete(int currId) {

	}

	public void reSetObject() {

	}

}
