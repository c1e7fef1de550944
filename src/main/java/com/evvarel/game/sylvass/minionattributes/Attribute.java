/*
 * Holds an integer type and effect plus an optional list of integer targets; isValidTarget scans
 * that list linearly.
 */
package com.evvarel.game.sylvass.minionattributes;

import com.badlogic.gdx.utils.Array;

public class Attribute {

	private int type;
	private int effect;
	private Array<Integer> validTargets;
	
	/**
	 * Uses -1 as the effect and null targets, so isValidTarget returns false for every input.
	 */
	public Attribute(int type) {
		this.setType(type);
		this.setEffect(-1);
		this.setValidTargets(null);
	}
	
	public Attribute(int type, int effect, Array<Integer> validTargets) {
		this.setType(type);
		this.setEffect(effect);
		this.setValidTargets(validTargets);
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getEffect() {
		return effect;
	}
		
	public void setEffect(int effect) {
		this.effect = effect;
	}
	
	public boolean isValidTarget(int target) {
		if (validTargets != null) {
			for (int i = 0; i < validTargets.size; i++) {
				// The Integer is unboxed before comparing, so entries match by value.
				if (validTargets.get(i) == target)
					return true;
			}
			return false;
		} else 
			return false;
	}
	
	/**
	 * Returns the stored list itself, so a caller's changes affect this attribute.
	 */
	public Array<Integer> getValidTargets() {
		return validTargets;
	}
	
	public void setValidTargets(Array<Integer> validTargets) {
		this.validTargets = validTargets;
	}
}
