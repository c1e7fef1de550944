/*
 * Base for popup-menu entries, holding a texture region and a drawing offset while subclasses
 * supply the per-frame image and the selection behaviour.
 */
package com.evvarel.game.sylvass.popupmenu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public abstract class PopupOption {
	
	public Vector2 offset;
	public TextureRegion texture;
	
	public PopupOption(TextureRegion texture, float xOffset, float yOffset){
		this.texture = texture;
		offset = new Vector2(xOffset, yOffset);
	}
	
	public abstract TextureRegion getCurrentFrame(float delta);
	public abstract void doSelectedAction();
	
}
