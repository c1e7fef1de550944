/*
 * Effect pairs an integer effect code with a list of integer parameters that the rest of the game
 * reads when the effect fires. The code constants are grouped by hundreds: direct damage, direct
 * healing, damage to random targets, healing of random targets, stat changes and card draw.
 * Instances are built empty, from an existing Array, or as a copy of another Effect. A copy owns
 * its own list, so later addValue calls on either effect do not touch the other.
 */
package com.evvarel.game.sylvass.attributes;

import com.badlogic.gdx.utils.Array;

public class Effect {
	
	/**
	 * Zero is also the id an Effect gets from the no-argument constructor.
	 */
	public static final int NO_EFFECT = 0;
		
    public static final int DEAL_X_DAMAGE_ENEMY_MINION = 100;
    public static final int DEAL_X_DAMAGE_ENEMY = 101;
    public static final int DEAL_X_DAMAGE_ENEMY_MASTER = 102;

    public static final int DEAL_X_DAMAGE_ALL_ENEMY_MINIONS = 150;
    public static final int DEAL_X_DAMAGE_ALL_ENEMIES = 151;
    public static final int DEAL_X_DAMAGE_EVERYONE = 152;
    public static final int DEAL_X_DAMAGE_ALL_MINIONS = 153;
    public static final int DEAL_X_DAMAGE_THIS_MINION = 154;

    public static final int HEAL_X_LIFE_FRIENDLY_MINION = 200;
    public static final int HEAL_X_LIFE_FRIENDLY = 201;
    public static final int HEAL_X_LIFE_THIS_MINION = 202;
    public static final int HEAL_X_LIFE_FRIENDLY_MASTER = 225;

    public static final int HEAL_X_LIFE_ALL_FRIENDLY = 250;
    public static final int HEAL_X_LIFE_ALL_FRIENDLY_MINIONS = 251;
    public static final int HEAL_X_LIFE_EVERYONE = 252;

    /**
     * The 300 and 400 ranges are the random-target versions of the 100 and 200 ranges.
     */
    public static final int DEAL_X_DAMAGE_Y_RANDOM_ENEMY_MINION = 300;
    public static final int DEAL_X_DAMAGE_Y_RANDOM_ENEMY = 301;
    public static final int DEAL_X_DAMAGE_Y_RANDOM_MINION = 302; //both friendly & enemy minions
    public static final int DEAL_X_DAMAGE_Y_RANDOM_CHARACTER = 303; //everyone (minions + leaders)

    public static final int HEAL_X_LIFE_Y_RANDOM_ENEMY_MINION = 400;
    public static final int HEAL_X_LIFE_Y_RANDOM_FRIENDLY_MINION = 401;
    public static final int HEAL_X_LIFE_Y_RANDOM_MINION = 402; //both friendly & enemy minions

    public static final int CHANGE_STATS_OF_MINION = 500;
    public static final int CHANGE_STATS_THIS_MINION = 501;
    public static final int CHANGE_STATS_RANDOM_ENEMY_MINION = 600;
    public static final int CHANGE_STATS_RANDOM_FRIENDLY_MINION = 601;
    public static final int CHANGE_STATS_RANDOM_MINION = 602;
    
    public static final int DRAW_X_CARDS = 700;

    public int id; // Type of effect
    public Array<Integer> values; // Values to trigger the effect properly

    /**
     * Leaves id at 0, which equals NO_EFFECT, and values at null. addValue, and copying this
     * effect, throw NullPointerException until values is assigned.
     */
    public Effect() {}

    public Effect(int id) {
        this.id = id;
        this.values = new Array<Integer>();
    }

    /**
     * The array is kept by reference, so later changes the caller makes to it show up in this
     * effect.
     */
    public Effect(int id, Array<Integer> values) {
        this.id = id;
        this.values = values;
    }

    /**
     * The source's values must be non-null. Each element is unboxed through addValue, so a null
     * element throws NullPointerException.
     */
    public Effect(Effect e) {
        this.id = e.id;
        this.values = new Array<Integer>();
        for(int i=0; i<e.values.size; i++) {
            this.addValue(e.values.get(i));
        }
    }

    /**
     * Autoboxes the int into the shared values list. This works only after a constructor has
     * created or supplied the list.
     */
    public void addValue(int val) {
        this.values.add(val);
    }

}
