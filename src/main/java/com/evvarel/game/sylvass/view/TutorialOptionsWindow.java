/*
 * Builds the tutorial screen's options window, which starts hidden. It holds one VideoFileView row
 * for each entry in TutorialScreen.VIDEO_NAMES, then Resume and Exit buttons side by side. Resume
 * hides the window, clears the tutorial screen's paused flag and resumes its video player. Exit
 * switches to the main menu screen and resets that screen's input processor. No stageBackground is
 * set, so unlike the main menu windows the stage behind is not dimmed, and init must run before
 * toggleVisible.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.screen.TutorialScreen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public class TutorialOptionsWindow {

	private CryptCardsGame game ;
	public Stage stage;
	public Skin skin ;
	public Window window;

	public TutorialOptionsWindow (final Stage parentStage, final Skin parentSkin, CryptCardsGame game) {
		this.stage = parentStage ;
		this.skin = parentSkin ;
		this.game = game ;
	}

	public void init (final String title, final Rectangle rect) {

		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.background =  skin.getDrawable("window-round");
	    windowStyle.titleFont = Assets.titleFont ;
		
		window = new Window(title,windowStyle) ;
		window.layout();
		window.setSize(rect.width, rect.height);
		window.setPosition(rect.x, rect.y);
		stage.addActor(window);
		window.setVisible(false);
		createGUI(title);

	}

	public void createGUI (final String title) {

		window.setName(title);

		TextButton buttonBack = new TextButton("Exit", skin);
		TextButton buttonResume = new TextButton("Resume", skin);

		System.out.println("adding video files: " + TutorialScreen.VIDEO_NAMES.length);
		for (int i = 0; i < TutorialScreen.VIDEO_NAMES.length ; i += 1) {
			System.out.println("   video file view: " + TutorialScreen.VIDEO_NAMES[i]);
			// Each view gets the video name and its index in VIDEO_NAMES.
			VideoFileView videoFileView = new VideoFileView (game, TutorialScreen.VIDEO_NAMES [i], i, skin);
			window.row().align(Align.top);
			// colspan(2) lets each 420-wide video row span both button columns below.
			window.add(videoFileView).align(Align.top).width(420).colspan(2).padTop(5);
		}

		window.row().align(Align.bottom);
		// The gap above the buttons shrinks by 50 for each video. For example, 3 videos give 240 -
		// 150 = 90 pixels.
		window.add(buttonResume).align(Align.bottom).size(160, 50).padTop(240-TutorialScreen.VIDEO_NAMES.length*50);
		window.add(buttonBack).align(Align.bottom).size(160, 50).padTop(240-TutorialScreen.VIDEO_NAMES.length*50);			
		
		
		// button listeners
		buttonResume.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				window.setVisible(false);
				// The paused flag is cleared before the video player resumes.
				game.tutorialScreen.paused = false ;
				game.tutorialScreen.videoPlayer.resume();
			}
		});

		buttonBack.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The main menu becomes the screen first, then its input processor is set again so
				// it receives input.
				game.setScreen(game.mainMenuScreen);
				game.mainMenuScreen.resetInputProcessor();
				game.playSFX(Assets.sfxMenu1);
				window.setVisible(false);
			}
		});

	}
		
    /**
     * Flips visibility. The window must already exist, so init has to have run.
     */
    public void toggleVisible () {

		if (window.isVisible()) { 
			window.setVisible(false);
		} else {
			window.setVisible(true); 
		}
		
	}

	
}
