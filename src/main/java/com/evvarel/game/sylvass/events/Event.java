/*
 * Base of all events: a sim id plus long delays before and after.
 */
package com.evvarel.game.sylvass.events;

public class Event {

    public int simId;
    public long delayBefore;
    public long delayAfter;

    public Event() {}
}
