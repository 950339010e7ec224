// The start command's driver: runs the game under Robolectric (GameHost) and plays a script of taps, keys and waits.
package com.taltavik.host;

import com.badlogic.gdx.Input;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test (its name does not end in Test, so "mvn test" skips it). Run:
 *
 * mvn -q test -Dtest=GameDriver -Dsurefire.failIfNoSpecifiedTests=false -Dscript=scripts/menu.txt
 *
 * Script lines (coordinates in the game's 800x480 space; one frame is 16 ms):
 *   tap X Y                 touch down, a frame, up, a frame
 *   drag X1 Y1 X2 Y2        down, 5 moves a frame apart, up
 *   swipe left|right|up|down
 *   key NAME                an Input.Keys name (LEFT, UP, A, NUM_1, ...) or code: down, a frame, up, a frame
 *   back                    the Android back key
 *   wait N                  N frames
 *   dialog N                press button N (from 0) of the dialog the game shows
 *   input TEXT              type TEXT into the game's text dialog and press Ok
 *   pref KEY VALUE          before the start: the game's stored value KEY (Storage), e.g. pref unLockedLevels 2
 *   # comment
 * The stand-in score server (ScoreServer) runs meanwhile. Prints "[view] Name" for each change of
 * GameManager.currentView and "[dialog] ..." for each dialog; the game's own Debug lines go to stdout
 * as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDriver {

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) throw new IllegalArgumentException("name the script: -Dscript=path/to/script.txt");
        List<String> lines = Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);

        for (String line : lines) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].equals("pref")) {
                // Every pref line is written into the shared preferences before the game is
                // launched, wherever it sits in the script, so the game starts with all of them
                // already stored.
                RuntimeEnvironment.getApplication().getSharedPreferences("com.taltavik.runordie", 0).edit().putString(words[1], words[2]).commit();
            }
        }
        System.out.println("[host] score server on port " + ScoreServer.start());
        try {
            GameHost host = GameHost.launch(view -> System.out.println("[view] " + view),
                    dialog -> System.out.println("[dialog] " + dialog));
            try {
                for (int number = 1; number <= lines.size(); number++) {
                    String line = lines.get(number - 1).trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    System.out.println("[script] " + line);
                    run(host, line.split("\\s+"), line, number);
                    if (host.glFailure() != null) {
                        System.out.println("[host] stopped: the game's GL thread failed");
                        break;
                    }
                    if (host.isFinishing()) {
                        System.out.println("[host] the game finished its activity");
                        break;
                    }
                }
                System.out.println("[host] end of script; current view: " + host.viewName());
            } finally {
                host.finishAndDestroy();
            }
        } finally {
            ScoreServer.stop();
        }
    }

    static void run(GameHost host, String[] words, String line, int number) throws Exception {
        String command = words[0];
        if (command.equals("tap")) host.tap(number(words, 1), number(words, 2));
        else if (command.equals("drag")) host.drag(number(words, 1), number(words, 2), number(words, 3), number(words, 4));
        else if (command.equals("swipe")) host.swipe(words[1]);
        else if (command.equals("key")) host.key(keyCode(words[1]));
        else if (command.equals("back")) host.back();
        else if (command.equals("wait")) host.waitFrames(number(words, 1));
        else if (command.equals("dialog")) host.answerDialog(number(words, 1));
        else if (command.equals("pref")) System.out.println("[host] (stored before the start)");
        else if (command.equals("input")) host.input(line.substring(line.indexOf(' ') + 1).trim());
        else throw new IllegalArgumentException("script line " + number + ": unknown command: " + line);
    }

    static int number(String[] words, int index) {
        return Integer.parseInt(words[index]);
    }

    /** An Input.Keys field name (LEFT, NUM_1) or a key code. */
    static int keyCode(String name) throws Exception {
        if (name.matches("\\d+")) return Integer.parseInt(name);
        return Input.Keys.class.getField(name.toUpperCase()).getInt(null);
    }
}
