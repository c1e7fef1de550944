/*
 * Turns the board into a drop target for aimed spells, drawing the aiming arrow from the own
 * player to the pointer and casting on whatever lies under the pointer at release. The first drag
 * event over the area starts aiming: it hides the card, shows the arrow and starts a looping
 * sound, and the HUD's aiming flag records this. Later events only move and turn the arrow. On
 * drop the target is checked with the board. A valid cast goes to the network client; a failed one
 * brings the card back. Minions and spells without an aimed effect are left untouched here.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.game.sylvass.netcode.Spell;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

public class CardTargetSpellArea extends DragAndDrop.Target {
    private float dX, dY, origX, origY;
    private Vector3 tdVec = new Vector3();
    private CryptCardsGame game;
    private Vector3 position;

    public CardTargetSpellArea(Actor actor, int slot, CryptCardsGame game) {
        super(actor);
        this.game = game;
        position = new Vector3();
    }

    public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
        CardView cardView = (CardView) payload.getObject();
        // Only spells with at least one aimed effect start or update the arrow.
        if (cardView.card.spell != null && isAimingSpell(cardView.card.spell)) {

            float mx = Gdx.input.getX(pointer);
            float my = Gdx.input.getY(pointer);

            if (!game.gameWorldScreen.uiHUD.isSpellAiming()) {
                // The player's world position is projected to screen space, whose y grows upward;
                // origX and origY keep it in the input's top-down y so the pointer deltas below
                // can be taken against it.
                game.ownPlayer.transform.getTranslation(tdVec);
                game.gameWorldScreen.camera.project(tdVec);

                origX = tdVec.x;
                origY = Gdx.graphics.getHeight() - tdVec.y;

                System.out.println("tdvec=" + tdVec);
                game.gameWorldScreen.aimingArrow.setOrigin(tdVec.x, tdVec.y);
                game.gameWorldScreen.aimingArrow.setPosition(tdVec.x, tdVec.y);
                // 90 degrees points the arrow straight up until the pointer moves.
                game.gameWorldScreen.aimingArrow.setAngle(90f);
                game.gameWorldScreen.aimingArrow.setVisible(true);
                game.gameWorldScreen.uiHUD.setSpellAiming(true);

                cardView.setVisible(false);

                // The loop id is stored on the card so whichever handler ends the aim can stop
                // this sound.
                cardView.setLoopId(game.loopSFX(Assets.sfxAimSpell));

            } else {
                Ray ray = game.gameWorldScreen.camera.getPickRay(mx, my);
                float distance = -ray.origin.y / ray.direction.y;
                position.set(ray.direction).scl(distance).add(ray.origin);

                // Input y grows downward, so it is flipped to match the arrow's upward y.
                game.gameWorldScreen.aimingArrow.setPosition(mx, Gdx.graphics.getHeight() - my);

                dX = (mx - origX);
                dY = (my - origY);

                // Both deltas use top-down y, so the angle is negated to give the
                // counter-clockwise degrees the batch expects: a pointer 100 pixels straight above
                // the origin gives atan2(-100, 0) = -90°, negated to 90°.
                game.gameWorldScreen.aimingArrow.setAngle((float) ((Math.atan2(dY, dX) * -1) * MathUtils.radiansToDegrees));
            }

        }
        // Returning true accepts the payload over this area for every card type.
        return true;
    }

    private boolean isAimingSpell(Spell spell) {
        for (int i = 0; i < spell.effects.size; i++) {
            // One matching effect is enough to make the whole spell aimed.
            if (isAimingEffect(spell.effects.get(i).id)) return true;
        }
        return false;
    }

    private boolean isAimingEffect(int effectModifierId) {
        return effectModifierId == Effect.CHANGE_STATS_OF_MINION || effectModifierId == Effect.DEAL_X_DAMAGE_ENEMY || effectModifierId == Effect.DEAL_X_DAMAGE_ENEMY_MINION || effectModifierId == Effect.HEAL_X_LIFE_FRIENDLY || effectModifierId == Effect.HEAL_X_LIFE_FRIENDLY_MINION;
    }

    public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {

        CardView cardView = (CardView) payload.getObject();
        if (cardView.card.spell != null && isAimingSpell(cardView.card.spell)) {

            float mx = Gdx.input.getX(pointer);
            float my = Gdx.input.getY(pointer);

            game.gameWorldScreen.aimingArrow.setVisible(false);
            game.gameWorldScreen.uiHUD.setSpellAiming(false);

            // The pointer is resolved to a rendered board object and then to its simulation id; a
            // sim id of -1 is treated as nothing under the pointer.
            int releaseRenderId = game.gameWorldScreen.boardCtrl.getRenderId((int) mx, (int) my);
            int releaseSimId = game.gameWorldScreen.boardCtrl.getSimId(releaseRenderId);
            Gdx.app.log("DBG", "release=" + releaseRenderId + ", simid=" + releaseSimId);
            // 1: valid, 0: no target, -1: invalid target, -2: unattackable
            int validity = 0;
            if (releaseSimId == -1) {
                game.announcer.makeAnnounce("Select a target for the spell!", 2f);
                validity = 0;
            } else {
                Spell spell = cardView.card.spell;
                // The boolean tells the board whether the own player is the one with index 0.
                validity = game.board.canCastSpell(game.ownPlayer.index == 0, spell, releaseSimId);
                if (validity == -1) {
                    game.announcer.makeAnnounce("Not a valid target!", 2f);
                } else if (validity == -2) {
                    game.announcer.makeAnnounce("That minion can not be attacked!", 2f);
                }
            }

            // On success the card stays hidden, and the request carries the id found under the
            // pointer.
            if (validity == 1) {
                game.stopLoopSFX(Assets.sfxAimSpell, cardView.getLoopId());
                game.netClient.sendRequestSpellCast(cardView.card, releaseSimId);

            } else {
                // Any failure, including a release over nothing, stops the sound, shows the card
                // again and slides it back to the hand.
                game.gameWorldScreen.uiHUD.stage.addActor(cardView);
                game.stopLoopSFX(Assets.sfxAimSpell, cardView.getLoopId());
                cardView.setVisible(true);
                ((CardView) payload.getObject()).moveToDefaultPosition();
                game.gameWorldScreen.uiHUD.updateTrayZOrder();
            }

            System.out.println("dropped spell at: " + mx + "," + my);
        }
    }

    public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
        // Sets the area's actor colour back to white whenever the payload stops being over it.
        getActor().setColor(Color.WHITE);
    }
}
