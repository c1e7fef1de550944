/*
 * Holds a button's screen rectangle and image, plus a pressed flag that starts false and a pointer
 * value.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class OverlayButton {
	public Rectangle rect;
	public TextureRegion img ;
	public boolean pressed ; 
	public int pointer ;
	
	public OverlayButton (Rectangle rect, TextureRegion img) {
		this.rect = rect ;
		this.img = img ;
		this.pressed = false ;
	}
}
