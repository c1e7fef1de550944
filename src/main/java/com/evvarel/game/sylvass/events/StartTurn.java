/*
 * Event carrying a turn index with available and total resource counts.
 */
package com.evvarel.game.sylvass.events;

public class StartTurn extends Event {

    public int index;
    public int availableResources;
    public int totalResources;
}
