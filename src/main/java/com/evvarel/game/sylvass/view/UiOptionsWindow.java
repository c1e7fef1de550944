/*
 * Builds an in-game pause menu with Settings, Forfeit and Resume buttons stacked in one column.
 * init creates and hides the window on the shared stage, and createGUI fills it. Each button plays
 * the menu sound first and then hides this window; Settings also refreshes and shows the settings
 * window reached through game.gameWorldScreen.uiHUD, and Forfeit calls game.forfeit().
 * toggleVisible flips visibility for the owner.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class UiOptionsWindow {

    public Window window;
    public Stage stage;
    public Skin skin;
    private CryptCardsGame game;

    public UiOptionsWindow(Stage parentStage, Skin parentSkin, CryptCardsGame game) {
        this.stage = parentStage;
        this.skin = parentSkin;
        this.game = game;
    }

    public void init(String title, Rectangle rect) {
        // Build dialog box skeleton
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = skin.getDrawable("window-round");
        windowStyle.titleFont = Assets.titleFont;
        window = new Window(title, windowStyle);

        window.layout();
        window.setSize(rect.width, rect.height);
        window.setPosition(rect.x, rect.y);
        stage.addActor(window);
        window.setVisible(false);
        createGUI(title);
    }

    /**
     * Every cell is fixed at 220 by 64, so the spaces in the Forfeit text do not change the button
     * size; the last cell has an extra 10 px pad below it.
     */
    public void createGUI(String title) {
        window.setName(title);
        TextButton forfeitButton = new TextButton("          Forfeit          ", skin);
        TextButton resumeButton = new TextButton("Resume", skin);
        TextButton optionsButton = new TextButton("Settings", skin);

        window.row();
        window.add(optionsButton).size(220, 64).padTop(10);
        window.row();
        window.add(forfeitButton).size(220, 64).padTop(10);
        window.row();
        window.add(resumeButton).size(220, 64).padTop(10).padBottom(10);

        optionsButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.playSFX(Assets.sfxMenu1);
                // Preferences are refreshed before the settings window becomes visible, and this
                // menu is hidden last, so only the settings window stays open.
                game.gameWorldScreen.uiHUD.uiSettingsWindow.updatePreferences();
                game.gameWorldScreen.uiHUD.uiSettingsWindow.window.setVisible(true);
                window.setVisible(false);
            }
        });

        forfeitButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.playSFX(Assets.sfxMenu1);
                // forfeit runs before the menu hides, while this window is still visible.
                game.forfeit();
                window.setVisible(false);
            }
        });

        resumeButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.playSFX(Assets.sfxMenu1);
                window.setVisible(false);
            }
        });
    }

    /**
     * Works from the window's current visibility, so it can be called repeatedly to open and close
     * the menu.
     */
    public void toggleVisible() {
        if (window.isVisible())
            window.setVisible(false);
        else
            window.setVisible(true);
    }

}
