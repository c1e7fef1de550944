/*
 * Builds a hidden libGDX window that lists five Gem packs, one row each, with an icon, a title, a
 * description, a price from Globals.COST_CASH_STORE_ITEMS and a Buy button. init must be called
 * first: it creates the window, adds it to the stage, and then calls createGUI, which fills the
 * window and wires the listeners. A Buy click plays a menu sound and calls makePurchase with the
 * pack's index. makePurchase asks for confirmation and, on Yes, passes that index to the platform
 * resolver. purchaseResult shows the outcome reported in a network message, and toggleVisible
 * shows or hides the window, including from its Close button.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public class CashStoreWindow {

    private final static int PAD = 5;          // Spaces between GUI elements

    public Window window;
    private Table storeTable;

    public Stage stage;
    public Skin skin;

    /**
     * True when running as a libGDX desktop app; it is set in init and read by makePurchase to
     * pick the payment wording, so it stays false until init has run.
     */
    private boolean _desktop;

    private CryptCardsGame game;

    public CashStoreWindow(Stage stage, Skin skin, CryptCardsGame game) {

        this.stage = stage;
        this.skin = skin;
        this.game = game;
    }

    /**
     * Creates the window at rect's position and size in stage coordinates and leaves it hidden;
     * the skin's windowDim drawable is drawn across the stage behind the window while it is shown.
     */
    public void init(String name, Rectangle rect) {

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = skin.getDrawable("window-round");
        windowStyle.titleFont = Assets.titleFont;
        windowStyle.stageBackground = skin.getDrawable("windowDim");

        _desktop = Gdx.app.getType() == Application.ApplicationType.Desktop;

        window = new Window(name, windowStyle);
        window.layout();
        window.setSize(rect.width, rect.height);
        window.setPosition(rect.x, rect.y);
        stage.addActor(window);

        // Hidden until toggleVisible is called; createGUI must come after the window exists
        // because it adds rows straight into it.
        window.setVisible(false);
        createGUI(name);
    }

    /**
     * Each pack becomes one row of storeTable whose cells span 1 + 8 + 1 + 2 = 12 columns (icon,
     * text table, price, button), and a Close row follows; every call appends these rows to the
     * same window again.
     */
    public void createGUI(String dialogTitle) {
        // All dialogs can be identified by name
        window.setName(dialogTitle);

        storeTable = new Table(skin);
        storeTable.align(Align.topLeft);

        Label.LabelStyle textLabelStyle = new Label.LabelStyle();
        textLabelStyle.font = skin.getFont("default-font");

        Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
        titleLabelStyle.font = Assets.titleFont;

        // Only this Image loads the gem texture; the other four rows build their icons from its
        // drawable.
        Image slotGem = new Image(Assets.gemIconTex);
        Table buySlotTable = new Table(skin);
        buySlotTable.align(Align.topLeft);
        TextButton buy100Button = new TextButton(" Buy ", skin);
        Label buySlotTitleLabel = new Label("200 Gems", titleLabelStyle);
        // Price text is "$" plus entry 0 of Globals.COST_CASH_STORE_ITEMS, and the later rows read
        // entries 1 to 4, so the array needs at least five entries or createGUI throws
        // ArrayIndexOutOfBoundsException.
        Label buySlotCostLabel = new Label("$" + Globals.COST_CASH_STORE_ITEMS[0], textLabelStyle);
        buySlotCostLabel.setColor(Color.YELLOW);
        Label buySlotLabel = new Label("Purchase 200 Gems.", textLabelStyle);
        buySlotLabel.setWrap(true);
        buySlotTable.row();
        buySlotTable.add(buySlotTitleLabel).align(Align.left);
        buySlotTable.row();
        buySlotTable.add(buySlotLabel).align(Align.left);

        Image premiumGem = new Image(slotGem.getDrawable());
        Table buyPremiumTable = new Table(skin);
        buyPremiumTable.align(Align.topLeft);
        TextButton buy250Button = new TextButton(" Buy ", skin);
        Label buyPremiumTitleLabel = new Label("350 Gems", titleLabelStyle);
        Label buyPremiumCostLabel = new Label("$" + Globals.COST_CASH_STORE_ITEMS[1], textLabelStyle);
        buyPremiumCostLabel.setColor(Color.YELLOW);
        // The title count includes the bonus: 300 base + 50 bonus = 350, which is the same number
        // the Buy listener passes to makePurchase.
        Label buyPremiumLabel = new Label("Purchase 300 Gems. (50 bonus Gems)", textLabelStyle);
        buyPremiumLabel.setWrap(true);
        buyPremiumTable.row();
        buyPremiumTable.add(buyPremiumTitleLabel).align(Align.left);
        buyPremiumTable.row();
        buyPremiumTable.add(buyPremiumLabel).align(Align.left);

        Image addsGem = new Image(slotGem.getDrawable());
        Table buyAddsTable = new Table(skin);
        buyAddsTable.align(Align.topLeft);
        TextButton buy400Button = new TextButton(" Buy ", skin);
        Label buyAddsTitleLabel = new Label("600 Gems", titleLabelStyle);
        Label buyAddsCostLabel = new Label("$" + Globals.COST_CASH_STORE_ITEMS[2], textLabelStyle);
        buyAddsCostLabel.setColor(Color.YELLOW);
        Label buyAddsLabel = new Label("Purchase 500 Gems. (100 bonus Gems)", textLabelStyle);
        buyAddsLabel.setWrap(true);
        buyAddsTable.row();
        buyAddsTable.add(buyAddsTitleLabel).align(Align.left);
        buyAddsTable.row();
        buyAddsTable.add(buyAddsLabel).align(Align.left);

        Image xpGem = new Image(slotGem.getDrawable());
        Table buyXpTable = new Table(skin);
        buyXpTable.align(Align.topLeft);
        TextButton buy800Button = new TextButton(" Buy ", skin);
        Label buyXpTitleLabel = new Label("1000 Gems", titleLabelStyle);
        Label buyXpCostLabel = new Label("$" + Globals.COST_CASH_STORE_ITEMS[3], textLabelStyle);
        buyXpCostLabel.setColor(Color.YELLOW);
        Label buyXpLabel = new Label("Purchase 800 Gems. (200 bonus Gems)", textLabelStyle);
        buyXpLabel.setWrap(true);
        buyXpTable.row();
        buyXpTable.add(buyXpTitleLabel).align(Align.left);
        buyXpTable.row();
        buyXpTable.add(buyXpLabel).align(Align.left);

        Image buy2000Gem = new Image(slotGem.getDrawable());
        Table buy2000Table = new Table(skin);
        buy2000Table.align(Align.topLeft);
        TextButton buy2000Button = new TextButton(" Buy ", skin);
        Label buy2000TitleLabel = new Label("2000 Gems", titleLabelStyle);
        Label buy2000CostLabel = new Label("$" + Globals.COST_CASH_STORE_ITEMS[4], textLabelStyle);
        buy2000CostLabel.setColor(Color.YELLOW);
        Label buy2000Label = new Label("Purchase 1500 Gems. (500 bonus Gems)", textLabelStyle);
        buy2000Label.setWrap(true);
        buy2000Table.row();
        buy2000Table.add(buy2000TitleLabel).align(Align.left);
        buy2000Table.row();
        buy2000Table.add(buy2000Label).align(Align.left);

        storeTable.row();
        storeTable.add(slotGem).width(40f).height(40f).colspan(1).pad(PAD);
        storeTable.add(buySlotTable).align(Align.topLeft).width(550f).height(72f).colspan(8).pad(PAD);
        storeTable.add(buySlotCostLabel).width(80f).colspan(1).pad(PAD);
        storeTable.add(buy100Button).height(64f).width(100f).colspan(2).pad(PAD);
        storeTable.row();
        storeTable.add(premiumGem).width(40f).height(40f).colspan(1).pad(PAD);
        storeTable.add(buyPremiumTable).align(Align.topLeft).width(550f).height(72f).colspan(8).pad(PAD);
        storeTable.add(buyPremiumCostLabel).width(80f).colspan(1).pad(PAD);
        storeTable.add(buy250Button).height(64f).width(100f).colspan(2).pad(PAD);
        storeTable.row();
        storeTable.add(addsGem).width(40f).height(40f).colspan(1).pad(PAD);
        storeTable.add(buyAddsTable).align(Align.topLeft).width(550f).height(72f).colspan(8).pad(PAD);
        storeTable.add(buyAddsCostLabel).width(80f).colspan(1).pad(PAD);
        storeTable.add(buy400Button).height(64f).width(100f).colspan(2).pad(PAD);
        storeTable.row();
        storeTable.add(xpGem).width(40f).height(40f).colspan(1).pad(PAD);
        storeTable.add(buyXpTable).align(Align.topLeft).width(550f).height(72f).colspan(8).pad(PAD);
        storeTable.add(buyXpCostLabel).width(80f).colspan(1).pad(PAD);
        storeTable.add(buy800Button).height(64f).width(100f).colspan(2).pad(PAD);
        storeTable.row();
        storeTable.add(buy2000Gem).width(40f).height(40f).colspan(1).pad(PAD);
        storeTable.add(buy2000Table).align(Align.topLeft).width(550f).height(72f).colspan(8).pad(PAD);
        storeTable.add(buy2000CostLabel).width(80f).colspan(1).pad(PAD);
        storeTable.add(buy2000Button).height(64f).width(100f).colspan(2).pad(PAD);

        TextButton closeButton = new TextButton("Close", skin);

        window.row();
        // storeTable spans both window columns, so the Close button in the next row sits under its
        // left edge.
        window.add(storeTable).pad(PAD).align(Align.topLeft).width(800f).height(460f).colspan(2);
        window.row();
        window.add(closeButton.align(Align.left)).align(Align.left).width(160f).height(48f).padRight(PAD);

        // Add listener so we can do something when the button is clicked
        buy100Button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.playSFX(Assets.sfxMenu1);
                // Index 0 selects the first price entry and the first purchasable item, while 200
                // is used only in the confirmation text.
                makePurchase(0, 200);
            }
        });

        buy250Button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.playSFX(Assets.sfxMenu1);
                makePurchase(1, 350);
            }
        });

        buy400Button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.playSFX(Assets.sfxMenu1);
                makePurchase(2, 600);
            }
        });

        buy800Button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.playSFX(Assets.sfxMenu1);
                makePurchase(3, 1000);
            }
        });

        buy2000Button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.playSFX(Assets.sfxMenu1);
                makePurchase(4, 2000);
            }
        });

        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.playSFX(Assets.sfxMenu1);
                // Close only flips visibility and disposes nothing, so the same window can be
                // shown again later.
                toggleVisible();
            }
        });
    }

    /**
     * The Yes and No buttons send Boolean objects, so result casts obj to Boolean, and only true
     * calls requestPurchase for itemId with a quantity of 1; amount appears only in the message.
     * The wording names Steam when getPlatform() returns 1, otherwise PayPal on desktop and the
     * Google Play Store elsewhere, so a desktop build with platform 0 gets the PayPal text.
     */
    public void makePurchase(final int itemId, int amount) {

        final Dialog confirmation = new Dialog("Confirm Purchase", Assets.skin, "dialog") {
            public void result(Object obj) {
                game.playSFX(Assets.sfxMenu1);
                boolean getPurchase = (Boolean) obj;
                if (getPurchase) {
                    CryptCardsGame.getPlatformResolver().requestPurchase(itemId, 1);
                }
            }
        };
        // Platform 1 purchases go through Steam
        if (game.getPlatform() == 1) {
            confirmation.text(" Are you sure that you want to purchase " + amount + " Gems? \n You will be re-directed to Steam \n\n");
        } else if (_desktop) {
            confirmation.text(" Are you sure that you want to purchase " + amount + " Gems? \n You will be re-directed to PayPal \n\n");
        } else {
            confirmation.text(" Are you sure that you want to purchase " + amount + " Gems? \n You will be re-directed to the Google Play Store \n\n");
        }
        confirmation.button("  Yes  ", true); //sends "true"
        confirmation.button("  No  ", false); //sends "false"
        confirmation.show(stage);
    }

    /**
     * Logs the item id and success flag, then shows a one-button dialog whose text depends only on
     * msg.success; the OK handler just plays a sound before the Dialog hides itself.
     */
    public void purchaseResult(DataNetwork.MakePurchase msg) {

        Gdx.app.log("INF", "Purchase result, item id:" + msg.itemId + " = " + msg.success);

        final Dialog confirmation = new Dialog("Transaction Result", Assets.skin, "dialog") {
            public void result(Object obj) {
                game.playSFX(Assets.sfxMenu1);
            }
        };
        if (msg.success)
            confirmation.text(" Transaction completed Successfully! \n\n");
        else
            confirmation.text(" Transaction Failed! \n Please make sure that you have enough Gems! \n\n");

        confirmation.button("  OK  ", true); //sends "true"
        confirmation.show(stage);
    }

    /**
     * Each call flips the current state, so two calls in a row bring the window back to how it
     * was.
     */
    public void toggleVisible() {
        if(window.isVisible())
            window.setVisible(false);
        else
            window.setVisible(true);
    }
}
