/*
 * Event naming an animation to play from an origin sim toward a target sim.
 */
package com.evvarel.game.sylvass.events;

public class Animate extends Event {

    public int originSimId;
    public int targetSimId;
    public float speed;
    public String name;

    public Animate() {
        // targetSimId stays -1 unless a caller sets a target.
        this.targetSimId = -1;
    }
}
