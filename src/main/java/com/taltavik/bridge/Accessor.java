/*
 * Static pass-throughs to the shared game instance: lookup fetches a purchase by SKU and token,
 * and getCode returns its status code.
 */
package com.taltavik.bridge;

import com.taltavik.core.Billing;
import com.taltavik.core.GameApp;

public class Accessor {   
     public static Billing.Purchase lookup(String sku, String token) {
        return GameApp.instance.game.getPurchase(sku, token);
    }
    
     
     public static int getCode() {
        return GameApp.instance.game.getStatusCode();
    }
}
