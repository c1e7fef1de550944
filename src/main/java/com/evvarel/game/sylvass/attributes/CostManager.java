/*
 * Turns a card's stats, attribute, trigger and effect into a fractional cost. Each point of attack
 * or defence above 1 adds 0.75, and Vanguard or Charge adds 0.75. Enhancement ids up to 9 on the
 * card subtract a discount, and the effect's own cost is scaled by a trigger multiplier. getCost
 * is the only public entry, and each private helper supplies one term without keeping state. The
 * result can be negative, and rounding it to a whole cost is left to the caller.
 */
package com.evvarel.game.sylvass.attributes;

import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.netcode.Card;

/**
 * Calculates the resource cost of casting a card.
 * <p>
 * Takes into account attack, defense, attributes, triggers,
 * effects, and available discounts to determine the total cost.
 * </p>
 */
public class CostManager {

	/**
	 * Worked example: atk 3, def 2, Vanguard, enhance [1, 2], trigger factor 2 and a DRAW_X_CARDS
	 * effect of 2 gives 1.5 + 0.75 - 1.125 + 0.75 + 2 * 2 = 5.875.
	 */
	public float getCost(Card card, int attribute, int atk, int def, int trigger, Effect effect) {
		float cost = 0f;
		// Stats are charged only above a base of 1, so atk 1 and def 1 add nothing, and a value of
		// 0 subtracts 0.75.
		cost += (atk - 1f) * 0.75f;
		cost += (def - 1f) * 0.75f;
		
		// The discount depends only on card.enhance and not on the stats, attribute or effect
		// passed in, so every price for a card with enhancements is lowered by the same amount.
		float discount = getAttributeDiscount(card);
		cost -= discount;

		// Any other attribute id, including 0, adds nothing.
		if (attribute == Globals.ATTRIBUTE_VANGUARD)
			cost += 0.75f;
		else if (attribute == Globals.ATTRIBUTE_CHARGE)
			cost += 0.75f;
				
		// Unlisted triggers, including 0, use factor 1, so an untriggered effect is charged at its
		// base cost.
		float factor = getTriggerMultiplier(trigger);

		cost += factor * getEffectCost(effect);
		return cost;
	}

	/**
	 * Sums getDiscountAmount over every enhance id that passes isDiscountedVoucer; an id that
	 * appears twice is counted twice. Each id checked is also logged to standard output.
	 */
	private float getAttributeDiscount(Card card) {
		//check for vouchers and sum the total discount
		float discount = 0f;
		for (int index = 0; index < card.enhance.size; index ++) {
			System.out.println("checking for discount on on card, index=" + index);
			if (isDiscountedVoucer(card.enhance.get(index))) {
				discount += getDiscountAmount(card.enhance.get(index));
				System.out.println("   yes id=" + card.enhance.get(index) + ", amount=" + getDiscountAmount(card.enhance.get(index)));
			} else {
				System.out.println("   no id=" + card.enhance.get(index) + " is not discounted");
			}			
		}		
		return discount;
	}

	/**
	 * Worked example: enhance [0, 9] discounts 0.225 + 0.9 = 1.125; ids not listed here give 0.
	 */
	private float getDiscountAmount(int id) {
		if (id == 0 || id == 3)
			return 0.225f;
		if (id == 1 || id == 4 || id == 6)
			return 0.45f;
		if (id == 2|| id == 5 || id == 7 || id == 8)
			return 0.675f;
		if (id == 9)
			return 0.9f;
		return 0f;
	}

	/**
	 * Any id of 9 or less passes, negative ones too; those have no amount in getDiscountAmount and
	 * so add 0.
	 */
	private boolean isDiscountedVoucer(int id) {
		 if (id <= 9)
			 return true;
		 return false;
	}

	private float getTriggerMultiplier(int trigger) {
		float factor;
		//Base trigger multipliers
		switch (trigger) {
			case Globals.TRIGGER_PLAY_MINION_SELF: { factor = 2f; break; }
			case Globals.TRIGGER_PLAY_MINION_OPPONENT: { factor = 1.75f; break; }
			case Globals.TRIGGER_CAST_SPELL_SELF: { factor = 1.25f; break; }
			case Globals.TRIGGER_CAST_SPELL_OPPONENT: { factor = 1f; break; }
			case Globals.TRIGGER_TURN_END_SELF: { factor = 1.75f; break; }
			case Globals.TRIGGER_ENEMY_MINION_DEATH: { factor = 1.25f; break; }
			case Globals.TRIGGER_ENEMY_MINION_DAMAGE: { factor = 1.75f; break; }
			case Globals.TRIGGER_ENEMY_MASTER_DAMAGE: { factor = 1.25f; break; }
			case Globals.TRIGGER_FRIENDLY_MASTER_DAMAGE: { factor = 1f; break; }
			case Globals.TRIGGER_FRIENDLY_MINION_DAMAGE: { factor = 1.5f; break; }
			case Globals.TRIGGER_FRIENDLY_MINION_DEATH: { factor = 1.25f; break; }
			case Globals.TRIGGER_TURN_START_SELF: { factor = 1.75f; break; }
			case Globals.TRIGGER_ANY_MINION_DEATH: { factor = 1.75f; break; }
			case Globals.TRIGGER_ANY_MINION_DAMAGE: { factor = 2f; break; }
			case Globals.TRIGGER_THIS_MINION_DAMAGE: { factor = 1f; break; }
			case Globals.TRIGGER_THIS_MINION_ATTACKS: { factor = 1.25f; break; }
			case Globals.TRIGGER_THIS_MINION_DEFENDS: { factor = 1f; break; }
			case Globals.TRIGGER_THIS_MINION_ATTACKS_MASTER: { factor = 1f; break; }
			case Globals.TRIGGER_THIS_MINION_DEATH: { factor = 1f; break; }
			case Globals.TRIGGER_ENEMY_MINION_HEAL: { factor = 1.5f; break; }
			case Globals.TRIGGER_ENEMY_MASTER_HEAL: { factor = 1f; break; }
			case Globals.TRIGGER_FRIENDLY_MASTER_HEAL: { factor = 1.25f; break; }
			case Globals.TRIGGER_FRIENDLY_MINION_HEAL: { factor = 1.75f; break; }
			case Globals.TRIGGER_ANY_MINION_HEAL: { factor = 2f; break; }
			case Globals.TRIGGER_THIS_MINION_HEAL: { factor = 1f; break; }
			default: { factor = 1f; break; }
		}
		return factor;
	}
	
	/**
	 * Reads effect.values by position, so each effect needs as many values as its formula indexes,
	 * from one up to three. Unlisted ids cost 0 but are still logged.
	 */
	private float getEffectCost(Effect effect) {
		if (effect == null)
			return 0f;
		
		float effectCost = 0f;
		//Base effect costs
		switch (effect.id) {
			case Effect.CHANGE_STATS_THIS_MINION: { effectCost = (0.95f * effect.values.get(0)) + (effect.values.get(1) * 0.95f ); break; }
			// The base is 0.75 per stat point, plus 0.75 of that base for each target beyond the
			// first: values 1, 1, 3 give 1.5 + 0.75 * 2 * 1.5 = 3.75.
			case Effect.CHANGE_STATS_RANDOM_ENEMY_MINION: { effectCost = 0.75f * (effect.values.get(2) - 1f) * (0.75f*effect.values.get(0) + 0.75f*effect.values.get(1)) + (0.75f * effect.values.get(0) + 0.75f*effect.values.get(1)); break; }
			case Effect.CHANGE_STATS_RANDOM_FRIENDLY_MINION: { effectCost = 0.75f * (effect.values.get(2) - 1f) * (0.75f*effect.values.get(0) + 0.75f*effect.values.get(1)) + (0.75f * effect.values.get(0) + 0.75f*effect.values.get(1)); break; }
			// Same shape as the enemy and friendly variants, but at 0.5 per stat point.
			case Effect.CHANGE_STATS_RANDOM_MINION: { effectCost = 0.75f * (effect.values.get(2) - 1f) * (0.5f*effect.values.get(0) + 0.5f*effect.values.get(1)) + (0.5f * effect.values.get(0) + 0.5f*effect.values.get(1)); break; }
			case Effect.DRAW_X_CARDS: { effectCost = effect.values.get(0) * 1f; break; }
			case Effect.DEAL_X_DAMAGE_ALL_ENEMIES: { effectCost = effect.values.get(0) * 2f; break; }
			case Effect.DEAL_X_DAMAGE_ALL_ENEMY_MINIONS: { effectCost = effect.values.get(0) * 1.85f; break; }
			case Effect.DEAL_X_DAMAGE_ALL_MINIONS: { effectCost = effect.values.get(0) * 1f; break; }
			case Effect.DEAL_X_DAMAGE_ENEMY_MASTER: { effectCost = effect.values.get(0) * 1f; break; }
			case Effect.DEAL_X_DAMAGE_EVERYONE: { effectCost = effect.values.get(0) * 0.75f; break; }
			// A negative weight: damage dealt to this minion lowers the cost, so 2 damage gives
			// -1.5.
			case Effect.DEAL_X_DAMAGE_THIS_MINION: { effectCost = effect.values.get(0) * -0.75f; break; }
			case Effect.DEAL_X_DAMAGE_Y_RANDOM_CHARACTER: { effectCost = effect.values.get(0) * 0.5f; break; }
			// Damage times target count times 0.75: 2 damage on 3 targets gives 4.5.
			case Effect.DEAL_X_DAMAGE_Y_RANDOM_ENEMY: { effectCost = effect.values.get(0) * 0.75f * effect.values.get(1); break; }
			case Effect.DEAL_X_DAMAGE_Y_RANDOM_ENEMY_MINION: { effectCost = effect.values.get(0) * 0.75f * effect.values.get(1); break; }
			case Effect.DEAL_X_DAMAGE_Y_RANDOM_MINION: { effectCost = effect.values.get(0) * 0.5f * effect.values.get(1); break; }
			case Effect.HEAL_X_LIFE_ALL_FRIENDLY: { effectCost = effect.values.get(0) * 1.85f; break; }
			case Effect.HEAL_X_LIFE_ALL_FRIENDLY_MINIONS: { effectCost = effect.values.get(0) * 1.75f; break; }
			case Effect.HEAL_X_LIFE_EVERYONE: { effectCost = effect.values.get(0) * 0.75f; break; }
			case Effect.HEAL_X_LIFE_FRIENDLY_MASTER: { effectCost = effect.values.get(0) * 1f; break; }
			case Effect.HEAL_X_LIFE_THIS_MINION: { effectCost = effect.values.get(0) * 1f; break; }
			// Healing enemy minions lowers the cost by 0.65 per point.
			case Effect.HEAL_X_LIFE_Y_RANDOM_ENEMY_MINION: { effectCost = effect.values.get(0) * -0.65f; break; }
			case Effect.HEAL_X_LIFE_Y_RANDOM_FRIENDLY_MINION: { effectCost = 0.65f*effect.values.get(0)*effect.values.get(1); break; }					
			case Effect.HEAL_X_LIFE_Y_RANDOM_MINION: { effectCost = effect.values.get(0) * 0.5f * effect.values.get(1); break; }
		}
		// Logs the id, every value and the total on one line of standard output.
		System.out.print("   Adding cost for effect " + effect.id);
		for (int index = 0; index < effect.values.size; index ++) {
			System.out.print(", " + effect.values.get(index));
		}
		System.out.println(", tot=" + effectCost);
		return effectCost;		
	}
}
