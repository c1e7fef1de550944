/*
 * Shows a gem icon beside an "x N" count label and slides the group between three stored
 * positions. Callers set the in, default and out positions and any delays first. animateIn then
 * jumps to the in position and eases to the default one, and animateOut eases from wherever the
 * group sits to the out position. Both share one MoveToAction, so starting either one cancels any
 * move still running.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class GemView extends Container<Table> {

	
	private Table table;
	private float defaultX;
	private float defaultY;
	private float inX;
	private float inY;
	private float outX;
	private float outY;

	
	/**
	 * Seconds of wait before animateIn's move starts; zero starts it at once.
	 */
	private float inDelay = 0;

	private float outDelay = 0;

	private MoveToAction moveToAction;
	
	public GemView(int gemCount){
		createComponent(gemCount);
		moveToAction = new MoveToAction();
	}


	private void createComponent(int gemCount) {
        Image img = new Image(Assets.gemIconTex);
        
        Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
        titleLabelStyle.font = Assets.titleFont;
        Label label = new Label("x " + gemCount, titleLabelStyle);
        
        
		table = new Table(Assets.skin);
        table.row();
        table.add(img).width(50).height(50).padRight(20);
        table.add(label);

        this.setActor(table);
	}

	public void setDefaultPosition(float x, float y){
		this.defaultX = x;
		this.defaultY = y;
	}
	
	public void setInPosition(float x, float y){
		this.inX = x;
		this.inY = y;
	}
	
	public void setOutPosition(float x, float y){
		this.outX = x;
		this.outY = y;
	}


	public void animateIn() {
		this.setVisible(true);
		this.setPosition(inX, inY);

		this.removeAction(moveToAction);
		moveToAction.reset();
		// Starting the clock below zero delays the move: with inDelay 0.5 the target is reached
		// 0.5 + 1.5 = 2 seconds after the action is added.
		moveToAction.setTime(-inDelay);
		moveToAction.setPosition(defaultX, defaultY );
		moveToAction.setInterpolation(Interpolation.fade);

		moveToAction.setDuration(1.5f);
		this.addAction(moveToAction);
		
	}


	public void setInDelay(float inDelay) {
		this.inDelay = inDelay;
	}


	public void animateOut() {
		this.setVisible(true);
		// Unlike animateIn there is no jump first, so the move begins from the current position,
		// even partway through an earlier move.
		this.removeAction(moveToAction);
		moveToAction.reset();
		moveToAction.setTime(-outDelay);
		moveToAction.setPosition(outX, outY);
		moveToAction.setInterpolation(Interpolation.fade);
		moveToAction.setDuration(1.2f);
		this.addAction(moveToAction);
		
	}


	public float getOutDelay() {
		return outDelay;
	}


	public void setOutDelay(float outDelay) {
		this.outDelay = outDelay;
	}

}
