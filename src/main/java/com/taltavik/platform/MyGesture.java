/*
 * Turns raw touch samples into swipe events for up to four pointers at once. Each pointer id
 * claims one slot, whose arrays hold a run of (x, y) samples with timestamps; addPoint appends to
 * the run and process compares the run's first sample with its latest. When the larger axis moved
 * more than swipeThreshold, process reports a direction to
 * GameGDX.instance.gameManager.handleSwipe, clears the run and ignores the slot for 500 ms before
 * freeing it. touchRelease runs process one last time and then frees the slot. A run whose first
 * sample is more than touchWindowMillis old is dropped without a report.
 */
package com.taltavik.platform;

public class MyGesture {


    /**
     * Fixed at construction from the screen width, e.g. 1200 / 12 = 100 pixels; a move must exceed
     * it strictly, and later width changes are not picked up.
     */
    int swipeThreshold = GameGDX.instance.getWidth() / 12;
    final int touchWindowMillis = 1000;
    final int historySize = 1100;
    /**
     * -1 marks a free slot; every per-slot array below is indexed in step with this one.
     */
    int[] pointerIds = new int[]{-1, -1, -1, -1};
    public int[][][] points = new int[pointerIds.length][historySize][2];
    public long[][] time = new long[pointerIds.length][historySize];
    int[] historyStart = new int[pointerIds.length];
    int[] historyIndex = new int[pointerIds.length];

    {
        for (int i = 0; i < historyIndex.length; i++) {
            historyIndex[i] = -1;
        }
    }

    long[] lastTouchTime = new long[pointerIds.length];
    boolean[] swipePending = new boolean[pointerIds.length];
    long[] swipeTime = new long[pointerIds.length];

    public void addPoint(int pointerId, int x, int y) {
        int pointerIndex = findPointerSlot(pointerId);
        // No free slot for this pointer
        if (pointerIndex == -1) {
            return;
        }
        // Drops a sample that falls in the same millisecond as the previous one; a fresh slot has
        // lastTouchTime 0, so its first sample always passes.
        if (System.currentTimeMillis() - lastTouchTime[pointerIndex] < 1) {
            return;
        }
        // Incremented before writing, so historyIndex always names the newest sample.
        historyIndex[pointerIndex]++;
        points[pointerIndex][historyIndex[pointerIndex]][0] = x;
        points[pointerIndex][historyIndex[pointerIndex]][1] = y;
        time[pointerIndex][historyIndex[pointerIndex]] = System.currentTimeMillis();
        lastTouchTime[pointerIndex] = time[pointerIndex][historyIndex[pointerIndex]];
    }

    /**
     * Returns the slot of the pointer, claiming a free one if needed, or -1 when all are taken
     */
    private int findPointerSlot(int pointerId) {
        int num = pointerIds.length;
        for (int slot = 0; slot < num; slot++) {
            if (pointerId == pointerIds[slot]) {
                return slot;
            }
        }
        // Reached only for an unknown id, so a pointer that is already tracked never takes a
        // second slot.
        for (int slot = 0; slot < num; slot++) {
            if (pointerIds[slot] == -1) {
                pointerIds[slot] = pointerId;
                return slot;
            }
        }
        return -1;
    }

    public void touchStart(int pointerId) {
        int pointerIndex = findPointerSlot(pointerId);
        if (pointerIndex == -1) {
            return;
        }
        swipePending[pointerIndex] = false;
    }

    public void touchRelease(int pointerId) {
        // Evaluated before the slot is freed, so a move that crosses the threshold in its last
        // samples still counts as a swipe.
        process();
        int pointerIndex = findPointerSlot(pointerId);
        if (pointerIndex == -1) {
            return;
        }
        historyStart[pointerIndex] = 0;
        historyIndex[pointerIndex] = -1;
        lastTouchTime[pointerIndex] = 0;
        pointerIds[pointerIndex] = -1;
    }

    public void process() {
        int dx, dy;
        long now = System.currentTimeMillis();
        for (int slot = 0; slot < pointerIds.length; slot++) {
            if (pointerIds[slot] == -1 || historyIndex[slot] == -1) {
                continue;
            }

            if (swipePending[slot]) {
                if ((now - swipeTime[slot]) > 500) {
                    historyStart[slot] = 0;
                    historyIndex[slot] = -1;
                    lastTouchTime[slot] = 0;
                    pointerIds[slot] = -1;
                    swipePending[slot] = false;
                }
                continue;
            }

            if (time[slot][historyStart[slot]] != 0
                    && (now - time[slot][historyStart[slot]]) > touchWindowMillis) {
                historyStart[slot] = 0;
                historyIndex[slot] = -1;
                lastTouchTime[slot] = 0;
                pointerIds[slot] = -1;
                swipePending[slot] = false;
                continue;
            }

            // dx and dy are first minus latest, so a positive dx means the pointer moved toward
            // smaller x. Example with threshold 100: start (300, 200) and latest (150, 210) give
            // dx 150 and dy -10; the horizontal branch wins, 150 > 100 and dx > 0, so 118 is
            // reported.
            dx = points[slot][historyStart[slot]][0] - points[slot][historyIndex[slot]][0];
            dy = points[slot][historyStart[slot]][1] - points[slot][historyIndex[slot]][1];

            // When |dx| equals |dy| the vertical branch is taken.
            if (Math.abs(dx) > Math.abs(dy)) {
                if (Math.abs(dx) > swipeThreshold) {
                    if (dx > 0) {
                        GameGDX.instance.gameManager.handleSwipe(118, pointerIds[slot]);
                        swipePending[slot] = true;
                        swipeTime[slot] = now;
                        historyStart[slot] = 0;
                        historyIndex[slot] = -1;
                        lastTouchTime[slot] = 0;
                    } else {
                        GameGDX.instance.gameManager.handleSwipe(119, pointerIds[slot]);
                        swipePending[slot] = true;
                        swipeTime[slot] = now;
                        historyStart[slot] = 0;
                        historyIndex[slot] = -1;
                        lastTouchTime[slot] = 0;
                    }
                }
            } else {
                if (Math.abs(dy) > swipeThreshold) {
                    if (dy > 0) {
                        GameGDX.instance.gameManager.handleSwipe(120, pointerIds[slot]);
                        swipePending[slot] = true;
                        swipeTime[slot] = now;
                        historyStart[slot] = 0;
                        historyIndex[slot] = -1;
                        lastTouchTime[slot] = 0;
                    } else {
                        GameGDX.instance.gameManager.handleSwipe(121, pointerIds[slot]);
                        swipePending[slot] = true;
                        swipeTime[slot] = now;
                        historyStart[slot] = 0;
                        historyIndex[slot] = -1;
                        lastTouchTime[slot] = 0;
                    }
                }
            }
        }
    }

}
