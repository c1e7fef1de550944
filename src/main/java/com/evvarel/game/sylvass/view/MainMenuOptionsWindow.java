/*
 * Builds the main menu's options window, which starts hidden, and wires its buttons to the other
 * menu windows and screens reached through the game object. init styles the window, places it on
 * the given stage and hides it, then calls createGUI to stack six buttons in one column. Most
 * listeners play the menu sound, open another window or screen, and hide this window. Quit either
 * exits the app or, when ads are on and the platform is 3, marks the exit as pending and asks for
 * an interstitial ad. init must run before toggleVisible, since the window is created there.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class MainMenuOptionsWindow {
	
	private CryptCardsGame game;
	public Stage stage;
	public Skin skin ;
	public Window window;
	
	public MainMenuOptionsWindow (final Stage parentStage, final Skin parentSkin, CryptCardsGame game) {
		this.stage = parentStage ;
		this.skin = parentSkin ;
		this.game = game;
	}
	
	public void init (String title, Rectangle rect) {

		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.background =  skin.getDrawable("window-round");
	    windowStyle.titleFont = Assets.titleFont ;
	    // In scene2d the stageBackground drawable is drawn across the whole stage behind the
	    // window, so the rest of the screen is dimmed while the window shows.
	    windowStyle.stageBackground = skin.getDrawable("windowDim");
		
		window = new Window(title,windowStyle) ;
		window.layout();		
		window.setSize(rect.width, rect.height);
		window.setPosition(rect.x, rect.y);
		stage.addActor(window);
		// The window stays hidden until a listener elsewhere or toggleVisible shows it.
		window.setVisible(false);
		// createGUI runs only after the window exists, because it adds cells to it.
		createGUI(title);
		
	}

	public void createGUI (String title) {

		window.setName(title);
		TextButton buttonQuit = new TextButton("        Quit Game         ", skin);
		TextButton buttonCredits = new TextButton("Credits", skin);
		TextButton buttonOptions = new TextButton("Settings", skin);
		TextButton buttonResume = new TextButton("Resume", skin);
		TextButton buttonSkin = new TextButton("Skin Manager", skin);
		TextButton buttonTutorial = new TextButton("Tutorials", skin);

		// Each row() starts a new table row, so the buttons stack top to bottom: Tutorials, Skin
		// Manager, Settings, Credits, Resume, Quit. Each is 220 by 64 with 10 pixels of padding
		// above.
		window.row();
		window.add(buttonTutorial).size(220,64).padTop(10);
		window.row();
		window.add(buttonSkin).size(220,64).padTop(10);
		window.row();
		window.add(buttonOptions).size(220,64).padTop(10);
		window.row();
		window.add(buttonCredits).size(220,64).padTop(10);
		window.row();
		window.add(buttonResume).size(220,64).padTop(10);
		window.row();
		window.add(buttonQuit).size(220,64).padTop(10);
		
		// button listeners
		buttonOptions.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The settings window's values are refreshed before it becomes visible.
				game.mainMenuScreen.settingsWindow.updatePreferences();
				game.mainMenuScreen.settingsWindow.window.setVisible(true);
				game.playSFX(Assets.sfxMenu1);
				window.setVisible(false);
			}
		});
		
		buttonTutorial.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The screen is switched first, then that screen's options window is shown over
				// it.
				game.setScreen(game.tutorialScreen);
				game.tutorialScreen.optionsWindow.window.setVisible(true);
				game.playSFX(Assets.sfxMenu1);
				window.setVisible(false);
			}
		});

		buttonResume.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				window.setVisible(false);
			}
		});

		buttonCredits.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				game.mainMenuScreen.creditsWindow.window.setVisible(true);
				window.setVisible(false);
			}
		});
		
		buttonSkin.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				// This toggles instead of showing, so the skin manager appears only if it was
				// hidden.
				game.mainMenuScreen.skinManagerWindow.toggleVisible();
				window.setVisible(false);
			}
		});
		
		buttonQuit.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				// with ads on platform 3, exit is deferred until the interstitial ad is shown
				if ((game.showAds) && (game.getPlatform() == 3)) {
					// The pending flag is set before the ad request is made.
					game.setExitPending(true);
					game.adRequestHandler.showInterstitialAd();
				} else {
					// Without ads, or on any other platform, the application is asked to exit at
					// once.
					Gdx.app.exit();
				}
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
