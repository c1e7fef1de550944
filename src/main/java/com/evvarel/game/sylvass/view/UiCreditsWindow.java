/*
 * Builds a modal credits dialog. init creates the window with a dimming stage background, sizes
 * and places it, and adds it to the stage hidden. addContent then stacks role headings and
 * gold-tinted name labels in a single column. One label opens an external page through Gdx.net
 * when clicked, and the Close button hides the window again.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class UiCreditsWindow {
    // Dialog box
    public Window window;
    public Stage stage;
    public Skin skin;
    private CryptCardsGame game;
    private Label info;
    private TextButton okButton;

    public UiCreditsWindow(Stage parentStage, Skin parentSkin, CryptCardsGame game) {
        this.stage = parentStage;
        this.skin = parentSkin;
        this.game = game;
    }

    public void init(String title, Rectangle rect) {
        // Build dialog box skeleton
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background  = skin.getDrawable("window-round");
        windowStyle.titleFont   = Assets.titleFont;
        // stageBackground is drawn across the whole stage behind the window while it is shown,
        // dimming everything else.
        windowStyle.stageBackground   = skin.getDrawable("windowDim");
        window = new Window(title, windowStyle);

        window.layout();
        // Modal, so while it is visible input does not reach the actors behind it.
        window.setModal(true);
        window.setSize(rect.width, rect.height);
        window.setPosition(rect.x, rect.y);
        stage.addActor(window);
        window.setVisible(false);
        addContent();
    }

    /**
     * Must run after init has created window, because every label and the button are added to it.
     */
    public void addContent() {
        // Build dialog box contents
        okButton = new TextButton("Close", skin);
        info = new Label("Credits", skin);

        Label prog = new Label("System Design & Programming:", skin);
        Label progCap = new Label("Jordan Vale, Northwind Games", skin);
        // Names are tinted gold to set them apart from the default-coloured role headings.
        progCap.setColor(Color.GOLD);

        Label music = new Label("Music:", skin);
        Label musicCap = new Label("Sam Porter", skin);
        Label musicLink = new Label("Get the sound track!", skin);
        musicLink.setColor(Color.MAGENTA);
        // A ClickListener is used here because a Label fires no change events; clicking opens the
        // page in the platform's browser.
        musicLink.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Gdx.net.openURI("https://music.example/album/soundtrack");
            }
        });

        // The composer name and the link share one row in a nested table so both fit a single cell
        // of the one-column layout, with 10 px between them.
        Table musicTable = new Table(skin);
        musicTable.row();
        musicTable.add(musicCap).padRight(10);
        musicTable.add(musicLink);
        // Colour can still be set after the label is added to the table, because it is read when
        // the label is drawn.
        musicCap.setColor(Color.GOLD);

        Label promo = new Label("Promotion:", skin);
        Label promoCap = new Label("Alex Moreno", skin);
        Label promoCap2 = new Label("Robin Lane", skin);
        promoCap.setColor(Color.GOLD);
        promoCap2.setColor(Color.GOLD);

        Label art = new Label("2D Art:", skin);
        Label artCap = new Label("Casey Brook", skin);
        artCap.setColor(Color.GOLD);

        Label sfx = new Label("Sound Effects:", skin);
        Label sfxCap = new Label("Sam Porter,", skin);
        sfxCap.setColor(Color.GOLD);

        Label model = new Label("3D Art:", skin);
        Label modelCap = new Label("Polyforge", skin);
        modelCap.setColor(Color.GOLD);

        // Each actor gets its own row; padBottom after each name group separates the sections, and
        // a larger 50 px gap comes before Close.
        window.row();
        window.add(info).padBottom(25);
        window.row();
        window.add(prog);
        window.row();
        window.add(progCap).padBottom(10);
        window.row();
        window.add(music);
        window.row();
        window.add(musicTable).padBottom(10);
        window.row();
        window.add(art);
        window.row();
        window.add(artCap).padBottom(10);
        window.row();
        window.add(promo);
        window.row();
        window.add(promoCap).padBottom(5);
        window.row();
        window.add(promoCap2).padBottom(10);
        window.row();
        window.add(sfx);
        window.row();
        window.add(sfxCap).padBottom(10);
        window.row();
        window.add(model);
        window.row();
        window.add(modelCap).padBottom(50);
        window.row();
        window.add(okButton);

        // Close only hides the window, which stays on the stage with its content for the next
        // showing.
        okButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                window.setVisible(false);
            }
        });
    }

}
