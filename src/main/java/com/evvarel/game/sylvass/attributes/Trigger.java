/*
 * A Trigger groups a type code with the effects it fires and counts how many times it has fired
 * against an optional limit. Callers ask update() before firing, and update() both checks the
 * limit and uses up one firing.
 */
package com.evvarel.game.sylvass.attributes;

import com.badlogic.gdx.utils.Array;

public class Trigger {

    private Array<Effect> effects; // Effect to apply

    private int type; // Trigger type
    private int maxTriggerCount; // Maximum times it can be triggered. 0 = no limit.
    private int triggerCount; // Times it has been triggered.

    public Trigger(int type) {
        this.type = type;
        this.effects = new Array<Effect>();
        this.maxTriggerCount = 0;
        this.triggerCount = 0;
    }

    public Trigger(int type, int maxTriggerCount) {
        this.type = type;
        this.effects = new Array<Effect>();
        this.maxTriggerCount = maxTriggerCount;
        this.triggerCount = 0;
    }

    public Array<Effect> getEffects() {
        return effects;
    }
    /**
     * Stores the Effect reference itself, not a copy.
     */
    public void addEffects(Effect effect) { this.effects.add(effect); }

    /**
     * With maxTriggerCount 2, calls return true, true, then false from then on. With 0 every call
     * returns true and the counter keeps rising.
     */
    public boolean update() {
        if (this.triggerCount >= this.maxTriggerCount && this.maxTriggerCount != 0)
            return false;

        this.triggerCount++;
        return true;
    }

    public int getType() { return this.type; }
}
