/*
 * Animates a camera-facing banner decal through a small state machine. After init it zooms, then
 * enters a boink phase that changes nothing, then sways idly for as long as update is called. Each
 * update applies the current state's effect, advances the timer and only then checks the phase
 * length to switch state. It returns the decal for the caller to draw. init must run before update
 * or reset, since it creates the position and the decal.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Vector3;

public class DecalBanner {
    private TextureRegion texRegion;
    private PerspectiveCamera cam;
    private Vector3 position;
    private float rot;
    private float boinkDuration;
    private float zoomDuration;

    public float timer;

    public int state;
    private static final int STATE_INACTIVE = 0;
    private static final int STATE_ZOOM = 1;
    private static final int STATE_BOINK = 2;
    private static final int STATE_IDLE = 3;

    private Decal decal;
    private float lastScale;

    public DecalBanner() {
        state = STATE_INACTIVE;
    }

    public void reset() {
        this.timer = 0;
        this.position.set(0,0,0);
    }

    public Decal update(float delta) {
        if (state == STATE_ZOOM) {
            // The scale follows 0.01 + 1.6·sin(4.8t), peaking at 1.61 near t ≈ 0.33. With a
            // zoomDuration of 0.5 it ends at about 1.08, so zoomDuration decides where on this
            // curve the zoom stops.
            decal.setScale(0.01f + 1.6f * (float) Math.sin(4.8f * timer));
        } else if (state == STATE_BOINK) {

        } else if (state == STATE_IDLE) {
            // Rotations build up frame after frame, so the banner rocks back and forth as
            // sin(timer) changes sign.
            rot = (float) Math.sin(timer) * 0.1f;
            decal.rotateY(rot);
            decal.rotateX(rot * 0.1f);
            decal.rotateZ(rot * 0.1f);
        }

        // The timer is advanced after the effect is applied, so each state's first frame uses its
        // starting timer value.
        timer += delta;

        // Zoom moves to boink and resets the timer to 0; boink moves to idle; idle never leaves.
        if (timer >= zoomDuration && state == STATE_ZOOM) {
            state = STATE_BOINK;
            timer = 0;
        } else if (timer >= boinkDuration && state == STATE_BOINK) {
            state = STATE_IDLE;
            // start the idle sway at the sine peak
            timer = (float) Math.PI/2;
        }
        return decal;
    }

    public void init(PerspectiveCamera cam, float zoomDuration, float boinkDuration, TextureRegion texReg) {
        this.timer = 0;
        this.state = STATE_ZOOM;
        this.zoomDuration = zoomDuration;
        this.boinkDuration = boinkDuration;

        this.cam = cam;
        // init makes a fresh position vector each time, and the new decal is placed at the origin
        // facing the camera.
        position = new Vector3(0, 0, 0);
        texRegion = texReg;
        setDecal(Decal.newDecal(texRegion, true));
        decal.setPosition(position);
        decal.lookAt(cam.position, cam.up);
    }

    public Decal getDecal() {
        return decal;
    }

    public void setDecal(Decal decal) {
        this.decal = decal;
    }
}
