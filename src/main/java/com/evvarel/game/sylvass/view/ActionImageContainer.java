/*
 * Gives an Image the same in, default and out motion, using one reused MoveToAction. It slides
 * from the in point to the default point over 1.5 s, or from its current spot to the out point
 * over 1.2 s, each after its delay.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ActionImageContainer extends Container<Image>
{
	private float defaultX;
	private float defaultY;
	private float inX;
	private float inY;
	private float outX;
	private float outY;
	private float inDelay = 0;
	private float outDelay = 0;
	
	private MoveToAction moveToAction;
	public ActionImageContainer(Image actor)
	{
		this.setActor(actor);
		moveToAction = new MoveToAction();
	}

	public void setDefaultPosition(float x, float y)
	{
		defaultX = x;
		defaultY = y;
	}

	public void setInPosition(float x, float y)
	{
		inX = x;
		inY = y;
	}

	public void setOutPosition(float x, float y)
	{
		outX = x;
		outY = y;
	}

	public void animateIn()
	{
		setVisible(true);
		setPosition(inX, inY);
		// Only the shared move is removed, so other actions on the container keep running. reset
		// clears its finished state so it can be added again.
		removeAction(moveToAction);
		moveToAction.reset();		
		moveToAction.setTime(-inDelay);		
		moveToAction.setPosition(defaultX, defaultY);
		moveToAction.setInterpolation(Interpolation.fade);
		moveToAction.setDuration(1.5f);
		addAction(moveToAction);
	}

	public void animateInAndExec(Runnable runnable)
	{
		setVisible(true);
		setPosition(inX, inY);	
		removeAction(moveToAction);
		moveToAction.reset();
		moveToAction.setTime(-inDelay);
		moveToAction.setPosition(defaultX, defaultY);
		moveToAction.setInterpolation(Interpolation.fade);
		moveToAction.setDuration(1.5f);
		// The runnable runs after the move ends, delay included.
		addAction(Actions.sequence(moveToAction, Actions.run(runnable)));
	}

	public void setInDelay(float delay)
	{
		this.inDelay = delay;
	}

	public void animateOut()
	{
		// The start point is not set here, so the move begins from the current position.
		setVisible(true);
		removeAction(moveToAction);
		moveToAction.reset();
		// The negative start adds the delay: an outDelay of 1 with the 1.2 s duration finishes 2.2
		// s after the call.
		moveToAction.setTime(-outDelay);
		moveToAction.setPosition(outX, outY);
		moveToAction.setInterpolation(Interpolation.fade);
		moveToAction.setDuration(1.2f);
		addAction(moveToAction);		
	}
	
	public float getOutDelay()
	{
		return outDelay;
	}
	
	public void setOutDelay(float outDelay)
	{
		this.outDelay = outDelay;
	}
	
}
