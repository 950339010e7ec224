package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.core.Logger;
import com.taltavik.riextensions.core.Utility;

import java.io.InputStream;

/**
 * A class reponsible for drawing an ad frame with accept/decline buttons on android.
 * 
 */
class AdView extends View implements View.OnTouchListener {

	String title, subtitle;
	Bitmap icon, acceptImage, declineImage;
	Context hostContext;
	Matrix transform = new Matrix();
	/**
	 * Makes onAdShown fire on the first draw only, not on every redraw.
	 */
	boolean shownOnce=false;

	/**
	 * Constructor, call it to display an ad
	 * @param callingActivity: The Context in which function is called (Activity context)
	 * @param name : Name of the ad (title)
	 * @param action : Description of the ad (subTitle)
	 * @param touch_points : Array of touch point (unused)
	 * @param imageBitmap : The ad's icon image (or null)
	 */
	public AdView(Context callingActivity, String name, String action, String touch_points[], Bitmap imageBitmap) {
		super(callingActivity);
		this.hostContext = callingActivity;
		title = name;
		subtitle = action;
		icon = imageBitmap;
		setOnTouchListener(this);
		// Loaded from app assets; a missing file leaves the bitmap null and drawing skips it.
		acceptImage=loadImage("/donotdelete/yes.png");
		declineImage=loadImage("/donotdelete/no.png");
	}

	/**
	 * Draws the icon, title and accept/decline buttons on a black background.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		try {
			//Notify listeners of ad rendering
			if (!shownOnce) {
				shownOnce = true;
				if (AdEventTracker.currentListener != null) {
					AdEventTracker.currentListener.onAdShown();
				}
			}

			//Fullscreen layout
			transform.reset();
			// Scales virtual coordinates to the screen. For example, 1920x1080 with 960 and 540
			// gives 2.0 on both axes.
			transform.preScale((float) Utility.getScreenWidth() / (float) Utility.getPortraitWidth(), (float)Utility.getScreenHeight()/(float)Utility.getLandscapeWidth());
			
			canvas.setMatrix(transform);

			//Black background
			canvas.drawRGB(0, 0, 0);
			
			Paint drawingPaint=new Paint(Paint.FILTER_BITMAP_FLAG);
			
			if (icon != null) {
				canvas.drawBitmap(icon, (Utility.getPortraitWidth() / 2 - (icon.getWidth() / 2)), (Utility.getLandscapeWidth() / 2 - (icon.getHeight() / 2)), drawingPaint);
			}
			
			if (title != null) {
				Paint textPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
				
				textPaint.setColor(Color.rgb(255, 255, 255));
				textPaint.setTypeface(Typeface.DEFAULT_BOLD);
				// The size comes from real screen pixels and is then scaled again by the matrix,
				// e.g. 1920/32 = 60.
				textPaint.setTextSize(Math.max(Utility.getScreenWidth(), Utility.getScreenHeight()) / 32);
				if (icon == null) {
					// Without an icon the title sits just above centre; with one, one text height
					// below the icon.
					canvas.drawText(title, Utility.getPortraitWidth() / 2 - textPaint.measureText(title) / 2, Utility.getLandscapeWidth()/ 2 - textPaint.getTextSize() / 2, textPaint);
				} else {
					canvas.drawText(title, Utility.getPortraitWidth() / 2 - textPaint.measureText(title) / 2, Utility.getLandscapeWidth() / 2+ (icon.getHeight()/ 2) + (textPaint.getTextSize()), textPaint);
				}
			}
			if(acceptImage!=null){
				// Accept sits in the bottom-right corner and decline in the bottom-left, in
				// virtual coordinates.
				canvas.drawBitmap(acceptImage, (Utility.getPortraitWidth() - acceptImage.getWidth()), (Utility.getLandscapeWidth()- acceptImage.getHeight()), drawingPaint);
			}
			if(declineImage!=null){
				canvas.drawBitmap(declineImage, (0), (Utility.getLandscapeWidth()- declineImage.getHeight()), drawingPaint);
			}
		} catch (Throwable t) {
			// Any drawing failure closes the ad instead of leaving it on screen.
			t.printStackTrace();
			closeAd();
		}
	}

	//Closes the ad and releases bitmaps and listeners
	public void closeAd() {
		// Bitmaps are dropped, then the listener is told, then the host is finished; hostContext
		// must be an Activity.
		releaseImages();
		if(AdEventTracker.currentListener!=null){
			AdEventTracker.currentListener.onAdClosed();
		}
		((Activity) hostContext).finish();
	}

	/**
	 * Scales touch events into the ad's coordinate space and dispatches them
	 * to the touch handlers.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent evt) {
		int action = 0;

		int pointerId = 0;
		int x, y;
		int touchX, touchY;
		action = (evt.getActionMasked());
		// Pointer index for POINTER_DOWN/UP, taken from the action bits; it is also passed to
		// handlers as the ID.
		pointerId = ((evt.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			// ACTION_DOWN and ACTION_UP pass every pointer with ID 0.
			for(int i=0; i<evt.getPointerCount(); i++) {
				x = (int) evt.getX(i);
				y = (int) evt.getY(i);
				evt.getPointerId(i);
				// Inverse of the draw scale, so at scale 2.0 a screen x of 1000 becomes 500.
				touchX = (int)((float)x/((float)Utility.getScreenWidth()/(float)Utility.getPortraitWidth()));
				touchY = (int)((float)y/((float)Utility.getScreenHeight()/(float)Utility.getLandscapeWidth()));
				handleTouchDown(touchX, touchY, 0);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			for(int i=0; i<evt.getPointerCount(); i++) {
				x = (int) evt.getX(i);
				y = (int) evt.getY(i);
				int pID = evt.getPointerId(i);
				touchX = (int)((float)x/((float)Utility.getScreenWidth()/(float)Utility.getPortraitWidth()));
				touchY = (int)((float)y/((float)Utility.getScreenHeight()/(float)Utility.getLandscapeWidth()));
				handleTouchMove(touchX, touchY, pID);						
			}
			break;

		case MotionEvent.ACTION_UP:
			for(int i=0; i<evt.getPointerCount(); i++) {
				x = (int) evt.getX(i);
				y = (int) evt.getY(i);
				evt.getPointerId(i);
				touchX = (int)((float)x/((float)Utility.getScreenWidth()/(float)Utility.getPortraitWidth()));
				touchY = (int)((float)y/((float)Utility.getScreenHeight()/(float)Utility.getLandscapeWidth()));
				handleTouchUp(touchX, touchY, 0);						
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			x = (int) evt.getX(pointerId);
			y = (int) evt.getY(pointerId);
			touchX = (int)((float)x/((float)Utility.getScreenWidth()/(float)Utility.getPortraitWidth()));
			touchY = (int)((float)y/((float)Utility.getScreenHeight()/(float)Utility.getLandscapeWidth()));
			handleTouchDown(touchX, touchY, pointerId);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			x = (int) evt.getX(pointerId);
			y = (int) evt.getY(pointerId);
			touchX = (int)((float)x/((float)Utility.getScreenWidth()/(float)Utility.getPortraitWidth()));
			touchY = (int)((float)y/((float)Utility.getScreenHeight()/(float)Utility.getLandscapeWidth()));
			handleTouchUp(touchX, touchY, pointerId);
			break;
		}
		
		// Always consumes the event.
		return true;
	}

	/**
	 * Override this function for your own events
	 * @param x
	 * @param y
	 * @param ID
	 */
	public void handleTouchDown(int x, int y, int ID){
		try {
			// The decline area is the bottom-left rectangle the size of the decline image.
			if (x < declineImage.getWidth() && y > Utility.getLandscapeWidth() - declineImage.getHeight()) {
				//Decline region: touched - closes ad
				closeAd();
			} else {
				//Anywhere else opens the ad's target, then closes the ad
				Utility.openUrl(subtitle);
				closeAd();
			}
		} catch (Exception e) {
			// On any failure, such as a null decline image, the ad still closes.
			e.printStackTrace();
			closeAd();
		}
	}
	
	/**
	 * Override this function for your own events
	 * @param x
	 * @param y
	 * @param ID
	 */
	public void handleTouchUp(int x, int y, int ID){
		
	}
	
	/**
	 * Override this function for your own events
	 * @param x
	 * @param y
	 * @param ID
	 */
	public void handleTouchMove(int x, int y, int ID){
		
	}
	
	//Releases the bitmaps
	private void releaseImages(){
		// Also clears the shared background held by ServersideAd.
		ServersideAd.background=null;
		icon = null;
		declineImage = null;
		acceptImage = null;
	}
	
	//Utility img loader
	private Bitmap loadImage(String path) {
		Logger.log("Loding..."+path);
		// Asset paths are relative. For example, "/donotdelete/yes" becomes "donotdelete/yes.png".
		if (!path.endsWith(".png")) {
			path = path + ".png";
		}
		
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		Bitmap newImage = null;
		try {
			InputStream stream = hostContext.getAssets().open(path);
			newImage = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the asset cannot be opened or decoded.
		return newImage;
	}
}
