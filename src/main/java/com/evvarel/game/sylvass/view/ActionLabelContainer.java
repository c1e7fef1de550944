/*
 * Slides a label held in a scene2d Container between three stored points, using a single
 * MoveToAction for every slide. Callers set the default, in and out points and the delays first.
 * animateIn jumps to the in point and eases to the default point over 1.5 seconds. animateOut
 * eases from wherever the container is to the out point over 1.2 seconds. animateInAndExec runs a
 * Runnable after the in-slide.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ActionLabelContainer extends Container<Label> {

    private float inX, inY, outX, outY, defaultX, defaultY;
    private float inDelay = 0, outDelay = 0;
    private MoveToAction moveToAction;

    public ActionLabelContainer(Label label) {
        setActor(label);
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
        // Running actions, with a pending animateInAndExec sequence that holds the shared action,
        // are removed and the action reset first, so a running slide stops instead of being added
        // twice.
        clearActions();
        moveToAction.reset();
        // Starting the clock at minus the delay holds the slide back: with inDelay 0.5 it waits
        // 0.5 s, then moves for 1.5 s, and ends 2 s after the call. This must follow reset(),
        // which sets the time back to zero.
        moveToAction.setTime(-inDelay);
        moveToAction.setPosition(defaultX, defaultY);
        moveToAction.setInterpolation(Interpolation.fade);
        moveToAction.setDuration(1.5f);
        addAction(moveToAction);
    }

    public void animateInAndExec(Runnable run) {
        setVisible(true);
        setPosition(inX, inY);
        clearActions();
        moveToAction.reset();
        moveToAction.setTime(-inDelay);
        moveToAction.setPosition(defaultX, defaultY);
        moveToAction.setInterpolation(Interpolation.fade);
        moveToAction.setDuration(1.5f);
        // The Runnable runs only once the slide completes; a later animate call clears the
        // sequence, and the pending Runnable then never runs.
        addAction(Actions.sequence(moveToAction, Actions.run(run)));
    }

    public void setInDelay(float inDelay) {
        this.inDelay = inDelay;
    }

    public void animateOut() {
        setVisible(true);
        clearActions();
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
