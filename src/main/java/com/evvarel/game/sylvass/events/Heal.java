/*
 * Event carrying a heal amount, resulting life and a master flag.
 */
package com.evvarel.game.sylvass.events;

public class Heal extends Event {

    public int heal;
    public int life;
    public boolean isMaster;
}
