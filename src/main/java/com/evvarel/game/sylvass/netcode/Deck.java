/*
 * Holds a card list tagged with a type saying whose deck it is.
 */
package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.utils.Array;

public class Deck {
	// 0 - player    1 - opponent
	public int type;
	public Array<Card> cards;
}
