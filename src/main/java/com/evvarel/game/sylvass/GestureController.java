/*
 * Records where each touch starts and whether it became a long press. On a long press it asks the
 * HUD to show the card of the board object under the finger. Other code reads the stored start
 * point and flag through the public fields and isLongPressed.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Gestures on the game world. A long press on a board object shows that object's card from the
 * card history; BoardController hides it again on a drag or release, using startX, startY and
 * isLongPressed. Every callback returns false, so the touches still reach BoardController.
 */
public class GestureController extends GestureDetector.GestureAdapter {

    /**
     * Used to reach the game world screen's board controller and HUD on each long press.
     */
    private CryptCardsGame game;
    public float startX;
    public float startY;
    private boolean longPressed;

    public GestureController(CryptCardsGame game) {
        this.game = game;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // These coordinates are screen coordinates, as libGDX passes them to the gesture listener.
        startX = x;
        startY = y;
        // The flag is cleared on every touch down, so it only ever describes the current touch.
        longPressed = false;
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        longPressed = true;
        // The object under the press is picked the way BoardController picks one on touch down.
        BoardController boardCtrl = game.gameWorldScreen.boardCtrl;
        // The press point is turned into a render id and then into a sim id through
        // BoardController. The HUD then gets that sim id together with the press point.
        game.gameWorldScreen.uiHUD.showCardFromHistory(boardCtrl.getSimId(boardCtrl.getRenderId((int) x, (int) y)), x, y);
        return false;
    }

    public boolean isLongPressed() {
        return longPressed;
    }
}
