/*
 * Checks whether a voucher can enhance a card, describes the outcome as text, and builds the
 * enhanced copy. For pricing, a voucher acts in one of three ways. A non-zero attributeId adds
 * that attribute. If there is no attribute and triggerId is zero, it adds attack and defence read
 * from eValues. Otherwise it gives the card a trigger and an effect built from effectId and
 * eValues. Prices come from CostManager, except that stats vouchers are charged a flat rate per
 * point. The single Effect field is scratch space that each description and check method resets
 * before use.
 */
package com.evvarel.game.sylvass.attributes;

import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.Minion;
import com.evvarel.game.sylvass.view.CardView;
import com.badlogic.gdx.utils.Array;

/**
 * Manages the card crafting system, enhancing attributes and triggers.
 * <p>
 * Coordinates level upgrades, attribute additions, and trigger enhancements
 * through various actions and combinations.
 * </p>
 */
public class CraftingManager {

	/**
	 * Cost per stat point for a stats voucher: eValues "2,1" prices at 3 * 0.525 = 1.575.
	 */
	private static final float ATTRIBUTE_COST = 0.525f;

	private CostManager costManager = new CostManager();
	/**
	 * The values list is created in the constructor because every other method calls clear and add
	 * on it directly.
	 */
	private Effect effect = new Effect();
	
	public CraftingManager() {
		effect.values = new Array<Integer>();
	}
	
	/**
	 * Id 0 means no trigger; any other id is turned into text by CardView.
	 */
	public String getTriggerDescription(int triggerId) {
		return triggerId == 0 ? "Trigger: None" : "Trigger: " + CardView.getTriggerString(triggerId);
	}

	/**
	 * Each comma-separated piece of eValues goes through Integer.parseInt, which throws
	 * NumberFormatException on non-integers; an id of 0 returns before any parsing.
	 */
	public String getEffectDescription(int effectId, String eValues) {
		if (effectId == 0)
			return "Effect: None";

		effect.id = effectId;
		effect.values.clear();
		String[] tmp = eValues.split(",");
		for (int index = 0; index < tmp.length; index++) {
			effect.values.add(Integer.parseInt(tmp[index]));
		}
		
		return "Effect: " +CardView.getEffectString(effect);
	}

	/**
	 * Stats are shown only for an untriggered voucher, and then eValues needs at least two
	 * comma-separated parts, for attack and defence.
	 */
	public String getStatsDescription(int triggerId, String eValues) {
		String ret = "Stats change: None";
		if (triggerId == 0) {
			String[] tmp = eValues.split(",");
			ret = "Stats change: +" + tmp[0] + " ATK & +" + tmp[1] + " DEF";
		}
		return ret;
	}

	/**
	 * True if any attribute on the card's minion is one of the five listed kinds.
	 */
	private boolean hasAttribute(Card card) {
		for (int index = 0; index < card.minion.attributes.size; index ++) {
			if (card.minion.attributes.get(index) == Globals.ATTRIBUTE_VANGUARD || 
					card.minion.attributes.get(index) == Globals.ATTRIBUTE_CHARGE ||
					card.minion.attributes.get(index) == Globals.ATTRIBUTE_DEBUFF ||
					card.minion.attributes.get(index) == Globals.ATTRIBUTE_HIDE ||
					card.minion.attributes.get(index) == Globals.ATTRIBUTE_BUFF)
				return true;
		}
		return false;
	}

	private boolean hasVanguardAttribute(Card card) {
		for (int index = 0; index < card.minion.attributes.size; index ++) {
			if (card.minion.attributes.get(index) == Globals.ATTRIBUTE_VANGUARD)
				return true;
		}
		return false;
	}

	private boolean hasChargeAttribute(Card card) {
		for (int index = 0; index < card.minion.attributes.size; index ++) {
			if (card.minion.attributes.get(index) == Globals.ATTRIBUTE_CHARGE)
				return true;
		}
		return false;
	}
	
	/**
	 * Runs the same checks in the same order as canApplyVoucher(Voucher, Card, int), so the
	 * message names the first check that makes that method return false. Only when all checks pass
	 * is the full result text built.
	 */
	public String getResultDescription(Voucher voucher, Card card, int dust) {
		String ret = "Result: ";
		if (hasChargeAttribute(card) && isAttributeVoucher(voucher)) {
			ret += "Can not apply this voucher to this minion since it already has " +
					"the Charge attribute";
		} else if (hasVanguardAttribute(card) && isAttributeVoucher(voucher)) {
			ret += "Can not apply this voucher to this minion since it already has " +
					"the Vanguard attribute";
		} else if (card.minion.level == 4) {
			ret += "This card is already at max level and can not be further enhanced!"; 
		} else if (card.trigger > 0 && voucher.triggerId > 0) {
			ret += "You can not apply a trigger to this cards since it already has one";
		} else if (card.minion.level == 4 && ( voucher.count < 5 || dust < 100)) {
			ret += "Not enough vouchers and or dust to craft this card!\nYou need 5 vouchers of the same kind and 100 dust to craft a level 5 card";
		} else if (card.minion.level == 3 && ( voucher.count < 3 || dust < 50)) {
			ret += "Not enough vouchers and or dust to craft this card!\nYou need 3 vouchers of the same kind and 50 dust to craft a level 4 card";
		} else if (card.minion.level == 2 && ( voucher.count < 2 || dust < 25)) {
			ret += "Not enough vouchers and or dust to craft this card!\nYou need 2 vouchers of the same kind and 25 dust to craft a level 3 card";
		} else if (card.minion.level == 1 && ( voucher.count < 1 || dust < 10)) {
			ret += "Not enough vouchers and or dust to craft this card!\nYou need 1 vouchers of the same kind and 10 dust to craft a level 2 card";
		} else {
			String[] tmp = voucher.eValues.split(",");
			float voucherCost =  0;
			// The voucher is priced with its own effect, as in getResultString.
			effect.id = voucher.effectId;
			effect.values.clear();
			for (int index = 0; index < tmp.length; index++) {
				effect.values.add(Integer.parseInt(tmp[index]));
			}
			// Attribute and trigger vouchers are priced with unit stats, so only the attribute
			// charge or trigger multiplier, the card's enhance discount and the voucher effect
			// count.
			if (voucher.attributeId != 0) {
				voucherCost = costManager.getCost(card, voucher.attributeId, 1, 1, 0, effect);
			} else if (voucher.triggerId == 0) {
				voucherCost = Float.parseFloat(tmp[0]) * ATTRIBUTE_COST + Float.parseFloat(tmp[1]) * ATTRIBUTE_COST;
			} else {
				voucherCost = costManager.getCost(card, 0, 1, 1, voucher.triggerId, effect);
			}
			
			// Compares the card's whole cost plus the fractional voucher cost: 8 + 1.575 passes,
			// while 8 + 2.1 = 10.1 is refused.
			if (card.cost + voucherCost >= 10f) {
				ret += "The resulting card would cost more than 9!\nYou will not be able to play a card that cost more than 9";
			} else {
				ret += getResultString(voucher, card);
			}
		}	
		return ret;
	}

	/**
	 * Prices the voucher first, then reloads the scratch effect with the card's first effect to
	 * price the card as it stands, and shows the rounded sum of the two.
	 */
	private String getResultString(Voucher voucher, Card card) {
		int costAttribute = 0;
		int resultAttack = card.minion.attack;
		int resultLife = card.minion.maxLife;
		float voucherCost = 0f;
		
		effect.id = voucher.effectId;
		effect.values.clear();
		String[] tmp = voucher.eValues.split(",");
		for (int voucherIndex = 0; voucherIndex < tmp.length; voucherIndex++) {
			effect.values.add(Integer.parseInt(tmp[voucherIndex]));
		}
		if (voucher.attributeId != 0) {
			voucherCost = costManager.getCost(card, voucher.attributeId, 1, 1, 0, effect);						
		} else if (voucher.triggerId == 0) {
			voucherCost =  Float.parseFloat(tmp[0]) * ATTRIBUTE_COST + Float.parseFloat(tmp[1]) * ATTRIBUTE_COST;
			// Only a stats voucher changes the attack and defence shown.
			resultAttack += Integer.parseInt(tmp[0]);
			resultLife += Integer.parseInt(tmp[1]);
		} else {
			voucherCost = costManager.getCost(card, 0, 1, 1, voucher.triggerId, effect);
		}
		
		// The card's effect is copied into the scratch rather than referenced, so later clears of
		// the scratch values leave the card's own list untouched.
		if (card.minion.effects.size > 0) {
			copyEffect(effect, card.minion.effects.first());			
		} else {
			effect.id = 0;
			effect.values.clear();
		}
		
		// Only the first attribute is priced, as in getCostForCard.
		if (card.minion.attributes.size > 0) {
			costAttribute = card.minion.attributes.first();
		} else {
			costAttribute = 0;
		}
		float cardCost = costManager.getCost(card, costAttribute, card.minion.attack, card.minion.maxLife, card.trigger, effect);		
		
		// The cost is rounded up with a 0.001 tolerance: a sum of 3.0 shows 3, and 3.2 shows 4.
		return "Resulting card:" +
				"\nLevel = " + (card.minion.level + 1) +	
				"\nCost = " + (int)(Math.floor(voucherCost + cardCost - 0.001) + 1) +		
				"\nAttack = " + resultAttack +
				"\nDefence = " + resultLife +
				"\n( Voucher cost = " + voucherCost + ", Card cost = " +cardCost+ " )\n";
	}
	
	/**
	 * Values are re-added one by one into target's own list, so the two effects never share an
	 * array.
	 */
	private void copyEffect(Effect target, Effect source) {
		target.id = source.id;
		target.values.clear();
		for (int index = 0; index < source.values.size; index ++) {
			target.values.add(new Integer(source.values.get(index)));
		}
	}
	
	private boolean hasEnoughVouchersAndDust(Voucher voucher, Card card, int dust) {
		return (card.minion.level != 3 || voucher.count >= 5 && dust >= 100) && 
			   (card.minion.level != 2 || voucher.count >= 3 && dust >= 50) && 
			   (card.minion.level != 1 || voucher.count >= 2 && dust >= 25); 
	}

	private boolean isAttributeVoucher(Voucher voucher) {
		return voucher.attributeId != 0;
	}

	/**
	 * Returns false at the first failing check. The checks are an existing Charge or Vanguard with
	 * an attribute voucher, level 4, a second trigger, too few vouchers in voucher.count or too
	 * little dust for the level, and a total cost of 10 or more.
	 */
	public boolean canApplyVoucher(Voucher voucher, Card card, int dust) {
		if (hasChargeAttribute(card) && isAttributeVoucher(voucher)) {
			return false;
		} else if (hasVanguardAttribute(card) && isAttributeVoucher(voucher)) {
			return false;
		} else if (card.minion.level == 4) {
			return false;
		} else if (card.trigger > 0 && voucher.triggerId > 0) {
			return false;
		} else if (card.minion.level == 4 && ( voucher.count < 5 || dust < 100)) {
			return false;
		} else if (card.minion.level == 3 && ( voucher.count < 3 || dust < 50)) {
			return false;
		} else if (card.minion.level == 2 && ( voucher.count < 2 || dust < 25)) {
			return false;
		} else if (card.minion.level == 1 && ( voucher.count < 1 || dust < 10)) {
			return false;
		} else {
			String[] tmp = voucher.eValues.split(",");
			float voucherCost =  0;
			// The voucher is priced with its own effect, as in getResultString.
			effect.id = voucher.effectId;
			effect.values.clear();
			for (int index = 0; index < tmp.length; index++) {
				effect.values.add(Integer.parseInt(tmp[index]));
			}
			if (voucher.attributeId != 0) {
				voucherCost = costManager.getCost(card, voucher.attributeId, 1, 1, 0, effect);
			} else if (voucher.triggerId == 0) {
				voucherCost = Float.parseFloat(tmp[0]) * ATTRIBUTE_COST + Float.parseFloat(tmp[1]) * ATTRIBUTE_COST;
			} else {
				voucherCost = costManager.getCost(card, 0, 1, 1, voucher.triggerId, effect);
			}
			
			if (card.cost + voucherCost >= 10f) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Merges entries that share an id into the first one seen by adding their counts, keeping
	 * first-seen order. For example, ids 3, 5, 3 with counts 1, 1, 2 become 3 with count 3 and 5
	 * with count 1. The Voucher objects that are kept are changed in place.
	 */
	public void stackMultipleVouchers(Array<Voucher> vouchers) {
		Array<Voucher> vouchersWithoutDups = new Array<Voucher>();
		boolean dup = false;
		for (int index = 0; index < vouchers.size; index ++) {			
			for (int result = 0; result < vouchersWithoutDups.size; result ++) {
				if (vouchersWithoutDups.get(result).id == vouchers.get(index).id) {
					vouchersWithoutDups.get(result).count += vouchers.get(index).count;
					dup = true;
					break;
				} else {
					dup = false;
					continue;
				} 
			}
			if (!dup) {
				vouchersWithoutDups.add(vouchers.get(index));	
			}
		}
		// Clearing and refilling keeps the caller's array instance, so every holder of that
		// reference sees the merged list.
		vouchers.clear();
		vouchers.addAll(vouchersWithoutDups);
	}
	
	
	
	/**
	 * Unlike the other overload, this one counts matching entries in the list instead of reading
	 * voucher.count, and it applies no cost limit.
	 */
	public boolean canApplyVoucher(Array<Voucher> vouchers, Voucher voucher, Card card, int dust) {
		if (hasChargeAttribute(card) && isAttributeVoucher(voucher)) {
			return false;
		} else if (hasVanguardAttribute(card) && isAttributeVoucher(voucher)) {
			return false;
		} else if (card.minion.level == 4) {
			return false;
		} else if (card.trigger > 0 && voucher.triggerId > 0) {
			return false;
		} else {
			int vouchersOfSameTypeCount = 0;
			for (int index = 0; index < vouchers.size; index ++) {
				if (vouchers.get(index).id == voucher.id) {
					vouchersOfSameTypeCount++;
				}
			}
			System.out.println("User has " + vouchersOfSameTypeCount + " vouchers of the required type");
			if (card.minion.level == 4 && ( vouchersOfSameTypeCount < 5 || dust < 100)) {
				return false;
			} else if (card.minion.level == 3 && ( vouchersOfSameTypeCount < 3 || dust < 50)) {
				return false;
			} else if (card.minion.level == 2 && ( vouchersOfSameTypeCount < 2 || dust < 25)) {
				return false;
			} else if (card.minion.level == 1 && ( vouchersOfSameTypeCount < 1 || dust < 10)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Dust for the next level: 10, 25, 50 or 100 for levels 1 to 4, and 0 for any other level.
	 */
	public int getRequiredDust(Card card) {
		return card.minion.level == 1 ? 10 : 
			card.minion.level == 2 ? 25 : 
			card.minion.level == 3 ? 50 : card.minion.level == 4 ? 100 : 0; 
	}

	/**
	 * Vouchers needed: 1, 2, 3 or 5 for levels 1 to 4, and 0 otherwise.
	 */
	public int getRequiredVouchers(Card card) {
		return card.minion.level == 1 ? 1 : 
			card.minion.level == 2 ? 2 : 
			card.minion.level == 3 ? 3 : card.minion.level == 4 ? 5 : 0;
	}

	/**
	 * Fills newCard with a copy of card, applies the voucher, raises the level and records the
	 * voucher id in enhance. This happens before pricing, so the new cost includes that voucher's
	 * discount from CostManager.
	 */
	public void craftNewCard(Card newCard, Card card, Voucher voucher) {		
		copyMinionCard(card, newCard);
		if (voucher.attributeId  > 0) {
			newCard.minion.attributes.add(voucher.attributeId);
		} else if (voucher.triggerId == 0 && voucher.effectId == 0) {
			String[] tmp = voucher.eValues.split(",");
			newCard.minion.attack += Integer.parseInt(tmp[0]);
			newCard.minion.maxLife += Integer.parseInt(tmp[1]);
			newCard.minion.life += Integer.parseInt(tmp[1]);
		} else if (voucher.triggerId > 0) {
			Effect newEffect = new Effect(voucher.effectId);
			newEffect.values = new Array<Integer>();
			String[] tmp = voucher.eValues.split(",");
			for (int i = 0; i < tmp.length; i++) {
				newEffect.addValue(Integer.parseInt(tmp[i]));
			}
			newCard.trigger = voucher.triggerId;
			newCard.minion.effects.add(newEffect);
		}
		newCard.minion.level ++;
		newCard.enhance.add(voucher.id);
		newCard.cost = getCostForCard(newCard);
		System.out.println("CARD COST in craftNewCard=" + newCard.cost);
	}

	/**
	 * Prices the card with its first attribute and first effect, if any. The result is then
	 * rounded up with a 0.001 tolerance: 4.0 gives 4, 4.01 gives 5 and 0 gives 0.
	 */
	private int getCostForCard(Card newCard) {
		
		int attributeId = 0;
		Effect effect  = null;
		if (newCard.minion.attributes.size > 0) {
			attributeId = newCard.minion.attributes.first();
		}
		if (newCard.minion.effects.size > 0) {
			effect = newCard.minion.effects.first();
		}		
		float cost = costManager.getCost(newCard, attributeId, newCard.minion.attack, newCard.minion.maxLife, newCard.trigger, effect);
		System.out.println("CARD COST in getCostForCard=" + cost);
		return (int)(Math.floor(cost - 0.001) + 1); 
	}

	/**
	 * The attribute, effect and enhance lists are new arrays, so what craftNewCard adds to c never
	 * reaches the source card; the other minion fields are assigned directly.
	 */
	private void copyMinionCard(Card cardToCopy, Card c) {
		//Copy minion
		Minion minion = new Minion();
		minion.alpha = cardToCopy.minion.alpha;
		minion.animated = cardToCopy.minion.animated;
		minion.attack = cardToCopy.minion.attack;
		minion.attributes = new Array<Integer>();
		for (int i = 0; i < cardToCopy.minion.attributes.size; i ++) {
			minion.attributes.add(new Integer(cardToCopy.minion.attributes.get(i)));
		}			
		minion.classType = cardToCopy.minion.classType;
		minion.dbId = cardToCopy.minion.dbId;
		minion.hideNode= cardToCopy.minion.hideNode;
		minion.effects = new Array<Effect>();
		for (int i = 0; i < cardToCopy.minion.effects.size; i ++) {
			minion.effects.add(new Effect(cardToCopy.minion.effects.get(i)));			
		}
		minion.level = cardToCopy.minion.level;
		minion.life = cardToCopy.minion.life;
		minion.maxLife = cardToCopy.minion.maxLife;
		minion.modelName = cardToCopy.minion.modelName;
		minion.name = cardToCopy.minion.name;
		minion.simId = cardToCopy.minion.simId;
		minion.textureName = cardToCopy.minion.textureName;
		minion.transform = cardToCopy.minion.transform;
						
		c.minion = minion;
		c.cost = cardToCopy.cost;
		c.trigger = cardToCopy.trigger;
		c.enhance = new Array<Integer>();
		
		for (int i = 0; i < cardToCopy.enhance.size; i ++) {
			c.enhance.add(new Integer(cardToCopy.enhance.get(i)));
		}			
	}

	/**
	 * Removes up to requiredVouchers entries with a matching id, front to back. The index is
	 * stepped back after each removal because later entries shift down. If fewer entries match,
	 * all of them are removed.
	 */
	public void removeVouchers(Array<Voucher> vouchers, Voucher voucher, int requiredVouchers) {
		int count = 0;
		for (int i = 0; i < vouchers.size; i++) {
			if (vouchers.get(i).id == voucher.id) {
				vouchers.removeIndex(i--);
				count++;
				if (count == requiredVouchers) {
					return;
				}
			}
		}		
	}

	/**
	 * Joins ids with commas and trims the trailing one: ids 4 and 7 give "4,7", and an empty list
	 * gives an empty string.
	 */
	public String getVoucherString(Array<Voucher> vouchers) {
		String ret = "";
		for (int i = 0; i < vouchers.size; i++) {
			ret += vouchers.get(i).id + ",";
		}
		if (ret.contains(",")) {
			ret = ret.substring(0, ret.lastIndexOf(","));
		}		
		return ret;
	}

}
