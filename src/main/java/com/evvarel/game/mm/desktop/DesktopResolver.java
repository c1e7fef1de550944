/*
 * Connects the game's platform hooks to desktop services. initPlatform brings up Steam only on the
 * Steam platform. URLs go to the system browser through libGDX. A purchase request is sent to the
 * data server as a Steam or a PayPal request, chosen by the game's platform.
 */
package com.evvarel.game.mm.desktop;

import com.badlogic.gdx.Gdx;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.PlatformResolver;

import steam.SteamClient;

/**
 * Desktop platform: URLs open in the browser and gems are bought through the data server, with
 * PayPal, or with Steam on platform 1.
 */
public class DesktopResolver extends PlatformResolver {

    /**
     * Read on every call, so the platform is the one the game held at construction by the
     * launcher.
     */
    private CryptCardsGame game;

    public DesktopResolver(CryptCardsGame game) {
        this.game = game;
    }

    @Override
    public boolean initPlatform() {
        // On any platform other than Steam this returns true without touching SteamClient. On
        // Steam it returns whatever SteamClient.init reports.
        return game.getPlatform() != Globals.PLATFORM_STEAM || SteamClient.init();
    }

    @Override
    public void openURL(String url) {
        Gdx.net.openURI(url);
    }

    @Override
    public void requestPurchase(int itemId, int itemCategory) {
        if (game.getPlatform() == Globals.PLATFORM_STEAM) {
            game.dataClient.sendRequestPurchaseSteam(itemId, itemCategory);
        } else {
            game.dataClient.sendRequestPurchasePayPal(itemId, itemCategory);
        }
    }
}
