/*
 * Plain record of public voucher fields; eValues holds effect values as text.
 */
package com.evvarel.game.sylvass.attributes;

public class Voucher {

    public int id;
    public String name;
    public int attributeId;
    public int effectId;
    public String eValues;
    public int triggerId;
    public int count;
}
