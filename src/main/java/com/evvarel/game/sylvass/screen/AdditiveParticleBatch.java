package com.evvarel.game.sylvass.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.particles.ParticleShader;
import com.badlogic.gdx.graphics.g3d.particles.batches.BillboardParticleBatch;

/**
 * Billboard batch whose renderables blend additively: source scaled by its alpha plus the full
 * destination, so overlapping particles brighten.
 */
public class AdditiveParticleBatch extends BillboardParticleBatch {

    public AdditiveParticleBatch(
            ParticleShader.AlignMode alignMode, boolean blended, int capacity) {
        super(alignMode, blended, capacity);
    }

    @Override
    protected Renderable allocRenderable() {

        // create the required additive blending
        BlendingAttribute additive_blending = new BlendingAttribute(
                GL20.GL_SRC_ALPHA, GL20.GL_ONE, 1f);

        // allocate super.renderable
        Renderable r = super.allocRenderable();

        // Log the default depth test settings of the allocated renderable
        DepthTestAttribute dta = (DepthTestAttribute) r.material.get(DepthTestAttribute.Type);
        // The cast and field reads need the superclass material to hold a DepthTestAttribute here,
        // otherwise this line throws.
        Gdx.app.log("DBG","DepthTest, func="+dta.depthFunc+", far="+dta.depthRangeFar+", near="+dta.depthRangeNear+", mask="+dta.depthMask);

        // create a new material on each r, so we can have unique textures
        r.material = new Material(additive_blending,dta,TextureAttribute.createDiffuse(texture));

        return r;
    }
}
