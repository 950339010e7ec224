/*
 * Holds one timed on-screen text message: its remaining lifetime, a center position stored in
 * thousandths of a pixel, a per-update scroll step and a time stamp.
 */
package com.taltavik.gamemanager;

public class Message {
    public String message;
    public int delayInMilliSeconds;
    public Point centerPosition;
    public Point scrollSpeedInPixel;
    public long creationTime;

    public Message(String message, int delayInMilliseconds, Point centerPosition,
                   Point scrollSpeedInMilliPixel) {

        this.message = message;
        this.delayInMilliSeconds = delayInMilliseconds;
        // The caller's Point is scaled in place rather than copied, so (120, 40) becomes (120000,
        // 40000) for the caller too.
        this.centerPosition = centerPosition;
        // positions are kept in thousandths of a pixel
        this.centerPosition.x *= 1000.0F;
        this.centerPosition.y *= 1000.0F;
        this.scrollSpeedInPixel = scrollSpeedInMilliPixel;
        // MessageQueue.update measures elapsed time from this value and then moves it forward.
        this.creationTime = System.currentTimeMillis();
    }

}
