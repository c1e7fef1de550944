/*
 * A popup-menu option whose every frame is the fixed texture it was given, placed at a chosen
 * offset or at the origin.
 */
package com.evvarel.game.sylvass.popupmenu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class OptionFireBullet extends PopupOption{

	public OptionFireBullet(TextureRegion texture, float xOffset, float yOffset) {
		super(texture, xOffset, yOffset);
	}

	public OptionFireBullet(TextureRegion texture, int nr){
		super(texture, 0, 0);
	}

	@Override
	public TextureRegion getCurrentFrame(float delta) {
		return texture;
	}

	@Override
	public void doSelectedAction() {

	}

}
