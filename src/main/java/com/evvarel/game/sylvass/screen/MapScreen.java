/*
 * Shows the campaign map as a stage of images laid out in a fixed 1920x1080 world: a background,
 * three five-level tracks with path segments, completion glyphs, a gate overlay and a final level
 * button, all rebuilt from an atlas that init loads and driven by the game's stageOneLevel,
 * stageTwoLevel and stageThreeLevel counters. A click on a level button goes through
 * onSelectLevel, which either starts a conversation or opens a yes/no dialog; yes leads to
 * startGame, which records whether the level is new, asks the game for a server, picks a playlist
 * and switches to the loading screen. On each frame after the first, while no conversation runs,
 * updateState reads the last game result and persisted progress flags and may start one
 * conversation. A conversation hands input to the ConversationController, slides a bottom label in
 * and shows a random imp; endConversation slides it out. The construction work happens in init
 * rather than show, and hide unloads the assets again.
 */
package com.evvarel.game.sylvass.screen;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.ConversationController;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.text.DecimalFormat;

public class MapScreen implements Screen {
    private CryptCardsGame game;

    private Image screenBg;

    /**
     * Read by index in updateProgress: 0 skeleton, 1 zombies and 2 demon completion glyphs, 3 the
     * gate bars, in the order createGlyphLayers adds them.
     */
    private Array<Image> glyphs;
    /**
     * Four segments per track (regions p2 to p5, and the same for zPath and dPath); index i-1 is
     * the segment leading into level i+1 and is shown once that track's counter reaches i.
     */
    private Array<Image> sPath;
    private Array<Image> zPath;
    private Array<Image> dPath;
    /**
     * Every level button currently on the stage, kept so updateProgress can remove and rebuild
     * them all.
     */
    private Array<Image> levelButtons;
    /**
     * Five imp images; one picked at random is shown while a conversation runs.
     */
    private Array<Image> impImages;
    /**
     * Anchor of each stage-one button, where y is the top edge; updateProgress subtracts the
     * button height to get the bottom-left corner. Filled once from create, so each of the three
     * lists holds five points.
     */
    private Array<Vector2> sLevelPos;
    private Array<Vector2> zLevelPos;
    private Array<Vector2> dLevelPos;

    private ConversationController convCtrl;
    private String[] conversations = {
            "Hello!"
    };
    private MoveToAction moveToActionBottom = new MoveToAction();

    ButtonGroup<Button> bg;
    private DecimalFormat df = new DecimalFormat("#0.0");
    /**
     * Zero until the first render calls initConvLabel, so the slide offsets are 0 before then.
     */
    private float actualWidth, actualHeight;

    private boolean firstRender = true;
    /**
     * Set through setGameResult and setLastPlayedLevel; updateState reads these three to choose a
     * post-game conversation.
     */
    private boolean returnedFromGame = false;
    private boolean lastGameWon = false;
    private int lastPlayedLevel = 0;
    /**
     * True from startConversation until the slide-out in endConversation finishes; updateState
     * starts nothing while it is set.
     */
    private boolean conversing = false;

    private TextureAtlas mapAtlas;

    /**
     * One-based level number: 1-5 stage one, 6-10 stage two, 11-15 stage three, 16 is checked in
     * saveNewLevelStatus.
     */
    private int selectedLevel;
    private boolean newLevel;

    private Stage stage;
    private Skin skin;
    private Button backButton;

    private Label convLabelBottom;
    /**
     * Null until the first conversation's slide-in completes; endConversation and
     * updateConversation use it.
     */
    public Image impImage;

    public MapScreen(CryptCardsGame game) {
        this.game = game;

        // The lists are built before create because create calls setLevelPositions, which appends
        // to the position lists.
        glyphs = new Array<Image>();

        sPath = new Array<Image>();
        zPath = new Array<Image>();
        dPath = new Array<Image>();

        impImages = new Array<Image>();
        levelButtons = new Array<Image>();

        sLevelPos = new Array<Vector2>();
        zLevelPos = new Array<Vector2>();
        dLevelPos = new Array<Vector2>();

        create();

        convCtrl = new ConversationController(game);
    }

    /**
     * Each position names the image's top edge; subtracting the region height gives the
     * bottom-left corner Scene2D expects, so a 100-tall glyph with top 836 sits at y 736. All
     * start hidden and only updateProgress reveals them.
     */
    private void createGlyphLayers() {

        // Removing the previous images first lets init run again on a later visit without stacking
        // duplicates on the stage.
        for (Image i : glyphs)
            i.remove();

        glyphs.clear();

        Image skeletonGlyph = new Image(mapAtlas.findRegion("skeleton_glyph"));
        skeletonGlyph.setPosition(587, 836 - skeletonGlyph.getHeight());
        skeletonGlyph.setVisible(false);
        stage.addActor(skeletonGlyph);
        glyphs.add(skeletonGlyph);

        Image zombiesGlyph = new Image(mapAtlas.findRegion("zombies_glyph"));
        zombiesGlyph.setPosition(534, 756 - zombiesGlyph.getHeight());
        zombiesGlyph.setVisible(false);
        stage.addActor(zombiesGlyph);
        glyphs.add(zombiesGlyph);

        Image demonGlyph = new Image(mapAtlas.findRegion("demon_glyph"));
        demonGlyph.setPosition(274, 684 - demonGlyph.getHeight());
        demonGlyph.setVisible(false);
        stage.addActor(demonGlyph);
        glyphs.add(demonGlyph);


        Image gateBars = new Image(mapAtlas.findRegion("gate_bars"));
        gateBars.setPosition(259, 938 - gateBars.getHeight());
        gateBars.setVisible(false);
        stage.addActor(gateBars);
        glyphs.add(gateBars);

    }

    /**
     * Imps are left unpositioned here; initConvLabel places them on the first render, above the
     * label's lower edge.
     */
    private void createImpImages() {

        for (Image i : impImages) i.remove();
        impImages.clear();

        Image imp1 = new Image(mapAtlas.findRegion("imp1"));
        imp1.setVisible(false);
        stage.addActor(imp1);
        impImages.add(imp1);

        Image imp2 = new Image(mapAtlas.findRegion("imp2"));
        imp2.setVisible(false);
        stage.addActor(imp2);
        impImages.add(imp2);

        Image imp3 = new Image(mapAtlas.findRegion("imp3"));
        imp3.setVisible(false);
        stage.addActor(imp3);
        impImages.add(imp3);


        Image imp4 = new Image(mapAtlas.findRegion("imp4"));
        imp4.setVisible(false);
        stage.addActor(imp4);
        impImages.add(imp4);


        Image imp5 = new Image(mapAtlas.findRegion("imp5"));
        imp5.setVisible(false);
        stage.addActor(imp5);
        impImages.add(imp5);

    }

    /**
     * Only appends, so it must run once; create is its only caller.
     */
    private void setLevelPositions() {

        sLevelPos.add(new Vector2(876, 834));
        sLevelPos.add(new Vector2(1104, 805));
        sLevelPos.add(new Vector2(1217, 884));
        sLevelPos.add(new Vector2(1414, 881));
        sLevelPos.add(new Vector2(1581, 828));

        zLevelPos.add(new Vector2(643, 640));
        zLevelPos.add(new Vector2(815, 561));
        zLevelPos.add(new Vector2(1146, 451));
        zLevelPos.add(new Vector2(1404, 312));
        zLevelPos.add(new Vector2(1692, 183));

        dLevelPos.add(new Vector2(291, 554));
        dLevelPos.add(new Vector2(364, 479));
        dLevelPos.add(new Vector2(245, 334));
        dLevelPos.add(new Vector2(423, 235));
        dLevelPos.add(new Vector2(571, 120));

    }

    /**
     * Track level 1 has no incoming segment, so each list holds four images with the same top-edge
     * placement as the glyphs.
     */
    private void createPathLayers() {

        for (Image i : sPath) i.remove();
        for (Image i : zPath) i.remove();
        for (Image i : dPath) i.remove();

        sPath.clear();
        zPath.clear();
        dPath.clear();

        Image sP2 = new Image(mapAtlas.findRegion("s_p2"));
        sP2.setPosition(928, 832 - sP2.getHeight());
        sP2.setVisible(false);
        stage.addActor(sP2);
        sPath.add(sP2);

        Image sP3 = new Image(mapAtlas.findRegion("s_p3"));
        sP3.setPosition(1147, 859 - sP3.getHeight());
        sP3.setVisible(false);
        stage.addActor(sP3);
        sPath.add(sP3);

        Image sP4 = new Image(mapAtlas.findRegion("s_p4"));
        sP4.setPosition(1265, 883 - sP4.getHeight());
        sP4.setVisible(false);
        stage.addActor(sP4);
        sPath.add(sP4);


        Image sP5 = new Image(mapAtlas.findRegion("s_p5"));
        sP5.setPosition(1461, 870 - sP5.getHeight());
        sP5.setVisible(false);
        stage.addActor(sP5);
        sPath.add(sP5);

        Image zP2 = new Image(mapAtlas.findRegion("z_p2"));
        zP2.setPosition(676, 623 - zP2.getHeight());
        zP2.setVisible(false);
        stage.addActor(zP2);
        zPath.add(zP2);

        Image zP3 = new Image(mapAtlas.findRegion("z_p3"));
        zP3.setPosition(860, 548 - zP3.getHeight());
        zP3.setVisible(false);
        stage.addActor(zP3);
        zPath.add(zP3);

        Image zP4 = new Image(mapAtlas.findRegion("z_p4"));
        zP4.setPosition(1195, 438 - zP4.getHeight());
        zP4.setVisible(false);
        stage.addActor(zP4);
        zPath.add(zP4);

        Image zP5 = new Image(mapAtlas.findRegion("z_p5"));
        zP5.setPosition(1442, 295 - zP5.getHeight());
        zP5.setVisible(false);
        stage.addActor(zP5);
        zPath.add(zP5);

        Image dP2 = new Image(mapAtlas.findRegion("d_p2"));
        dP2.setPosition(326, 529 - dP2.getHeight());
        dP2.setVisible(false);
        stage.addActor(dP2);
        dPath.add(dP2);

        Image dP3 = new Image(mapAtlas.findRegion("d_p3"));
        dP3.setPosition(271, 456 - dP3.getHeight());
        dP3.setVisible(false);
        stage.addActor(dP3);
        dPath.add(dP3);

        Image dP4 = new Image(mapAtlas.findRegion("d_p4"));
        dP4.setPosition(281, 316 - dP4.getHeight());
        dP4.setVisible(false);
        stage.addActor(dP4);
        dPath.add(dP4);

        Image dP5 = new Image(mapAtlas.findRegion("d_p5"));
        dP5.setPosition(462, 215 - dP5.getHeight());
        dP5.setVisible(false);
        stage.addActor(dP5);
        dPath.add(dP5);

    }

    private void create() {

        // The style and drawable registered below go into the shared skin, not a per-screen copy.
        skin = Assets.skin;

        stage = new Stage();

        skin.add("settingsButtonTex", Assets.menuIconTex, TextureRegion.class);
        Button.ButtonStyle settingsButtonStyle = new Button.ButtonStyle();
        settingsButtonStyle.up = skin.getDrawable("settingsButtonTex");
        // Up and down use the same drawable, so the button has no pressed look.
        settingsButtonStyle.down = skin.getDrawable("settingsButtonTex");
        skin.add("settingsButtonStyle", settingsButtonStyle);

        backButton = new Button(skin, "settingsButtonStyle");
        backButton.setSize(85, 85);
        // 955 + 85 = 1040, placing the button near the top-left corner of the 1080-tall world.
        backButton.setPosition(40, 955);
        backButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                goBackToMenu();
            }
        });
        stage.addActor(backButton);

        setLevelPositions();

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.background = Assets.skin.getDrawable("labelBG");
        labelStyle.font = Assets.cardNameFont;

        // Created without a size; initConvLabel sizes it on the first render.
        convLabelBottom = new Label("", labelStyle);
        convLabelBottom.setAlignment(Align.center);
        convLabelBottom.setPosition(0, 0);
        convLabelBottom.setVisible(false);
        stage.addActor(convLabelBottom);

    }

    private void goBackToMenu() {

        // init pointed Gdx input at this stage, so the menu reclaims input before it becomes the
        // screen.
        game.mainMenuScreen.resetInputProcessor();
        game.setScreen(game.mainMenuScreen);

    }

    /**
     * i is the zero-based button index: 0-4 stage one, 5-9 stage two, 10-14 stage three, 15 the
     * final button. The final button starts a conversation instead of the dialog while any stage
     * is unfinished.
     */
    protected void onSelectLevel(int i) {

        game.playSFX(Assets.sfxMenu1);
        if ((i == 15) && ((game.stageOneLevel < Globals.MAX_LEVEL_STAGE_1) || (game.stageTwoLevel < Globals.MAX_LEVEL_STAGE_2) || (game.stageThreeLevel < Globals.MAX_LEVEL_STAGE_3))) {
            convCtrl.init(32, 1);
            startConversation();
        } else {

            // Converts to the one-based level, e.g. the third zombie button passes 7 and selects
            // level 8.
            selectedLevel = i + 1;
            System.out.println("Level selected = " + i);


            Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                public void result(Object obj) {
                    // The dialog buttons carry Boolean objects, so only YES (true) starts the
                    // game; NO just closes it.
                    if ((Boolean) obj) {
                        startGame();
                    }
                }
            };

            dialog.text("\n   Play level " + selectedLevel + " ?  \n\n");
            dialog.button("  YES  ", true);
            dialog.button("  NO  ", false);
            dialog.show(stage);

        }

    }

    /**
     * Setup happens in init instead.
     */
    @Override
    public void show() {

    }

    public void init() {

        Gdx.input.setInputProcessor(stage);

        game.state = Globals.GAME_STATE_LOADING;

        // finishLoading blocks until both assets are loaded, so the get calls below succeed.
        Assets.assetManager.load("textures/map.png", Texture.class);
        Assets.assetManager.load("textures/map_atlas.atlas", TextureAtlas.class);
        Assets.assetManager.finishLoading();

        // Equal minimum and maximum sizes keep the world exactly 1920x1080, so every hard-coded
        // coordinate on this screen holds for any window size.
        stage.setViewport(new ExtendViewport(1920, 1080, 1920, 1080, stage.getCamera()));

        mapAtlas = Assets.assetManager.get("textures/map_atlas.atlas", TextureAtlas.class);
        Texture mapScreenTex = Assets.assetManager.get("textures/map.png", Texture.class);
        mapScreenTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        screenBg = new Image(new TextureRegion(mapScreenTex, 1920, 1080));
        screenBg.setSize(1920, 1080);
        screenBg.setPosition(0, 0);
        stage.addActor(screenBg);
        // Sends the background behind the back button and label that create already added.
        screenBg.toBack();

        // Path and glyph layers must exist before updateProgress, which indexes into them.
        createPathLayers();
        createGlyphLayers();
        updateProgress();
        createImpImages();

    }

    /**
     * A track's counter is the number of its cleared levels: buttons below it are green, the
     * button equal to it is yellow and later ones are not created. With stageOneLevel 2, levels 1
     * and 2 are green, 3 is yellow, 4 and 5 are absent, and segments 0 and 1 are shown.
     */
    private void updateProgress() {

        for (Image i : levelButtons) i.remove();
        levelButtons.clear();

        // Glyphs 0-2 are only switched on here; a fresh createGlyphLayers in init hides them again
        // before this runs.
        if (game.stageOneLevel >= Globals.MAX_LEVEL_STAGE_1) glyphs.get(0).setVisible(true);
        if (game.stageTwoLevel >= Globals.MAX_LEVEL_STAGE_2) glyphs.get(1).setVisible(true);
        if (game.stageThreeLevel >= Globals.MAX_LEVEL_STAGE_3) glyphs.get(2).setVisible(true);
        // The gate bars stay up until all three stages are complete.
        if ((game.stageOneLevel >= Globals.MAX_LEVEL_STAGE_1) && (game.stageTwoLevel >= Globals.MAX_LEVEL_STAGE_2) && (game.stageThreeLevel >= Globals.MAX_LEVEL_STAGE_3))
            glyphs.get(3).setVisible(false); else glyphs.get(3).setVisible(true);

        for (int i = 1; i < 5; i++) {
            if (game.stageOneLevel >= i) sPath.get(i - 1).setVisible(true); else sPath.get(i - 1).setVisible(false);
        }

        for (int i = 0; i < 5; i++) {

            // Copied to a final local so each listener keeps its own index.
            final int nr = i;
            Image b = null;
            if (game.stageOneLevel > i)
                b = new Image(mapAtlas.findRegion("s_l" + (i + 1) + "_green"));
            else if (game.stageOneLevel == i)
                b = new Image(mapAtlas.findRegion("s_l" + (i + 1) + "_yellow"));

            if (b != null) {
                b.setPosition(sLevelPos.get(i).x, sLevelPos.get(i).y - b.getHeight());
                stage.addActor(b);
                levelButtons.add(b);

                b.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        onSelectLevel(nr);
                    }
                });
            }

        }

        for (int i = 1; i < 5; i++) {
            if (game.stageTwoLevel >= i) zPath.get(i - 1).setVisible(true); else zPath.get(i - 1).setVisible(false);
        }

        for (int i = 0; i < 5; i++) {

            final int nr = i;
            Image b = null;
            if (game.stageTwoLevel > i)
                b = new Image(mapAtlas.findRegion("z_l" + (i + 1) + "_green"));
            else if (game.stageTwoLevel == i)
                b = new Image(mapAtlas.findRegion("z_l" + (i + 1) + "_yellow"));

            if (b != null) {
                b.setPosition(zLevelPos.get(i).x, zLevelPos.get(i).y - b.getHeight());
                stage.addActor(b);
                levelButtons.add(b);

                b.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        // The offset maps stage-two buttons to indices 5-9, matching
                        // onSelectLevel.
                        onSelectLevel(nr + 5);
                    }
                });
            }

        }

        for (int i = 1; i < 5; i++) {
            if (game.stageThreeLevel >= i) dPath.get(i - 1).setVisible(true); else dPath.get(i - 1).setVisible(false);
        }

        for (int i = 0; i < 5; i++) {

            final int nr = i;
            Image b = null;
            if (game.stageThreeLevel > i)
                b = new Image(mapAtlas.findRegion("d_l" + (i + 1) + "_green"));
            else if (game.stageThreeLevel == i)
                b = new Image(mapAtlas.findRegion("d_l" + (i + 1) + "_yellow"));

            if (b != null) {
                b.setPosition(dLevelPos.get(i).x, dLevelPos.get(i).y - b.getHeight());
                stage.addActor(b);
                levelButtons.add(b);

                b.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        onSelectLevel(nr + 10);
                    }
                });
            }

        }

        // Yellow once all stages are done, gray otherwise; both send index 15, and onSelectLevel
        // decides whether to open the dialog.
        Image b;
        if ((game.stageOneLevel >= Globals.MAX_LEVEL_STAGE_1) && (game.stageTwoLevel >= Globals.MAX_LEVEL_STAGE_2) && (game.stageThreeLevel >= Globals.MAX_LEVEL_STAGE_3))
            b = new Image(mapAtlas.findRegion("final_yellow"));
        else
            b = new Image(mapAtlas.findRegion("final_gray"));

        if (b != null) {
            b.setPosition(375, 771 - b.getHeight());
            stage.addActor(b);
            levelButtons.add(b);

            b.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    onSelectLevel(15);
                }
            });
        }

        // Defaults to the next stage-one level; values from 6 to 15 fall back to 5 while
        // zombiesUnlocked is false, e.g. stageOneLevel 5 gives 6, then 5.
        selectedLevel = game.stageOneLevel + 1;
        if (selectedLevel > 5 && selectedLevel <= 10 && game.zombiesUnlocked == false) {
            selectedLevel = 5;
        } else if (selectedLevel > 10 && selectedLevel <= 15 && game.zombiesUnlocked == false) {
            selectedLevel = 5;
        }

    }

    /**
     * Input moves to the controller, so map buttons get no clicks while a conversation runs.
     */
    public void startConversation() {
        conversing = true;
        System.out.println("start conv");
        Gdx.input.setInputProcessor(convCtrl);
        animateInAndExecBottom(convLabelBottom, new Runnable() {
            public void run() {
                // MathUtils.random(int) includes its bound, so random(size - 1) can pick any of
                // the five imps.
                impImage = impImages.get(MathUtils.random(impImages.size - 1));
                impImage.setVisible(true);
                convCtrl.advance();
            }
        });
    }

    /**
     * Text and imp vanish at once, but conversing clears only after the slide-out, so updateState
     * cannot start another conversation mid-animation.
     */
    public void endConversation() {
        updateConversation("");
        impImage.setVisible(false);
        animateOutAndExecBottom(convLabelBottom, new Runnable() {
            public void run() {
                convCtrl.endConversation();
                conversing = false;
            }
        });
    }

    /**
     * One MoveToAction is shared by both slides. It is removed from the actor before reset, so a
     * slide still running is cancelled and never attached twice. The label starts at -0.26 of the
     * stage height, just past its own 0.25 height, so it begins fully below the edge: 270 tall
     * starting at y -280.8.
     */
    public void animateInAndExecBottom(Actor el, Runnable action) {
        el.setVisible(true);
        el.toFront();
        el.setPosition(0, -actualHeight * 0.26f);
        el.removeAction(moveToActionBottom);
        moveToActionBottom.reset();
        moveToActionBottom.setTime(0);
        moveToActionBottom.setPosition(0, 0);
        moveToActionBottom.setInterpolation(Interpolation.fade);
        moveToActionBottom.setDuration(0.5f);
        el.addAction(Actions.sequence(moveToActionBottom, Actions.run(action)));
    }

    /**
     * Unlike the slide-in, this neither resets the start position nor brings the label to front;
     * it moves from wherever the label is down to y -280.8.
     */
    public void animateOutAndExecBottom(Actor el, Runnable action) {
        el.setVisible(true);
        el.removeAction(moveToActionBottom);
        moveToActionBottom.reset();
        moveToActionBottom.setTime(0);
        moveToActionBottom.setPosition(0, -actualHeight * 0.26f);
        moveToActionBottom.setInterpolation(Interpolation.fade);
        moveToActionBottom.setDuration(0.5f);
        el.addAction(Actions.sequence(moveToActionBottom, Actions.run(action)));
    }


    /**
     * A new imp is drawn at random for every line, and the same one may be picked again.
     */
    public void updateConversation(String text) {
        impImage.setVisible(false);
        impImage = impImages.get(MathUtils.random(impImages.size - 1));
        impImage.setVisible(true);
        convLabelBottom.setText(text);
    }

    @Override
    public void resize(int width, int height) {
        // The camera is pinned to the world centre (960, 540) so the fixed world fills the
        // viewport.
        stage.getViewport().update(width, height, true);
        stage.getCamera().position.set(1920 / 2.0f, 1080 / 2.0f, 0);
    }

    private void startGame() {

        // Runs before anything else so isNewLevel reflects progress before this game is played.
        saveNewLevelStatus();

        // Nothing else happens if the connection fails: no server request, playlist change or
        // screen switch.
        if (game.connectToGameManager()) {

            game.requestGameServer(Globals.GAME_MODE_SOLO_CAMPAIGN, selectedLevel);
            // Levels 5, 10 and 15 end their stages and get their own playlists.
            if (selectedLevel == 5) {
                game.musicManager.setPlayList(Assets.MUSIC_BOSS_SKELETON_PLAYLIST);
            } else if (selectedLevel == 10) {
                game.musicManager.setPlayList(Assets.MUSIC_BOSS_ZOMBIE_PLAYLIST);
            } else if (selectedLevel == 15) {
                game.musicManager.setPlayList(Assets.MUSIC_BOSS_DEMON_PLAYLIST);
            } else {
                game.musicManager.setPlayList(Assets.MUSIC_COMMON_PLAYLIST);
            }

            game.setScreen(game.loadingScreen);

        }
    }

    /**
     * A level is new when its track counter has not passed it: level 8 with stageTwoLevel 2 gives
     * 2 < 3, so true; with stageTwoLevel 3 it gives false. Level 16 is new while stageFourLevel is
     * 0.
     */
    private void saveNewLevelStatus() {

        if ((selectedLevel <= 5 && game.stageOneLevel < selectedLevel))
            newLevel = true;
        else if ((selectedLevel <= 10 && selectedLevel >= 6 && game.stageTwoLevel < selectedLevel - 5))
            newLevel = true;
        else if ((selectedLevel <= 15 && selectedLevel >= 11 && game.stageThreeLevel < selectedLevel - 10))
            newLevel = true;
        else if ((selectedLevel == 16 && game.stageFourLevel == 0))
            newLevel = true;
        else
            newLevel = false;

        System.out.println("New level =" + newLevel);
    }


    @Override
    public void render(float delta) {

        // The no-argument act uses the frame's delta time, which drives the dialog and the label
        // slides.
        stage.act();

        // The first frame only sizes the conversation label and does not draw; the slide offsets
        // rely on actualHeight set here.
        if (firstRender) {
            initConvLabel();
            firstRender = false;
        } else {
            // Runs before draw so a conversation started here is drawn in the same frame.
            updateState();
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            stage.draw();

        }

    }

    /**
     * Branch order is the priority: stage-end wins, all stages complete, two losses in a row,
     * first win, first loss, then per-level greetings. Most branches flip a persisted -1 flag to 1
     * and save, so each fires once; while returnedFromGame stays set, later frames fall through to
     * the next pending branch, so several conversations can play one after another.
     */
    private void updateState() {

        // CONVERSATIONS
        if (!conversing) {

            if (returnedFromGame) {

                if ((lastPlayedLevel == 5) && lastGameWon && (game.progress.justwon5 == -1)) {
                    game.progress.justwon5 = 1;
                    game.progress.save();
                    convCtrl.init(20, 1);
                    startConversation();
                } else if ((lastPlayedLevel == 10) && lastGameWon && (game.progress.justwon10 == -1)) {
                    game.progress.justwon10 = 1;
                    game.progress.save();
                    convCtrl.init(21, 1);
                    startConversation();
                } else if ((lastPlayedLevel == 15) && lastGameWon && (game.progress.justwon15 == -1)) {
                    game.progress.justwon15 = 1;
                    game.progress.save();
                    convCtrl.init(22, 1);
                    startConversation();
                } else if ((lastPlayedLevel == 16) && lastGameWon && (game.progress.justwon16 == -1)) {
                    game.progress.justwon16 = 1;
                    game.progress.save();
                    convCtrl.init(23, 1);
                    startConversation();
                } else if ((lastGameWon) && (game.progress.justwonall == -1)
                        && (game.stageOneLevel == Globals.MAX_LEVEL_STAGE_1) && (game.stageTwoLevel == Globals.MAX_LEVEL_STAGE_2) && (game.stageThreeLevel == Globals.MAX_LEVEL_STAGE_3)) {
                    game.progress.justwonall = 1;
                    game.progress.save();
                    convCtrl.init(26, 1);
                    startConversation();
                } else if (game.progress.lossInRow == 2) {
                    // The loss counter is cleared so the same streak does not trigger this again.
                    convCtrl.init(40, 1);
                    game.progress.lossInRow = 0;
                    startConversation();
                } else if ((lastGameWon) && (game.progress.firstwin == -1)) {
                    game.progress.firstwin = 1;
                    game.progress.save();
                    convCtrl.init(24, 1);
                    startConversation();
                } else if ((!lastGameWon) && (game.progress.firstloss == -1)) {
                    game.progress.firstloss = 1;
                    game.progress.save();
                    convCtrl.init(25, 1);
                    startConversation();
                } else if (game.stageOneLevel == 1 && game.progress.lv2 == -1) {
                    game.progress.lv2 = 1;
                    game.progress.save();
                    convCtrl.init(2, 1);
                    startConversation();
                } else if (game.stageOneLevel == 2 && game.progress.lv3 == -1) {
                    game.progress.lv3 = 1;
                    game.progress.save();
                    convCtrl.init(3, 1);
                    startConversation();
                } else if (game.stageOneLevel == 3 && game.progress.lv4 == -1) {
                    game.progress.lv4 = 1;
                    game.progress.save();
                    convCtrl.init(4, 1);
                    startConversation();
                } else if (game.stageOneLevel == 4 && game.progress.lv5 == -1) {
                    game.progress.lv5 = 1;
                    game.progress.save();
                    convCtrl.init(5, 1);
                    startConversation();
                } else if (game.stageTwoLevel == 1 && game.progress.lv7 == -1) {
                    game.progress.lv7 = 1;
                    game.progress.save();
                    convCtrl.init(7, 1);
                    startConversation();
                } else if (game.stageTwoLevel == 2 && game.progress.lv8 == -1) {
                    game.progress.lv8 = 1;
                    game.progress.save();
                    convCtrl.init(8, 1);
                    startConversation();
                } else if (game.stageTwoLevel == 3 && game.progress.lv9 == -1) {
                    game.progress.lv9 = 1;
                    game.progress.save();
                    convCtrl.init(9, 1);
                    startConversation();
                } else if (game.stageTwoLevel == 4 && game.progress.lv10 == -1) {
                    game.progress.lv10 = 1;
                    game.progress.save();
                    convCtrl.init(10, 1);
                    startConversation();
                } else if (game.stageThreeLevel == 1 && game.progress.lv12 == -1) {
                    game.progress.lv12 = 1;
                    game.progress.save();
                    convCtrl.init(12, 1);
                    startConversation();
                } else if (game.stageThreeLevel == 2 && game.progress.lv13 == -1) {
                    game.progress.lv13 = 1;
                    game.progress.save();
                    convCtrl.init(13, 1);
                    startConversation();
                } else if (game.stageThreeLevel == 3 && game.progress.lv14 == -1) {
                    game.progress.lv14 = 1;
                    game.progress.save();
                    convCtrl.init(14, 1);
                    startConversation();
                } else if (game.stageThreeLevel == 4 && game.progress.lv15 == -1) {
                    game.progress.lv15 = 1;
                    game.progress.save();
                    convCtrl.init(15, 1);
                    startConversation();
               }
            } else  {

                // The intro also sets welcomeBack, so the welcome-back branch does not follow it
                // on the next frame.
                if (game.progress.intro == -1) {
                    game.progress.intro = 1;
                    game.progress.welcomeBack = 1;
                    game.progress.save();
                    convCtrl.init(1, 1);
                    startConversation();
                } else if (game.progress.welcomeBack == 0) {
                    game.progress.welcomeBack = 1;
                    convCtrl.init(50, 1);
                    startConversation();
                }

            }

        }

    }

    private void initConvLabel() {
        // The stage's world is 1920x1080 whatever the window size (see init).
        actualWidth = 1920;
        actualHeight = 1080;
        convLabelBottom.setSize(actualWidth, actualHeight * 0.25f);
        // Imps sit near the top of the label; the label is 270 tall and imps go to y 205.
        for (int i = 0; i < impImages.size; i++) impImages.get(i).setPosition(50, convLabelBottom.getHeight() - 65);
    }


    @Override
    public void hide() {
        // The background is removed here; init adds a new one on the next visit.
        screenBg.remove();
        Assets.assetManager.unload("textures/map.png");
        Assets.assetManager.unload("textures/map_atlas.atlas");
        // The next visit's first frame again only sizes the label without drawing.
        firstRender = true;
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

    public int getSelectedLevel() {
        return selectedLevel;
    }

    public boolean isNewLevel() {
        return newLevel;
    }

    /**
     * Read by updateState on the next frame with no conversation running.
     */
    public void setGameResult(boolean returnedFromGame, boolean won) {
        this.returnedFromGame = returnedFromGame;
        this.lastGameWon = won;
    }

    public void setLastPlayedLevel(int lvl) {
        // Compared with 5, 10, 15 and 16 in updateState to choose a stage-end conversation.
        this.lastPlayedLevel = lvl;
    }


}
