package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView, the banner. There is no ad service here and no
 * ad is loaded into it, so it is an empty view that the app shows and hides.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the SDK's AdView stores the id and throws IllegalStateException if it is set a
     * second time.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }
}
