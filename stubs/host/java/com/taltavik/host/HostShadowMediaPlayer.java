// Stand-in for the device's media player: Robolectric's ShadowMediaPlayer, with one pending copy of each playback event.
package com.taltavik.host;

import android.media.MediaPlayer;
import android.os.Handler;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's shadow restarts a looping player inside its completion event and then schedules the
 * next event once more, so each lap of a looping sound doubles its pending events. The game keeps
 * its music and several sounds looping through a level, and within a minute or two the main looper
 * is flooded. Here a new post of an event drops the copy still pending, so a looping player keeps one.
 */
@Implements(MediaPlayer.class)
public class HostShadowMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void postEventDelayed(MediaEvent event, long delay) {
        Handler handler = ReflectionHelpers.getField(this, "handler");
        handler.removeMessages(1, event);
        super.postEventDelayed(event, delay);
    }
}
