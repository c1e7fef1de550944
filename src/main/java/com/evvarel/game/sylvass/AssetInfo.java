/*
 * Describes one asset to load as a name plus a type code. The codes are fixed numbers that both
 * client and game server read.
 */
package com.evvarel.game.sylvass;

/**
 * Names an asset and how it is loaded. The game server sends these in Network.AddMap, so the
 * type values are shared with it.
 */
public class AssetInfo {
	/**
	 * These values cross the network, so they cannot be renumbered on one side only.
	 */
	public static final int CHARACTER_MODEL = 0;
	public static final int G3DB_MODEL = 1;
	public static final int TEXTURE = 2;

	public String name;
	public int type;

	/**
	 * Leaves name null and type 0, which is CHARACTER_MODEL, until the fields are set.
	 */
	public AssetInfo(){
	}

	public AssetInfo(String name, int type){
		this.name = name;
		this.type = type;
	}
}
