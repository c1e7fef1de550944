/*
 * Public data holder for a card's minion, spell, enhance list, cost and simId.
 */
package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.utils.Array;

public class Card {
	public Minion minion;
	public Spell spell;
	public Array<Integer> enhance;
	public int cost;
	public int simId;
	public int trigger = 0;

	public Card() {
	}

}
