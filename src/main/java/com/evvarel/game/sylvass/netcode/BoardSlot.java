/*
 * One board position: its placement matrix and cached translation, plus the occupying card and its
 * simId, where -1 marks the slot free.
 */
package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class BoardSlot {

	private int simId;
	private Matrix4 transform;
	private Card card;
	private Vector3 position = new Vector3();

	public BoardSlot(Matrix4 trans) {
		setTransform(trans);
		setSimId(-1);
		setCard(null);
	}

	public Matrix4 getTransform() {
		return transform;
	}

	/**
	 * Stores the matrix itself; position takes its translation once and does not follow later
	 * edits.
	 */
	public void setTransform(Matrix4 transform) {
		this.transform = transform;
		this.transform.getTranslation(position);
	}

	public int getSimId() {
		return simId;
	}

	public void setSimId(int simId) {
		this.simId = simId;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public void reset() {
		this.simId = -1;
		this.card = null;
	}

	public Vector3 getPosition() {
		return position;
	}

}
