/*
 * Draws one match and owns its 3D state. The constructor loads the spell effects and prepares the
 * victory and defeat effects. init places the camera and reports readiness to the game server, and
 * must run after the own player exists. Network handlers then call addObjectToRender,
 * animateRenderObject, showParticleEffect and addDamageNumbers with sim ids, all resolved through
 * findRenderObject. Each frame, render draws the models, decals and particles, then the banner and
 * the 2D overlays. clearGameWorld resets this shared state between matches. uiHUD and
 * inputMultiplexer are assigned from outside and must be set before init, show or render are used.
 */
package com.evvarel.game.sylvass.screen;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.BoardController;
import com.evvarel.game.sylvass.CameraController;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.gameobjects.RenderObject;
import com.evvarel.game.sylvass.netcode.BaseObject;
import com.evvarel.game.sylvass.netcode.Minion;
import com.evvarel.game.sylvass.netcode.Network;
import com.evvarel.game.sylvass.netcode.Player;
import com.evvarel.game.sylvass.view.AimingArrow;
import com.evvarel.game.sylvass.view.CullingParticleEffect;
import com.evvarel.game.sylvass.view.CullingParticleSystem;
import com.evvarel.game.sylvass.view.DamageNumber;
import com.evvarel.game.sylvass.view.FootDecalHandler;
import com.evvarel.game.sylvass.view.UiHUD;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.particles.ParticleController;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g3d.particles.emitters.RegularEmitter;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.sybetra.postprocessing.effects.EffectHandler;

/**
 * The match: the board seen from behind the own master, with the masters, minions, foot decals,
 * particle effects, damage numbers and the HUD on top.
 */
public class GameWorldScreen implements Screen {

    /**
     * Every .ef the game takes from the asset manager. They are loaded with the particle system's
     * batches so their copies render through it.
     */
    private static final String[] EFFECT_FILES = {"data/001_spell_blue.ef", "data/002_spell_red.ef",
            "data/003_spell_green.ef", "data/32_ambiance_blue.ef"};
    /**
     * In seconds, passed to each DamageNumber as it is initialised.
     */
    private static final float DAMAGE_NUMBER_DURATION = 1.5f;

    private CryptCardsGame game;
    public UiHUD uiHUD;
    public InputMultiplexer inputMultiplexer;
    public BoardController boardCtrl;
    public CameraController cameraCtrl;
    public CullingParticleSystem particleSystem;
    public PerspectiveCamera camera;
    public AimingArrow aimingArrow;
    /**
     * Indexed by BoardController's picking; each entry carries its object's sim id.
     */
    public Array<RenderObject> renderObjects = new Array<RenderObject>();
    /**
     * Filled from the own player's transform in init and used as the place for the victory and
     * defeat effects.
     */
    public Vector3 ownPlayerPos = new Vector3();
    public Actor popupMenu = new Actor();
    public ParticleEffect victoryEffect;
    public ParticleEffect defeatEffect;
    public FootDecalHandler footDecalHandler;
    /**
     * Set once from the constructor's size, e.g. 1280 by 720 gives 1.777…; resize does not change
     * it.
     */
    public float aspectRatio;
    public Player ownPlayer;

    private ModelBatch modelBatch;
    private SpriteBatch batch;
    private DecalBatch decalBatch;
    private EffectHandler effectHandler;
    /**
     * Effects started by showParticleEffect, kept so that render can remove finished ones from the
     * shared particle system.
     */
    private Array<ParticleEffect> shownEffects = new Array<ParticleEffect>();
    private Array<DamageNumber> damageNumbers = new Array<DamageNumber>();
    /**
     * Pools.get returns libGDX's global pool for the class, so these objects are reused across
     * screens and matches.
     */
    private Pool<DamageNumber> damageNumberPool = Pools.get(DamageNumber.class);
    /**
     * One scratch matrix, reused for every effect placement.
     */
    private Matrix4 effectTransform = new Matrix4();

    public GameWorldScreen(CryptCardsGame game, int w, int h) {
        this.game = game;
        aspectRatio = (float) w / h;

        DefaultShader.Config config = new DefaultShader.Config();
        // Raises the default shader's bone limit to 20 for skinned models.
        config.numBones = 20;
        modelBatch = new ModelBatch(new DefaultShaderProvider(config));
        batch = new SpriteBatch();
        // 67 degrees is the vertical field of view, and the viewport starts at the current window
        // size until resize updates it.
        camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The board spans about 1300 units, seen from some 1000 units away.
        camera.near = 10f;
        camera.far = 4000f;
        // Decals from this batch are sorted against the same camera as the 3D scene.
        decalBatch = new DecalBatch(new CameraGroupStrategy(camera));

        boardCtrl = new BoardController(game);
        cameraCtrl = new CameraController(camera, game);
        aimingArrow = new AimingArrow();
        footDecalHandler = new FootDecalHandler(game);
        effectHandler = new EffectHandler();

        // The first screen to call get decides which game the system keeps; later calls receive
        // the same instance.
        particleSystem = CullingParticleSystem.get(game);
        ParticleEffectLoader.ParticleEffectLoadParameter effectParam =
                new ParticleEffectLoader.ParticleEffectLoadParameter(particleSystem.getBatches());
        for (String effectFile : EFFECT_FILES) {
            Assets.assetManager.load(effectFile, ParticleEffect.class, effectParam);
        }
        // Blocks until all four effects are loaded, because createOneShotEffect below reads them
        // from the asset manager at once.
        Assets.assetManager.finishLoading();

        // No start position is given, so these two are never culled.
        victoryEffect = createOneShotEffect("data/001_spell_blue.ef", null);
        defeatEffect = createOneShotEffect("data/002_spell_red.ef", null);
        // init must run before start; it is done once here, and UiHUD starts one of them at the
        // game's end.
        victoryEffect.init();
        defeatEffect.init();
    }

    /**
     * Called once the own master is added, before the screen is shown. Places the camera behind
     * the own master and tells the game server this client has loaded.
     */
    public void init() {
        ownPlayer = game.ownPlayer;
        ownPlayer.transform.getTranslation(ownPlayerPos);
        // A 550-unit x offset puts the camera behind the own master: +550 for PLAYER_ONE and -550
        // for the other side, 800 units up.
        camera.position.set(ownPlayer.index == Globals.PLAYER_ONE ? 550 : -550, 800, 0);
        camera.up.set(Vector3.Y);
        // The look-at point lies 120 units below the board origin, so the view tilts slightly down
        // past the centre.
        camera.lookAt(0, -120, 0);
        camera.update();
        // Both play at the own master, and only once UiHUD.onGameComplete starts one of them.
        victoryEffect.setTransform(effectTransform.setToTranslation(ownPlayerPos));
        defeatEffect.setTransform(effectTransform);
        particleSystem.add(victoryEffect);
        particleSystem.add(defeatEffect);
        // Queued last, after the camera and effects are ready, so the server's next messages reach
        // a screen that can draw them.
        game.netClient.getTcpQueue().addLast(new Network.PlayerReady());
    }

    /**
     * Drops everything the last match left: objects, effects, numbers, board slots, the tray and
     * card history, the post effects and the match counters.
     */
    public void clearGameWorld() {
        renderObjects.clear();
        shownEffects.clear();
        // Pooled numbers go back to the pool before the list is emptied; otherwise they would only
        // be dropped.
        damageNumberPool.freeAll(damageNumbers);
        damageNumbers.clear();
        aimingArrow.setVisible(false);
        footDecalHandler.reset();
        game.board.reset();
        uiHUD.reset();
        effectHandler.reset();
        game.totalPlayerResources = 0;
        game.availablePlayerResources = 0;
        game.totalOpponentResources = 0;
        game.availableOpponentResources = 0;
        // Deck 20 and tray 5 are the counts each side starts a match with.
        game.playerDeckSize = 20;
        game.playerTraySize = 5;
        game.opponentDeckSize = 20;
        game.opponentTraySize = 5;
        game.usedReplace = false;
        game.selectedCard = null;
    }

    /**
     * The flag is false at every call.
     */
    public void addObjectToRender(BaseObject obj, boolean flag) {
        String name = obj.modelName;
        int type = RenderObject.STATIC_OBJ;
        // Masters and minions are labelled with their own name and typed as player or NPC; every
        // other object keeps its model name and stays STATIC_OBJ, which render never updates.
        if (obj instanceof Player) {
            name = ((Player) obj).name;
            type = RenderObject.PLAYER_OBJ;
        } else if (obj instanceof Minion) {
            name = ((Minion) obj).name;
            type = RenderObject.NPC_OBJ;
        }
        // The object's transform is handed over as it is.
        RenderObject renderObject = new RenderObject(game, name, obj.modelName, obj.transform, obj.alpha,
                obj.animated, type, obj.hideNode);
        // Tagging with the sim id is what lets every later call find this render object again.
        renderObject.simId = obj.simId;
        renderObjects.add(renderObject);
    }

    public void removeRenderObject(int simId) {
        // Only the first object with that sim id is removed; an unknown sim id is ignored.
        RenderObject renderObject = findRenderObject(simId);
        if (renderObject != null) {
            renderObjects.removeValue(renderObject, true);
        }
    }

    /**
     * Goes through the foot decal handler only; the render object itself stays.
     */
    public void removeFootDecal(int simId) {
        footDecalHandler.hideDecal(simId);
    }

    /**
     * Plays the animation once at the given speed, turned toward target if there is one; the
     * object's animation listener then returns it to idle, facing forward. Objects or animations
     * that do not exist are skipped.
     */
    public void animateRenderObject(int simId, String anim, float speed, Vector3 target) {
        RenderObject renderObject = findRenderObject(simId);
        // Checking the animation name first keeps an unknown name from reaching the animation
        // controller.
        if (renderObject == null || !renderObject.animated || renderObject.modelInstance.getAnimation(anim) == null) {
            return;
        }
        if (target != null) {
            renderObject.setTargetPos(target);
        }
        // 1 is the loop count and 0.2 seconds the blend from the current animation.
        renderObject.animationCtrl.animate(anim, 1, speed, renderObject.animListener, 0.2f);
    }

    /**
     * Plays the effect for an effect id once at pos. Ids map to colours as in the main menu's spell
     * preview: 200-252 green, 100-153 and 300-303 red, the rest blue.
     */
    public void showParticleEffect(Vector3 pos, int id) {
        String effectFile = "data/001_spell_blue.ef";
        // For example id 250 gives green, 120 or 302 red, and 160 or 260 blue.
        if (id >= 200 && id <= 252) {
            effectFile = "data/003_spell_green.ef";
        } else if (id >= 100 && id <= 153 || id >= 300 && id <= 303) {
            effectFile = "data/002_spell_red.ef";
        }
        // The position is copied, so a caller that later reuses its vector does not move the
        // culling test.
        ParticleEffect effect = createOneShotEffect(effectFile, pos.cpy());
        // The shared matrix is only scratch and is overwritten by the next placement.
        effect.setTransform(effectTransform.setToTranslation(pos));
        effect.init();
        effect.start();
        particleSystem.add(effect);
        shownEffects.add(effect);
    }

    /**
     * Nothing is shown if the sim id has no render object; otherwise one pooled number is tied to
     * the object and the camera.
     */
    public void addDamageNumbers(int simId, int amount, boolean heal) {
        RenderObject renderObject = findRenderObject(simId);
        if (renderObject != null) {
            DamageNumber damageNumber = damageNumberPool.obtain();
            damageNumber.init(renderObject, camera, amount, DAMAGE_NUMBER_DURATION, heal);
            damageNumbers.add(damageNumber);
        }
    }

    public EffectHandler getEffectHandler() {
        return effectHandler;
    }

    public void changeAttribsForPC(Network.AttribChangeResult msg) {
        uiHUD.uiCharacterWindow.applyChanges(msg);
    }

    /**
     * A linear scan returning the first match, or null if none.
     */
    private RenderObject findRenderObject(int simId) {
        for (int i = 0; i < renderObjects.size; i++) {
            if (renderObjects.get(i).simId == simId) {
                return renderObjects.get(i);
            }
        }
        return null;
    }

    /**
     * A copy of a loaded effect that emits for one duration only, so it ends and does not start
     * by itself before start is called. An effect with a start position is not drawn while that
     * position is out of view.
     */
    private ParticleEffect createOneShotEffect(String effectFile, Vector3 startPos) {
        // Each call makes a new effect from the loaded one, so several can play at once.
        ParticleEffect effect = new CullingParticleEffect(Assets.assetManager.get(effectFile, ParticleEffect.class), startPos);
        // Turning continuous emission off makes each emitter stop after its duration, which is how
        // isComplete later becomes true. Every controller's emitter must be a RegularEmitter for
        // the cast.
        for (ParticleController controller : effect.getControllers()) {
            ((RegularEmitter) controller.emitter).setContinuous(false);
        }
        return effect;
    }

    @Override
    public void show() {
        // The particle system and its batch are shared, so the batch's camera must be pointed back
        // at this screen's camera each time the screen is shown.
        Gdx.input.setInputProcessor(inputMultiplexer);
        ((AdditiveParticleBatch) particleSystem.getBatches().first()).setCamera(camera);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        camera.update();
        // Updated before drawing because each model is rendered with envManager.environment.
        game.envManager.update(delta);

        // capture comes before the model batch and render after it, so the whole 3D scene falls
        // between them.
        effectHandler.capture(delta);
        modelBatch.begin(camera);
        for (int i = 0; i < renderObjects.size; i++) {
            // Map objects keep their transforms; masters and minions turn toward their target.
            if (renderObjects.get(i).objectType != RenderObject.STATIC_OBJ) {
                renderObjects.get(i).update(delta);
            }
            renderObjects.get(i).updateAnimation(delta);
            modelBatch.render(renderObjects.get(i).modelInstance, game.envManager.environment);
        }
        footDecalHandler.update(modelBatch);
        // The second argument is the square of delta; CullingParticleSystem hands it to each
        // controller as deltaTimeSqr.
        particleSystem.update(delta, delta * delta);
        particleSystem.begin();
        particleSystem.draw();
        particleSystem.end();
        // The particle system is rendered as a RenderableProvider after end has closed its
        // batches, inside the same model batch pass.
        modelBatch.render(particleSystem, game.envManager.environment);
        modelBatch.end();
        effectHandler.render();

        // Walking backwards keeps indexes valid while removeIndex shifts later entries down.
        for (int i = shownEffects.size - 1; i >= 0; i--) {
            if (shownEffects.get(i).isComplete()) {
                particleSystem.remove(shownEffects.removeIndex(i));
            }
        }

        // The victory or defeat banner stands in front of the board from the game's end on.
        if (game.state >= Globals.GAME_STATE_GAME_COMPLETE) {
            // Clearing only depth lets the banner decal draw over the board without being hidden
            // by the models.
            Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
            decalBatch.add(uiHUD.decalBanner.update(delta));
            decalBatch.flush();
        }

        uiHUD.update(delta);

        batch.begin();
        aimingArrow.draw(delta, batch);
        // Walking backwards for the same reason; update returning true means the number has
        // finished and goes back to the pool.
        for (int i = damageNumbers.size - 1; i >= 0; i--) {
            DamageNumber damageNumber = damageNumbers.get(i);
            if (damageNumber.update(delta)) {
                damageNumberPool.free(damageNumbers.removeIndex(i));
            } else {
                damageNumber.getSprite().draw(batch, damageNumber.getAlpha());
            }
        }
        game.announcer.draw(batch, delta);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        camera.viewportWidth = width;
        camera.viewportHeight = height;
        camera.update();
        // The sprite batch then works in window pixels, with (0, 0) at the bottom left.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        uiHUD.stage.getViewport().update(width, height, true);
        // The HUD stage camera is then placed at 640, 360, the centre of a 1280 by 720 layout.
        uiHUD.stage.getCamera().position.set(640, 360, 0);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // Only the post effects need work on resume.
        effectHandler.resume();
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // The particle system and the loaded effects are not disposed here, since they are shared
        // or owned by the asset manager.
        effectHandler.dispose();
        modelBatch.dispose();
        batch.dispose();
        decalBatch.dispose();
    }
}
