/*
 * Builds ShaderPrograms from internal asset files and fails loudly when one does not compile.
 */
package com.sybetra.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Loads a shader pair from the internal files BasePath + name + ".vertex.glsl" and
 * BasePath + name + ".fragment.glsl".
 */
public class ShaderLoader {

	/**
	 * Folder of the shader files, with a trailing slash, for example "shaders/".
	 */
	public static String BasePath = "";

	/**
	 * With BasePath "shaders/", fromFile("screenquad", "blur") reads
	 * shaders/screenquad.vertex.glsl and shaders/blur.fragment.glsl. The two names are separate,
	 * so one vertex shader serves many fragment shaders. Set BasePath before the first load.
	 */
	public static ShaderProgram fromFile(String vertexName, String fragmentName) {
		ShaderProgram shader = new ShaderProgram(Gdx.files.internal(BasePath + vertexName + ".vertex.glsl"),
				Gdx.files.internal(BasePath + fragmentName + ".fragment.glsl"));
		// A shader that fails to compile would draw nothing, so stop here with the compiler's log.
		if (!shader.isCompiled())
			throw new GdxRuntimeException(vertexName + "/" + fragmentName + ": " + shader.getLog());
		return shader;
	}
}
