/*
 * Event carrying a damage amount, resulting life and a master flag.
 */
package com.evvarel.game.sylvass.events;

public class Damage extends Event {

    public int damage;
    public int life;
    public boolean isMaster;
}
