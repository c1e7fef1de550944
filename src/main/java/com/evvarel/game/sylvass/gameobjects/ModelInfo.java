/*
 * Holds a named capsule for a model: an offset from the model's origin, a height and a radius.
 */
package com.evvarel.game.sylvass.gameobjects;

/**
 * The capsule shape of a model: its offset from the model's origin, its height and its radius.
 */
public class ModelInfo {
	public String name;
	/**
	 * The offset is measured from the model's origin, in the model's units.
	 */
	public float offsetX, offsetY, offsetZ;
	public float height, radius;

	public ModelInfo(String name, float offsetX, float offsetY, float offsetZ, float height, float radius){
		this.name = name;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		this.height = height;
		this.radius = radius;
	}
}
