/*
 * Stand-in for Facebook Audience Network's AdChoicesView: the AdChoices icon of a native ad, an empty
 * view here.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
