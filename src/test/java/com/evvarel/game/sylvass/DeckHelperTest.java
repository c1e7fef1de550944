/*
 * Checks that DeckHelper copies cards and decks deeply. Each test builds cards by hand, makes a
 * copy, changes the copy's minion, spell, attribute, effect value or enhance list, and then reads
 * the source back, which must be unchanged.
 */
package com.evvarel.game.sylvass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.Array;
import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.Deck;
import com.evvarel.game.sylvass.netcode.Minion;
import com.evvarel.game.sylvass.netcode.Spell;
import org.junit.Test;

public class DeckHelperTest {

	private final DeckHelper helper = new DeckHelper();

	/**
	 * An effect with exactly one value, so a test can change values[0] on a copy and then read it
	 * on the source.
	 */
	private static Effect effect(int id, int value) {
		Effect e = new Effect(id);
		e.addValue(value);
		return e;
	}

	/**
	 * A minion card with every nested list filled, so that each list a shallow copy would share is
	 * checked.
	 */
	private static Card minionCard() {
		Card c = new Card();
		c.simId = 7;
		c.cost = 4;
		c.trigger = 104;
		c.minion = new Minion();
		c.minion.name = "Imp";
		c.minion.attack = 3;
		c.minion.attributes = new Array<Integer>();
		c.minion.attributes.add(1);
		c.minion.effects = new Array<Effect>();
		c.minion.effects.add(effect(102, 2));
		c.enhance = new Array<Integer>();
		c.enhance.add(12);
		return c;
	}

	@Test
	public void minionCardCopyIsDeep() {
		Card source = minionCard();
		Card copy = helper.copyCard(source);
		assertEquals("Imp", copy.minion.name);
		assertEquals(4, copy.cost);
		assertEquals(104, copy.trigger);

		copy.minion.attack = 9;
		copy.minion.attributes.add(2);
		// Setting the copy's first effect value to 5 must leave the source's value at 2.
		copy.minion.effects.first().values.set(0, 5);
		copy.enhance.add(13);
		assertEquals(3, source.minion.attack);
		assertEquals(1, source.minion.attributes.size);
		assertEquals(2, (int) source.minion.effects.first().values.first());
		assertEquals(1, source.enhance.size);
	}

	@Test
	public void deckCopyAppendsDeepCopiesOfMinionAndSpellCards() {
		Card spell = new Card();
		spell.spell = new Spell();
		spell.spell.name = "Fireball";
		spell.spell.viableTarget = 202;
		spell.spell.effects = new Array<Effect>();
		spell.spell.effects.add(effect(101, 4));
		spell.enhance = new Array<Integer>();
		Deck source = new Deck();
		source.type = 1;
		source.cards = new Array<Card>();
		source.cards.add(minionCard());
		source.cards.add(spell);
		Deck target = new Deck();
		target.cards = new Array<Card>();

		// copyDeck gets a target with an empty card list and must copy the type and fill the list
		// with two new card objects.
		helper.copyDeck(source, target);
		assertEquals(1, target.type);
		assertEquals(2, target.cards.size);
		assertNotSame(source.cards.get(0), target.cards.get(0));
		Card spellCopy = target.cards.get(1);
		// The spell card's copy keeps minion null rather than getting a minion of its own.
		assertNull(spellCopy.minion);
		assertEquals("Fireball", spellCopy.spell.name);
		assertEquals(202, spellCopy.spell.viableTarget);

		spellCopy.spell.effects.first().values.set(0, 9);
		target.cards.get(0).minion.attributes.clear();
		assertEquals(4, (int) spell.spell.effects.first().values.first());
		assertEquals(1, source.cards.get(0).minion.attributes.size);
	}
}
