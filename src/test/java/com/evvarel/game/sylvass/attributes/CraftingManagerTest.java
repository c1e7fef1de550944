/*
 * Checks CraftingManager's rules for putting a voucher on a card: canApplyVoucher decides, and
 * getResultDescription gives the refusal reason or the resulting card for the same arguments.
 * Cards are level-given 3/2 minions with a set cost and trigger. Vouchers carry attribute, trigger
 * and effect ids, effect values as a comma-separated string and a count, and the last argument is
 * the dust at hand. Each refusal case keeps the other inputs generous, so only one rule can
 * refuse.
 */
package com.evvarel.game.sylvass.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.Minion;
import org.junit.Test;

public class CraftingManagerTest {

	private final CraftingManager crafting = new CraftingManager();

	private static Card card(int level, int cost, int trigger, int... attributes) {
		Card c = new Card();
		c.minion = new Minion();
		c.minion.level = level;
		c.minion.attack = 3;
		// Every card is 3/2, a stat cost of 2.25 at CostManager's rate.
		c.minion.life = c.minion.maxLife = 2;
		c.minion.attributes = new Array<Integer>();
		for (int a : attributes)
			c.minion.attributes.add(a);
		c.minion.effects = new Array<Effect>();
		c.enhance = new Array<Integer>();
		c.cost = cost;
		c.trigger = trigger;
		return c;
	}

	private static Voucher voucher(int attributeId, int triggerId, int effectId, String eValues, int count) {
		Voucher v = new Voucher();
		v.attributeId = attributeId;
		v.triggerId = triggerId;
		v.effectId = effectId;
		v.eValues = eValues;
		v.count = count;
		return v;
	}

	@Test
	public void attributeVoucherRefusedOnChargeOrVanguardMinion() {
		Voucher vanguard = voucher(1, 0, 0, "0", 5);
		Card charge = card(1, 3, 0, 2);
		// Five vouchers and 1000 dust leave the attribute clash as the only possible refusal.
		assertFalse(crafting.canApplyVoucher(vanguard, charge, 1000));
		assertTrue(crafting.getResultDescription(vanguard, charge, 1000).endsWith("already has the Charge attribute"));

		Card vanguardCard = card(1, 3, 0, 1);
		Voucher chargeVoucher = voucher(2, 0, 0, "0", 5);
		assertFalse(crafting.canApplyVoucher(chargeVoucher, vanguardCard, 1000));
		assertTrue(crafting.getResultDescription(chargeVoucher, vanguardCard, 1000).endsWith("already has the Vanguard attribute"));
		// only attribute vouchers are refused: a stats voucher still fits a vanguard
		assertTrue(crafting.canApplyVoucher(voucher(0, 0, 0, "1,1", 5), vanguardCard, 1000));
	}

	@Test
	public void maxLevelAndSecondTriggerRefused() {
		Voucher stats = voucher(0, 0, 0, "1,1", 9);
		Card maxLevel = card(4, 3, 0);
		// A level 4 card takes nothing, even with nine vouchers and 1000 dust.
		assertFalse(crafting.canApplyVoucher(stats, maxLevel, 1000));
		assertTrue(crafting.getResultDescription(stats, maxLevel, 1000).contains("already at max level"));

		Voucher trigger = voucher(0, 104, 102, "1", 9);
		Card triggered = card(1, 3, 100);
		// The card already has trigger 100, so a voucher bringing trigger 104 is refused.
		assertFalse(crafting.canApplyVoucher(trigger, triggered, 1000));
		assertTrue(crafting.getResultDescription(trigger, triggered, 1000).contains("already has one"));
	}

	@Test
	public void eachLevelNeedsItsVouchersAndTheDustItCosts() {
		// levels 1, 2 and 3 need 1, 2 and 3 vouchers of a kind and the dust a craft then takes
		int[] dust = { 10, 25, 50 };
		for (int level = 1; level <= 3; level++) {
			Card c = card(level, 3, 0);
			int need = crafting.getRequiredDust(c);
			assertEquals(dust[level - 1], need);
			assertTrue(crafting.canApplyVoucher(voucher(0, 0, 0, "1,1", level), c, need));
			// One voucher short or one dust short each refuse: level 2, for instance, needs 2
			// vouchers and 25 dust.
			assertFalse(crafting.canApplyVoucher(voucher(0, 0, 0, "1,1", level - 1), c, need));
			assertFalse(crafting.canApplyVoucher(voucher(0, 0, 0, "1,1", level), c, need - 1));
			assertTrue(crafting.getResultDescription(voucher(0, 0, 0, "1,1", level), c, need - 1)
					.contains("Not enough vouchers and or dust"));
		}
	}

	@Test
	public void resultingCostMustStayBelowTen() {
		// a "1,1" stats voucher adds 2 * 0.525 = 1.05 to the card's cost
		Voucher stats = voucher(0, 0, 0, "1,1", 1);
		// 8 + 1.05 = 9.05 stays under 10, while 9 + 1.05 = 10.05 does not.
		assertTrue(crafting.canApplyVoucher(stats, card(1, 8, 0), 10));
		Card nine = card(1, 9, 0);
		assertFalse(crafting.canApplyVoucher(stats, nine, 10));
		assertTrue(crafting.getResultDescription(stats, nine, 10).contains("would cost more than 9"));
	}

	@Test
	public void voucherPricedWithItsOwnEffectNotAnEarlierCards() {
		// the result for a card dealing 5 to the enemy master leaves its effect in the shared effect
		Card dealer = card(1, 3, 0);
		Effect damage = new Effect(Effect.DEAL_X_DAMAGE_ENEMY_MASTER);
		damage.addValue(5);
		dealer.minion.effects.add(damage);
		// Called before the checks below so that a leftover effect would show in their prices; its
		// result is not used.
		crafting.getResultDescription(voucher(0, 0, 0, "1,1", 1), dealer, 10);
		// an attribute voucher has no effect to price: 6 stays below 10
		Voucher attribute = voucher(3, 0, 0, "0", 1);
		// If the leftover five damage were priced in at the one per point that the description
		// test shows, 6 would become 11 and be refused.
		assertTrue(crafting.canApplyVoucher(attribute, card(1, 6, 0), 10));
		assertTrue(crafting.getResultDescription(attribute, card(1, 6, 0), 10).contains("Resulting card:"));
		// a trigger voucher dealing 1 at the end of the turn adds 1.75: 8 + 1.75 stays below 10
		crafting.getResultDescription(voucher(0, 0, 0, "1,1", 1), dealer, 10);
		assertTrue(crafting.canApplyVoucher(voucher(0, 104, 102, "1", 1), card(1, 8, 0), 10));
	}

	/**
	 * Result checks: +1/+1 takes the 3/2 card to 4/3 at level 2, while the trigger voucher leaves
	 * it 3/2 and prices it at 2.25 + 3.5 = 5.75, shown as 6.
	 */
	@Test
	public void descriptionsShownForAVoucher() {
		assertEquals("Trigger: None", crafting.getTriggerDescription(0));
		assertEquals("Trigger: Your end turn", crafting.getTriggerDescription(104));
		assertEquals("Effect: None", crafting.getEffectDescription(0, "0"));
		// The values are split on commas and filled into the effect's text in order: "2,3" gives 2
		// damage to 3 enemies.
		assertEquals("Effect: Deal 2 damage to 3 random enemies", crafting.getEffectDescription(301, "2,3"));
		assertEquals("Stats change: +2 ATK & +1 DEF", crafting.getStatsDescription(0, "2,1"));
		// With trigger 104 as the first argument, the stats part reads None whatever the values.
		assertEquals("Stats change: None", crafting.getStatsDescription(104, "2,3"));

		// card 3/2 costs 2.25, the voucher 1.05: 3.3 rounds up to 4
		assertTrue(crafting.getResultDescription(voucher(0, 0, 0, "1,1", 1), card(1, 3, 0), 10)
				.startsWith("Result: Resulting card:\nLevel = 2\nCost = 4\nAttack = 4\nDefence = 3\n"));
		// a trigger voucher is priced with its own effect: 2 damage to opponent x 1.75 (end turn) = 3.5
		assertTrue(crafting.getResultDescription(voucher(0, 104, 102, "2", 1), card(1, 3, 0), 10)
				.startsWith("Result: Resulting card:\nLevel = 2\nCost = 6\nAttack = 3\nDefence = 2\n"));
	}
}
