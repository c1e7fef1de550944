/*
 * Checks CostManager.getCost on hand-made cards, with the arguments read as card, attribute,
 * attack, defence, trigger and effect; each expected value is worked out by hand to four decimals.
 */
package com.evvarel.game.sylvass.attributes;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.evvarel.game.sylvass.netcode.Card;
import org.junit.Test;

public class CostManagerTest {

	private final CostManager costs = new CostManager();

	/**
	 * Only the enhancement ids are set, and the cases that pass none are priced from their stats,
	 * attribute and effect alone.
	 */
	private static Card card(Integer... enhance) {
		Card c = new Card();
		c.enhance = new Array<Integer>(enhance);
		return c;
	}

	private static Effect effect(int id, Integer... values) {
		return new Effect(id, new Array<Integer>(values));
	}

	@Test
	public void statsCostAndVanguardOrChargeSurcharge() {
		// each point of ATK or DEF above 1 costs 0.75
		assertEquals(2.25f, costs.getCost(card(), 0, 3, 2, 0, null), 1e-4f);
		// A 0/1 card is one point below the base and costs -0.75, while 3/2 above is (3 - 1) + (2
		// - 1) = 3 points, 2.25.
		assertEquals(-0.75f, costs.getCost(card(), 0, 0, 1, 0, null), 1e-4f);
		// vanguard (1) and charge (2) add 0.75, other attributes nothing
		assertEquals(3f, costs.getCost(card(), 1, 3, 2, 0, null), 1e-4f);
		assertEquals(3f, costs.getCost(card(), 2, 3, 2, 0, null), 1e-4f);
		assertEquals(2.25f, costs.getCost(card(), 3, 3, 2, 0, null), 1e-4f);
	}

	/**
	 * Stats 5/3 give 6 points, 4.5, from which the vouchers' discounts are taken.
	 */
	@Test
	public void enhancingVouchersUpToIdNineDiscount() {
		// 0.225 + 0.45 + 0.675 + 0.9 + 0.9, nothing for id 10
		assertEquals(4.5f - 3.15f, costs.getCost(card(0, 1, 2, 9, 9, 10), 0, 5, 3, 0, null), 1e-4f);
	}

	@Test
	public void effectCostTimesTriggerFactor() {
		Effect damageAllEnemies = effect(151, 3);
		// A 1/1 card has no stat cost, so each result is the effect's price alone: 6 at trigger 0,
		// doubled at 100, times 1.5 at 109.
		assertEquals(6f, costs.getCost(card(), 0, 1, 1, 0, damageAllEnemies), 1e-4f);
		assertEquals(12f, costs.getCost(card(), 0, 1, 1, 100, damageAllEnemies), 1e-4f);
		assertEquals(9f, costs.getCost(card(), 0, 1, 1, 109, damageAllEnemies), 1e-4f);
		// 2/3 to 2 random enemy minions: 3.75 plus 75% for the second one
		assertEquals(6.5625f, costs.getCost(card(), 0, 1, 1, 0, effect(600, 2, 3, 2)), 1e-4f);
		// damage to the minion itself lowers the cost; an unlisted effect costs nothing
		assertEquals(-1.5f, costs.getCost(card(), 0, 1, 1, 0, effect(154, 2)), 1e-4f);
		assertEquals(0f, costs.getCost(card(), 0, 1, 1, 0, effect(500, 2, 2)), 1e-4f);
	}
}
