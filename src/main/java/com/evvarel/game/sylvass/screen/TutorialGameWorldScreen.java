/*
 * Wraps the match screen for the tutorial, using the same constructor and behaviour as
 * GameWorldScreen.
 */
package com.evvarel.game.sylvass.screen;

import com.evvarel.game.sylvass.CryptCardsGame;

/**
 * The match screen the interactive tutorial shows.
 */
public class TutorialGameWorldScreen extends GameWorldScreen {

    /**
     * Overrides nothing, so every match behaviour comes from GameWorldScreen.
     */
    public TutorialGameWorldScreen(CryptCardsGame game, int w, int h) {
        super(game, w, h);
    }
}
