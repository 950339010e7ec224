/*
 * Runs a four-state hazard one frame at a time: idle (101) counts ticks, 102 moves right, active
 * (103) counts ticks, and retreat (104) moves left back to idle. Each time the hazard leaves the
 * screen fully to the left it launches one PedalVehicle from the shared object pool. A HUD
 * marker's x is scaled from its progress relative to the player, and its position is published
 * through the static farthestPos.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.Vector3;

public class PatrolHazard extends GameState {
	boolean spawnedChild;
	/**
	 * idleTicks and activeTicks count update calls, not milliseconds; state holds the codes 101 to
	 * 104.
	 */
	int idleTicks, activeTicks, state;
	float speed;
	float retreatSpeed;
	int resetX;
	long idleDuration;
	long activeDuration;
	float launchSpeed;
	AnimationController overlayAnim;
	Vector3 overlayPos;

	float minSlide;
	public static Vector3 farthestPos=new Vector3();
	/**
	 * 40% of the screen width, e.g. 320 on an 800-wide screen; the player left of it forces state
	 * 102, and the player right of it ends the active phase.
	 */
	float safeX = GameManager.screenWidth *40/100;
	float activateX;

	public PatrolHazard() {

	}

	/**
	 * Must run before update or paint, since it creates position, the animation and the overlay;
	 * variant 100 or 101 picks the frame set and, kept in stateType, the HUD icon.
	 */
	public void spawn(int x, int y,int variant, float moveSpeed, float reverseSpeed, int revX, float activeMinX, long idleMs, long activeMs, float totalSpeed, float slideDistance) {
		stateType=variant;
		loadAnimations(variant);
		position = new Vector3();
		position.x = x;
		position.y = y;

		idleTicks = 0;
		activeTicks = 0;
		state = 101;
		speed = moveSpeed;
		retreatSpeed = reverseSpeed;
		resetX = revX;
		activateX = activeMinX;
		idleDuration = idleMs;
		activeDuration = activeMs;
		launchSpeed = totalSpeed;
		minSlide = slideDistance;
		spawnedChild = false;

		overlayAnim = new Animation(null);
		overlayAnim.setFrameData(ResourceManager.chaserMarkerFrames, 500);
		// The x passed here is replaced on the next line; only the y, centring the icon on the HUD
		// bar, is kept.
		overlayPos = new Vector3(slideDistance, GameplayScreen.instance.hudPosition.y + ResourceManager.hudBar.getHeight() / 2 - ResourceManager.primaryChaserIcon.getHeight() / 2);
		overlayPos.x = TileMap.tileSize * slideDistance;
	}

	private void loadAnimations(int variant) {
		animation = new Animation(this);
		if (variant == 100) {
			animation.setFrameData(ResourceManager.primaryChaserRunFrames, 600);
			animation.setFrameData(ResourceManager.primaryChaserBoostFrames, 500);
		}else if (variant == 101) {
			animation.setFrameData(ResourceManager.secondaryChaserRunFrames, 600);
			animation.setFrameData(ResourceManager.secondaryChaserBoostFrames, 500);

		}
	}

	@Override
	public void onKey(int keyCode) {

	}

	@Override
	public void onEvent(int eventId, float value, String text) {

	}

	@Override
	public void update(float deltaTime) {

		// Movement uses the state from the previous frame, and checkForceRetreat runs last so it
		// overrides any transition made this frame.
		updateState();
		checkTransitions();
		checkForceRetreat();
		if (position.x > 0) spawnedChild = false;

		// spawnedChild clears whenever x is positive, so exactly one vehicle launches per exit
		// past x = 0 by more than half the sprite width.
		if (!spawnedChild && position.x + animation.getWidth() / 2 < 0) {
			PedalVehicle pMAgility = ( PedalVehicle) GameplayScreen.instance.objectPool.obtain(PedalVehicle.class);
			pMAgility.resetState();
			pMAgility.initialize((int) position.x, (int) position.y,9, -19, launchSpeed);
			spawnedChild = true;
		}

		animation.update();
		updateOverlayPos();
		// Stores this hazard's own position object in the shared static, not a copy.
		if(position.x >farthestPos.x){
			farthestPos=position;
		}

	}

	private void updateState() {
		switch (state) {
			case 101:
				tickIdle();
				break;
			case 102:
				moveForward();
				break;
			case 103:
				tickActive();
				break;
			case 104:
				retreat();
				break;
			default:
				break;
		}
	}

	private void tickIdle() {
		idleTicks++;
	}

	private void moveForward() {
		if (GameplayScreen.state == 206) position.x += speed * 3;
		else position.x += speed;
	}

	private void tickActive() {
		activeTicks++;
	}

	private void retreat() {
		position.x -= retreatSpeed;
	}

	private void checkTransitions() {
		switch (state) {
			case 101:
				checkIdleDone();
				break;
			case 102:
				checkRetreatDone();
				break;
			case 103:
				checkActiveDone();
				break;
			case 104:
				checkRetreatToIdle();
				break;
			default:
				break;
		}
	}

	private void checkIdleDone() {
		// Milliseconds are divided by 16 to compare with ticks: idleDuration 1600 ends idling
		// after 101 ticks; a player left of 20% of the screen width ends it at once.
		if (idleTicks > idleDuration / 16 || GameplayScreen.player.position.x < GameManager.screenWidth * 20 / 100) {
			setState(102);
			idleTicks = 0;
		}
	}

	private void checkRetreatDone() {
		if (position.x > activateX) {
			setState(103);
		}
	}

	private void checkActiveDone() {
		if (activeTicks > activeDuration / 16) {
			// Needs both the elapsed duration and the player right of safeX; until then
			// activeTicks keeps growing.
			if (GameplayScreen.player.position.x > safeX) {
				setState(104);
				activeTicks = 0;
			}
		}
	}

	private void checkRetreatToIdle() {
		if (position.x < resetX) {
			setState(101);

		}
	}

	private void setState(int s) {
		state = s;
	}

	private void checkForceRetreat() {
		// In screen state 206 this also pairs with moveForward tripling the speed.
		if (state != 102) {
			if (GameplayScreen.player.position.x < safeX || GameplayScreen.state == 206) {
				setState(102);
			}
		}
	}

	@Override
	public void paint( PolygonSpriteBatch g) {
		Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], (position.x - animation.getWidth() / 2), (position.y - animation.getHeight() / 2));
	}

	public void drawOverlay(PolygonSpriteBatch g) {
		Bitmap2.drawFrameAtFloat(g, overlayAnim.frames[overlayAnim.currentAnim][overlayAnim.previousAnim], (overlayPos.x + ResourceManager.primaryChaserIcon.getWidth() / 2 - overlayAnim.getWidth() / 2),
				(overlayPos.y + ResourceManager.primaryChaserIcon.getHeight() / 2) - overlayAnim.getHeight() / 2);
		if(stateType==100)Bitmap2.drawAt(g, ResourceManager.primaryChaserIcon, (int) overlayPos.x, (int) overlayPos.y);
		else Bitmap2.drawAt(g, ResourceManager.secondaryChaserIcon, (int) overlayPos.x, (int) overlayPos.y);

	}

	@Override
	public boolean collidesWith(GameState other) {
		return false;
	}

	void updateOverlayPos() {
		float mapBounds = GameplayScreen.player.position.x + Math.abs(resetX);
		float playerX = Math.abs(resetX) + position.x;

		// Maps progress from resetX onto 40% of the screen width: resetX -200, x 100, player x 400
		// and width 800 give 300 * 320 / 600 = 160.
		overlayPos.x = ( int ) ( playerX * (GameManager.screenWidth *40/100) / mapBounds);

		// Clamped between minSlide tiles and the player's HUD icon x, so the marker never passes
		// the player's icon.
		if (overlayPos.x < minSlide * TileMap.tileSize) overlayPos.x = minSlide * TileMap.tileSize;
		else if (overlayPos.x > GameplayScreen.player.hudIconPos.x) overlayPos.x = GameplayScreen.player.hudIconPos.x;
	}
}
