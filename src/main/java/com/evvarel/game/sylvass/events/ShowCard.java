/*
 * Event carrying a Card and the index of the player it concerns.
 */
package com.evvarel.game.sylvass.events;

import com.evvarel.game.sylvass.netcode.Card;

public class ShowCard extends Event {

    public int playerIndex;
    public Card card;

    public ShowCard() {}
}
