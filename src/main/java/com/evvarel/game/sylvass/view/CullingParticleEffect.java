/*
 * Copies a 3D particle effect and keeps the given start position with it, holding the same Vector3
 * reference.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.math.Vector3;

public class CullingParticleEffect extends ParticleEffect {

    Vector3 startPos;

    public CullingParticleEffect(ParticleEffect effect, Vector3 startPos) {
        super(effect);
        this.startPos = startPos;
    }
}
