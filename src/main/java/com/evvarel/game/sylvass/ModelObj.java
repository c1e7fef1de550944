/*
 * Pairs a libGDX Model with a name string.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.graphics.g3d.Model;

/**
 * Pairs a model with a name. It holds the reference only and never disposes it.
 */
public class ModelObj {
	/**
	 * Ownership of the model stays with whoever loaded it.
	 */
	public Model model;
	public String name;

	public ModelObj(Model model, String name){
		this.model = model;
		this.name = name;
	}
}
