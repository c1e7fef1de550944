package com.evvarel.game.sylvass.attributes;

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
	 * Sums the stat cost, minus voucher discounts, plus an attribute surcharge, plus the effect
	 * cost times the trigger factor. Example: atk 3, def 2, attribute 1, no enhancements, null
	 * effect: 1.5 + 0.75 + 0.75 = 3.0.
	 */
	public float getCost(Card card, int attribute, int atk, int def, int trigger, Effect effect) {
		float cost = 0f;
		// Stats of 1 cost nothing; a stat of 0 lowers the cost by 0.75.
		cost += (atk - 1f) * 0.75f;
		cost += (def - 1f) * 0.75f;
		
		float discount = getAttributeDiscount(card);
		cost -= discount;

		// Only attribute ids 1 and 2 add a surcharge; any other id adds nothing.
		if (attribute == 1)
			cost += 0.75f;
		else if (attribute == 2)
			cost += 0.75f;
				
		float factor = getTriggerMultiplier(trigger);

		cost += factor * getEffectCost(effect);
		return cost;
	}

	private float getAttributeDiscount(Card card) {
		//check for vouchers and sum the total discount
		float discount = 0f;
		// card.enhance must not be null. Each voucher id adds its own discount, so repeated ids
		// add up.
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
	 * Ids 0-9 map to 0.225, 0.45, 0.675 or 0.9. Any other id returns 0.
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

	private boolean isDiscountedVoucer(int id) {
		 // Every id up to 9 counts, negative ids included.
		 if (id <= 9)
			 return true;
		 return false;
	}

	/**
	 * Unlisted triggers, 0 included, use factor 1, which leaves the effect cost unchanged.
	 */
	private float getTriggerMultiplier(int trigger) {
		float factor;
		//Base trigger multipliers
		switch (trigger) {
			case 100: { factor = 2f; break; }
			case 101: { factor = 1.75f; break; }
			case 102: { factor = 1.25f; break; }
			case 103: { factor = 1f; break; }
			case 104: { factor = 1.75f; break; }
			case 105: { factor = 1.25f; break; }
			case 106: { factor = 1.75f; break; }
			case 107: { factor = 1.25f; break; }
			case 108: { factor = 1f; break; }
			case 109: { factor = 1.5f; break; }
			case 110: { factor = 1.25f; break; }
			case 111: { factor = 1.75f; break; }
			case 112: { factor = 1.75f; break; }
			case 113: { factor = 2f; break; }
			case 114: { factor = 1f; break; }
			case 115: { factor = 1.25f; break; }
			case 116: { factor = 1f; break; }
			case 122: { factor = 1f; break; }
			case 123: { factor = 1f; break; }
			case 130: { factor = 1.5f; break; }
			case 131: { factor = 1f; break; }
			case 132: { factor = 1.25f; break; }
			case 133: { factor = 1.75f; break; }
			case 134: { factor = 2f; break; }
			case 135: { factor = 1f; break; }
			default: { factor = 1f; break; }
		}
		return factor;
	}
	
	/**
	 * A null effect costs 0, and an unlisted id also costs 0. Listed ids read up to three values.
	 * Too few entries makes Array.get throw.
	 */
	private float getEffectCost(Effect effect) {
		if (effect == null)
			return 0f;
		
		float effectCost = 0f;
		//Base effect costs
		switch (effect.id) {
			case 501: { effectCost = (0.95f * effect.values.get(0)) + (effect.values.get(1) * 0.95f ); break; }
			// The third value scales the extra copies at 75% each. Values 2,3,2 give base 3.75
			// plus 0.75*1*3.75 = 6.5625 in total. A third value of 1 leaves only the base.
			case 600: { effectCost = 0.75f * (effect.values.get(2) - 1f) * (0.75f*effect.values.get(0) + 0.75f*effect.values.get(1)) + (0.75f * effect.values.get(0) + 0.75f*effect.values.get(1)); break; }
			case 601: { effectCost = 0.75f * (effect.values.get(2) - 1f) * (0.75f*effect.values.get(0) + 0.75f*effect.values.get(1)) + (0.75f * effect.values.get(0) + 0.75f*effect.values.get(1)); break; }
			case 602: { effectCost = 0.75f * (effect.values.get(2) - 1f) * (0.5f*effect.values.get(0) + 0.5f*effect.values.get(1)) + (0.5f * effect.values.get(0) + 0.5f*effect.values.get(1)); break; }
			case 700: { effectCost = effect.values.get(0) * 1f; break; }
			case 151: { effectCost = effect.values.get(0) * 2f; break; }
			case 150: { effectCost = effect.values.get(0) * 1.85f; break; }
			case 153: { effectCost = effect.values.get(0) * 1f; break; }
			case 102: { effectCost = effect.values.get(0) * 1f; break; }
			case 152: { effectCost = effect.values.get(0) * 0.75f; break; }
			// Ids 154 and 400 have negative multipliers and lower the total cost.
			case 154: { effectCost = effect.values.get(0) * -0.75f; break; }
			case 303: { effectCost = effect.values.get(0) * 0.5f; break; }
			case 301: { effectCost = effect.values.get(0) * 0.75f * effect.values.get(1); break; }
			case 300: { effectCost = effect.values.get(0) * 0.75f * effect.values.get(1); break; }
			case 302: { effectCost = effect.values.get(0) * 0.5f * effect.values.get(1); break; }
			case 250: { effectCost = effect.values.get(0) * 1.85f; break; }
			case 251: { effectCost = effect.values.get(0) * 1.75f; break; }
			case 252: { effectCost = effect.values.get(0) * 0.75f; break; }
			case 225: { effectCost = effect.values.get(0) * 1f; break; }
			case 202: { effectCost = effect.values.get(0) * 1f; break; }
			case 400: { effectCost = effect.values.get(0) * -0.65f; break; }
			case 401: { effectCost = 0.65f*effect.values.get(0)*effect.values.get(1); break; }					
			case 402: { effectCost = effect.values.get(0) * 0.5f * effect.values.get(1); break; }
		}
		System.out.print("   Adding cost for effect " + effect.id);
		for (int index = 0; index < effect.values.size; index ++) {
			System.out.print(", " + effect.values.get(index));
		}
		System.out.println(", tot=" + effectCost);
		return effectCost;		
	}
}
