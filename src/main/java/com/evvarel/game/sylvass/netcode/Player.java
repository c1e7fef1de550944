/*
 * Player record that goes over the network inside AddPlayer and AddMap, carrying its deck and tray
 * cards.
 */
package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.utils.Array;

public class Player extends BaseObject {
    public int connectionId;
    public int classType;
    public int index;
    public int skinId;
    public String name;
    /**
     * A String, while the other numeric stats here are ints.
     */
    public String level;
    public int life;
    public Deck deck;
    public Array<Card> tray;
}
