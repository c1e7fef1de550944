/*
 * Holds one process-wide set of particle effects and batches that any screen can draw. Screens add
 * and remove effects. Each frame, update steps every effect by the given delta. Then begin, draw
 * and end fill the batches, skipping effects culled against the game world camera. After that, the
 * system is rendered as a RenderableProvider so that getRenderables hands the batch output to a
 * ModelBatch. The order update, begin, draw, end, getRenderables matters within each frame.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.screen.AdditiveParticleBatch;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.particles.ParticleController;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleShader;
import com.badlogic.gdx.graphics.g3d.particles.batches.ParticleBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * One shared particle system for the menu and the game world, in the manner of libGDX's
 * ParticleSystem (final in this libGDX, so not extended). Effects are stepped with the frame's
 * delta, and a CullingParticleEffect whose start position lies outside the game world camera's
 * view is not drawn; it still updates, so a finished one can be removed.
 */
public class CullingParticleSystem implements RenderableProvider {

    /**
     * World units around an effect's start position that count as in view.
     */
    private static final float CULL_RADIUS = 150f;

    /**
     * Created lazily by get and never replaced, so every caller shares the same effects and
     * batches.
     */
    private static CullingParticleSystem instance;

    /**
     * Kept only to reach the game world screen's camera in isCulled.
     */
    private CryptCardsGame game;
    private Array<ParticleBatch<?>> batches;
    private Array<ParticleEffect> effects;

    /**
     * The game argument is used only on the first call. The creation is not synchronized, so the
     * first call must come from one thread.
     */
    public static CullingParticleSystem get(CryptCardsGame game) {
        if (instance == null) {
            instance = new CullingParticleSystem(game);
        }
        return instance;
    }

    private CullingParticleSystem(CryptCardsGame game) {
        this.game = game;
        batches = new Array<ParticleBatch<?>>();
        effects = new Array<ParticleEffect>();
        // The screens set their own camera on this first batch when they are shown.
        batches.add(new AdditiveParticleBatch(ParticleShader.AlignMode.Screen, false, 1000));
    }

    public Array<ParticleBatch<?>> getBatches() {
        return batches;
    }

    public void add(ParticleEffect effect) {
        // Nothing stops the same effect being added twice, in which case it is stepped and drawn
        // twice each frame.
        effects.add(effect);
    }

    public void remove(ParticleEffect effect) {
        // Removal compares by identity and removes one occurrence; an effect that is not present
        // is ignored.
        effects.removeValue(effect, true);
    }

    public void removeAll() {
        effects.clear();
    }

    /**
     * Steps every effect by deltaTime; deltaTimeSqr is its square, which the influencers use.
     */
    public void update(float deltaTime, float deltaTimeSqr) {
        // The delta is written into each controller before its effect updates, which is why
        // effects must be stepped here and not on their own.
        for (int i = 0; i < effects.size; i++) {
            Array<ParticleController> controllers = effects.get(i).getControllers();
            for (int j = 0; j < controllers.size; j++) {
                controllers.get(j).deltaTime = deltaTime;
                controllers.get(j).deltaTimeSqr = deltaTimeSqr;
            }
            // Culled effects are stepped too, so they can finish and be removed.
            effects.get(i).update();
        }
    }

    /**
     * Must be called before draw so the batches accept particles.
     */
    public void begin() {
        for (int i = 0; i < batches.size; i++) {
            batches.get(i).begin();
        }
    }

    public void draw() {
        for (int i = 0; i < effects.size; i++) {
            // Effects are drawn in the order they were added.
            if (!isCulled(effects.get(i))) {
                effects.get(i).draw();
            }
        }
    }

    /**
     * Closes the batches; getRenderables reads their output afterwards.
     */
    public void end() {
        for (int i = 0; i < batches.size; i++) {
            batches.get(i).end();
        }
    }

    /**
     * Only a CullingParticleEffect with a non-null start position is tested. For example, a start
     * position 100 units outside the frustum still counts as in view because the 150-unit sphere
     * reaches into it.
     */
    private boolean isCulled(ParticleEffect effect) {
        return effect instanceof CullingParticleEffect && ((CullingParticleEffect) effect).startPos != null
                && !game.gameWorldScreen.camera.frustum.sphereInFrustum(((CullingParticleEffect) effect).startPos, CULL_RADIUS);
    }

    @Override
    public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
        // Collects output from every batch, although the constructor adds only one.
        for (int i = 0; i < batches.size; i++) {
            batches.get(i).getRenderables(renderables, pool);
        }
    }
}
