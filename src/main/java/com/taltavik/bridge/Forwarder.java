/*
 * Forwards a purchase request, with its extra data and flag, to the shared game instance through
 * one static call.
 */
package com.taltavik.bridge;

import com.taltavik.core.Dictionary;
import com.taltavik.core.GameApp;

public class Forwarder {
    public static void forwardEvent(String productId, Dictionary filter, boolean ui){
        GameApp.instance.game.requestPurchase(productId, filter, ui);
    }
}
