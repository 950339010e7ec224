/*
 * Connects the platform layer to the active screen. The constructor stores itself in the static
 * instance and fills the shared static fields: screen size, sound capabilities, the saved-UUID
 * flag and the camera. Each lifecycle, paint and input callback forwards to the static
 * currentView, logs a message when no view is set, and catches any exception, printing and
 * reporting it so it never propagates to the caller. Key presses and pointer presses also feed
 * processUUID, which builds a seed string from the input values until it is long enough to
 * generate and store a UUID. initStatics resets all of the shared statics to defaults.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.junglerun.Game;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;

public class GameManager
{

	// Public static vars
	public static GameManager instance;

    /**
     * The screen size is read from GameGDX at construction. GameBackground and the "Please wait"
     * message position themselves against it.
     */
    public static int screenHeight, screenWidth;
    public static boolean soundMixing;
    public static int maxSoundSupported;
    public static Camera2d camera;

    /**
     * Receives all forwarded calls. This class never assigns it, and while it is null every
     * forwarding method only logs a message.
     */
    public static GameView currentView;
    public static String UUID;
    public static boolean isUUIDObtained;
    /**
     * Collects input values as decimal text until generateUUID consumes it.
     */
    public static String bufferStrUUID;


    /**
     * After this reset, instance stays null until a new GameManager is constructed, and
     * maxSoundSupported becomes 1 rather than 0.
     */
    public static void initStatics(){
        instance = null;
        screenHeight =0;
        screenWidth =0;
        soundMixing =false;
        maxSoundSupported =1;
        camera =null;
        currentView=null;
        isUUIDObtained = false;
        bufferStrUUID = "";
        UUID = "";
    }
    public GameManager()
    {
		try
		{
			// Init public static vars
			instance = this;
			// GameGDX.instance must already exist. If any step throws, the catch below runs and
			// every later static field keeps its previous value.
			screenWidth = GameGDX.instance.getWidth();
			screenHeight = GameGDX.instance.getHeight();

			maxSoundSupported = Sound.maxSoundSupported("/audio/click.wav");
			
			soundMixing = PlatformService.isSoundMixingSupported();

            // Only checks that a stored UUID exists; the UUID string itself is not read here.
            isUUIDObtained = Storage.readData("UUID")!=null;
			camera = new Camera2d(GameGDX.instance.PolygonSpriteBatch);

		}
		catch (Exception e)
		{
			Debug.printException("GameManager->constructor", e);
			PlatformService.reportError("GameManager->constructor", e);
		}
    }
    
	public void update()
	{
		try
		{
			if (currentView != null)
            {
				// Always passes 0 to the view's update.
				currentView.update(0);
			} else {
				Debug.print("Game.update:->currentCanvas null",(short)1);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->update", e);
			PlatformService.reportError("GameManager->update", e);
        }
	}
	
	public void paint(PolygonSpriteBatch graphics, float alpha)
	{
		try
        {
			if (currentView != null)
			{
				currentView.paint(graphics);
			}
			else
            {
				Debug.print("Game.paint:->currentCanvas null",(short)1);

				// With no view set, clears the screen and draws "Please wait" centered
				// horizontally by its measured width at mid-height, with color components 0, 0, 0
				// and 255.
				Bitmap.clearScreen();
				Bitmap.drawString(graphics, "Please wait", screenWidth / 2 - Bitmap.getStringWidth("Please wait") / 2, screenHeight / 2, 0, 0, 0, 255);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->paint", e);
			PlatformService.reportError("GameManager->paint", e);
        }
	}
	
	public  void paintGUI(PolygonSpriteBatch graphics)
	{
		try
        {
			if (currentView != null)
			{
				currentView.paintGUI(graphics);
			} else {
				Debug.print("Game.paintGUI:->currentCanvas null",(short)1);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->paintGUI", e);
            PlatformService.reportError("GameManager->paintGUI", e);
        }
	}
	
	public void pause()
	{
		try{
			if (currentView != null)
			{
				currentView.pause();
			} else {
				Debug.print("Game.pause:->currentCanvas null",(short)1);
			}
		}	
		catch(Exception e){
			Debug.printException("GameManager->pause", e);
            PlatformService.reportError("GameManager->pause", e);
        }
	
	}
	
	public void resume()
	{
		try
		{
			if (currentView != null)
			{
				currentView.resume();
			} else {
				Debug.print("Game.resume:->currentCanvas null",(short)1);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->resume", e);
            PlatformService.reportError("GameManager->resume", e);
        }
	}
	
	public void keyPressed(int n)
	{
		try
		{
			if (currentView != null)
			{
				currentView.keyPressed(n);
			} else {
				Debug.print("Game.keyPressed:->currentCanvas null",(short)1);
			}  
			// The key code is passed as both values, so each press appends it twice. Key 7 appends
			// "77".
			processUUID(n,n);
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->keyPressed", e);
            PlatformService.reportError("GameManager->keyPressed", e);
			}
	}
	
	public void keyReleased(int n)
	{
		try
		{
			if (currentView != null)
			{
				currentView.keyReleased(n);
			}else {
				Debug.print("Game.keyReleased:->currentCanvas null",(short)1);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->keyReleased", e);
            PlatformService.reportError("GameManager->keyReleased", e);
        }  
	}
	
	public void keyRepeated(int n)
	{
		try
		{
			if (currentView != null)
			{
				currentView.keyRepeated(n);
			} else {
				Debug.print("Game.keyRepeated:->currentCanvas null",(short)1);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->keyRepeated", e);
            PlatformService.reportError("GameManager->keyRepeated", e);
        }
	}
	 
	public void pointerDragged(int pointerID, int xx, int yy)
	{
		try
		{
			if (currentView != null)
			{
				currentView.pointerDragged(pointerID, xx, yy);
			} else {
				Debug.print("Game.pointerDragged:->currentCanvas null",(short)1);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->pointerDragged", e);
            PlatformService.reportError("GameManager->pointerDragged", e);
        }
	}
	
	public void pointerPressed(int pointerID, int xx, int yy)
	{
		try
        {
			if (currentView != null)
			{
				currentView.pointerPressed(pointerID, xx, yy);
			}else {
				Debug.print("Game.pointerPressed:->currentCanvas null",(short)1);
			}
			// Pointer coordinates seed the UUID. A press at (120,45) appends "12045".
			processUUID(xx,yy);
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->pointerPressed", e);
            PlatformService.reportError("GameManager->pointerPressed", e);
        }
	}
	
	public void pointerReleased(int pointerID, int xx, int yy)
	{
		try
        {
			if (currentView != null)
			{
				currentView.pointerReleased(pointerID, xx, yy);
			}else {
				Debug.print("Game.pointerReleased:->currentCanvas null",(short)1);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->pointerReleased", e);
            PlatformService.reportError("GameManager->pointerReleased", e);
        }
	}
	
	public void handleSwipe(int direction, int pointerId)
	{
		try
		{
			if (currentView != null)
			{
				// Only the direction reaches the view; the pointer id is not passed on.
				currentView.handleSwipe(direction);
			}else {
				Debug.print("Game.handleSwipe:->currentCanvas null",(short)1);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->handleSwipe", e);
            PlatformService.reportError("GameManager->handleSwipe", e);
        }
	}
	
	public void onBackKey()
	{
		try
        {
			if (currentView != null)
			{
				currentView.onBackKey();
			}else {
				Debug.print("Game.onBackKey:->currentCanvas null",(short)1);
			}
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->onBackKey", e);
            PlatformService.reportError("GameManager->onBackKey", e);
        }
	}

    // Collects input values as seed text until enough is gathered to generate the UUID
    public void processUUID(int key1, int key2)
    {
        // Once a UUID exists, input no longer grows the buffer.
        if(!isUUIDObtained) {
            bufferStrUUID = bufferStrUUID + key1 + key2;
        }

        // Generation runs as soon as the buffer passes 13 characters. Key 65 appends "6565", so
        // three presses give 12 characters and the fourth reaches 16, which triggers generation.
        if(!isUUIDObtained && bufferStrUUID.length()>13)
            generateUUID();
    }
    public static void generateUUID()
    {
        UUID = PlatformService.getUUID(bufferStrUUID);
        isUUIDObtained=true;
        // Saving under the "UUID" key is what the constructor checks on the next start, so the
        // obtained flag survives restarts.
        Storage.saveData("UUID",UUID);
    }
    
    public void startGame()
    {
		try
		{
			// Uses the same catch-and-report handling as the callbacks.
			Game.startGame();
		}
		catch (Exception e)
		{
			Debug.printException("GameManager->startGame", e);
            PlatformService.reportError("GameManager->startGame", e);
        }
    }
        
}
