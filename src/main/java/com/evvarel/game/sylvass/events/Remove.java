/*
 * Event with no fields of its own; it uses only the inherited simId and delays.
 */
package com.evvarel.game.sylvass.events;

public class Remove extends Event {

}
