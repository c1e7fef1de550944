/*
 * Wraps a Button in a container that slides between three set points with one reused MoveToAction.
 * animateIn jumps to the in point and moves to the default point over 1.5 s. animateOut moves from
 * the current spot to the out point over 1.2 s. Positions and delays default to 0, so they must be
 * set before animating.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

public class ActionButtonContainer extends Container<Button>
{
	private float defaultX;
	private float defaultY;
	private float inX;
	private float inY;
	private float outX;
	private float outY;
	/**
	 * Seconds to wait before a move starts, applied as a negative start time.
	 */
	private float inDelay = 0;
	private float outDelay = 0;
	
	private MoveToAction moveToAction;
	public ActionButtonContainer(Button actor)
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
		// Removing all actions (a pending animateInAndExec sequence holds the shared move too) and
		// resetting before re-adding restarts the move cleanly even mid-animation, so two moves
		// never run at once.
		clearActions();
		moveToAction.reset();		
		// Starting the time at minus the delay makes the action count through the delay before it
		// moves. An inDelay of 0.5, for example, finishes 2.0 s after the call.
		moveToAction.setTime(-inDelay);		
		moveToAction.setPosition(defaultX, defaultY);
		moveToAction.setInterpolation(Interpolation.fade);
		moveToAction.setDuration(1.5f);
		addAction(moveToAction);
	}

	public void animateInAndExec(Runnable runnable)
	{
		setVisible(true);
		getActor().setChecked(false);
		setPosition(inX, inY);	
		clearActions();
		moveToAction.reset();
		moveToAction.setTime(-inDelay);
		moveToAction.setPosition(defaultX, defaultY);
		moveToAction.setInterpolation(Interpolation.fade);
		moveToAction.setDuration(1.5f);
		// The runnable runs once the move completes, delay included.
		addAction(Actions.sequence(moveToAction, Actions.run(runnable)));
	}

	public void setInDelay(float delay)
	{
		this.inDelay = delay;
	}

	public void animateOut()
	{
		// Needs the container to be on a stage, since getStage is null otherwise.
		this.getStage().unfocusAll();
		getActor().setChecked(false);
		setVisible(true);
		clearActions();
		moveToAction.reset();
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
