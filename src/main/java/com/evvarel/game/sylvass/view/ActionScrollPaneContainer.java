/*
 * Slides a scroll pane inside a Container from a stored in point to its default point and later to
 * an out point. It uses one MoveToAction that each call resets and re-adds. Each in-slide waits
 * inDelay seconds and then takes 1.5 seconds; each out-slide waits outDelay and then takes 1.2
 * seconds.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class ActionScrollPaneContainer extends Container<ScrollPane> {

    private float inX, inY, outX, outY, defaultX, defaultY;
    private float inDelay = 0, outDelay = 0;
    private MoveToAction moveToAction;

    public ActionScrollPaneContainer(ScrollPane pane) {
        setActor(pane);
        moveToAction = new MoveToAction();
    }

    public void setDefaultPosition(float x, float y) {
        defaultX = x;
        defaultY = y;
    }

    public void setInPosition(float x, float y) {
        inX = x;
        inY = y;
    }

    public void setOutPosition(float x, float y) {
        outX = x;
        outY = y;
    }

    public void animateIn() {
        setVisible(true);
        setPosition(inX, inY);
        // Only the shared action is detached, so other actions on this container keep running;
        // adding it again without removing it would put the same instance in the action list
        // twice.
        removeAction(moveToAction);
        moveToAction.reset();
        moveToAction.setTime(-inDelay);
        moveToAction.setPosition(defaultX, defaultY);
        moveToAction.setInterpolation(Interpolation.fade);
        moveToAction.setDuration(1.5f);
        addAction(moveToAction);
    }

    public void setInDelay(float inDelay) {
        this.inDelay = inDelay;
    }

    public void animateOut() {
        setVisible(true);
        removeAction(moveToAction);
        // reset() zeroes the clock and drops the interpolation, so both are set again below.
        moveToAction.reset();
        moveToAction.setTime(-outDelay);
        moveToAction.setPosition(outX, outY);
        moveToAction.setInterpolation(Interpolation.fade);
        moveToAction.setDuration(1.2f);
        addAction(moveToAction);
    }

    public float getOutDelay() {
        return outDelay;
    }

    public void setOutDelay(float outDelay) {
        this.outDelay = outDelay;
    }

}
