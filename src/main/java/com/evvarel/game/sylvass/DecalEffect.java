/*
 * Declares a Decal subtype whose only constructor takes no arguments and does nothing.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.graphics.g3d.decals.Decal;

public class DecalEffect extends Decal { 
	
	public DecalEffect() {}

};
