/*
 * Two callbacks for showing or hiding ads and for showing an interstitial ad.
 */
package com.evvarel.game.sylvass;

public interface AdRequestHandler
{
    public void showAds(boolean show);
    public void showInterstitialAd();
}
