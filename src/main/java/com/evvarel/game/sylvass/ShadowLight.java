/*
 * Directional shadow light whose shadow-map min and mag filters can each be chosen by an integer,
 * where 0 picks Nearest and any other value picks Linear. The constructor passes all sizes and
 * clip planes unchanged to DirectionalShadowLight.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;

public class ShadowLight extends DirectionalShadowLight {

	public ShadowLight (int shadowMapWidth, int shadowMapHeight, float shadowViewportWidth, float shadowViewportHeight, float shadowNear,
		float shadowFar) {
		super(shadowMapWidth, shadowMapHeight, shadowViewportWidth, shadowViewportHeight, shadowNear, shadowFar);
	}

	public void setTextureFilter(int min, int mag) {
		if(min == 0) {
			textureDesc.minFilter = Texture.TextureFilter.Nearest;
		} else {
			textureDesc.minFilter = Texture.TextureFilter.Linear;
		}
		if(mag == 0) {
			textureDesc.magFilter = Texture.TextureFilter.Nearest;
		} else {
			textureDesc.magFilter = Texture.TextureFilter.Linear;
		}
	}
}
