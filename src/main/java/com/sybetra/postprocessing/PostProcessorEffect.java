/*
 * Gives every effect a shared full-screen quad and an enabled flag. Subclasses set up their shader
 * and textures in render(src, dest) and call draw() to fill the target.
 */
package com.sybetra.postprocessing;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

/**
 * One step of the PostProcessor chain: it reads the image in src and draws its result into dest, or
 * onto the screen when dest is null. Disabled effects are skipped.
 */
public abstract class PostProcessorEffect implements Disposable {

	private boolean enabled = true;

	/**
	 * Positions are in clip space (-1 to 1), so the quad fills the viewport with no projection
	 * matrix. UVs 0 to 1 cover the whole texture.
	 */
	private final Mesh fullScreenQuad;

	protected PostProcessorEffect() {
		// A static mesh of 4 vertices and 6 indices. The attribute names are the ones the effect
		// shaders must declare.
		fullScreenQuad = new Mesh(true, 4, 6, new VertexAttribute(Usage.Position, 2, "a_position"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));
		// Per vertex x, y, u, v. The corners run bottom-left, bottom-right, top-right, top-left,
		// so v grows upward, matching the bottom-left origin of GL framebuffer textures.
		fullScreenQuad.setVertices(new float[] { -1, -1, 0, 0, 1, -1, 1, 0, 1, 1, 1, 1, -1, 1, 0, 1 });
		// Two triangles, 0-1-2 and 2-3-0, sharing the diagonal from corner 0 to corner 2.
		fullScreenQuad.setIndices(new short[] { 0, 1, 2, 2, 3, 0 });
	}

	public abstract void render(FrameBuffer src, FrameBuffer dest);

	/**
	 * Draws the quad through shader, which the caller has begun and given its uniforms and textures,
	 * into dest, or onto the screen when dest is null.
	 */
	protected void draw(ShaderProgram shader, FrameBuffer dest) {
		if (dest != null)
			dest.begin();
		fullScreenQuad.render(shader, GL20.GL_TRIANGLES);
		if (dest != null)
			dest.end();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void dispose() {
		fullScreenQuad.dispose();
	}
}
