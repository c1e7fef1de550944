/*
 * Data holder with public fields and no behaviour; transform is null until a caller assigns it.
 */
package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.math.Matrix4;

public class BaseObject {
	
	public String textureName;
	public String modelName;
	public Matrix4 transform;
	public int simId;
	public int dbId;
	public String hideNode;
	public boolean alpha;
	public boolean animated;
	
	
}
