/*
 * Plays tutorial videos over a scene2d stage. The constructor picks a video file extension for the
 * platform, then create() builds the stage and a hidden options window, and init() gives the stage
 * its viewport and creates the video player. play(index) loads a file from the internal "video"
 * folder. render() draws the video once the player has reported a size; a touch pauses it and
 * shows the options window. The stage is acted and drawn every frame so the window stays usable
 * while paused, and hide() stops playback.
 */
package com.evvarel.game.sylvass.screen;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.view.TutorialOptionsWindow;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.video.VideoPlayer;
import com.badlogic.gdx.video.VideoPlayerCreator;

import java.io.FileNotFoundException;

public class TutorialScreen implements Screen {

	private static final String VIDEO_FOLDER = "video";
	
	public static final String[] VIDEO_NAMES = { 
		"Getting Started"
	};

	private Stage stage;
	private FitViewport videoViewport;
    private Skin skin;
	private TextButton backButton;
	private TextButton launchButton;
	private boolean videoLoaded;
	public VideoPlayer videoPlayer;
	private CryptCardsGame game;
	public TutorialOptionsWindow optionsWindow;
	public boolean paused;
	private String fileExt;
	public TutorialScreen(CryptCardsGame game) {
		this.game = game;
		Application.ApplicationType type = Gdx.app.getType();
		// Set on both branches below, so the empty value never reaches play().
		fileExt="";
		// Android and desktop use different video formats
		if(type == Application.ApplicationType.Android){
			fileExt=".mp4";
		}else{
			fileExt=".ogv";
		}
		// create() must run before init(), because init() sets the viewport on the stage that
		// create() makes.
		create();
		init();
	}
	

	private void create() {
        skin=Assets.skin;

		stage = new Stage();
		
		// optionsWindow
		optionsWindow = new TutorialOptionsWindow(stage, skin, game);
		// In the 1280x720 world this 520x400 window at (380,160) is centred: 380+520+380 = 1280
		// and 160+400+160 = 720.
		optionsWindow.init("", new Rectangle(380, 160, 520, 400));
		optionsWindow.window.setVisible(false);
		
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = skin.getDrawable("button-round-down");
		textButtonStyle.down = skin.getDrawable("button-round-down");
		textButtonStyle.disabled = skin.getDrawable("button-round");
		textButtonStyle.font = Assets.titleFont;
	}

	private void goBackToMenu() {
		game.mainMenuScreen.resetInputProcessor();
		game.setScreen(game.mainMenuScreen);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	public void init() {
		paused = false;
		// The stage and videoViewport share one camera, both based on a 1280x720 world.
		stage.setViewport(new ExtendViewport(1280, 720, stage.getCamera()));
		videoViewport = new FitViewport(1280, 720, stage.getCamera());
		videoPlayer = VideoPlayerCreator.createVideoPlayer();
	     // videoLoaded becomes true only in this callback, so render() draws nothing from the
	     // player until it has reported a size.
	     videoPlayer.setOnVideoSizeListener(new VideoPlayer.VideoSizeListener() {
	          @Override
	          public void onVideoSize(float width, float height) {
	        	  videoLoaded = true;
	          }
	      });
	}

	public void play(int index) {
		try {
			// The player is resized to the current backbuffer before each load.
			resizeVideo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
			// For example, index 0 on Android resolves to "video/Getting Started.mp4". An index
			// outside VIDEO_NAMES throws, and the catch below does not handle that.
			FileHandle fh = Gdx.files.internal(VIDEO_FOLDER+"/"+VIDEO_NAMES[index]+fileExt);
			Gdx.app.log("VIDEO", "Loading file : "+fh.file().getAbsolutePath()+", exists="+fh.exists());
			videoPlayer.play(fh);
		} catch (FileNotFoundException e) {
			Gdx.app.log("VIDEO", "Err: "+e);
		}
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
		// After each viewport update the camera is put back on the world centre (640,360),
		// whatever the window size.
		stage.getCamera().position.set(640, 360, 0);

	}
	
	private void resizeVideo(int w, int h) {
		videoPlayer.resize(w, h);
	}

	public void render(float delta) {
		// While paused, the screen is not cleared and the player is not rendered, but the stage
		// below still runs so the options window works.
		if(!paused){
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			if(videoLoaded){
				videoPlayer.render();
				// Touches are checked only while a video is loaded, so a touch before the size
				// callback does nothing.
				if(Gdx.input.justTouched()){
					videoPlayer.pause();
					paused=true;
					optionsWindow.window.setVisible(true);
				}
			}
		}
		
		stage.act();
		stage.draw();
	}

	@Override
	public void hide() {
		// playGettingStarted() uses the same resume-then-stop order before it starts playback
		// again.
		videoPlayer.resume();
		videoPlayer.stop();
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
		return this.stage;
	}

	/**
	 * Clears paused so render() draws again, then replays the first video. videoLoaded keeps its
	 * value from the earlier load.
	 */
	public void playGettingStarted() {
		videoPlayer.resume();
		videoPlayer.stop();
		paused=false;
		play(0);
		
	}
}
