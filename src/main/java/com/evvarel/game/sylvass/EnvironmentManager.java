/*
 * Owns the scene's lighting: an Environment with an ambient color attribute, an optional
 * shadow-casting sun light built from the sun color and direction, and an ambience particle effect
 * copied from a loaded asset and kept at the player's position. Settings changes go through
 * updateShadowLight and updateAmbienceParticleEffect. updateEnvironment swaps colors, direction
 * and particle asset together, then rebuilds the shadow light and the effect. update must run each
 * frame so the effect's transform follows ownPlayerPos.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.particles.ParticleController;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class EnvironmentManager {

	private CryptCardsGame game;

	// TODO: make / refactor the ambience particle emitters and environment class
	private Matrix4 worldTrans;

	public ModelInstance spaceSphereInstance;
	public Environment environment;
	public ShadowLight shadowLight;

	/**
	 * Replaced in the constructor and afterwards only copied into by updateEnvironment, so a
	 * caller's vector is not kept here.
	 */
	private Vector3 sunDirection = new Vector3();
	private Color ambientColor, sunColor, fogColor;
	private DirectionalLight sunLight;
	private ColorAttribute ambienceAttrib;
	private String currentAmbiencePath;
	public ParticleEffect effect = null;
	
	/**
	 * Set by updateEnvironment when the sun color is black; updateShadowLight then builds no
	 * shadow light even while shadows are enabled in settings.
	 */
	public boolean skipShadows = false; 

	public EnvironmentManager(CryptCardsGame game) {

		this.game = game;
		worldTrans = new Matrix4().idt();
		sunColor = new Color(1.00f, 1.00f, 1.00f, 1.0f);
		fogColor = new Color(0.52f, 0.52f, 0.60f, 0.45f);
		ambientColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
		sunDirection = new Vector3(0.3f, -1.0f, 0.3f);
		environment = new Environment();

		ambienceAttrib = new ColorAttribute(ColorAttribute.AmbientLight, ambientColor.r, ambientColor.g, ambientColor.b, ambientColor.a);
		environment.set(ambienceAttrib);

		currentAmbiencePath = "data/32_ambiance_blue.ef";
		
		game.settings.ambienceEffects = 0;
		
		if (game.settings.ambienceEffects > 0) {
			setAmbienceParticleEffect(currentAmbiencePath);
		}
		
		// The map is shadowSampling wide and that value divided by the aspect ratio high,
		// truncated to int. The view is 64 * 2.5 = 160 units wide at the same ratio and reaches
		// 128 * 1.5 = 192. With sampling 2048 and aspect 16/9 this gives a 2048x1152 map and a
		// 160x90 view. game.gameWorldScreen must exist before this constructor runs.
		if(game.settings.useShadows) {
			shadowLight = new ShadowLight(game.settings.shadowSampling,
					(int) (game.settings.shadowSampling / game.gameWorldScreen.aspectRatio),
					Globals.DEFAULT_SHADOW_VIEW_WIDTH * 2.5f,
					(Globals.DEFAULT_SHADOW_VIEW_WIDTH * 2.5f) / game.gameWorldScreen.aspectRatio,
					Globals.CAMERA_NEAR,
					Globals.CAMERA_FAR * 1.5f);
			shadowLight.set(sunColor.r, sunColor.g, sunColor.b, sunDirection.x, sunDirection.y, sunDirection.z);
			environment.add(shadowLight);
			// The light is registered as shadowMap as well as added as a light, so code reading
			// environment.shadowMap uses it.
			environment.shadowMap = shadowLight;
		} else {
			shadowLight = null;
		}


	}

	public void setAmbienceParticleEffect(String path) {
		currentAmbiencePath = path;

		// Here the old effect leaves the particle system before a new copy is added, so two
		// ambience effects do not run together.
		if (effect != null) {
			game.gameWorldScreen.particleSystem.remove(effect);
		}

		// An empty path only removes the current effect from the particle system; no new one is
		// loaded.
		if (path.length() > 0) {
			// AssetManager.get throws unless the asset was loaded beforehand. Working on a copy
			// leaves the cached asset unchanged.
			effect = Assets.assetManager.get(currentAmbiencePath, ParticleEffect.class).copy();
			effect.setTransform(worldTrans);
			ParticleController controller = effect.getControllers().first();
			// Only the first controller's emitter is capped, at the particle count taken from
			// settings.
			controller.emitter.maxParticleCount = game.settings.ambienceEffects;
			effect.init();
			effect.start();
			game.gameWorldScreen.particleSystem.add(effect);
		}
	}

	public void transitionAmbience(Color destColor, float duration) {

	}

	public void transitionSunlight(Color destColor, Vector3 destDirection, float duration) {

	}

	public void update(float delta) {
		// setToTranslation replaces the whole matrix, so the effect is placed at the player with
		// no rotation or scale.
		worldTrans.setToTranslation(game.gameWorldScreen.ownPlayerPos);
		if (effect != null) {
			effect.setTransform(worldTrans);
		}
	}

	// updates the game environment with changed settings
	public void updateShadowLight() {

		// The previous light is taken out and released before a new one is built, so the
		// environment never holds two shadow lights and keeps none while shadows are off.
		if (shadowLight != null) {
			environment.remove(shadowLight);
			environment.shadowMap = null;
			shadowLight.dispose();
			shadowLight = null;
		}

		// Both the user setting and the black-sun flag must allow shadows; otherwise the method
		// ends with no shadow light at all.
		if(game.settings.useShadows && ! skipShadows) {

			Gdx.app.log("INF", "Settings> Changed Shadows: sampling=" +
					game.settings.shadowSampling + " size=" + game.settings.shadowWidth + "x" +
					game.settings.shadowHeight + ", view=" + game.settings.shadowWidth + "x" +
					game.settings.shadowHeight	);
			
			Gdx.app.log("DBG", "Constructing Shadow Light, smw="
					+ game.settings.shadowSampling + ", smh=" + game.settings.shadowSampling + 
					", svw=" + game.settings.shadowWidth + ", svh=" + game.settings.shadowHeight +
					", near=" + Globals.CAMERA_NEAR + ", far=" + Globals.DEFAULT_SHADOW_CAM_FAR);

			// Unlike the constructor, this map is square, with shadowSampling on both sides. The
			// view size comes from settings and the far plane from DEFAULT_SHADOW_CAM_FAR (228),
			// not from the screen aspect ratio.
			shadowLight = new ShadowLight(game.settings.shadowSampling,
					game.settings.shadowSampling,
					game.settings.shadowWidth,
					game.settings.shadowHeight,
					Globals.CAMERA_NEAR,
					Globals.DEFAULT_SHADOW_CAM_FAR);
			shadowLight.set( sunColor.r, sunColor.g, sunColor.b, sunDirection.x, sunDirection.y, sunDirection.z);
			environment.add(shadowLight);
			environment.shadowMap = shadowLight;
		}
	}

	public void updateAmbienceParticleEffect() {

		Gdx.app.log("INF", "Settings> Changed Ambience Particle Count: count=" + game.settings.ambienceEffects);

		// There are three cases. With no effect and a positive count, an effect is built from
		// currentAmbiencePath. An existing effect gets the new cap and restarts, even at a count
		// of zero. With no effect and a count of zero, nothing happens.
		if (effect == null && game.settings.ambienceEffects > 0) {

			effect = Assets.assetManager.get(currentAmbiencePath, ParticleEffect.class).copy();
			effect.setTransform(worldTrans);
			ParticleController controller = effect.getControllers().first();
			controller.emitter.maxParticleCount = game.settings.ambienceEffects;
			effect.init();
			effect.start();
			game.gameWorldScreen.particleSystem.add(effect);

		} else if (effect != null) {

			Gdx.app.log("INF", "Settings> Changed Ambience Particles: max cnt=" + game.settings.ambienceEffects);

			ParticleController controller = effect.getControllers().first();
			controller.emitter.maxParticleCount = game.settings.ambienceEffects;
			effect.init();
			effect.start();
		}
	}
	
	// updates the game environment with the given settings
	public void updateEnvironment(Color ambientCol, Color sunCol, Vector3 sunDir, String particleEffect) {

		// update colors and do the same as above
		ambientColor = ambientCol;
		// The color objects are stored as given rather than copied, so later changes the caller
		// makes to them show up in these fields. The direction is copied into sunDirection
		// instead.
		sunColor = sunCol;
		sunDirection.set(sunDir);
		currentAmbiencePath = particleEffect;
		
		// Clearing drops the ambient attribute, so it is rebuilt and set again right below.
		environment.clear();

		ambienceAttrib = new ColorAttribute(ColorAttribute.AmbientLight, ambientColor.r, ambientColor.g, ambientColor.b, ambientColor.a);
		environment.set(ambienceAttrib);
		
		// Alpha is not checked: a sun color of (0, 0, 0, 1) counts as black and turns shadows off.
		if(sunColor.r == 0 && sunColor.g == 0 && sunColor.b == 0) {
			skipShadows = true;
		} else {
			skipShadows = false;
		}
		// Runs after skipShadows is decided, so the shadow light is either rebuilt from the new
		// sun color and direction or dropped.
		updateShadowLight();
		
		if(effect != null) {
			game.gameWorldScreen.particleSystem.remove(effect);
		}

		// Unlike setAmbienceParticleEffect, there is no empty-path case here, so particleEffect
		// must name a loaded asset. The effect is rebuilt even when the particle count is zero.
		effect = Assets.assetManager.get(currentAmbiencePath, ParticleEffect.class).copy();
		effect.setTransform(worldTrans);
		ParticleController controller = effect.getControllers().first();
		controller.emitter.maxParticleCount = game.settings.ambienceEffects;
		effect.init();
		effect.start();
		game.gameWorldScreen.particleSystem.add(effect);
	}

}
