/*
 * Drives the loading of a map as a small state machine that render advances one phase each time a
 * batch of queued assets finishes. loadMap unloads temporary assets the new map does not reserve,
 * queues every reserved asset and starts music. render pumps the asset manager; each time the
 * queue drains it moves from queuing character animations, to attaching them and adding the map
 * objects and player through the network client, to switching to the game world screen. show
 * resets state to WAITING, so loadMap has to be called after show, or render never leaves WAITING.
 */
package com.evvarel.game.sylvass.screen;

import com.evvarel.game.sylvass.AssetInfo;
import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.netcode.Network;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.text.DecimalFormat;

public class LoadingScreen implements Screen {

	private Image screenBg;
	private Label progressLabel;
	private Container<Label> progressCont;
	private Stage stage;
	private CryptCardsGame game;
	
	private TextureAtlas atlas;
	/**
	 * Last result of assetManager.update(); true only when nothing queued is still loading.
	 */
	private boolean update;
	/**
	 * Holds one of the constants below; ATTACH and OBJECTS are only set within a single render
	 * call, and render has no branch for them.
	 */
	private int state;
	private static final int WAITING = 0;
	private static final int ASSETS = 1;
	private static final int ANIMATIONS = 2;
	private static final int ATTACH = 3;
	private static final int OBJECTS = 4;
	private static final int COMPLETE = 5;
	
	/**
	 * Formats progress with one decimal, so 0.4567 becomes "45.7".
	 */
	private DecimalFormat df = new DecimalFormat("#0.0");
	
	/**
	 * Map message given to loadMap; its reservedAssets list decides what is kept, loaded and
	 * animated.
	 */
	private Network.AddMap map;
	
	
	public LoadingScreen(CryptCardsGame game){
		this.game = game;
		create();
	}
	
	private void create(){
		progressLabel = new Label("Progress: ", Assets.skin);
		progressCont = new Container<Label>(progressLabel).size(640, 64).fill(true);
		progressCont.setPosition(340, 20);	
	}
	
	@Override
	public void show() {
		state = WAITING;
		game.state = Globals.GAME_STATE_LOADING;
		
		// Loaded synchronously so the background region exists before the stage is built below.
		Assets.assetManager.load("textures/loading_atlas.atlas", TextureAtlas.class);
		Assets.assetManager.finishLoading();
		
		// The stage of the previous show is disposed before its replacement is made.
		if(stage != null){
			stage.dispose();
		}
		stage = new Stage();
		stage.setViewport(new ScreenViewport());
		atlas = Assets.assetManager.get("textures/loading_atlas.atlas", TextureAtlas.class);
		screenBg = new Image(atlas.findRegion("Loadingscreen2"));
		// Width follows height by a fixed factor, so a 1080-pixel-high window gives a background
		// about 2043 pixels wide whatever the window width.
		screenBg.setSize(Gdx.graphics.getHeight() * 1.8917f, Gdx.graphics.getHeight());
		stage.addActor(screenBg);
		stage.addActor(progressCont);

	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
		// Centers the camera on the background rather than on the window, so a background wider
		// than the window is cropped evenly on both sides.
		stage.getCamera().position.set(screenBg.getWidth()*0.5f, screenBg.getHeight()*0.5f, 0.0f);
		
	}

	@Override
	public void render(float delta) {
		// update() returns true once every queued load has finished, so each branch below waits
		// for the loads the previous phase queued.
		update = Assets.assetManager.update();
		
		if(update && state == ASSETS){
			loadModelAnimations();
		}else if(update && state == ANIMATIONS){
			// These three run back to back in the same frame, leaving state at COMPLETE so the
			// screen switch happens on a later frame once update is true again.
			attachAnimations();
			addObjectsToWorld();
			completeMapLoad();
		}else if(update && state == COMPLETE){
			// The world screen is initialised before setScreen so it is ready when shown.
			game.gameWorldScreen.init();
			game.setScreen(game.gameWorldScreen);
		}
		
		// getProgress is a 0 to 1 fraction, scaled here to a percentage.
		progressLabel.setText("Progress: " + df.format(100*Assets.assetManager.getProgress()) + "%");
		stage.act();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		
	}

	private void completeMapLoad() {
		state = COMPLETE;
		game.state = Globals.GAME_STATE_WAITING_FOR_READY;	
	}

	private void addObjectsToWorld() {
		state = OBJECTS;
		game.netClient.addMapObjectsAndPlayerToWorld(map);	
	}

	private void attachAnimations() {
		long time = System.currentTimeMillis();
		state = ATTACH;
		// Only CHARACTER_MODEL entries get animations, and only after the loads queued by
		// loadModelAnimations have completed.
		for(AssetInfo as : map.reservedAssets){
			if(as.type == AssetInfo.CHARACTER_MODEL){
				Assets.attachAnimationAssets(as.name);
			}
		}
		
	}

	private void loadModelAnimations() {
		long time = System.currentTimeMillis();
		state = ANIMATIONS;

		for(AssetInfo as : map.reservedAssets){
			// Models already loaded are skipped so their animations are not queued a second time.
			if(as.type == AssetInfo.CHARACTER_MODEL && ! Assets.isAnimatedModelLoaded(as.name)){
				Assets.loadAnimationAssets(as.name);
			}
		}
	}

	@Override
	public void hide() {
		// Releases the atlas loaded in show; the next show loads it again.
		Assets.assetManager.unload("textures/loading_atlas.atlas");		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}

	public void loadMap(Network.AddMap map) {
		// map must be set first because unloadOldMap and loadMapAssets both read
		// map.reservedAssets.
		this.map = map;
		unloadOldMap();
		loadMapAssets();
		game.musicManager.playFirstRandomFadeIn();
	}

	// Unload assets not used in the new map
	private void unloadOldMap() {
		// Removals are collected and applied after the loop so temporaryMapAssets is not changed
		// while it is iterated.
		Array<AssetInfo> assetsToRemove = new Array<AssetInfo>();
		Gdx.app.log("ASSETS", "Loaded assets before unload="+Assets.assetManager.getLoadedAssets());
		for(AssetInfo ai : Assets.temporaryMapAssets){
			if(canUnloadAsset(ai.name)){
				if(ai.type == AssetInfo.CHARACTER_MODEL){
					Assets.loadedAnimatedModels.remove(ai.name);	
					// Character model paths keep the name's case as given, while the G3DB_MODEL
					// path below lower-cases it.
					Assets.assetManager.unload("data/" + ai.name + ".g3db");
				}else if(ai.type == AssetInfo.G3DB_MODEL){
					Assets.assetManager.unload("data/" + ai.name.toLowerCase() + ".g3db");
				}else if(ai.type == AssetInfo.TEXTURE){
					Assets.assetManager.unload("textures/" + ai.name);
				}
				assetsToRemove.add(ai);
			}
		}
		Gdx.app.log("ASSETS", "Loaded assets after unload="+Assets.assetManager.getLoadedAssets());
		Gdx.app.log("ASSETS", "Assets to unload="+assetsToRemove.size+", temp size before remove="+Assets.temporaryMapAssets.size);
		// With identity true, entries are matched by reference to the collected objects.
		Assets.temporaryMapAssets.removeAll(assetsToRemove, true);
		Gdx.app.log("ASSETS", "Assets after remove="+Assets.temporaryMapAssets.size);
	}

	private boolean canUnloadAsset(String name) {
		// Linear search by name; an asset the new map reserves stays loaded, and any other name
		// can be unloaded.
		for(AssetInfo ai : map.reservedAssets){
			if(ai.name.equals(name)){
				return false;
			}
		}
		return true;
	}

	private void loadMapAssets() {
		long time = System.currentTimeMillis();
		this.state = ASSETS;
		Gdx.app.log("ASSETS", "reserved model count="+map.reservedAssets.size);
		for(AssetInfo as : map.reservedAssets){
			// Only queues the loads; they complete over later render calls through
			// assetManager.update().
			Assets.loadModelAsset(as.name);
		}
	}

	public Stage getStage() {
		return stage;
	}

}
