package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize, the size of a banner. FLUID fills the width the
 * banner is given.
 */
public final class AdSize {
    public static final AdSize FLUID = new AdSize();

    private AdSize() {
    }
}
