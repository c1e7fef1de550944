/*
 * Declares an empty public class with no fields or methods.
 */
package com.evvarel.game.sylvass.netcode;

public class NetMsgQueue {

}
