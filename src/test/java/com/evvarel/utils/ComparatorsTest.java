/*
 * Sorts small gdx Arrays with the four comparators and checks the resulting order. Most tests
 * write that order as one string, so a single assertEquals shows the whole sequence.
 */
package com.evvarel.utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.evvarel.game.sylvass.attributes.Voucher;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.Minion;
import com.evvarel.game.sylvass.netcode.Spell;
import org.junit.Test;

public class ComparatorsTest {

	private static Minion minion(String name, int attack, int life) {
		Minion m = new Minion();
		m.name = name;
		m.attack = attack;
		m.life = life;
		return m;
	}

	private static Card card(int cost, String name, boolean spell) {
		Card c = new Card();
		c.cost = cost;
		if (spell) {
			c.spell = new Spell();
			c.spell.name = name;
		} else {
			c.minion = minion(name, 1, 1);
		}
		return c;
	}

	private static String names(Array<Minion> minions) {
		String ret = "";
		for (Minion m : minions)
			ret += m.name;
		return ret;
	}

	@Test
	public void cardsByCostThenByMinionOrSpellName() {
		Array<Card> deck = new Array<Card>();
		// At cost 3 the spell C is added before the minion B, so the expected 3B3C shows that
		// names are compared across minions and spells; Z at cost 1 leads, so cost counts before
		// name.
		deck.addAll(card(3, "C", true), card(1, "Z", false), card(3, "B", false), card(2, "N", false), card(2, "P", true));
		deck.sort(new CardComparator());
		String order = "";
		for (Card c : deck)
			order += c.cost + (c.minion != null ? c.minion.name : c.spell.name);
		assertEquals("1Z2N2P3B3C", order);
	}

	@Test
	public void threatByAttackHighestFirst() {
		Array<Minion> minions = new Array<Minion>();
		minions.addAll(minion("a", 2, 1), minion("b", 5, 1), minion("c", 3, 1));
		minions.sort(new ThreatComparator());
		assertEquals("bca", names(minions));
	}

	@Test
	public void smartThreatByAttackThenLifeHighestFirst() {
		Array<Minion> minions = new Array<Minion>();
		// a and c tie on attack 3, and c's life 4 beats a's life 1, so c comes before a; b leads
		// on attack alone.
		minions.addAll(minion("a", 3, 1), minion("b", 5, 2), minion("c", 3, 4));
		minions.sort(new SmartThreatComparator());
		assertEquals("bca", names(minions));
	}

	@Test
	public void vouchersByName() {
		Array<Voucher> vouchers = new Array<Voucher>();
		// The names are added out of alphabetical order, so the expected order can only come from
		// VoucherComparator.
		for (String name : new String[] { "Charge", "Attack", "Vanguard" }) {
			Voucher v = new Voucher();
			v.name = name;
			vouchers.add(v);
		}
		vouchers.sort(new VoucherComparator());
		assertEquals("Attack", vouchers.get(0).name);
		assertEquals("Charge", vouchers.get(1).name);
		assertEquals("Vanguard", vouchers.get(2).name);
	}
}
