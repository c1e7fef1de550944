/*
 * Builds and drives a character sheet dialog: init creates a hidden Window with the given bounds
 * on the shared stage, then createGUI lays out labels and buttons in an eight-column grid where
 * each stat label spans three columns beside a one-column button cell. Button listeners route
 * clicks into the protected handlers, which reset or send the pending per-attribute counters held
 * in the unSaved fields and then refresh the view. requestChanges queues a RequestAttribChange on
 * the network client's TCP queue, and applyChanges takes the server's AttribChangeResult, clearing
 * the counters only on success. init must run before toggleVisible or any handler, since they all
 * use the window and widgets it creates.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.netcode.Network;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import java.text.DecimalFormat;

public class UiCharacterWindow {

    /**
     * Attribute identifiers the four plus buttons pass to increaseSkill: 0 life, 1 focus, 2 power,
     * 3 psyke.
     */
    protected static final int STATS_LIFE = 0;
    protected static final int STATS_FOCUS = 1;
    protected static final int STATS_POWER = 2;
    protected static final int STATS_PSYKE = 3;

    // label prefix texts
    private static String lifeStubText      = "Life: ";
    /**
     * Prefix strings for the stat labels; createGUI starts several labels with these, while a few
     * labels there get inline starting text instead.
     */
    private static String focusStubText     = "Focus: ";
    private static String levelStubText     = "Lvl: ";
    private static String xpStubText        = "XP: ";
    private static String p_powerStubText   = "Might: ";
    private static String m_powerStubText   = "Psyke: ";
    private static String nameStubText      = "";
    private static String critStubText      = "Crit: ";
    private static String deflectStubText   = "Deflect: ";
    private static String armorStubText     = "Armor: ";
    private static String auraStubText      = "Aura: ";
    private static String mp3StubText       = "Focus Gen:";
    private static String hp3StubText       = "Life Gen:";
    private static String healingStubText   = "Healing: ";
    private static String speedStubText     = "Speed: ";

    private CryptCardsGame game;
    /**
     * Pattern #0.0 keeps at least one integer digit and exactly one decimal, so 3.14159 formats as
     * "3.1" and 7 as "7.0".
     */
    private DecimalFormat df = new DecimalFormat("#0.0");
    public boolean show = false;

    /**
     * Pending attribute points held in this dialog until the server confirms them; requestChanges
     * sends them as they are, and undoChanges or a successful applyChanges sets them back to 0.
     */
    private int unSavedLife = 0;
    private int unSavedFocus = 0;
    private int unSavedPower = 0;
    private int unSavedPsyke = 0;
    /**
     * Total pending points; updateUI shows Apply and Undo only while this is above zero.
     */
    private int unSavedAttribPoints = 0;

    // Dialog box
    public Window window;
    /**
     * Stage and skin come from the owner; init adds the window to this stage and every widget
     * takes its style from this skin.
     */
    public Stage stage;
    public Skin skin;

    /**
     * Image with no drawable set here, given a fixed 164 by 164 cell in the top row.
     */
    private Image avatarButton;
    private Label lifeField;
    private Label mp3Field;
    private Label hp3Field;
    private Label focusField;
    private Label nameField, levelField, xpField;
    private Label deflectField;
    private Label armorField;
    private Label auraField;
    private Label speedField;
    private Label healingField;
    private Label critField;
    private Label p_powerField, m_powerField;
    private Label info;
    private TextButton cancelButton;
    private TextButton lifeUpButton;
    private TextButton focusUpButton;
    private TextButton requestChangesButton;
    private TextButton undoChangesButton;
    private TextButton respecButton;
    private TextButton powerUpButton;
    private TextButton psykeUpButton;

    /**
     * Only stores references; no widget exists until init runs.
     */
    public UiCharacterWindow(Stage parentStage, Skin parentSkin, CryptCardsGame game) {
        this.stage = parentStage;
        this.skin = parentSkin;
        this.game = game;
    }

    /**
     * Creates the window with the skin's rounded background and the shared title font, sizes it
     * and places its lower-left corner at rect.x, rect.y in stage coordinates, attaches it to the
     * stage hidden, then fills it through createGUI.
     */
    public void init(String title, Rectangle rect) {
        // Build dialog box skeleton
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background  = skin.getDrawable("window-round");
        windowStyle.titleFont   = Assets.titleFont;
        window = new Window(title, windowStyle);

        window.layout();
        window.setSize(rect.width, rect.height);
        window.setPosition(rect.x, rect.y);
        stage.addActor(window);
        // Starts hidden, so it appears only once toggleVisible is called.
        window.setVisible(false);
        createGUI(title);
    }

    /**
     * The first row gives the avatar and the name block four columns each, and every stat row
     * after it uses label(3), button(1), label(3), button(1), so the rows add up to the same eight
     * columns and line up.
     */
    private void createGUI(String title) {
        window.setName(title);
        avatarButton = new Image();
        // dummy button to keep spacing
        TextButton dummyButton1 = new TextButton("+", skin, "plain");
        // Invisible actors still take up their cell size in a Table, so rows without an upgrade
        // button keep the same column widths as rows that have one.
        dummyButton1.setVisible(false);
        TextButton dummyButton2 = new TextButton("+", skin, "plain");
        dummyButton2.setVisible(false);
        TextButton dummyButton3 = new TextButton("+", skin, "plain");
        dummyButton3.setVisible(false);
        TextButton dummyButton4 = new TextButton("+", skin, "plain");
        dummyButton4.setVisible(false);
        TextButton dummyButton5 = new TextButton("+", skin, "plain");
        dummyButton5.setVisible(false);
        TextButton dummyButton6 = new TextButton("+", skin, "plain");
        dummyButton6.setVisible(false);

        lifeUpButton = new TextButton("+", skin, "plain");
        focusUpButton = new TextButton("+", skin, "plain");
        powerUpButton = new TextButton("+", skin, "plain");
        psykeUpButton = new TextButton("+", skin, "plain");
        requestChangesButton = new TextButton("   Apply   ", skin);
        undoChangesButton = new TextButton("   Undo   ", skin);
        cancelButton = new TextButton("   Close   ", skin);
        respecButton = new TextButton("   Reset Attributes   ", skin);
        info = new Label("", skin);

        // init attribute fields
        lifeField = new Label(lifeStubText, skin);
        mp3Field = new Label("Focus/3s: ", skin);
        hp3Field = new Label("Life/3s: ", skin);
        focusField = new Label(focusStubText, skin);
        levelField = new Label(levelStubText, skin);
        xpField = new Label(xpStubText, skin);
        nameField = new Label(nameStubText, skin);
        p_powerField = new Label("Power: ", skin);
        m_powerField = new Label(m_powerStubText, skin);
        healingField = new Label(healingStubText, skin);
        speedField = new Label(speedStubText, skin);
        critField = new Label("Crit %: ", skin);
        deflectField = new Label("Deflect %: ", skin);
        armorField = new Label(armorStubText, skin);
        auraField = new Label(auraStubText, skin);

        // Name, level and XP are stacked in a nested one-column table so the three lines fill a
        // single four-column cell beside the avatar.
        Table playerNameTable = new Table();
        playerNameTable.row();
        playerNameTable.add(nameField).align(Align.left);
        playerNameTable.row();
        playerNameTable.add(levelField).align(Align.left);
        playerNameTable.row();
        playerNameTable.add(xpField).align(Align.left);

        // Build Dialog box contents
        window.row();
        // The 20 px bottom pad separates the avatar row from the stat rows.
        window.add(avatarButton).padBottom(20).colspan(4).size(164, 164);
        window.add(playerNameTable).colspan(4);
        window.row();
        window.add(lifeField).colspan(3);
        window.add(lifeUpButton).colspan(1);
        window.add(focusField).colspan(3);
        window.add(focusUpButton).colspan(1);
        window.row();
        window.add(p_powerField).colspan(3);
        window.add(powerUpButton).colspan(1);
        window.add(m_powerField).colspan(3);
        window.add(psykeUpButton).colspan(1);
        window.row();
        window.add(healingField).colspan(3);
        window.add(dummyButton5).colspan(1);
        window.add(speedField).colspan(3);
        window.add(dummyButton6).colspan(1);
        window.row();
        window.add(hp3Field).colspan(3);
        window.add(dummyButton5).colspan(1);
        window.add(mp3Field).colspan(3);
        window.add(dummyButton6).colspan(1);
        window.row();
        window.add(armorField).colspan(3);
        window.add(dummyButton1).colspan(1);
        window.add(auraField).colspan(3);
        window.add(dummyButton2).colspan(1);
        window.row();
        window.add(critField).colspan(3);
        window.add(dummyButton3).colspan(1);
        window.add(deflectField).colspan(3);
        window.add(dummyButton4).colspan(1);
        window.row();
        // The info label gets a row of its own spanning all eight columns.
        window.add(info).colspan(8);
        window.row();
        // Apply and Undo share one row at four columns each; updateUI hides both while no points
        // are pending.
        window.add(requestChangesButton).size(160, 64).padBottom(10).colspan(4);
        window.add(undoChangesButton).size(160, 64).padBottom(10).colspan(4);
        window.row();
        window.add(respecButton).size(160, 64).colspan(4);
        window.add(cancelButton).size(160, 64).colspan(4);

        // Close goes through toggleVisible, which refreshes the view before hiding the window.
        cancelButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("DBG", "cancel  button click");
                toggleVisible();
            }
        });

        // Each plus button passes its STATS_ constant to increaseSkill.
        lifeUpButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("DBG", "lifeUpButton  button click");
                increaseSkill(STATS_LIFE);
            }
        });

        focusUpButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("DBG", "focusUpButton  button click");
                increaseSkill(STATS_FOCUS);
            }
        });

        powerUpButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("DBG", "powerUpButton  button click");
                increaseSkill(STATS_POWER);
            }
        });

        psykeUpButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("DBG", "psykeUpButton  button click");
                increaseSkill(STATS_PSYKE);
            }
        });

        // Apply only sends the request; the window stays open, and the server's answer comes back
        // later through applyChanges.
        requestChangesButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("DBG", "requestChangesButton  button click");
                requestChanges();
            }
        });

        // Undo discards the pending points locally without sending anything to the server.
        undoChangesButton.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("DBG", "undoChangesButton  button click");
                undoChanges();
            }
        });
    }

    /**
     * Refreshes Apply/Undo visibility through updateUI and then calls updateProperties.
     */
    protected void increaseSkill(int stat) {
        updateUI();
        updateProperties();
    }

    /**
     * Zeroes the total first, so the updateUI call that follows hides Apply and Undo.
     */
    protected void undoChanges() {
        unSavedAttribPoints = 0;
        unSavedLife = 0;
        unSavedFocus = 0;
        unSavedPower = 0;
        unSavedPsyke = 0;
        updateUI();
        updateProperties();
    }

    /**
     * Refreshing before the flip means that opening the window shows the current name and
     * Apply/Undo state.
     */
    public void toggleVisible() {
        updateUI();
        if (window.isVisible())
            window.setVisible(false);
        else
            window.setVisible(true);
    }

    /**
     * Builds the request from the game's session fields (database id, own player's simulation id,
     * user name and password) plus the four pending counters, and appends it to the TCP queue for
     * the network client to send. The counters are not reset here, so they remain until
     * applyChanges reports success. gameWorldScreen.ownPlayer must be non-null, because its simId
     * is read directly.
     */
    protected void requestChanges() {
        Network.RequestAttribChange msg = new Network.RequestAttribChange();
        msg.characterDbId = game.characterDbId;
        msg.characterSimId = game.gameWorldScreen.ownPlayer.simId;
        msg.userName = game.userName;
        msg.passWord = game.passWord;
        msg.focusUpPoints = unSavedFocus;
        msg.lifeUpPoints = unSavedLife;
        msg.powerUpPoints = unSavedPower;
        msg.psykeUpPoints = unSavedPsyke;
        game.netClient.getTcpQueue().addLast(msg);
    }

    /**
     * When success is false the pending counters are kept, so the player can press Apply again or
     * discard them with Undo; in both cases the view is refreshed.
     */
    public void applyChanges(Network.AttribChangeResult msg) {
        if (msg.success) {
            Gdx.app.log("INF", "Attribute changes saved successfully!");
            unSavedAttribPoints = 0;
            unSavedLife = 0;
            unSavedFocus = 0;
            unSavedPower = 0;
            unSavedPsyke = 0;
        }
        updateUI();
        updateProperties();
    }

    private void resetAttributesToDefault() {
        updateUI();
        updateProperties();
    }

    /**
     * Does nothing until the game world has an own player. After that it writes game.playerName
     * into the name label and toggles Apply/Undo by the pending total, so 0 hides both and 2 shows
     * both.
     */
    private void updateUI() {
        if (game.gameWorldScreen.ownPlayer != null) {
            nameField.setText(game.playerName);
            if (unSavedAttribPoints > 0) {
                requestChangesButton.setVisible(true);
                undoChangesButton.setVisible(true);
            } else {
                requestChangesButton.setVisible(false);
                undoChangesButton.setVisible(false);
            }
        }
    }

    public void updateProperties() {

    }

    public void populateCharacterSheet() {
    }

}
