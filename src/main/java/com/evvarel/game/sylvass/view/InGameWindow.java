/*
 * Gives the menu windows a shared base on a given stage. init creates a fixed, optionally modal
 * window from Assets.skin and Assets.titleFont with the given bounds and adds it to the stage. The
 * subclasses fill it afterwards, and setVisible shows or hides it. Showing it also hands keyboard
 * and touch input to this window's stage.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * Base of the main menu's login, account, character and log windows. init builds the window on
 * the stage, and the subclasses then fill it. Showing the window hands input to its stage.
 */
public class InGameWindow {
    public Window window;
    /**
     * Set in init, so it is null until init has run.
     */
    protected Skin skin;
    protected Screen parent;
    public Stage stage;

    public InGameWindow(Screen parent, Stage stage) {
        this.parent = parent;
        this.stage = stage;
    }

    /**
     * skinFile names the JSON that Assets.skin was loaded from, so Assets.skin, which also holds
     * the fonts added in code, is used. The window is added to the stage.
     */
    public void init(boolean modal, String title, Rectangle rect, String skinFile) {
        // The window always uses the shared Assets.skin.
        this.skin = Assets.skin;

        // A new style is built for each window, so changing one window's style does not affect the
        // others.
        Window.WindowStyle style = new Window.WindowStyle();
        style.background = skin.getDrawable("window-round");
        style.titleFont = Assets.titleFont;
        // Both drawables must exist in the skin, or getDrawable throws.
        style.stageBackground = skin.getDrawable("windowDim");

        window = new Window(title, style);
        // layout runs before the window is sized and placed.
        window.layout();
        // The window stays where rect puts it.
        window.setMovable(false);

        // rect gives the size and position in stage coordinates, with x and y at the window's
        // bottom left.
        window.setSize(rect.width, rect.height);
        window.setPosition(rect.x, rect.y);
        window.setModal(modal);
        stage.addActor(window);
    }

    /**
     * Hiding does not give input back to any other processor; whichever screen or window shows
     * next has to take it.
     */
    public void setVisible(boolean visible) {
        window.setVisible(visible);
        if(visible)
            Gdx.input.setInputProcessor(stage);
    }

    public Window getWindow() {
        return window;
    }

    /**
     * The stage draws the window, so this per-frame hook draws nothing more.
     */
    public void draw(float delta) {
    }
}
