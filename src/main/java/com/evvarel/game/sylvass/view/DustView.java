/*
 * A scene2d Container that shows a dust icon next to an "x N" label and slides between stored
 * screen positions. Callers set the in, default and out positions, and the optional delays, before
 * animating. animateIn jumps to the in position and eases to the default position over 1.5 s.
 * animateOut eases from wherever the container is to the out position over 1.2 s. Both share one
 * MoveToAction and remove and reset it before adding it again, so starting one animation cancels
 * the other.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class DustView extends Container<Table> {
    private Table table;
    private float inX;
    private float inY;
    private float inDelay = 0f;
    private float defaultX;
    private float defaultY;
    private float outX;
    private float outY;
    private float outDelay = 0f;
    private MoveToAction moveToAction;

    public DustView(int value) {
        createComponent(value);
        moveToAction = new MoveToAction();
    }

    private void createComponent(int value) {
        Image img = new Image(Assets.dustIconTex);
        Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
        titleLabelStyle.font = Assets.titleFont;
        // The amount is fixed at construction; nothing here updates the label afterward.
        Label label = new Label("x " + value, titleLabelStyle);

        table = new Table(Assets.skin);
        table.row();
        // The icon is drawn at 50×50 with a 20-pixel gap before the label.
        table.add(img).width(50f).height(50f).padRight(20f);
        table.add(label);
        setActor(table);
    }

    public void setDefaultPosition(float x, float y) {
        this.defaultX = x;
        this.defaultY = y;
    }

    public void setInPosition(float x, float y) {
        this.inX = x;
        this.inY = y;
    }

    public void setOutPosition(float x, float y) {
        this.outX = x;
        this.outY = y;
    }

    public void animateIn() {
        setVisible(true);
        setPosition(inX, inY);
        // Removing the action first keeps it from being attached twice; reset clears its time and
        // target for reuse.
        this.removeAction(moveToAction);
        moveToAction.reset();
        // a negative start time delays the move
        moveToAction.setTime(-inDelay);
        // The start point is taken from the actor when the action begins, which is the in position
        // set just above.
        moveToAction.setPosition(defaultX, defaultY);
        moveToAction.setInterpolation(Interpolation.fade);
        moveToAction.setDuration(1.5f);
        addAction(moveToAction);
    }

    public void setInDelay(float delay) {
        this.inDelay = delay;
    }

    public void animateOut() {
        // The container stays visible once it reaches the out position; hiding it is left to the
        // caller.
        setVisible(true);
        this.removeAction(moveToAction);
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
