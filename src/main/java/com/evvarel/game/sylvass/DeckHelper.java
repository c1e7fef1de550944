/*
 * Builds copies of cards and decks. copyCard chooses the minion or the spell copier by whether the
 * card has a minion. Each copier builds a fresh Card and body, copies the scalar fields, and
 * rebuilds the attributes, effects and enhance lists element by element, so changing a copy's
 * lists leaves the source's lists untouched. copyDeck runs copyCard over every source card.
 */
package com.evvarel.game.sylvass;

import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.Deck;
import com.evvarel.game.sylvass.netcode.Minion;
import com.evvarel.game.sylvass.netcode.Spell;
import com.badlogic.gdx.utils.Array;

public class DeckHelper {

	// copy minion card
	private Card copyMinionCard(Card cardToCopy) {
		Card c = new Card();
		Minion m = new Minion();

		m.alpha = cardToCopy.minion.alpha;
		m.animated = cardToCopy.minion.animated;
		m.attack = cardToCopy.minion.attack;
		m.attributes = new Array<Integer>();
		for (int i = 0; i < cardToCopy.minion.attributes.size; i++) {
			// Each value is boxed anew into a new list, so the copy never holds the source's list
			// instance.
			m.attributes.add(new Integer(cardToCopy.minion.attributes.get(i)));
		}
		m.effects = new Array<Effect>();
		for (int i = 0; i < cardToCopy.minion.effects.size; i++) {
			m.effects.add(new Effect(cardToCopy.minion.effects.get(i)));
		}
		m.classType = cardToCopy.minion.classType;
		m.dbId = cardToCopy.minion.dbId;
		m.hideNode = cardToCopy.minion.hideNode;
		m.level = cardToCopy.minion.level;
		
		m.life = cardToCopy.minion.life; 
		m.maxLife = cardToCopy.minion.maxLife;
		
		m.modelName = cardToCopy.minion.modelName;
		m.name = cardToCopy.minion.name;
		m.simId = cardToCopy.minion.simId;
		m.textureName = cardToCopy.minion.textureName;
		// Unlike the lists above, this is assigned directly rather than rebuilt.
		m.transform = cardToCopy.minion.transform;

		c.simId = cardToCopy.simId;
		// The copy of a minion card carries no spell, even if the source card had one.
		c.spell = null;
		c.minion = m;
		c.cost = cardToCopy.cost;
		c.trigger = cardToCopy.trigger;

		c.enhance = new Array<Integer>();
		for (int i = 0; i < cardToCopy.enhance.size; i++) {
			c.enhance.add(new Integer(cardToCopy.enhance.get(i)));
		}
		return c;
	}

	// copy spell card
	private Card copySpellCard(Card cardToCopy) {
		Card c = new Card();
		Spell m = new Spell();

		m.effects = new Array<Effect>();
		for (int i = 0; i < cardToCopy.spell.effects.size; i++) {
			m.effects.add(new Effect(cardToCopy.spell.effects.get(i)));
		}
		m.viableTarget = cardToCopy.spell.viableTarget;
		m.classType = cardToCopy.spell.classType;
		m.dbId = cardToCopy.spell.dbId;
		m.level = cardToCopy.spell.level;
		m.name = cardToCopy.spell.name;
		m.desc = cardToCopy.spell.desc;
		m.simId = cardToCopy.spell.simId;

		c.simId = cardToCopy.simId;
		c.minion = null;
		c.spell = m;
		c.cost = cardToCopy.cost;
		c.trigger = cardToCopy.trigger;

		c.enhance = new Array<Integer>();
		for (int i = 0; i < cardToCopy.enhance.size; i++) {
			c.enhance.add(new Integer(cardToCopy.enhance.get(i)));
		}
		return c;
	}

	// copy card
	public Card copyCard(Card cardToCopy) {

		// Any card whose minion is null takes the spell path, which reads cardToCopy.spell, so
		// such a card must carry a spell.
		if (cardToCopy.minion != null) {
			return copyMinionCard(cardToCopy);
		} else {
			return copySpellCard(cardToCopy);
		}
	}

	// copy deck
	public void copyDeck(Deck sourceDeck, Deck targetDeck) {

		targetDeck.type = sourceDeck.type;

		// Cards are appended after whatever targetDeck already holds, so a target with 2 cards
		// copied from a 3-card source ends with 5. targetDeck.cards must already exist.
		for (int i = 0; i < sourceDeck.cards.size; i++) {
			targetDeck.cards.add(copyCard(sourceDeck.cards.get(i)));
		}
	}

}
