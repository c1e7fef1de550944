/*
 * Builds the game for the desktop and runs it in an LWJGL3 window. The platform and server host
 * come from system properties before the window opens. A desktop resolver is installed for browser
 * and purchase calls. Window decoration follows a stored preference. Once the window loop returns,
 * the process is ended explicitly.
 */
package com.evvarel.game.mm.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.evvarel.game.sylvass.AdRequestHandler;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;

/**
 * Starts the game in a desktop window. System properties: cryptcards.platform (0 native, the
 * default; 1 Steam) and cryptcards.host (the data and game server address, e.g. 127.0.0.1).
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // No ads on desktop.
        CryptCardsGame game = new CryptCardsGame(new AdRequestHandler() {
            public void showAds(boolean show) {}
            public void showInterstitialAd() {}
        }, Integer.getInteger("cryptcards.platform", Globals.PLATFORM_NATIVE));
        // The resolver keeps the game so that it can read the platform and reach its data client.
        CryptCardsGame.setPlatformResolver(new DesktopResolver(game));

        String host = System.getProperty("cryptcards.host");
        if (host != null) {
            game.overrideDataServerHostIP = true;
            game.overrideDataServerHostIPStr = host;
            game.overrideGameServerHostIP = true;
            game.overrideGameServerHostIPStr = host;
        }

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Crypt Cards");
        // The window is 1280 by 720, the same size the HUD stage camera is centred on.
        config.setWindowedMode(1280, 720);
        // The settings window saves "borderless" for the next start.
        config.setDecorated(!new Lwjgl3Preferences("cryptcards", ".prefs/").getBoolean("borderless"));
        // On the LWJGL3 backend this constructor runs the main loop and returns only after the
        // window closes, so the exit below runs after the game ends.
        new Lwjgl3Application(game, config);
        // The network and music threads are not daemons.
        System.exit(0);
    }
}
