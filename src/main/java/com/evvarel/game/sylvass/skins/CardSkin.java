/*
 * Holds one card skin's id, image bytes, price, artist, description and name.
 */
package com.evvarel.game.sylvass.skins;

public class CardSkin {

	public int id;

	public byte[] thumb;
	public byte[] skinpng;
	public byte[] skinatlas;

	public float price;
	public String artist;
	public String desc;
	public String name;

}
