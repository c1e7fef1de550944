/*
 * Makes the hand tray a drag target whose job is to cancel spell aiming when a card is pulled back
 * over it. Dropping on the tray does nothing here, so returning the card is left to the drag
 * source.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

public class CardTargetTray extends DragAndDrop.Target {
    private CryptCardsGame game;

    public CardTargetTray(Actor actor, int slot, CryptCardsGame game) {
        super(actor);
        this.game = game;
    }

    public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
        CardView cardView = (CardView) payload.getObject();

        float mx = Gdx.input.getX(pointer);
        float my = Gdx.input.getY(pointer);

        // Undoes each step that started the aim; with the HUD flag cleared, dragging onto the
        // board again restarts aiming from the player with a new sound loop.
        if (cardView.card.spell != null && game.gameWorldScreen.uiHUD.isSpellAiming()) {
            //pull back, cancel aiming
            game.gameWorldScreen.aimingArrow.setVisible(false);
            game.gameWorldScreen.uiHUD.setSpellAiming(false);
            cardView.setVisible(true);
            game.stopLoopSFX(Assets.sfxAimSpell, cardView.getLoopId());
        }

        // Returning true keeps the tray a valid target for any card.
        return true;
    }

    public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {

    }

    public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
        getActor().setColor(Color.WHITE);
    }
}
