/*
 * Wraps a frame's drawing in an offscreen buffer and pushes it through a chain of full-screen
 * effects. Each frame the caller calls capture(), draws the scene, then calls render(). render
 * only acts after a capture that found an enabled effect. Both screen-sized buffers are made in
 * the constructor, so Gdx.graphics must already be up. rebind() makes them again, and dispose()
 * releases them together with every effect given to addEffect.
 */
package com.sybetra.postprocessing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Draws the frame into an offscreen buffer between capture and render, then runs it through the
 * enabled effects in the order they were added. The last of them draws onto the screen. With no
 * effect enabled, capture does nothing and the frame goes straight to the screen.
 */
public class PostProcessor implements Disposable {

	private final boolean useDepth;
	private final Pixmap.Format format;
	private final Array<PostProcessorEffect> effects = new Array<PostProcessorEffect>();

	/**
	 * The effects enabled when this frame's capture began. Effects switched on or off during the
	 * frame take part from the next one.
	 */
	private final Array<PostProcessorEffect> active = new Array<PostProcessorEffect>();

	/**
	 * scene holds the captured frame; spare takes turns with it as the target when more than one
	 * effect runs.
	 */
	private FrameBuffer scene, spare;
	/**
	 * Only colour is cleared by default. Depth is cleared only if GL_DEPTH_BUFFER_BIT is added
	 * here, so with useDepth set the previous frame's depth otherwise remains in the scene buffer.
	 */
	private int clearBits = GL20.GL_COLOR_BUFFER_BIT;
	private boolean capturing;

	public PostProcessor(boolean useDepth, boolean alpha, boolean use32Bits) {
		this.useDepth = useDepth;
		// 32 bits gives 8 bits per channel. Otherwise 16-bit formats are used: 4 bits per channel
		// with alpha, or 5-6-5 without.
		if (use32Bits)
			format = alpha ? Pixmap.Format.RGBA8888 : Pixmap.Format.RGB888;
		else
			format = alpha ? Pixmap.Format.RGBA4444 : Pixmap.Format.RGB565;
		createBuffers();
	}

	private void createBuffers() {
		scene = new FrameBuffer(format, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), useDepth);
		// spare never gets a depth buffer, because effects only draw full-screen quads, with depth
		// testing off.
		spare = new FrameBuffer(format, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
	}

	/**
	 * The buffers capture clears at the start of a frame, for example GL_COLOR_BUFFER_BIT.
	 */
	public void setClearBits(int clearBits) {
		this.clearBits = clearBits;
	}

	public void addEffect(PostProcessorEffect effect) {
		effects.add(effect);
	}

	/**
	 * Binds the scene buffer and clears it to transparent black, if any effect is enabled. Does
	 * nothing while already capturing.
	 */
	public void capture() {
		if (capturing)
			return;
		active.clear();
		for (PostProcessorEffect effect : effects)
			if (effect.isEnabled())
				active.add(effect);
		// With nothing enabled, capturing stays false, so the following render() also returns and
		// the scene is drawn straight to the screen.
		if (active.size == 0)
			return;
		capturing = true;
		scene.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(clearBits);
	}

	/**
	 * Ends the capture and draws the frame through the active effects onto the screen.
	 */
	public void render() {
		if (!capturing)
			return;
		capturing = false;
		scene.end();

		// The quads must overwrite what is under them.
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDisable(GL20.GL_BLEND);
		FrameBuffer src = scene;
		for (int i = 0; i < active.size; i++) {
			// Targets alternate so no effect reads the buffer it writes. With three active
			// effects, 0 reads scene into spare, 1 reads spare into scene, and 2 reads scene onto
			// the screen (null). With one effect, scene goes straight to the screen.
			FrameBuffer dest = i == active.size - 1 ? null : (src == scene ? spare : scene);
			active.get(i).render(src, dest);
			src = dest;
		}
	}

	/**
	 * Builds the buffers again after a pause, at the current screen size, which may have changed
	 * meanwhile.
	 */
	public void rebind() {
		scene.dispose();
		spare.dispose();
		createBuffers();
	}

	/**
	 * Disposes the buffers and every added effect.
	 */
	@Override
	public void dispose() {
		scene.dispose();
		spare.dispose();
		for (PostProcessorEffect effect : effects)
			effect.dispose();
	}
}
