/*
 * Runs one shader pass that darkens the frame's edges and can tint it through a LUT row. It takes
 * all its settings as uniforms when render is called.
 */
package com.sybetra.postprocessing.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.sybetra.postprocessing.PostProcessorEffect;
import com.sybetra.utils.ShaderLoader;

/**
 * Darkens the edges of the frame, and maps its colours through one row of a gradient LUT texture:
 * a pixel's brightness picks the colour along the row.
 */
public class Vignette extends PostProcessorEffect {

	private final ShaderProgram shader;

	/**
	 * When set, the edges also lose their colour as they darken.
	 */
	private final boolean controlSaturation;

	/**
	 * Null until setLutTexture is called. While it is null, render sends a LUT intensity and a row
	 * of 0.
	 */
	private Texture lut;

	/**
	 * The LUT row each slot reads, counted in pixels from the top of the LUT texture. There is one
	 * slot, 0.
	 */
	private final int[] lutIndex = { 0 };
	private float lutIntensity = 1f;
	private float intensity = 1f;

	/**
	 * w and h are the size of the frame it works on; the vignette itself follows the frame's shape.
	 */
	public Vignette(int w, int h, boolean controlSaturation) {
		this.controlSaturation = controlSaturation;
		shader = ShaderLoader.fromFile("screenquad", "vignette");
	}

	/**
	 * The gradient texture: rows one pixel high, each running from the colour for black on the left
	 * to the colour for white on the right. Without it no colour mapping is done.
	 */
	public void setLutTexture(Texture lut) {
		this.lut = lut;
	}

	/**
	 * Sets LUT slot index to read row value of the LUT texture.
	 */
	public void setLutIndexVal(int index, int value) {
		// Only index 0 exists, so any other index throws ArrayIndexOutOfBoundsException. The value
		// is a pixel row, which render turns into a texture coordinate.
		lutIndex[index] = value;
	}

	/**
	 * How far the colours move toward the LUT's colours: 0 not at all, 1 fully; above 1
	 * overshoots.
	 */
	public void setLutIntensity(float lutIntensity) {
		this.lutIntensity = lutIntensity;
	}

	/**
	 * How dark the edges get: 0 not at all, 1 black in the corners.
	 */
	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	@Override
	public void render(FrameBuffer src, FrameBuffer dest) {
		// The LUT goes on unit 1 only when present. u_lut still names unit 1, but the LUT
		// intensity is then sent as 0.
		if (lut != null)
			lut.bind(1);
		src.getColorBufferTexture().bind(0);
		shader.begin();
		shader.setUniformi("u_texture", 0);
		shader.setUniformi("u_lut", 1);
		// For the row, row 3 of a 16-pixel-high LUT gives v = (3 + 0.5) / 16 = 0.21875. That is
		// the centre of the row, so filtering does not mix in rows 2 or 4.
		shader.setUniformf("u_lutIntensity", lut == null ? 0f : lutIntensity);
		// Texture v of the middle of the row.
		shader.setUniformf("u_lutRow", lut == null ? 0f : (lutIndex[0] + 0.5f) / lut.getHeight());
		shader.setUniformf("u_intensity", intensity);
		// The flag goes to the shader as a float, 1 or 0.
		shader.setUniformf("u_controlSaturation", controlSaturation ? 1f : 0f);
		draw(shader, dest);
		shader.end();
	}

	@Override
	public void dispose() {
		super.dispose();
		shader.dispose();
	}
}
