/*
 * Draws an aiming reticule and a stretched arrow body between a fixed origin and the current
 * target point, both in the SpriteBatch's coordinates. Callers set the origin, position, angle and
 * visibility. draw is called inside the batch's begin/end pair and renders nothing while the arrow
 * is hidden.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class AimingArrow {

    private TextureRegion head, body, tail;
    /**
     * Read once at construction from the screen height against a 720-pixel base: a 1080-high
     * screen gives 1.5, and every scaled size below grows by that factor.
     */
    private float scaleFactor = Gdx.graphics.getHeight() / 720f;
    private boolean visible = false;
    private Vector2 position = new Vector2();
    private Vector2 origin = new Vector2();
    private float angle = 0f;
    private float bodyLength = 0f;

    public AimingArrow() {
        head = Assets.guiAtlas.findRegion("reticule");
        body = Assets.guiAtlas.findRegion("arrow");
    }

    public void draw(float deltaTime, SpriteBatch batch) {
        if (visible) {
            // The reticule is centred on position, scaled, and never rotated.
            batch.draw(head, position.x - head.getRegionWidth() * 0.5f * scaleFactor, position.y - head.getRegionHeight() * 0.5f * scaleFactor, (head.getRegionWidth() * 0.5f) * scaleFactor, (head.getRegionHeight() * 0.5f) * scaleFactor, head.getRegionWidth() * scaleFactor, head.getRegionHeight() * scaleFactor, 1f, 1f, 0);
            // The body spans the origin-to-reticule distance less 36 scaled pixels, leaving room
            // under the reticule: at scale 1 and a distance of 200 it is 164 long, and at 36 or
            // closer it is not drawn.
            bodyLength = position.dst(origin) - 36 * scaleFactor;
            if (bodyLength > 0) {
                // The pivot lands exactly on origin, so the body rotates about the arrow's origin
                // by angle and stretches bodyLength toward the reticule.
                batch.draw(body, origin.x - body.getRegionWidth() * 0.5f, origin.y - body.getRegionHeight() * 0.5f * scaleFactor, body.getRegionWidth() * 0.5f, (body.getRegionHeight() * 0.5f) * scaleFactor, bodyLength, body.getRegionHeight() * scaleFactor, 1f, 1f, angle);
            }
        }
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    public void setAngle(float angleToReticule) {
        angle = angleToReticule;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOrigin(float cx, float cy) {
        origin.set(cx, cy);
    }
}
