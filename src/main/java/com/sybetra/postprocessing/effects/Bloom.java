/*
 * A three-pass glow: a bright pass, a blur done as two one-direction steps in small buffers, then
 * a combine pass that reads the frame and the blurred result from two texture units.
 */
package com.sybetra.postprocessing.effects;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.sybetra.postprocessing.PostProcessorEffect;
import com.sybetra.utils.ShaderLoader;

/**
 * Makes bright parts glow. The parts of the frame brighter than the threshold are copied into a
 * smaller buffer, blurred there, and added back onto the frame scaled by the bloom intensity.
 */
public class Bloom extends PostProcessorEffect {

	private final ShaderProgram brightPass, blur, combine;

	/**
	 * The blur runs from bright into blurred across, then back into bright down.
	 */
	private final FrameBuffer bright, blurred;

	private float threshold = 0.3f;
	private float bloomIntensity = 1f;

	/**
	 * fboW and fboH are the size of the blur buffers. Smaller buffers spread the glow further at
	 * less cost.
	 */
	public Bloom(int fboW, int fboH) {
		brightPass = ShaderLoader.fromFile("screenquad", "brightpass");
		blur = ShaderLoader.fromFile("screenquad", "blur");
		combine = ShaderLoader.fromFile("screenquad", "bloomcombine");
		// Both are always RGBA8888, whatever format the PostProcessor uses, and have no depth
		// buffer.
		bright = new FrameBuffer(Pixmap.Format.RGBA8888, fboW, fboH, false);
		blurred = new FrameBuffer(Pixmap.Format.RGBA8888, fboW, fboH, false);
	}

	/**
	 * Brightness (0 to 1) above which a pixel starts to glow.
	 */
	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}

	public void setBloomIntesity(float intensity) {
		bloomIntensity = intensity;
	}

	public float getBloomIntensity() {
		return bloomIntensity;
	}

	@Override
	public void render(FrameBuffer src, FrameBuffer dest) {
		Texture frame = src.getColorBufferTexture();

		// src is bound on unit 0. The bright pass draws it into the smaller bright buffer, which
		// scales it down.
		frame.bind(0);
		brightPass.begin();
		brightPass.setUniformi("u_texture", 0);
		brightPass.setUniformf("u_threshold", threshold);
		draw(brightPass, bright);
		brightPass.end();

		blur.begin();
		blur.setUniformi("u_texture", 0);
		bright.getColorBufferTexture().bind(0);
		// u_step is one texel of the small buffer. With fboW 256 it is 1/256 across and 0 down for
		// this step, then 0 across and 1/fboH down for the second.
		blur.setUniformf("u_step", 1f / bright.getWidth(), 0f);
		draw(blur, blurred);
		blurred.getColorBufferTexture().bind(0);
		blur.setUniformf("u_step", 0f, 1f / bright.getHeight());
		// Writing back into bright leaves the fully blurred glow there for the combine pass.
		// blurred only ever holds the half-way image.
		draw(blur, bright);
		blur.end();

		// Unit 0 is bound last, so later drawing that binds without a unit still uses unit 0.
		bright.getColorBufferTexture().bind(1);
		frame.bind(0);
		combine.begin();
		combine.setUniformi("u_texture", 0);
		combine.setUniformi("u_bloom", 1);
		combine.setUniformf("u_bloomIntensity", bloomIntensity);
		draw(combine, dest);
		combine.end();
	}

	@Override
	public void dispose() {
		super.dispose();
		brightPass.dispose();
		blur.dispose();
		combine.dispose();
		bright.dispose();
		blurred.dispose();
	}
}
