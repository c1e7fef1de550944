/*
 * Builds a post-processing chain holding bloom and vignette effects, both disabled at start, and
 * drives it each frame. startBloom and startVignette switch an effect on. capture advances the
 * vignette timer, ramps the vignette and LUT intensities up toward their maximums, and then starts
 * the post-processor capture. render applies the enabled effects, and reset switches both effects
 * off again.
 */
package com.sybetra.postprocessing.effects;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.sybetra.postprocessing.PostProcessor;
import com.sybetra.utils.ShaderLoader;

public class EffectHandler {

	/**
	 * Evaluated when the class loads, so Gdx.app must already be set by then.
	 */
	private final static boolean isDesktop = Gdx.app.getType() == Application.ApplicationType.Desktop;
	private PostProcessor postProcessor;
	private Bloom bloom;
	private Vignette vignette;

	private float vignetteTime, bloomTime;
	private float bloomTimer;
	private float vignetteTimer;

	private float maxVignetteIntensity;
	private float maxLutIntensity;
	private float maxBloomIntensity;

	public EffectHandler() {
		init();
	}
	
	public void init() {
		vignetteTime = 0f;
		bloomTime = 0f;	
		bloomTimer = 0f;
		vignetteTimer = 0f;

		
		maxVignetteIntensity = 1f;
		maxLutIntensity = 0.5f;
		maxBloomIntensity = 1.5f;

		ShaderLoader.BasePath = "shaders/";
		postProcessor = new PostProcessor(true, false, isDesktop);
		postProcessor.setClearBits(GL20.GL_COLOR_BUFFER_BIT|GL20.GL_DEPTH_BUFFER_BIT);
		// Bloom works at a quarter of the screen size on each axis; for example, 1280x720 becomes
		// 320x180.
		bloom = new Bloom((int) (Gdx.graphics.getWidth() * 0.25f), (int) (Gdx.graphics.getHeight() * 0.25f));
		bloom.setThreshold(0.15f);
		bloom.setBloomIntesity(bloom.getBloomIntensity()+0.5f);
		bloom.setEnabled(false);
		vignette = new Vignette(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		vignette.setLutTexture(new Texture("data/gradient-mapping.png"));
		// These starting intensities are overwritten by the ramp in capture on the first frame
		// after startVignette.
		vignette.setLutIndexVal(0, 12);
		vignette.setLutIntensity(1.2f);
		vignette.setIntensity(1f);
		vignette.setEnabled(false);
		postProcessor.addEffect(bloom);
		postProcessor.addEffect(vignette);
	}
	
	public void startBloom(float time){
		bloomTime = time;
		bloomTimer = 0f;
		bloom.setEnabled(true); 
	}
	
	public void startVignette(float time){
		// Resetting the timer restarts the ramp from zero, even if the vignette was already
		// running.
		vignetteTime = time;
		vignetteTimer = 0f;
		vignette.setEnabled(true);
	}
	
	public void resume() {
		postProcessor.rebind();
	}

	public void dispose() {
		postProcessor.dispose();
	}

	public void render() {
		postProcessor.render();
	}

	float factor;
	public void capture(float delta) {
		
		if(vignette.isEnabled()){			
		vignetteTimer += delta;
			if(vignetteTimer < vignetteTime){
			// factor falls from 1 to 0 over vignetteTime. For example, with vignetteTime 2 and
			// timer 0.5, factor is 0.75, intensity is 0.25 and LUT intensity is 0.125. With
			// vignetteTime 0 this branch never runs, so no division by zero happens.
			factor = (vignetteTime - vignetteTimer)/vignetteTime;
			vignette.setIntensity(maxVignetteIntensity - maxVignetteIntensity*factor);
			vignette.setLutIntensity(maxLutIntensity - maxLutIntensity*factor);
			}
		}
		
		postProcessor.capture();
	}
	
	
	/**
	 * Only disables the effects; their timers keep their values until the next start call resets
	 * them.
	 */
	public void reset(){
		vignette.setEnabled(false);
		bloom.setEnabled(false);
	}
}
