/*
 * Holds a layer's position and visibility flag, and an Image that starts hidden.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MapLayer {
	public float x ;
	public float y ; 
	public boolean visible ;
	public Image img ;
	
	public MapLayer() {
		img = new Image();
		img.setVisible(false);
	}
	
}
