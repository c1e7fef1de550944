/*
 * Lets the player drag a card from the hand and decides what happens when it is let go. dragStart
 * refuses the drag, returning no payload and announcing why, when it is not the player's turn or
 * the card costs more than the available resources. Otherwise the card itself becomes the dragged
 * actor. dragStop treats a card height above 96 as dropped onto the board. Minions are placed
 * through the HUD, spells are sent to the network client with an automatic target, and other drops
 * slide back to the hand.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.netcode.Card;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

public class CardSource extends DragAndDrop.Source {
    private CryptCardsGame game;
    private CardView cardView;

    public CardSource(Actor actor, CardView card, CryptCardsGame game) {
        super(actor);
        this.game = game;
        this.cardView = card;
    }

    public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
        DragAndDrop.Payload payload = null;
        // Offsets the dragged card from the pointer by half its width and half its height.
        game.gameWorldScreen.uiHUD.cardDragAndDrop.setDragActorPosition(-cardView.getWidth() * 0.5f, cardView.getHeight() * 0.5f);
        String invalidMoveMessage = null;
        // Dragging is allowed only on the player's own turn. A null payload cancels the drag.
        if (game.state != Globals.GAME_STATE_MY_TURN) {
            invalidMoveMessage = "It is not your turn!";
            game.announcer.makeAnnounce(invalidMoveMessage, 1.5f);
            game.gameWorldScreen.uiHUD.updateTrayZOrder();
        } else if (cardView.card.cost > game.availablePlayerResources) {
            invalidMoveMessage = "Not enough resources!";
            game.announcer.makeAnnounce(invalidMoveMessage, 1.5f);
            game.gameWorldScreen.uiHUD.updateTrayZOrder();
        } else {
            // A different card left selected is sent back to the hand and the selection cleared
            // before this one is picked up.
            if (cardView != game.selectedCard && game.selectedCard != null) {
                game.selectedCard.moveToDefaultPosition();
                game.selectedCard = null;
            }
            payload = new DragAndDrop.Payload();
            // The payload object and the drag actor are the same CardView, so the card itself
            // follows the pointer and every target casts getObject() back to CardView.
            payload.setObject(cardView);
            payload.setDragActor(cardView);
        }
        return payload;
    }

    public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {
        // A minion dropped above height 96 while the board is full is refused; spells skip this
        // check. The board side is chosen by whether the own player has index 0.
        if( ((CardView) payload.getObject()).getY() > 96f && game.board.isBoardFullPlayer(game.ownPlayer.index == 0) && cardView.card.minion != null){
            //invalid move - full
            System.out.println("Board is full");
            // The card is put back on the HUD stage before it slides home, so the move and the
            // tray re-layering that follow act on a card in the stage.
            game.gameWorldScreen.uiHUD.stage.addActor(cardView);
            ((CardView) payload.getObject()).moveToDefaultPosition();
            game.gameWorldScreen.uiHUD.updateTrayZOrder();
            game.announcer.makeAnnounce("Your board is full!", 2f);
        } else if (((CardView) payload.getObject()).getY() > 96f && !game.board.isLocked()) {
            //on n'a pas le droit de jouer une carte si le board est vérouillé
            System.out.println("Board is not locked, play card");
            if(cardView.card.minion != null) {
                game.gameWorldScreen.uiHUD.playCard(cardView);
            }else{
                // The target comes from the spell's viable target type, or is -1.
                game.netClient.sendRequestSpellCast(cardView.card, getTargetIdForNoTargetNeeded(cardView.card));
            }
        } else {
            System.out.println("Can not play card: locked=" + game.board.isLocked() + ", in area=" + (((CardView) payload.getObject()).getY() > 96f));
            // The card is returned only while game.state is below 4; otherwise none of these steps
            // run.
            if (game.state < 4) {
                game.gameWorldScreen.uiHUD.stage.addActor(cardView);
                ((CardView) payload.getObject()).moveToDefaultPosition();
                game.gameWorldScreen.uiHUD.updateTrayZOrder();
            }
        }
    }

    private int getTargetIdForNoTargetNeeded(Card card) {
        // Returns -1 when the card has no spell, or when its viable target is neither code below.
        if (card.spell == null) return -1;
        int targetId = -1;
        // 201: opponent player, 101: own player
        if (card.spell.viableTarget == 201)
            targetId = game.opponentPlayer.simId;
        else if (card.spell.viableTarget == 101)
            targetId = game.ownPlayer.simId;
        return targetId;
    }

}
