/*
 * Event carrying a drawn Card and the integer index it came with.
 */
package com.evvarel.game.sylvass.events;

import com.evvarel.game.sylvass.netcode.Card;

public class DrawCard extends Event {

    public Card card;
    public int index;
}
