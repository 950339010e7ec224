/*
 * Keeps a list of timed text messages. addMessage wraps the arguments in a Message, update scrolls
 * each message and counts down its lifetime, and paint draws the messages that remain. messageFont
 * must be set from outside before anything is drawn.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Debug;

public class MessageQueue {
    public GameFont messageFont;
    public ArrayList messageList;

    public MessageQueue() {
        messageList = new ArrayList();
    }

    public void addMessage(String msg, int delayInMilliseconds, Point centerPosition,
                           Point scrollSpeedMilliPixel) {
        Message message = new Message(msg, delayInMilliseconds, centerPosition, scrollSpeedMilliPixel);
        messageList.addElement(message);
    }

    public void update() {

        for (int i = 0; i < messageList.size(); i++) {
            Message currentMessage = (Message) messageList.elementAt(i);
            // The scroll step is added straight to the milli-pixel position, so a speed of 1000
            // moves one pixel per update.
            currentMessage.centerPosition.x += currentMessage.scrollSpeedInPixel.x;
            currentMessage.centerPosition.y += currentMessage.scrollSpeedInPixel.y;
            long currentTime = System.currentTimeMillis();
            // Subtracts the real time since the last update: a delay of 2000 with 16 ms elapsed
            // leaves 1984.
            currentMessage.delayInMilliSeconds -= (currentTime - currentMessage.creationTime);
            currentMessage.creationTime = currentTime;
            if (currentMessage.delayInMilliSeconds <= 0) {
                // The post-decrement keeps the message that shifts into slot i from being skipped.
                messageList.removeElementAt(i--);
            }
        }

    }

    public void paint(PolygonSpriteBatch g) {
        for (int i = 0; i < messageList.size(); i++) {
            Message currentMessage = (Message) messageList.elementAt(i);
            if (messageFont == null) {
                Debug.print("Warning!!! MessageFont is not set in MessageQueue.cs",
                        (short) 2);
                // With no font set, nothing is drawn and one warning is printed per paint call.
                break;
            }
            // Divides back to whole pixels, truncating any fraction.
            int x = (int) (currentMessage.centerPosition.x / 1000.0F);
            int y = (int) (currentMessage.centerPosition.y / 1000.0F);
            messageFont.drawString(currentMessage.message, g, x, y, 255, 255, 255, 255);

        }
    }
}
