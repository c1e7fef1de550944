/*
 * Event carrying a minion Card and the index of the player who played it.
 */
package com.evvarel.game.sylvass.events;

import com.evvarel.game.sylvass.netcode.Card;

public class PlayMinion extends Event {

    public int playerIndex;
    public Card card;

    public PlayMinion() {}
}
