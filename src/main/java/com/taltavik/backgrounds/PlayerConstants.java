/*
 * Holds global player tuning: sizes and speed limits that setScale derives from the game mode,
 * sound and event ids boxed as Integer objects, and animation ids that loadAnimIds computes by
 * hashing animation names. Everything is static, so setScale must run before code that reads scale
 * or the speed limits. loadAnimIds must run before any comparison with an animation id, because
 * the int ids stay 0 until then. ChasingBird, for example, compares the player's current animation
 * with several of these ids and scales its attack threshold by scale.
 */
package com.taltavik.backgrounds;

import com.taltavik.world.MathUtil;

public class PlayerConstants {

	/**
	 * Candidate scales chosen by setScale: 8 by default, 6 for mode 702 and 5 for mode 705.
	 */
	public static float baseSize;
	public static float smallSize;
	public static float tinySize;
	public static float reservedSize;

	/**
	 * Both are set to twice the chosen scale.
	 */
	public static float maxSpeedX;
	public static float maxSpeedY;

	/**
	 * Set to 1.7 times the scale.
	 */
	public static float stepSize;

	/**
	 * Active scale, read by ChasingBird's attack threshold and by ParticleSystem's particle sizes.
	 */
	public static float scale;

	public static int spareAnim;
	public static int reservedAnim;

	/**
	 * Int ids autoboxed to Integer and typed as Object.
	 */
	public static final Object eventId501 = 501;
	public static final Object eventId502 = 502;
	public static final Object eventId503 = 503;
	public static final Object eventId504 = 504;
	public static final Object eventId507 = 507;
	public static final Object eventId508 = 508;
	public static final Object eventId509 = 509;
	public static final Object eventId510 = 510;
	/**
	 * ChasingBird uses this id to start, test and stop its chase sound.
	 */
	public static final Object chaseBirdSound = 511;
	public static final Object eventId512 = 512;
	public static final Object eventId513 = 513;
	public static final Object eventId514 = 514;
	public static final Object eventId515 = 515;
	public static final Object eventId516 = 516;
	public static final Object eventId517 = 517;
	public static final Object eventId518 = 518;
	public static final Object eventId519 = 519;
	public static final Object eventId520 = 520;
	public static final Object eventId521 = 521;
	public static final Object eventId522 = 522;
	public static final Object eventId523 = 523;
	public static final Object eventId524 = 524;
	public static final Object eventId525 = 525;
	public static final Object eventId526 = 526;
	public static final Object eventId527 = 527;
	public static final Object eventId528 = 528;
	public static final Object eventId529 = 529;
	public static final Object eventId530 = 530;
	public static final Object eventId531 = 531;
	public static final Object eventId532 = 532;
	public static final Object eventId533 = 533;
	public static final Object eventId534 = 534;
	public static final Object eventId535 = 535;
	public static final Object eventId536 = 536;

	public static final Object eventId1000 = 1000;
	public static final Object eventId1001 = 1001;

	/**
	 * Zero until loadAnimIds runs.
	 */
	public static int birdAttack2Anim;

	public static int boatSlow3Anim;
	public static int boatFast3Anim;
	public static int boatDuck2Anim;
	public static int boatDuckGetUpAnim;

	public static int climbTryingAnim;
	public static int climbTryingFastAnim;
	public static int climbTryingWithTorchAnim;
	public static int climbTryingWithTorchFastAnim;
	public static int climbedAnim;
	public static int climbedWithTorchAnim;
	public static int crouchWalkAnim;
	public static int crouchWalkFastAnim;
	public static int crouchWalkWithTorchAnim;
	public static int crouchWalkWithTorchFastAnim;
	public static int fallStartAnim;
	public static int fallStartWithTorchAnim;
	public static int fallEndAnim;
	public static int fallEndWithTorchAnim;
	public static int hangingClimbedAnim;
	public static int hangingClimbedAltAnim;
	public static int inAirAnim;
	public static int inAirWithTorchAnim;
	public static int jumpNormalAnim;
	public static int jumpNormalWithTorchAnim;
	public static int jumpWavingHandsAnim;
	public static int jumpWavingHandsWithTorchAnim;
	public static int landAnim;
	public static int landWithTorchAnim;
	public static int land2Anim;
	public static int land2WithTorchAnim;
	public static int onFireAnim;
	public static int onFireWithTorchAnim;
	public static int ropeAnim;
	public static int ropeWithTorchAnim;
	public static int ropeFastAnim;
	public static int ropeWithTorchAltAnim;
	public static int ropeFlipAnim;
	public static int runAnim;
	public static int runWithTorchAnim;
	public static int runScaredAnim;
	public static int runWithTorchScaredAnim;
	public static int runFastAnim;
	public static int runFastWithTorchAnim;
	public static int slide1Anim;
	public static int slide1WithTorchAnim;
	public static int slide2Anim;
	public static int slide2WithTorchAnim;
	public static int slide3Anim;
	public static int slide3WithTorchAnim;
	public static int slip3Anim;
	public static int trappedAnim;
	public static int trappedWithTorchAnim;
	public static int vainAttachedAnim;
	public static int vainLeaveAnim;

	public static int eagleRiddingAnim;
	public static int sitAnim;
	public static int expandingWingsAnim;
	public static int flyingAnim;

	/**
	 * Each id is MathUtil.hashName of its name string, so changing a string here changes which
	 * animation that id matches.
	 */
	public static void loadAnimIds(){
		birdAttack2Anim = MathUtil.hashName("birdAttack2");
		boatSlow3Anim = MathUtil.hashName("boatSlow3");
		boatFast3Anim = MathUtil.hashName("boatFast3");
		boatDuck2Anim = MathUtil.hashName("boatDuck2");
		boatDuckGetUpAnim = MathUtil.hashName("boatDuckGetUp");

		climbTryingAnim = MathUtil.hashName("climbTrying");
		climbTryingFastAnim = MathUtil.hashName("climbTryingFast");
		climbTryingWithTorchAnim = MathUtil.hashName("climbTryingWithTorch");
		climbTryingWithTorchFastAnim = MathUtil.hashName("climbTryingWithTorchFast");
		climbedAnim = MathUtil.hashName("climbed");
		climbedWithTorchAnim = MathUtil.hashName("climbedWithTorch");
		crouchWalkAnim = MathUtil.hashName("crouchWalk");
		crouchWalkFastAnim = MathUtil.hashName("crouchWalkFast");
		crouchWalkWithTorchAnim = MathUtil.hashName("crouchWalkWithTorch");
		crouchWalkWithTorchFastAnim = MathUtil.hashName("crouchWalkWithTorchFast");
		fallStartAnim = MathUtil.hashName("fallStart");
		fallStartWithTorchAnim = MathUtil.hashName("fallStartWithTorch");
		fallEndAnim = MathUtil.hashName("fallEnd");
		fallEndWithTorchAnim = MathUtil.hashName("fallEndWithTorch");
		hangingClimbedAnim = MathUtil.hashName("hangingClimbed");
		// Hashes the same name as hangingClimbedAnim, so both fields hold the same id.
		hangingClimbedAltAnim = MathUtil.hashName("hangingClimbed");
		inAirAnim = MathUtil.hashName("inAir");
		inAirWithTorchAnim = MathUtil.hashName("inAirWithTorch");
		jumpNormalAnim = MathUtil.hashName("jumpNormal");
		jumpNormalWithTorchAnim = MathUtil.hashName("jumpNormalWithTorch");
		jumpWavingHandsAnim = MathUtil.hashName("jumpWavingHands");
		jumpWavingHandsWithTorchAnim = MathUtil.hashName("jumpWavingHandsWithTorch");
		landAnim = MathUtil.hashName("land");
		landWithTorchAnim = MathUtil.hashName("landWithTorch");
		land2Anim = MathUtil.hashName("land2");
		land2WithTorchAnim = MathUtil.hashName("land2WithTorch");
		onFireAnim = MathUtil.hashName("onFire");
		onFireWithTorchAnim = MathUtil.hashName("onFireWithTorch");
		ropeAnim = MathUtil.hashName("rope");
		ropeWithTorchAnim = MathUtil.hashName("ropeWithTorch");
		ropeFastAnim = MathUtil.hashName("ropeFast");
		// Hashes the same name as ropeWithTorchAnim, so both fields hold the same id.
		ropeWithTorchAltAnim = MathUtil.hashName("ropeWithTorch");
		ropeFlipAnim = MathUtil.hashName("ropeFlip");
		runAnim = MathUtil.hashName("run");
		runWithTorchAnim = MathUtil.hashName("runWithTorch");
		runScaredAnim = MathUtil.hashName("runScared");
		runWithTorchScaredAnim = MathUtil.hashName("runWithTorchScared");
		runFastAnim = MathUtil.hashName("runFast");
		runFastWithTorchAnim = MathUtil.hashName("runFastWithTorch");
		slide1Anim = MathUtil.hashName("slide1");
		slide1WithTorchAnim = MathUtil.hashName("slide1WithTorch");
		slide2Anim = MathUtil.hashName("slide2");
		slide2WithTorchAnim = MathUtil.hashName("slide2WithTorch");
		slide3Anim = MathUtil.hashName("slide3");
		slide3WithTorchAnim = MathUtil.hashName("slide3WithTorch");
		slip3Anim = MathUtil.hashName("slip3");
		trappedAnim = MathUtil.hashName("trapped");
		trappedWithTorchAnim = MathUtil.hashName("trappedWithTorch");
		vainAttachedAnim = MathUtil.hashName("vainAttached");
		vainLeaveAnim = MathUtil.hashName("vainLeave");

		eagleRiddingAnim = MathUtil.hashName("eagleRidding");
		sitAnim = MathUtil.hashName("sit");
		// Hashes "expanding_wings" with an underscore, unlike the camelCase names above.
		expandingWingsAnim = MathUtil.hashName("expanding_wings");
		flyingAnim = MathUtil.hashName("flying");
	}

	/**
	 * The mode decides only which size becomes scale; all derived values follow from scale.
	 */
	public static void setScale(int mode) {

		// The three sizes are reassigned on every call, so they are the same whatever the mode.
		baseSize = 8;
		smallSize = 6;
		tinySize = 5;

		// modes 702 and 705 use a smaller player scale
		if (mode == 702) {
			scale = smallSize;
		} else if (mode == 705) {
			scale = tinySize;

		} else
			scale = baseSize;

		// Example: mode 702 gives scale 6, speed limits of 12 and a step of 10.2; the default
		// gives 8, 16 and 13.6; mode 705 gives 5, 10 and 8.5.
		maxSpeedX = scale * 2;
		maxSpeedY = scale * 2;

		stepSize = scale * 170 / 100;
	}

}
