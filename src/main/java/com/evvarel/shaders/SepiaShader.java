/*
 * Renders a scene into an offscreen framebuffer and then draws that buffer's color texture to the
 * screen through a shader program on a full-screen quad. capture begins the framebuffer and clears
 * it. capturePause ends it and captureContinue begins it again without clearing, so drawing can be
 * split around other work. render ends any open capture before drawing the quad, and the capturing
 * flag keeps every begin paired with one end.
 */
package com.evvarel.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class SepiaShader {

	private ShaderProgram celShader;
	private FrameBuffer dest;
	private Mesh fullScreenQuad;
	
	/**
	 * True only between dest.begin() and dest.end(); each capture method checks it so begin or end
	 * is never called twice in a row.
	 */
	private boolean capturing;

	
	private int width, height;
	
	public SepiaShader(int width, int height) {
		this.width = width;
		this.height = height;
		init();
	}

	private void init() {
		// The true flag requests a depth attachment, which capture relies on when it clears the
		// depth bit.
		dest = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, true);
		celShader = new ShaderProgram(Gdx.files.internal("shaders/toonshader.vertex.glsl"), Gdx.files.internal("shaders/toonshader.fragment.glsl"));
		fullScreenQuad = createFullScreenQuad();
	}
	
	public void capture(){
			if(!capturing){
			capturing = true;
			dest.begin();
			Gdx.gl.glClearColor(0,0,0,0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			}
	}	
	
	public void capturePause(){
		if(capturing){
		capturing = false;
		dest.end();
		}
	}
	
	/**
	 * Unlike capture, this skips the clear, so what was drawn before the pause is kept.
	 */
	public void captureContinue(){
		if(!capturing){
		capturing = true;
		dest.begin();
		}
}		
	
	
	public void render() {
		
		if(capturing){
		capturing = false;
		dest.end();
		}
			
			// Texture unit 0 matches the u_texture uniform set to 0 below.
			dest.getColorBufferTexture().bind(0);
			
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			
			celShader.begin();
			celShader.setUniformi("u_texture", 0);
			fullScreenQuad.render(celShader, GL20.GL_TRIANGLE_FAN, 0, 6);
			celShader.end();	
	}

	public void dispose() {
		dest.dispose();
		celShader.dispose();
		fullScreenQuad.dispose();
	}

	
	/**
	 * Four vertices, each packed as x, y in clip space -1..1 then u, v in 0..1, so the texture
	 * spans the screen corner to corner; the indices split the quad into triangles 0-1-2 and
	 * 2-3-0.
	 */
	private Mesh createFullScreenQuad() {
		float[] verts = new float[16];
		int i = 0;

		verts[i++] = -1; // x1
		verts[i++] = -1; // y1
		verts[i++] = 0f; // u1
		verts[i++] = 0f; // v1

		verts[i++] = 1f; // x2
		verts[i++] = -1; // y2
		verts[i++] = 1f; // u2
		verts[i++] = 0f; // v2

		verts[i++] = 1f; // x3
		verts[i++] = 1f; // y3
		verts[i++] = 1f; // u3
		verts[i++] = 1f; // v3

		verts[i++] = -1; // x4
		verts[i++] = 1f; // y4
		verts[i++] = 0f; // u4
		verts[i++] = 1f; // v4

		Mesh tmpMesh = new Mesh(false, 4, 6, new VertexAttribute(Usage.Position, 2, "a_position"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));

		tmpMesh.setVertices(verts);
		tmpMesh.setIndices(new short[] { 0, 1, 2, 2, 3, 0 });

		return tmpMesh;

	}
	
	
}
