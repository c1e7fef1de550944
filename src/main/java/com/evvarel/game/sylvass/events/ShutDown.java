/*
 * Event with no fields of its own beyond those inherited from Event.
 */
package com.evvarel.game.sylvass.events;

public class ShutDown extends Event {

    public ShutDown() {}
}
