/*
 * Holds the game's shared state in static fields and routes lifecycle and input events to the
 * screen in currentScreen. The constructor fills in the screen size, click sound, sound flag,
 * saved-UUID flag and camera rig. After that, update, paint, input and pause/resume calls each
 * forward to one currentScreen method and log when no screen is set. Each forwarding method
 * catches Exception, logs it and reports it through PlatformService. Key and pointer presses also
 * feed a text buffer that, once long enough, is turned into a UUID and stored in preferences.
 */
package com.taltavik.world;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.backgrounds.GameMain;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.GameApp;
import com.taltavik.core.GamePrefs;
import com.taltavik.core.Log;
import com.taltavik.core.PlatformService;
import com.taltavik.core.Sound;

public class GameManager {
    public static GameManager instance;
    public static int screenHeight;
    public static int screenWidth;
    public static boolean soundEnabled;
    public static int clickSoundId;
    public static CameraRig cameras;
    public static GameEntity currentScreen;
    public static boolean uuidSaved;
    public static String deviceIdBuffer;
    public static String uuid;

    /**
     * Sets every static field to a known value, clickSoundId to 1 and the strings to empty, so the
     * next GameManager begins from that state.
     */
    public static void reset() {
        instance = null;
        screenHeight = 0;
        screenWidth = 0;
        soundEnabled = false;
        clickSoundId = 1;
        cameras = null;
        currentScreen = null;
        uuidSaved = false;
        deviceIdBuffer = "";
        uuid = "";
    }

    public GameManager() {
        try {
            // instance is assigned first, so it points at this object even if a later step throws;
            // a failure leaves the remaining fields at their earlier values.
            instance = this;
            screenWidth = GameApp.instance.getWidth();
            screenHeight = GameApp.instance.getHeight();
            clickSoundId = Sound.getPriority("/audio/click.wav");
            soundEnabled = PlatformService.isAvailable();
            // When a UUID is already stored, the flag starts true and collectDeviceId gathers
            // nothing.
            uuidSaved = GamePrefs.getString("UUID") != null;
            cameras = new CameraRig(GameApp.instance.spriteBatch);
        } catch (Exception e) {
            Log.logException("GameManager->constructor", e);
            PlatformService.reportError("GameManager->constructor", e);
        }
    }

    public void update() {
        try {
            if (currentScreen != null) {
                // Screens always receive 0.0f as the time step from here.
                currentScreen.update(0.0f);
            } else {
                Log.log("Game.update:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.logException("GameManager->update", e);
            PlatformService.reportError("GameManager->update", e);
        }
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, float f) {
        try {
            if (currentScreen != null) {
                currentScreen.draw(polygonSpriteBatch);
            } else {
                Log.log("Game.paint:->currentCanvas null", (short) 1);
                Bitmap2.clearScreen();
                // Centres the text horizontally: with a 480-wide screen and an 80-wide string, x
                // is 240 - 40 = 200.
                Bitmap2.drawText(polygonSpriteBatch, "Please wait", (screenWidth / 2) - (Bitmap2.textWidth("Please wait") / 2), screenHeight / 2, 0, 0, 0, 255);
            }
        } catch (Exception e) {
            Log.logException("GameManager->paint", e);
            PlatformService.reportError("GameManager->paint", e);
        }
    }

    public void paintGUI(PolygonSpriteBatch polygonSpriteBatch) {
        try {
            if (currentScreen != null) {
                currentScreen.drawOverlay(polygonSpriteBatch);
            } else {
                Log.log("Game.paintGUI:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.logException("GameManager->paintGUI", e);
            PlatformService.reportError("GameManager->paintGUI", e);
        }
    }

    public void pause() {
        try {
            if (currentScreen != null) {
                // Pausing maps to the screen's onDestroy and resuming to activate, so a screen can
                // see activate after onDestroy.
                currentScreen.onDestroy();
            } else {
                Log.log("Game.pause:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.logException("GameManager->pause", e);
            PlatformService.reportError("GameManager->pause", e);
        }
    }

    public void resume() {
        try {
            if (currentScreen != null) {
                currentScreen.activate();
            } else {
                Log.log("Game.resume:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.logException("GameManager->resume", e);
            PlatformService.reportError("GameManager->resume", e);
        }
    }

    public void keyPressed(int i) {
        try {
            if (currentScreen != null) {
                currentScreen.setState(i);
            } else {
                Log.log("Game.keyPressed:->currentCanvas null", (short) 1);
            }
            // The key code is appended twice, so each press adds at least two characters to the
            // buffer.
            collectDeviceId(i, i);
        } catch (Exception e) {
            Log.logException("GameManager->keyPressed", e);
            PlatformService.reportError("GameManager->keyPressed", e);
        }
    }

    public void keyReleased(int i) {
        try {
            if (currentScreen != null) {
                currentScreen.setFlag(i);
            } else {
                Log.log("Game.keyReleased:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.logException("GameManager->keyReleased", e);
            PlatformService.reportError("GameManager->keyReleased", e);
        }
    }

    public void pointerDragged(int i, int i2, int i3) {
        try {
            if (currentScreen != null) {
                currentScreen.setOffset(i, i2, i3);
            } else {
                Log.log("Game.pointerDragged:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.logException("GameManager->pointerDragged", e);
            PlatformService.reportError("GameManager->pointerDragged", e);
        }
    }

    public void pointerPressed(int i, int i2, int i3) {
        try {
            if (currentScreen != null) {
                currentScreen.setPosition(i, i2, i3);
            } else {
                Log.log("Game.pointerPressed:->currentCanvas null", (short) 1);
            }
            // Only the second and third arguments feed the buffer, whereas the screen call gets
            // all three.
            collectDeviceId(i2, i3);
        } catch (Exception e) {
            Log.logException("GameManager->pointerPressed", e);
            PlatformService.reportError("GameManager->pointerPressed", e);
        }
    }

    public void pointerReleased(int i, int i2, int i3) {
        try {
            if (currentScreen != null) {
                currentScreen.setSize(i, i2, i3);
            } else {
                Log.log("Game.pointerReleased:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.logException("GameManager->pointerReleased", e);
            PlatformService.reportError("GameManager->pointerReleased", e);
        }
    }

    public void handleSwipe(int direction, int velocity) {
        try {
            if (currentScreen != null) {
                currentScreen.setVariant(direction);
            } else {
                Log.log("Game.handleSwipe:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.logException("GameManager->handleSwipe", e);
            PlatformService.reportError("GameManager->handleSwipe", e);
        }
    }

    public void onBackKey() {
        try {
            if (currentScreen != null) {
                currentScreen.reset();
            } else {
                Log.log("Game.onBackKey:->currentCanvas null", (short) 1);
            }
        } catch (Exception e) {
            Log.logException("GameManager->onBackKey", e);
            PlatformService.reportError("GameManager->onBackKey", e);
        }
    }

    // Appends input values to the buffer until it is long enough to derive the UUID.
    public void collectDeviceId(int i, int i2) {
        if (!uuidSaved) {
            // Integers are concatenated as decimal text: an empty buffer plus 12 and 34 becomes
            // "1234", and a negative value adds its minus sign.
            deviceIdBuffer = deviceIdBuffer + i + i2;
        }
        // The check follows the append, so the UUID is derived as soon as the buffer passes 13
        // characters, e.g. at 14, and never again while uuidSaved stays true.
        if (!uuidSaved && deviceIdBuffer.length() > 13) {
            saveUuid();
        }
    }

    public static void saveUuid() {
        // uuidSaved is set before storing, so later presses stop appending; the buffer itself is
        // kept until reset clears it.
        uuid = PlatformService.buildSignature(deviceIdBuffer);
        uuidSaved = true;
        GamePrefs.putString("UUID", uuid);
    }

    /**
     * Errors from GameMain.init are logged and reported, not rethrown.
     */
    public void startGame() {
        try {
            GameMain.init();
        } catch (Exception e) {
            Log.logException("GameManager->startGame", e);
            PlatformService.reportError("GameManager->startGame", e);
        }
    }
}
