/*
 * Builds and drives the in-match HUD on its own scene2d Stage: player and opponent stat labels
 * over two frames, the hand tray of draggable cards, end-turn, replace and menu buttons, and the
 * game-over and reward overlays. The constructor calls createUI once to build every actor and
 * listener, and the game then calls update each frame to act and draw the stage. Tray methods keep
 * trayCards, the stage actors and game.selectedCard in step. At match end the flow runs
 * onGameComplete, then onGameOver, then onShowRewards on a click, then logut on a second click.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.RewardManager;
import com.evvarel.game.sylvass.events.GameOver;
import com.evvarel.game.sylvass.events.ShowCard;
import com.evvarel.game.sylvass.netcode.Card;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.ArrayList;

public class UiHUD {

    /**
     * Hand cards in left-to-right slot order; the index here is the slot index used by updateTray.
     */
    public ArrayList<CardView> trayCards = new ArrayList<>();
    private float halfScreenWidth;
    /**
     * Set by onGameComplete and read by onShowRewards, which needs it set first.
     */
    private GameOver gameOverEvent;
    /**
     * Remembered so logut can tell the map screen whether the finished campaign level was won.
     */
    private boolean lastGameWon;
    public Stage stage;
    private CryptCardsGame game;
    private StringBuilder sb = new StringBuilder();
    private float margin;

    private Container<Image> yourTurnBanner;

    /**
     * Kept so showYourTurn can cancel a still-running banner animation before starting a new one.
     */
    private SequenceAction seqAct;
    Button teamTarget;
    public Container<Button> teamTargetCont;
    public Container<Button> centerCont;
    private Container<Button> endTurnCont;

    private Container<Button> settingsCont;
    public Button endTurnButton;
    Button replaceButton;

    /**
     * Approximate bottom-left corners of the two stat frames, worked out in createUI; every stat
     * label offset is measured from these.
     */
    private float frameLeftX;
    private float frameLeftY;
    private float frameRightX;
    private float frameRightY;
    private Label playerDeckLabel;
    private Container<Label> playerDeckCont;
    private Label playerResLabel;
    private Container<Label> playerResCont;
    private Label playerLifeLabel;
    private Container<Label> playerLifeCont;
    private Label playerNameLabel;
    private Container<Label> playerNameCont;
    private Label playerHandLabel;
    private Container<Label> playerHandCont;
    private Label opponentNameLabel;
    private Container<Label> opponentNameCont;
    private Label opponentLifeLabel;
    private Container<Label> opponentLifeCont;
    private Label opponentResLabel;
    private Container<Label> opponentResCont;
    private Label opponentHandLabel;
    private Container<Label> opponentHandCont;
    private Label opponentDeckLabel;
    private Container<Label> opponentDeckCont;

    public UiOptionsWindow uiMenuWindow;
    public UiSettingsWindow uiSettingsWindow;
    public UiCharacterWindow uiCharacterWindow;
    public GemStoreWindow uiGemStoreWindow;

    private Skin skin;
    protected DragAndDrop cardDragAndDrop;
    public DecalBanner decalBanner;

    /**
     * Every card shown through showCard since the last reset, searched by showCardFromHistory.
     */
    private Array<ShowCard> cardHistory;
    /**
     * Only the most recent history preview; hideHistoryCard fades just this one.
     */
    private CardView historyCardView;
    private TextButton.TextButtonStyle roundButtonStyle;
    private Container<Button> replaceCont;

    Button menuButton;

    Button center;
    Label continueLabel;
    private Container<Label> continueCont;
    private Label returnLabel;
    private Container<Label> returnCont;
    /**
     * Plain flag with no logic here; other code sets and reads it through the accessors.
     */
    private boolean spellAiming;
    private RepeatAction charRepeatAction;
    private RepeatAction skillRepeatAction;

    public UiHUD(CryptCardsGame game) {
        this.game = game;
        stage = new Stage();
        // All coordinates in this class are in this 1280x720 virtual space, which the viewport
        // extends rather than stretches on other aspect ratios.
        ExtendViewport viewport = new ExtendViewport(1280f, 720f, stage.getCamera());
        stage.setViewport(viewport);
        skin = Assets.skin;
        // Linear filtering smooths the default font when labels are scaled.
        skin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        cardDragAndDrop = new DragAndDrop();
        // Lets a dragged card leave the stage bounds instead of being clamped at the edges.
        cardDragAndDrop.setKeepWithinStage(false);
        decalBanner = new DecalBanner();
        cardHistory = new Array<ShowCard>();
        spellAiming = false;

        // Every widget and listener is built here, so fields such as continueCont and
        // replaceButton are non-null from the constructor on.
        createUI();
    }

    public DragAndDrop getCardDragAndDrop() {
        return cardDragAndDrop;
    }

    public void reset() {
        // Runs first so a card still being dragged is returned to the stage before all tray cards
        // are removed below.
        resetUserInput();
        for (int i = 0; i < trayCards.size(); i++) {
            trayCards.get(i).remove();
        }
        trayCards.clear();
        cardHistory.clear();
    }

    private void createUI() {
        // Stage centre x of the 1280-wide virtual screen; the tray layout centres on it.
        halfScreenWidth = 640f;
        margin = 10;

        skin.add("replaceTex", Assets.replaceTex, TextureRegion.class);
        skin.add("replaceDisTex", Assets.replaceDisTex, TextureRegion.class);
        skin.add("settingsButtonTex", Assets.menuIconTex, TextureRegion.class);

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = skin.getDrawable("replaceTex");
        style.down = skin.getDrawable("replaceTex");
        style.disabled = skin.getDrawable("replaceDisTex");
        replaceButton = new Button(style);

        Image frameLeft = new Image(Assets.frameLeftTex);
        // Containers given only a child size stay zero-sized themselves and centre the child on
        // their position. This frame, 347x103 at (315, 667), therefore spans x 141.5 to 488.5 and
        // y 615.5 to 718.5.
        Container<Image> frameLeftCont = new Container<Image>(frameLeft).size(347f, 103f);
        frameLeftCont.setPosition(315, 667);
        Image frameRight = new Image(Assets.frameRightTex);
        Container<Image> frameRightCont = new Container<Image>(frameRight).size(347f, 103f);
        frameRightCont.setPosition(965, 667);

        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = skin.newDrawable("white", Color.ORANGE);
        buttonStyle.down = skin.newDrawable("white", Color.ORANGE);
        // Registering under "default" makes this orange style the one used by any Button built
        // from the skin without a style name.
        skin.add("default", buttonStyle);

        Button.ButtonStyle teamTargetButtonStyle = new Button.ButtonStyle();
        teamTargetButtonStyle.up = skin.getDrawable("replaceTex");
        teamTargetButtonStyle.down = skin.getDrawable("replaceTex");
        skin.add("teamTargetButtonStyle", teamTargetButtonStyle);

        Button.ButtonStyle settingsButtonStyle = new Button.ButtonStyle();
        settingsButtonStyle.up = skin.getDrawable("settingsButtonTex");
        settingsButtonStyle.down = skin.getDrawable("settingsButtonTex");
        skin.add("settingsButtonStyle", settingsButtonStyle);

        roundButtonStyle = new TextButton.TextButtonStyle();
        roundButtonStyle.up = skin.getDrawable("button-round");
        roundButtonStyle.down = skin.getDrawable("button-round-down");
        roundButtonStyle.disabled = skin.getDrawable("button-round-disabled");
        roundButtonStyle.font = Assets.titleFont;

        Image yourTurnImage = new Image(Assets.yourTurnRegion);
        yourTurnBanner = new Container<Image>(yourTurnImage);
        // Unlike the other containers, this one is sized, so its position is its bottom-left
        // corner.
        yourTurnBanner.setSize(Assets.yourTurnRegion.getRegionWidth() / 1.5f, Assets.yourTurnRegion.getRegionHeight() / 1.5f);
        // Subtracting half the scaled region size centres the banner on about (640, 432).
        yourTurnBanner.setPosition(640f - Assets.yourTurnRegion.getRegionWidth() * 0.5f / 1.5f, 432.00003f - Assets.yourTurnRegion.getRegionHeight() * 0.5f / 1.5f);

        endTurnButton = new TextButton("End turn", roundButtonStyle);
        // Starts disabled; something outside this class enables it when a turn begins.
        endTurnButton.setDisabled(true);

        Label.LabelStyle continueLabelStyle = new Label.LabelStyle();
        continueLabelStyle.font = Assets.titleFont;
        continueLabelStyle.background = new TextureRegionDrawable(Assets.guiAtlas.findRegion("black_semi_transparent"));
        continueLabel = new Label("Click to continue", continueLabelStyle);
        continueLabel.setSize(1280f, 957.60004f);
        continueLabel.setAlignment(Align.center, Align.center);

        returnLabel = new Label("Click to return to main menu", continueLabelStyle);
        returnLabel.setSize(1280f, 957.60004f);
        returnLabel.setAlignment(Align.center, Align.center);

        replaceButton.setDisabled(true);

        menuButton = new Button(skin, "settingsButtonStyle");

        // fill(true) stretches the button to the full 180x72 container size.
        endTurnCont = new Container<Button>(endTurnButton).size(180f, 72f).fill(true);
        endTurnCont.setPosition(940, 152);
        // Covers the whole 1280-wide screen so a click anywhere on the dimmed overlay counts; kept
        // hidden until onGameOver.
        continueCont = new Container<Label>(continueLabel).size(1280, 1224).fill(true);
        continueCont.setPosition(640f, 166);
        continueCont.setVisible(false);
        returnCont = new Container<Label>(returnLabel).size(1280, 1224).fill(true);
        returnCont.setPosition(640f, 166);
        returnCont.setVisible(false);

        // Invisible drop zone centred at y 469.5 with height 502, spanning y 218.5 to 720.5. It
        // sits above the tray zone below (y 0 to 219), so the two zones share the screen height.
        Container<Label> spellTargetArea = new Container<Label>(new Label("", skin)).size(1280f, 502f).fill();
        spellTargetArea.setPosition(640f, 469.5f);
        cardDragAndDrop.addTarget(new CardTargetSpellArea(spellTargetArea, 0, game));
        Container<Label> trayTargetArea = new Container<Label>(new Label("", skin)).size(1280f, 219f).fill();
        trayTargetArea.setPosition(640f, 109.5f);
        cardDragAndDrop.addTarget(new CardTargetTray(trayTargetArea, 0, game));
        replaceCont = new Container<Button>(replaceButton).size(85, 85f).fill(true);
        replaceCont.setPosition(185, 48);
        settingsCont = new Container<Button>(menuButton).size(85, 85f);
        // Centred 42.5 in from the top-left margin, so the 85-wide button spans x 10 to 95 and its
        // top sits at y 710, exactly one margin from the edges.
        settingsCont.setPosition(margin + 42.5f, 720f - margin - 42.5f);

        // Subtracting about half the frame size (347x103) turns the frame centres into their
        // bottom-left corners: (141, 615) on the left and (791, 615) on the right.
        frameLeftX = frameLeftCont.getX() - 174;
        frameLeftY = frameLeftCont.getY() - 52;
        frameRightX = frameRightCont.getX() - 174;
        frameRightY = frameRightCont.getY() - 52;

        playerNameLabel = new Label("You", skin);
        playerNameCont = new Container<Label>(playerNameLabel);
        // Adding half the label width puts the label's left edge, not its centre, at the frame
        // offset, because the container centres its child.
        playerNameCont.setPosition(frameLeftX + 96 + playerNameLabel.getWidth() * 0.5f, frameLeftY + 61 + playerNameLabel.getHeight() * 0.5f);
        playerResLabel = new Label("", skin);
        playerResCont = new Container<Label>(playerResLabel);
        playerResCont.setPosition(frameLeftX + 260 + playerResLabel.getWidth() * 0.5f, frameLeftY + 29 + playerResLabel.getHeight() * 0.5f);
        playerHandLabel = new Label("", skin);
        playerHandCont = new Container<Label>(playerHandLabel);
        // Fixed placeholder positions; updateResources moves these labels relative to the frames
        // once real values arrive.
        playerHandCont.setPosition(460.80002f, 720f - 3 * margin);
        playerDeckLabel = new Label("", skin);
        playerDeckCont = new Container<Label>(playerDeckLabel);
        playerDeckCont.setPosition(499.19998f, 720f - 3 * margin);

        Label.LabelStyle playerLifeLabelStyle = new Label.LabelStyle();
        playerLifeLabelStyle.font = Assets.healthFont;
        // The life labels start at 25 until updateResources fills in the real totals.
        playerLifeLabel = new Label("25", playerLifeLabelStyle);
        playerLifeLabel.setFontScale(0.7f);
        playerLifeCont = new Container<Label>(playerLifeLabel);
        playerLifeCont.setPosition(frameLeftX + 48, frameLeftY + 52);

        opponentNameLabel = new Label("Opponent", skin);
        opponentNameCont = new Container<Label>(opponentNameLabel);
        opponentNameCont.setPosition(896f, 720f - 1.3f * margin);
        opponentResLabel = new Label("You", skin);
        opponentResCont = new Container<Label>(opponentResLabel);
        opponentResCont.setPosition(934.4f, 720f - 3 * margin);
        opponentHandLabel = new Label("", skin);
        opponentHandCont = new Container<Label>(opponentHandLabel);
        opponentHandCont.setPosition(972.8f, 720f - 3 * margin);
        opponentDeckLabel = new Label("", skin);
        opponentDeckCont = new Container<Label>(opponentDeckLabel);
        opponentDeckCont.setPosition(1011.2f, 720f - 3 * margin);
        opponentLifeLabel = new Label("25", playerLifeLabelStyle);
        opponentLifeLabel.setFontScale(0.7f);
        opponentLifeCont = new Container<Label>(opponentLifeLabel);
        opponentLifeCont.setPosition(frameRightX + 299, frameRightY + 52);

        uiSettingsWindow = new UiSettingsWindow(stage, skin, game);
        uiMenuWindow = new UiOptionsWindow(stage, skin, game);
        uiCharacterWindow = new UiCharacterWindow(stage, skin, game);
        uiGemStoreWindow = new GemStoreWindow(stage, skin, game);
        // The gem store is the only window here given an explicit title and bounds: a 900x600 box
        // at (190, 60) on the virtual screen.
        uiGemStoreWindow.init("Gem Store", new Rectangle(190, 60, 900, 600));


        stage.addActor(frameLeftCont);
        stage.addActor(frameRightCont);
        stage.addActor(playerNameCont);
        stage.addActor(playerLifeCont);
        stage.addActor(playerHandCont);
        stage.addActor(playerDeckCont);
        stage.addActor(opponentNameCont);
        stage.addActor(opponentLifeCont);
        stage.addActor(opponentHandCont);
        stage.addActor(opponentDeckCont);
        stage.addActor(opponentResCont);
        stage.addActor(playerResCont);

        // Added after the frames and labels but before the buttons, so the buttons draw and take
        // hits above the full-width drop zones.
        stage.addActor(spellTargetArea);
        stage.addActor(trayTargetArea);
        stage.addActor(settingsCont);
        stage.addActor(endTurnCont);
        stage.addActor(continueCont);
        stage.addActor(returnCont);
        stage.addActor(replaceCont);

        menuButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("DBG", "menuButton button down");
                game.playSFX(Assets.sfxMenu1);
                uiMenuWindow.toggleVisible();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        replaceButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A selected card is needed to know what to replace, and the disabled check keeps
                // the listener from sending when onSelectCard or addCardToTray has turned
                // replacing off.
                if (game.selectedCard != null && !replaceButton.isDisabled()) {
                    game.netClient.sendRequestReplace(game.selectedCard.card);
                }
            }
        });

        endTurnButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!endTurnButton.isDisabled()) {
                    game.netClient.sendRequestEndTurn();
                }
            }
        });

        continueLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onShowRewards();
            }
        });

        returnLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Passing true goes to the main screen; only solo-campaign games return to the
                // map.
                logut(game.currentGameMode != Globals.GAME_MODE_SOLO_CAMPAIGN);
            }
        });
    }

    /**
     * Ends the match view: it shows an interstitial ad only when ads are on and the platform check
     * matches. It then clears the reward display, switches screen, and hides both overlays so the
     * next match starts without them.
     */
    public void logut(boolean menu) {
        if (game.showAds && game.getPlatform() == 3) {
            game.adRequestHandler.showInterstitialAd();
        }
        game.rewardManager.removeActors();
        game.rewardManager.clear();
        if (menu) {
            game.logOutToMainScreen();
        } else {
            // The map screen receives whether the last game was won, as stored by onGameComplete.
            game.logOutToMap(lastGameWon);
        }
        continueCont.setVisible(false);
        returnCont.setVisible(false);
    }

    /**
     * Call once per frame; acting before drawing makes the frame show the state after this frame's
     * actions.
     */
    public void update(float delta) {
        stage.act(delta);
        stage.draw();
    }

    /**
     * Adds a dealt card to the tray as a drag source and click target, deselects any selected
     * card, and re-lays out the tray.
     */
    public void addCardToTray(Card card) {
        Gdx.app.log("DBG", "Adding card to tray: " + card.simId);
        game.playSFX(Assets.sfxDealCard);
        final CardView cardView = new CardView(game, card.cost, card, true);
        cardDragAndDrop.addSource(new CardSource(cardView, cardView, game));
        cardView.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onSelectCard(cardView);
            }
        });
        trayCards.add(cardView);
        // As a float so 80 * 10 / size is float division, and size is at least 1 here because the
        // card was just added.
        final float size = trayCards.size();
        // Each slot is 800 / size wide, capped at 180, and rest is the width left over from the
        // cap. With 1 card the slot is 180 and rest 0, so the card starts at x = 640 - 90 = 550;
        // with 8 cards the slot is 100 and rest 80.
        final float rest = 180f - Math.min(80 * 10 / size, 180f);
        final float availableWidth = Math.min(80 * 10 / size, 180f);
        // The start spot uses slot 0's x at y -246, lower than the y -150 row that updateTray
        // assigns as its default position.
        cardView.setPosition(halfScreenWidth - rest * 0.5f - (size * 0.5f) * availableWidth, -246);
        replaceButton.setDisabled(true);
        // Dropping the selection is safe here because updateTray moves every card, including the
        // old selection, back to its default position.
        game.selectedCard = null;
        updateTray();
        stage.addActor(cardView);
    }

    /**
     * Clicking the selected card again deselects it; clicking another card selects it instead.
     * Replace is enabled only with a non-empty deck, at least one available resource, and replace
     * not yet used.
     */
    protected void onSelectCard(final CardView cardView) {
        // The null test keeps a click from matching when nothing is selected.
        if (game.selectedCard == cardView && game.selectedCard != null) {
            game.selectedCard.moveToDefaultPosition();
            game.selectedCard = null;
            replaceButton.setDisabled(true);
        } else {
            if (game.selectedCard != null) {
                // The previous selection returns to the tray row before the new card moves to its
                // selected position.
                game.selectedCard.moveToDefaultPosition();
            }
            if (game.playerDeckSize <= 0) {
                replaceButton.setDisabled(true);
            } else if (game.availablePlayerResources >= 1 && !game.usedReplace) {
                replaceButton.setDisabled(false);
            } else {
                replaceButton.setDisabled(true);
            }
            game.selectedCard = cardView;
            cardView.moveToSelectPosition();
        }
        updateTrayZOrder();
    }

    /**
     * Shows the click-to-continue overlay and raises it above tray cards and other actors added
     * since createUI.
     */
    public void onGameOver() {
        continueCont.setVisible(true);
        continueCont.toFront();
    }

    /**
     * Spreads the hand evenly around x 640 and re-raises the cards in slot order, with any
     * selected card on top. With 4 cards each slot is min(200, 180) = 180 and rest 0, giving x
     * 280, 460, 640 and 820. With an empty tray the size is 0, the width becomes infinite and is
     * capped to 180, and the loop does nothing.
     */
    public void updateTray() {
        final float size = trayCards.size();
        final float rest = 180f - Math.min(80 * 10 / size, 180f);
        final float availableWidth = Math.min(80 * 10 / size, 180f);
        CardView c;

        for (int i = 0; i < trayCards.size(); i++) {
            c = trayCards.get(i);
            // Raising in index order makes each card overlap its left neighbour, matching the slot
            // order.
            c.toFront();
            c.setDefaultPosition(halfScreenWidth - rest * 0.5f - (size * 0.5f - i) * availableWidth, -150);
            c.moveToDefaultPosition();
        }
        if (game.selectedCard != null) {
            game.selectedCard.toFront();
        }
    }

    /**
     * Restores slot-order overlap, then puts the selected card on top, without moving any card.
     */
    public void updateTrayZOrder() {
        for (int i = 0; i < trayCards.size(); i++) {
            trayCards.get(i).toFront();
        }
        if (game.selectedCard != null) {
            game.selectedCard.toFront();
        }
    }

    /**
     * Removes the first card whose simId matches; if none matches, the tray is left as it is.
     */
    public void removeCardFromTray(int simId) {
        Gdx.app.log("DBG", "Trying to remove card:" + simId);
        for (int i = 0; i < trayCards.size(); i++) {
            if (trayCards.get(i).card.simId == simId) {
                Gdx.app.log("DBG", "Found and removed:" + simId);
                trayCards.get(i).remove();
                // Removal shifts later indices, so the loop stops right after it instead of
                // continuing with stale positions.
                trayCards.remove(i);
                updateTray();
                break;
            }
        }
    }

    /**
     * Copies counters from game into the labels and repositions each one after setText, since the
     * text width changes. Adding half the width keeps each label's left edge at a fixed frame
     * offset. The name labels use a fixed x and stay centred, and the life labels are not moved.
     * It also re-shows the controls that onGameComplete hid.
     */
    public void updateResources() {
        playerNameLabel.setText(game.ownPlayer.name);
        playerNameCont.setPosition(frameLeftX + 205, frameLeftY + 66 + playerNameLabel.getHeight() * 0.5f);

        // Shown as available/total, for example 3/5.
        playerResLabel.setText(game.availablePlayerResources + "/" + game.totalPlayerResources);
        playerResCont.setPosition(frameLeftX + 265 + playerResLabel.getWidth() * 0.5f, frameLeftY + 29 + playerResLabel.getHeight() * 0.5f);

        playerLifeLabel.setText("" + game.ownPlayer.life);

        playerHandLabel.setText("" + game.playerTraySize);
        playerHandCont.setPosition(frameLeftX + 201 + playerHandLabel.getWidth() * 0.5f, frameLeftY + 29 + playerHandLabel.getHeight() * 0.5f);

        playerDeckLabel.setText("" + game.playerDeckSize);
        playerDeckCont.setPosition(frameLeftX + 127 + playerDeckLabel.getWidth() * 0.5f, frameLeftY + 29 + playerDeckLabel.getHeight() * 0.5f);

        opponentNameLabel.setText(game.opponentPlayer.name);
        opponentNameCont.setPosition(frameRightX + 153, frameRightY + 66 + opponentNameLabel.getHeight() * 0.5f);
        opponentLifeLabel.setText("" + game.opponentPlayer.life);

        opponentResLabel.setText(game.availableOpponentResources + "/" + game.totalOpponentResources);
        opponentResCont.setPosition(frameRightX + 218 + opponentResLabel.getWidth() * 0.5f, frameRightY + 29 + opponentResLabel.getHeight() * 0.5f);

        opponentHandLabel.setText("" + game.opponentTraySize);
        opponentHandCont.setPosition(frameRightX + 152 + opponentHandLabel.getWidth() * 0.5f, frameRightY + 29 + opponentHandLabel.getHeight() * 0.5f);

        opponentDeckLabel.setText("" + game.opponentDeckSize);
        opponentDeckCont.setPosition(frameRightX + 80 + opponentDeckLabel.getWidth() * 0.5f, frameRightY + 29 + opponentDeckLabel.getHeight() * 0.5f);

        endTurnCont.setVisible(true);
        replaceCont.setVisible(true);
        settingsCont.setVisible(true);
    }

    /**
     * Only cards with a minion send a board request; for any other card this method does nothing.
     */
    public void playCard(CardView cardView) {
        if (cardView.card.minion != null) {
            game.netClient.sendRequestAddCardToBoard(cardView.card);
        }
    }

    public void updatePlayerNames() {
    }

    public boolean isSpellAiming() {
        return spellAiming;
    }

    public void setSpellAiming(boolean spellAiming) {
        this.spellAiming = spellAiming;
    }

    /**
     * Hides the match controls, clears tray, drag and history through reset, and stores the
     * outcome for onShowRewards and logut. It then starts the victory or defeat banner and effect.
     */
    public void onGameComplete(boolean win, GameOver gameOverEvent) {
        endTurnCont.setVisible(false);
        replaceCont.setVisible(false);
        settingsCont.setVisible(false);
        reset();

        lastGameWon = win;
        this.gameOverEvent = gameOverEvent;
        if (win) {
            // A win resets the losing streak to 0 and a loss adds 1.
            game.progress.lossInRow = 0;
            decalBanner.init(game.gameWorldScreen.camera, 0.45f, 0.45f, Assets.victoryRegion);
            game.gameWorldScreen.victoryEffect.reset();
            game.gameWorldScreen.victoryEffect.start();
            if (gameOverEvent.mode == Globals.GAME_MODE_SOLO_CAMPAIGN) {
                // Only a campaign win records the selected map level as cleared.
                game.updateClearedLevel(game.mapScreen.getSelectedLevel());
            } else if (gameOverEvent.mode == Globals.GAME_MODE_RANKED_GAME) {
                CryptCardsGame.getPlatformResolver().unlockAchievement(3);
            }
        } else {
            game.progress.lossInRow++;
            decalBanner.init(game.gameWorldScreen.camera, 0.45f, 0.45f, Assets.defeatRegion);
            game.gameWorldScreen.defeatEffect.reset();
            game.gameWorldScreen.defeatEffect.start();
        }
    }

    /**
     * Runs on the continue click. It hands the stage to the reward manager, credits the local
     * player with the winner's or loser's rewards from gameOverEvent, displays them, and then
     * shows the return overlay.
     */
    private void onShowRewards() {
        continueCont.setVisible(false);
        // Changing state here marks the switch from game over to the reward display.
        game.state = Globals.GAME_STATE_REWARDS;
        game.rewardManager.clear();
        game.rewardManager.setStage(stage);
        // Replaying an already cleared level only gives a small fixed reward
        if (gameOverEvent.mode == Globals.GAME_MODE_SOLO_CAMPAIGN && !game.mapScreen.isNewLevel()) {
            // This changes the stored event in place, so the premium step below and the payouts
            // work from the replay values.
            gameOverEvent.winnerCard = null;
            gameOverEvent.winnerVoucher = null;
            gameOverEvent.winnerDust = 10;
            gameOverEvent.winnerGems = 1;
        }
        if (game.premiumTimeLeft > 0) {
            // Applied after the replay override, so premium adjusts whichever amounts will
            // actually be paid.
            RewardManager.applyPremium(gameOverEvent);
        }

        // The local player counts as the winner whenever its index differs from the loser index.
        if (game.ownPlayer.index != gameOverEvent.loserIndex) {
            if (gameOverEvent.winnerGems > 0) {
                game.gems += gameOverEvent.winnerGems;
                game.rewardManager.addReward(new GemView(gameOverEvent.winnerGems));
            }
            if (gameOverEvent.winnerDust > 0) {
                game.dust += gameOverEvent.winnerDust;
                game.rewardManager.addReward(new DustView(gameOverEvent.winnerDust));
            }
            if (gameOverEvent.winnerVoucher != null) {
                game.vouchers.add(gameOverEvent.winnerVoucher);
                // The voucher table is rebuilt right after the add so the main menu lists the new
                // voucher.
                game.mainMenuScreen.createVoucherTable(game.vouchers);
                game.rewardManager.addReward(new VoucherView(gameOverEvent.winnerVoucher));
            }
        } else {
            if (gameOverEvent.loserGems > 0) {
                game.gems += gameOverEvent.loserGems;
                game.rewardManager.addReward(new GemView(gameOverEvent.loserGems));
            }
            if (gameOverEvent.loserDust > 0) {
                game.dust += gameOverEvent.loserDust;
                game.rewardManager.addReward(new DustView(gameOverEvent.loserDust));
            }
            if (gameOverEvent.loserVoucher != null) {
                game.vouchers.add(gameOverEvent.loserVoucher);
                game.mainMenuScreen.createVoucherTable(game.vouchers);
                game.rewardManager.addReward(new VoucherView(gameOverEvent.loserVoucher));
            }
        }
        // Rewards are added before init and show, so the display includes all of them.
        game.rewardManager.init("Rewards");
        game.rewardManager.show();
        returnCont.setVisible(true);
    }

    /**
     * Calling this again while the banner is still animating cancels the old sequence. Re-adding
     * the banner also moves it to the top of the stage.
     */
    public void showYourTurn() {
        yourTurnBanner.removeAction(seqAct);
        // Snaps to half opacity, fades in over 0.1 s, holds 1.2 s, fades to half over 0.2 s, then
        // removes itself, about 1.5 s in all.
        seqAct = Actions.sequence(
                Actions.alpha(0.5f, 0, Interpolation.fade),
                Actions.alpha(1, 0.1f, Interpolation.fade),
                Actions.alpha(1, 1.2f, Interpolation.fade),
                Actions.alpha(0.5f, 0.2f, Interpolation.fade),
                Actions.removeActor()
        );
        yourTurnBanner.addAction(seqAct);
        stage.addActor(yourTurnBanner);
    }

    public void showCardFromHistory(int simId, float screenX, float screenY) {
        ShowCard historyCard = null;
        Vector2 screenCoords = new Vector2(screenX, screenY);
        // Converts window coordinates, whose y grows downward, into the 1280x720 stage space used
        // for placement.
        stage.getViewport().unproject(screenCoords);

        // Takes the first history entry with this simId; if none is found, nothing is shown.
        for (int i = 0; i < cardHistory.size; i++) {
            if (cardHistory.get(i).card.simId == simId) {
                historyCard = cardHistory.get(i);
                break;
            }
        }
        if (historyCard != null) {
            boolean opponentSkin = false;
            // The flag is true only for the local player's own cards when the showOpponentSkin
            // setting is on.
            if (historyCard.playerIndex == game.ownPlayer.index && game.settings.showOpponentSkin) {
                opponentSkin = true;
            }
            historyCardView = new CardView(game, historyCard.card.cost, historyCard.card, opponentSkin);
            // Placed 180 left of and 20 below the pointer.
            historyCardView.setPosition(screenCoords.x - 180, screenCoords.y - 20);
            // Snaps to half opacity, then fades in over 0.3 s; it stays until hideHistoryCard
            // runs.
            historyCardView.addAction(Actions.sequence(Actions.alpha(0.5f, 0, Interpolation.fade), Actions.alpha(1, 0.3f, Interpolation.fade)));
            stage.addActor(historyCardView);
        }
    }

    /**
     * Only fades and removes the latest preview; the field still refers to it afterwards.
     */
    public void hideHistoryCard() {
        if (historyCardView != null) {
            historyCardView.addAction(Actions.sequence(Actions.alpha(0.5f, 0.3f, Interpolation.fade), Actions.removeActor()));
        }
    }

    /**
     * Records the card in history first, so it can be previewed again later, then shows it briefly
     * on the left side with a sound.
     */
    public void showCard(ShowCard showCard) {
        saveCardToHistory(showCard);
        boolean opponentSkin = false;
        if (showCard.playerIndex == game.ownPlayer.index && game.settings.showOpponentSkin) {
            opponentSkin = true;
        }
        CardView cardView = new CardView(game, showCard.card.cost, showCard.card, opponentSkin);
        // replaceCont sits at x 185, so the card appears at x 149, y 298.5, above the replace
        // button.
        cardView.setPosition(replaceCont.getX() - 36, 298.5f);
        // Fade in over 0.3 s, hold 1.5 s, fade out over 0.3 s, then the card removes itself, about
        // 2.1 s in all.
        cardView.addAction(Actions.sequence(
                Actions.alpha(0.5f, 0, Interpolation.fade),
                Actions.alpha(1, 0.3f, Interpolation.fade),
                Actions.alpha(1, 1.5f, Interpolation.fade),
                Actions.alpha(0.5f, 0.3f, Interpolation.fade),
                Actions.removeActor()
        ));
        stage.addActor(cardView);
        game.playSFX(Assets.sfxCardPlayed);
    }

    private void saveCardToHistory(ShowCard showCard) {
        cardHistory.add(showCard);
    }

    /**
     * Cancels the visible part of a drag in progress. The dragged card is moved from the drag
     * layer back onto the stage, the aiming arrow is hidden, and the card returns to its tray
     * slot.
     */
    public void resetUserInput() {
        if (getCardDragAndDrop().isDragging()) {
            System.out.println("Is dragging");
            // The cast requires the drag actor to be a CardView, as with the tray sources that
            // addCardToTray registers.
            CardView cw = (CardView) getCardDragAndDrop().getDragActor();
            getCardDragAndDrop().getDragActor().remove();
            stage.addActor(cw);
            game.gameWorldScreen.aimingArrow.setVisible(false);
            cw.setVisible(true);
            cw.moveToDefaultPosition();
            // Re-adding the card put it on top, so the tray's slot-order overlap and selection
            // stacking are restored here.
            updateTrayZOrder();
        }
    }
}
