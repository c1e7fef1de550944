/*
 * Builds a fixed catalogue when the class loads, through the private factories minion, spell,
 * trigger and voucher, with index 0 of the per-type arrays left null so that a character type
 * indexes them directly. card wraps its index by the length of the type's list, so index 9 of type
 * 1's seven cards gives the third one, and it stamps one simId on the card and on its minion or
 * spell. copy rebuilds a voucher from its kind with the count reset to 1, and trigger gives a
 * minion card a single effect with one value.
 */
package standin;

import com.badlogic.gdx.utils.Array;
import com.evvarel.game.sylvass.DeckHelper;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.game.sylvass.attributes.Voucher;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.Deck;
import com.evvarel.game.sylvass.netcode.Minion;
import com.evvarel.game.sylvass.netcode.Spell;

/**
 * Stand-in servers: the small card and voucher catalogue the stand-in data server deals from, in
 * place of the game servers' card database. Cards carry the fields the client reads; minions name
 * models the client keeps loaded. Base cards are level 1 (crafting raises them to 4).
 */
final class Cards {

	/** The master model of each character type 1..3. */
	static final String[] MASTER_MODELS = {null, "skeleton_king", "zombie_boss", "demon_boss"};

	private static final Card MEND = spell(6, 1, "Mend", "Heal 3 life to a friendly character", 2,
			Globals.TARGET_FRIENDLY, Effect.HEAL_X_LIFE_FRIENDLY, 3);

	/** The cards of each character type 1..3; a deck or book repeats them in this order. */
	static final Card[][] CLASS_CARDS = {null, {
			minion(1, 1, "Skeleton Warrior", "skeleton_warrior", 2, 2, 2, 0),
			minion(2, 1, "Skeleton Archer", "skeleton_archer", 1, 2, 1, 0),
			minion(3, 1, "Skeleton Mage", "skeleton_mage", 3, 3, 2, 0),
			minion(4, 1, "Skeleton Swordman", "swordman", 4, 3, 3, Globals.ATTRIBUTE_VANGUARD),
			spell(5, 1, "Bone Bolt", "Deal 3 damage to an enemy", 2, Globals.TARGET_ENEMY, Effect.DEAL_X_DAMAGE_ENEMY, 3),
			MEND,
			spell(18, 1, "Bone Storm", "Deal 1 damage to all enemy minions", 1, Globals.TARGET_NO_TARGET_NEEDED,
					Effect.DEAL_X_DAMAGE_ALL_ENEMY_MINIONS, 1)}, {
			minion(7, 2, "Zombie Commoner", "zombie_common", 2, 2, 2, 0),
			minion(8, 2, "Zombie Snapper", "zombie_snapper", 2, 2, 1, Globals.ATTRIBUTE_CHARGE),
			minion(9, 2, "Zombie Murderer", "zombie_murderer", 3, 4, 2, 0),
			minion(10, 2, "Zombie Slouch", "zombie_fat", 5, 3, 4, Globals.ATTRIBUTE_VANGUARD),
			spell(11, 2, "Plague", "Deal 1 damage to all enemy minions", 2, Globals.TARGET_NO_TARGET_NEEDED,
					Effect.DEAL_X_DAMAGE_ALL_ENEMY_MINIONS, 1),
			MEND}, {
			minion(12, 3, "Demon Imp", "demon_imp", 1, 2, 1, 0),
			minion(13, 3, "Demon Grunt", "demon_grunt", 3, 3, 3, 0),
			trigger(minion(14, 3, "Demon Bomb", "demon_bomb", 3, 2, 1, 0), Globals.TRIGGER_THIS_MINION_DEATH,
					Effect.DEAL_X_DAMAGE_ENEMY_MASTER, 2),
			minion(15, 3, "Demon Gargantuan", "demon_fat", 6, 4, 5, Globals.ATTRIBUTE_VANGUARD),
			spell(16, 3, "Hellfire", "Deal 2 damage to all enemies", 4, Globals.TARGET_NO_TARGET_NEEDED,
					Effect.DEAL_X_DAMAGE_ALL_ENEMIES, 2),
			spell(17, 3, "Insight", "Draw 2 cards", 2, Globals.TARGET_NO_TARGET_NEEDED, Effect.DRAW_X_CARDS, 2)}};

	/**
	 * Voucher kinds (ids from 10: CostManager discounts cards enhanced with ids up to 9). Stats and
	 * attribute vouchers have trigger 0 and "attack,life" values.
	 */
	static final Voucher[] VOUCHERS = {
			voucher(10, "Vanguard", Globals.ATTRIBUTE_VANGUARD, 0, 0, "0,0"),
			voucher(11, "Charge", Globals.ATTRIBUTE_CHARGE, 0, 0, "0,0"),
			voucher(12, "Strength", 0, 0, 0, "1,0"),
			voucher(13, "Toughness", 0, 0, 0, "0,1"),
			voucher(14, "Vigour", 0, 0, 0, "1,1"),
			voucher(15, "Death Curse", 0, Globals.TRIGGER_THIS_MINION_DEATH, Effect.DEAL_X_DAMAGE_ENEMY_MASTER, "2"),
			voucher(16, "Dark Insight", 0, Globals.TRIGGER_TURN_START_SELF, Effect.DRAW_X_CARDS, "1"),
			voucher(17, "Blood Pact", 0, Globals.TRIGGER_TURN_END_SELF, Effect.HEAL_X_LIFE_FRIENDLY_MASTER, "1")};

	private static final DeckHelper deckHelper = new DeckHelper();

	/** The card of type classType at index i of the repeated catalogue, with its own simId. */
	static Card card(int classType, int i, int simId) {
		Card card = deckHelper.copyCard(CLASS_CARDS[classType][i % CLASS_CARDS[classType].length]);
		return withSimId(card, simId);
	}

	static Card withSimId(Card card, int simId) {
		card.simId = simId;
		if (card.minion != null) card.minion.simId = simId;
		else card.spell.simId = simId;
		return card;
	}

	static Deck deck() {
		Deck deck = new Deck();
		deck.cards = new Array<Card>();
		return deck;
	}

	static Voucher copy(Voucher kind) {
		return voucher(kind.id, kind.name, kind.attributeId, kind.triggerId, kind.effectId, kind.eValues);
	}

	private static Card minion(int dbId, int classType, String name, String model, int cost, int attack, int life,
			int attribute) {
		Minion minion = new Minion();
		minion.dbId = dbId;
		minion.classType = classType;
		minion.name = name;
		minion.modelName = model;
		minion.animated = true;
		minion.attack = attack;
		minion.life = life;
		minion.maxLife = life;
		minion.level = 1;
		minion.attributes = new Array<Integer>();
		if (attribute > 0) minion.attributes.add(attribute);
		minion.effects = new Array<Effect>();
		Card card = new Card();
		card.minion = minion;
		card.cost = cost;
		card.enhance = new Array<Integer>();
		return card;
	}

	private static Card trigger(Card card, int trigger, int effectId, int value) {
		card.trigger = trigger;
		card.minion.effects.add(new Effect(effectId));
		card.minion.effects.first().addValue(value);
		return card;
	}

	private static Card spell(int dbId, int classType, String name, String desc, int cost, int target, int effectId,
			int value) {
		Spell spell = new Spell();
		spell.dbId = dbId;
		spell.classType = classType;
		spell.name = name;
		spell.desc = desc;
		spell.level = 1;
		spell.viableTarget = target;
		spell.effects = new Array<Effect>();
		spell.effects.add(new Effect(effectId));
		spell.effects.first().addValue(value);
		Card card = new Card();
		card.spell = spell;
		card.cost = cost;
		card.enhance = new Array<Integer>();
		return card;
	}

	private static Voucher voucher(int id, String name, int attributeId, int triggerId, int effectId, String eValues) {
		Voucher voucher = new Voucher();
		voucher.id = id;
		voucher.name = name;
		voucher.attributeId = attributeId;
		voucher.triggerId = triggerId;
		voucher.effectId = effectId;
		voucher.eValues = eValues;
		voucher.count = 1;
		return voucher;
	}
}
