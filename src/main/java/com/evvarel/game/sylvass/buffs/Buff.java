/*
 * A Buff is a timed modifier with a type, a display name, a multiplier and a debuff flag. It
 * expires once its remaining duration runs out.
 */
package com.evvarel.game.sylvass.buffs;

public class Buff {

    public int type;
    protected float duration;
    protected float multiplier;
    public String name;
    protected boolean debuff;

    public Buff(int type, boolean debuff, float duration, float multiplier, String name) {
        this.type = type;
        this.debuff = debuff;
        this.duration = duration;
        this.multiplier = multiplier;
        this.name = name;
    }

    /**
     * Subtracts delta and reports expiry. For example, duration 1.0 with deltas of 0.6 gives 0.4
     * (false) and then -0.2 (true). It stays true after that, since duration only decreases.
     */
    public boolean update(float delta) {
        duration -= delta;
        if (duration <= 0.0f)
            return true;

        return false;
    }

    public float getMultiplier() { return multiplier; }
    public boolean isDebuff() { return debuff; }
}
