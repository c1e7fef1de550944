/*
 * Keeps twelve FootDecals, one for each of the first six slots of both players, and passes card
 * events to them. showDecal binds the decal whose slot lies at the card's x/z position. hideDecal
 * hides the decal holding a card with a given simId. update refreshes and renders only visible
 * decals through the given ModelBatch, which must already have been begun by the caller.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.netcode.Card;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class FootDecalHandler {
    Vector3 tmp = new Vector3();
    private CryptCardsGame game;
    private Array<FootDecal> footDecals;

    public FootDecalHandler(CryptCardsGame game) {
        this.game = game;
        footDecals = new Array<>();

        init();
    }

    // one decal per board slot for both players
    private void init() {
        for (int i = 0; i < 6; i++) {
            // Each player's slot list must have at least six entries.
            footDecals.add(new FootDecal(game, game.board.playerOneSlots.get(i).getPosition()));
        }
        for (int i = 0; i < 6; i++) {
            footDecals.add(new FootDecal(game, game.board.playerTwoSlots.get(i).getPosition()));
        }
    }

    public void showDecal(Card card) {
        // Stops at the first matching slot; if no slot matches, nothing is shown.
        card.minion.transform.getTranslation(tmp);
        for (int i=0; i<footDecals.size; i++) {
            if (footDecals.get(i).matches(tmp)) {
                footDecals.get(i).init(card);
                footDecals.get(i).show();
                break;
            }
        }
    }

    public void hideDecal(int simId) {
        for (int i=0; i<footDecals.size; i++) {
            // Decals that never had a card are skipped. A hidden decal keeps its card, so later
            // calls with the same simId can still find it.
            if (footDecals.get(i).card != null && footDecals.get(i).card.minion.simId == simId) {
                footDecals.get(i).hide();
                break;
            }
        }
    }

    public void reset() {
        for (int i=0; i<footDecals.size; i++) {
            // Only the visible flag is cleared; each decal keeps its card until it is bound again.
            footDecals.get(i).hide();
        }
    }

    public void update(ModelBatch modelBatch) {
        for (int i=0; i<footDecals.size; i++) {
            if (footDecals.get(i).visible) {
                footDecals.get(i).update();
                modelBatch.render(footDecals.get(i).renderObj.modelInstance);
            }
        }
    }
}
