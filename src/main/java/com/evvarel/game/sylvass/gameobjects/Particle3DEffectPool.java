/*
 * Pools copies of one template ParticleEffect, each with an extra z depth value. obtain resets an
 * effect before handing it out, whether it is reused or new. An effect's own free() returns it to
 * the pool that created it.
 */
package com.evvarel.game.sylvass.gameobjects;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Pool;

public class Particle3DEffectPool extends Pool<Particle3DEffectPool.Pooled3DEffect> {

    private final ParticleEffect effect;

    public Particle3DEffectPool(ParticleEffect effect, int initialCapacity, int max) {
        super(initialCapacity, max);
        this.effect = effect;
    }

    @Override
    protected Pooled3DEffect newObject() {
        return new Pooled3DEffect(effect);
    }

    @Override
    public Pooled3DEffect obtain() {
        // The reset makes a reused effect start from its initial state instead of continuing where
        // its last use stopped.
        Pooled3DEffect effect = super.obtain();
        effect.reset();
        return effect;
    }

    /**
     * Declared as an inner (non-static) class, so each effect keeps a reference to its owning
     * pool, which free() uses.
     */
    public class Pooled3DEffect extends ParticleEffect {

        public float z=0;

        Pooled3DEffect(ParticleEffect effect) {
            // The ParticleEffect copy constructor duplicates the template's emitters, so effects
            // do not share emitter state.
            super(effect);
        }

        @Override
        public void reset() {
            super.reset();
        }

        public void free() {
            Particle3DEffectPool.this.free(this);
        }
    }
}
