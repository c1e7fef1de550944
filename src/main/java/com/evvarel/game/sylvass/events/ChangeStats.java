/*
 * Event carrying new life and attack values for the sim in simId.
 */
package com.evvarel.game.sylvass.events;

public class ChangeStats extends Event {

    public int life;
    public int attack;
}
