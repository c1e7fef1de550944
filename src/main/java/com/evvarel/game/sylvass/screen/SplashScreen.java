/*
 * Shows the first screen while the client connects and the game's assets load. create loads the
 * skin and builds the progress label. show loads the loading atlas synchronously and builds the
 * stage. It then either opens the launcher window and connects with a version check, or follows a
 * fast-launch path chosen by platform, and finally queues the game assets. render pumps the asset
 * manager only after the game's launch flag is set, calls game.load when loading is done, and
 * draws a progress bar laid out in 1920×1080 units scaled to the window. The version check blocks
 * its caller for up to about ten seconds.
 */
package com.evvarel.game.sylvass.screen;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.view.LaunchWindow;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.text.DecimalFormat;

public class SplashScreen implements Screen {

	private Image screenBg;
	private Label progressLabel;
	private Container<Label> progressCont;
	private Stage stage;
	private TextureAtlas atlas;
	
	private TextureRegion progressBG;
	private TextureRegion progressFG;
	private SpriteBatch batch;
	/**
	 * Window size relative to a 1920×1080 layout; a 1280×720 window gives about 0.667 on both
	 * axes.
	 */
	private float scaleX;
	private float scaleY;
	private Skin skin;
	
	private DecimalFormat df = new DecimalFormat("#0.0");
	public CryptCardsGame game;
	public LaunchWindow launchWindow;
	
	
	public SplashScreen(CryptCardsGame game){
		this.game = game;
		create();
	}
	
	private void create(){
		// The skin must be loaded before it is read below and used by the labels and dialogs here.
		Assets.loadSkin();
		skin = Assets.skin;
		progressLabel = new Label("Progress: ", skin);
		progressCont = new Container<Label>(progressLabel).size(640, 64).fill(true);
		progressCont.setPosition(340, 20);	
		progressCont.pack();
		batch = new SpriteBatch();
	}
	
	@Override
	public void show() {
		Assets.assetManager.load("textures/loading_atlas.atlas", TextureAtlas.class);	
		Assets.assetManager.finishLoading();			
		stage = new Stage();
		stage.setViewport(new ScreenViewport());
		atlas = Assets.assetManager.get("textures/loading_atlas.atlas", TextureAtlas.class);
		screenBg = new Image(atlas.findRegion("Loadingscreen2"));
		progressBG = atlas.findRegion("progress_long");
		progressFG = atlas.findRegion("progress_long_fg");
		screenBg.setSize(Gdx.graphics.getHeight() * 1.8917f, Gdx.graphics.getHeight());
		scaleX = (float) Gdx.graphics.getWidth() / 1920f;
		scaleY = (float) Gdx.graphics.getHeight() / 1080f;
		stage.addActor(screenBg);
		stage.addActor(progressCont);
		// Without fast launch the launcher window handles the flow; with it, the platform decides
		// which path sets the launch flag.
		if(! game.isFastLaunch()){
			createLaunchWindow();
			connectAndVerify();
		}else{
			if(game.getPlatform() == Globals.PLATFORM_GOOGLE_PLAY){
				fastLaunchGooglePlay();
			}else if(game.getPlatform() == Globals.PLATFORM_STEAM){
				fastLaunchSteam();
			}else{
				fastLaunch();
			}
		}
		
		// Assets are only queued here; render pumps them once the launch flag has been set.
		if(game.testing){
			game.loadTestingAssets();
			
		}else{
			game.loadAssets();
		}
	}
	
	public void fastLaunch(){
		// The region is fixed to EU, and the launch flag is set only when the data client
		// connects, so a failed connection leaves render without loading.
		game.setRegion(Globals.REGION_EU);
		Gdx.input.setInputProcessor(stage);
		if(game.connectDataClient()){
			game.setLaunch(true);
		}
	}
	
	public void fastLaunchSteam(){
		// When the platform is not initialised, a dialog offers a restart, which ends the process,
		// or another account, which then takes the same steps as fastLaunch.
		if(!game.isPlatformInitialized()){
			Dialog dialog = new Dialog("", skin, "dialog") {
	            public void result (Object obj) {
	                if((boolean)obj){
	                	CryptCardsGame.getPlatformResolver().restartPlatform();
	                	System.exit(0);
	                }else {
	                	game.setRegion(Globals.REGION_EU);
	                	Gdx.input.setInputProcessor(stage);
	            		if(game.connectDataClient()){
	            			game.setLaunch(true);
	            		}
	                }
	            }
	        };
	        dialog.text("\n"
	        		  + "   Steam client is not running!   \n"
	        		  + "   Please start the Steam client and restart Crypt Cards.   \n"
	        		  + "   Or log in with a non Steam account.   \n"
	        		  + "\n");
	        dialog.button("    Restart    ", true); //sends "true" as the result
	        dialog.button("    Other Account    ", false);  //sends "false" as the result
			// Posted so it runs on the render thread before a later frame; the input processor
			// points at the stage so the dialog's buttons receive clicks.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					Gdx.input.setInputProcessor(stage);
					dialog.show(stage);		
				}
			});
		}else{
			game.setRegion(Globals.REGION_EU);
			Gdx.input.setInputProcessor(stage);
			if(game.connectDataClient()){
				game.setLaunch(true);
			}
		}
	}
	
	public void fastLaunchGooglePlay(){
		game.setRegion(Globals.REGION_EU);
		game.connectDataClient();
		performVersionCheck();
		// Launch proceeds only on an exact version match; a timed-out check leaves the server
		// version at the 0 set by performVersionCheck, and both dialog buttons end the process.
		if(game.getServerVersion() != Globals.VERSION){
			Dialog dialog = new Dialog("", skin, "dialog") {
	            public void result (Object obj) {
	                if((boolean)obj){
	                	Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.evvarel.game.mm.android");
	                	System.exit(0);
	                }else {
	                	System.exit(0);
	                }
	            }
	        };
	        dialog.text("\nUpdate Required!\n"
	        		  + "Please download and install the latest version.\n"
	            	      + "\n");
	        dialog.button("    Download    ", true);
	        dialog.button("         Exit         ", false);
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					Gdx.input.setInputProcessor(stage);
					dialog.show(stage);
				}
			});
			}else{
				game.setLaunch(true);
		}
		
	}
	
	public void connectAndVerify(){
		// The window is hidden during the blocking connect and version check, then refreshed with
		// the new status.
		launchWindow.setVisible(false);
		game.connectDataClient();
		performVersionCheck();		
		launchWindow.updateStatus();
		launchWindow.setVisible(true);
		
	}
	
	/**
	 * Resets the server version to 0, queues a VersionCheck on the TCP queue, then polls every 100
	 * ms up to 100 times (about ten seconds) for a positive version stored elsewhere, blocking the
	 * caller meanwhile. Without a data client it returns at once with no dialog; on timeout it
	 * posts a Connection Error dialog.
	 */
	public void performVersionCheck(){
		if(game.dataClient != null){
			game.testServerRTT();
			DataNetwork.VersionCheck msg;
			// Resetting first keeps a version from an earlier check from ending the poll straight
			// away.
			game.setServerVersion(0);
			msg = new DataNetwork.VersionCheck();
			msg.version = 0;
			game.dataClient.getTcpQueue().addLast(msg);	
		}else{

			return;	
		}
		int cnt=0;
		do{
			cnt++;
			if(game.getServerVersion() > 0){
				Gdx.app.log("INF", "Server version retrived");
				return;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt is only printed; polling goes on until the count runs out.
				e.printStackTrace();										}			
		}while(cnt < 100);	
		Gdx.app.log("INF", "Version check timed out");
		Dialog dialog = new Dialog("Connection Error", skin, "dialog") {
            public void result (Object obj) {
            }
        };
        dialog.text(" Could not obtain version info from the Data Server.\n" 
        		  + " Please make sure you are connected to the Internet.\n"
            	  + "\n");
        dialog.button("  OK  ", true); //sends "true" as the result
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Gdx.input.setInputProcessor(stage);
				dialog.show(stage);		
			}
		});

	}

	private void createLaunchWindow(){
		launchWindow = new LaunchWindow(this, stage);
		// Bounds are x 300, y 108, width 680, height 504 in stage units.
		launchWindow.init(true, "Skellitown Launcher", new Rectangle(300, 108, 680, 504), skin, stage);
	}	
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
		stage.getCamera().position.set(screenBg.getWidth()*0.5f, screenBg.getHeight()*0.5f, 0.0f);
		
	}

	@Override
	public void render(float delta) {

		if(game.isLaunch()){
			// update() returns true once every queued asset has loaded, and game.load is then
			// called on each such frame.
			if(Assets.assetManager.update()){
				game.load();
			}
		}
		
		progressLabel.setText("Progress: " + df.format(100*Assets.assetManager.getProgress()) + "%");
		stage.act();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		
		// Drawn after the stage so the bar sits on top, and only while the atlas is loaded.
		if(game.isLaunch() && Assets.assetManager.isLoaded("textures/loading_atlas.atlas")){
			batch.begin();
			// Background bar at (210, 25), sized 1500×37 in layout units and multiplied by the
			// scale factors.
			batch.draw(progressBG, 210 * scaleX, 25 * scaleY, 1500 * scaleX, 37 * scaleY);
			// Fill width is progress × 1471 layout units, taken from texels starting at (2, 2) of
			// the atlas's first page; at progress 0.5 on a 1920-wide window it is 735.5 pixels
			// wide, with a source region 735 texels wide.
			batch.draw(atlas.getTextures().first(), 223 * scaleX, 36 *scaleY, (Assets.assetManager.getProgress() * 1471) * scaleX, 18 * scaleY, 2, 2, (int)(Assets.assetManager.getProgress() * 1471), 18, false, false);
			batch.end();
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

	public Stage getStage() {
		return stage;
	}

}
