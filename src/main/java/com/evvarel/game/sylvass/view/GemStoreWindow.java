/*
 * Builds and runs an in-game gem store as a libGDX scene2d window. init creates a hidden Window on
 * the given stage and calls createGUI, which fills a scrolling table with one row per item
 * (description, gem icon, price, Buy button) and adds a footer with gem and dust counts, a button
 * that switches to the cash store window, and a Close button. Each Buy button passes an item id to
 * makePurchase, which asks for confirmation and, on Yes, queues a MakePurchase message on the data
 * client's TCP queue. purchaseResult takes a MakePurchase reply, refreshes the counters from the
 * game and shows the outcome. The same item id indexes Globals.COST_GEM_STORE_ITEMS for every
 * displayed price, so ids and price slots must stay in step.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Align;

public class GemStoreWindow {
	/**
	 * Shared game object: supplies gem and dust counts, user name, session token, the data client
	 * and sound playback read by the handlers below.
	 */
	private CryptCardsGame game;

	/**
	 * The window and every confirmation and result dialog are shown on this stage.
	 */
	public Stage stage;
	public Skin skin;

	/**
	 * Padding applied to every cell in the store rows and footer.
	 */
	private static final int PAD = 5;

	/**
	 * Null until init runs, so init must come before createGUI, toggleVisible or purchaseResult.
	 */
	public Window window;
	private Table storeTable;

	/**
	 * Both labels show "x " followed by a count taken from the game; they change only in
	 * toggleVisible when opening and in purchaseResult, not when the game's counts change.
	 */
	private Label gemLabel;
	private Label dustLabel;

	/**
	 * Only stores references; no actors exist until init is called.
	 */
	public GemStoreWindow(Stage stage, Skin skin, CryptCardsGame game) {
		this.stage = stage;
		this.skin = skin;
		this.game = game;
	}

	/**
	 * Gives the window the "window-round" background, the shared title font, and a stage
	 * background that is drawn behind the window while it is shown, then places it at the
	 * rectangle's position and size.
	 */
	public void init(String title, Rectangle r) {

		WindowStyle ws = new WindowStyle();
		ws.background = skin.getDrawable("window-round");
		ws.titleFont = Assets.titleFont;
		ws.stageBackground = skin.getDrawable("windowDim");

		window = new Window(title, ws);

		window.layout();
		window.setSize(r.width, r.height);
		window.setPosition(r.x, r.y);

		// The window is added to the stage but hidden, so it first appears only through
		// toggleVisible.
		stage.addActor(window);

		window.setVisible(false);

		// createGUI relies on window having been created just above.
		createGUI(title);
	}

	/**
	 * Expects window to exist already; each call appends another full set of rows and footer cells
	 * to it, so it is meant to run once, from init.
	 */
	public void createGUI(String title) {

		window.setName(title);

		storeTable = new Table(skin);
		storeTable.align(Align.topLeft);

		// Two label styles: the skin's default font for prices and descriptions, the title font
		// for item names and the gem and dust counts.
		LabelStyle textLabelStyle = new LabelStyle();
		textLabelStyle.font = skin.getFont("default-font");

		LabelStyle titleLabelStyle = new LabelStyle();
		titleLabelStyle.font = Assets.titleFont;

		Image img = new Image(Assets.gemIconTex);
		// The counts are captured as text at build time and are refreshed later only by explicit
		// setText calls.
		gemLabel = new Label("x " + game.gems, titleLabelStyle);
		Table gemTable = new Table(Assets.skin);
		gemTable.row();
		gemTable.add(img).width(50).height(50).padRight(20);
		gemTable.add(gemLabel);

		img = new Image(Assets.dustIconTex);
		dustLabel = new Label("x " + game.dust, titleLabelStyle);
		Table dustTable = new Table(Assets.skin);
		dustTable.row();
		dustTable.add(img).width(50).height(50).padRight(20);
		dustTable.add(dustLabel);

		// A scene2d actor can have only one parent, so every row needs its own Image; gem2 is
		// built from the texture and the other gem images reuse its drawable rather than loading
		// it again.
		Image gem2 = new Image(Assets.gemIconTex);
		Image gem3 = new Image(gem2.getDrawable());

		Table buyPremiumTable = new Table(skin);
		buyPremiumTable.align(Align.topLeft);
		TextButton buyPremiumButton = new TextButton(" Buy ", skin);
		Label buyPremiumTitleLabel = new Label("Premium Subscription", titleLabelStyle);
		// Index 4 of the cost table is the premium price, the same id the premium Buy button sends
		// to makePurchase.
		Label buyPremiumCostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[4], textLabelStyle);
		buyPremiumCostLabel.setColor(Color.YELLOW);
		Label buyPremiumLabel = new Label("Upgrade your account to premium status for one month.\n"
				+ "Premium accounts recieve 25% bonus rewards.\n"
				+ "All advertisement is removed for Premium accounts.", textLabelStyle);
		// Wrapping lets the multi-line description fit inside the fixed 580-pixel column that
		// holds this table.
		buyPremiumLabel.setWrap(true);

		buyPremiumTable.row();
		buyPremiumTable.add(buyPremiumTitleLabel).align(Align.left);
		buyPremiumTable.row();
		buyPremiumTable.add(buyPremiumLabel).align(Align.left);

		// Every item follows the same pattern: a top-left aligned table holding the title and the
		// wrapped description, plus a yellow cost label and a Buy button that are placed beside it
		// later.
		Table buyDemonTable = new Table(skin);
		Image gem4 = new Image(gem2.getDrawable());
		buyDemonTable.align(Align.topLeft);
		TextButton buyDemonButton = new TextButton(" Buy ", skin);
		Label buyDemonTitleLabel = new Label("Demon Lord", titleLabelStyle);
		Label buyDemonCostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[1], textLabelStyle);
		buyDemonCostLabel.setColor(Color.YELLOW);

		Label buyDemonLabel = new Label("Unlock the Demon Lord minion master.\n"
				+ "This also unlocks the demon minions for crafting.", textLabelStyle);
		buyDemonLabel.setWrap(true);

		buyDemonTable.row();
		buyDemonTable.add(buyDemonTitleLabel).align(Align.left);
		buyDemonTable.row();
		buyDemonTable.add(buyDemonLabel).align(Align.left);

		Table buyZombieTable = new Table(skin);
		Image gem5 = new Image(gem2.getDrawable());
		buyZombieTable.align(Align.topLeft);
		TextButton buyZombieButton = new TextButton(" Buy ", skin);
		Label buyZombieTitleLabel = new Label("Zombie Boss", titleLabelStyle);
		Label buyZombieCostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[2], textLabelStyle);
		buyZombieCostLabel.setColor(Color.YELLOW);

		Label buyZombieLabel = new Label("Unlock the Zombie Boss minion master.\n"
				+ "This also unlocks the zombie minions for crafting.", textLabelStyle);
		buyZombieLabel.setWrap(true);

		buyZombieTable.row();
		buyZombieTable.add(buyZombieTitleLabel).align(Align.left);
		buyZombieTable.row();
		buyZombieTable.add(buyZombieLabel).align(Align.left);

		Table buyGateTable = new Table(skin);
		Image gem6 = new Image(gem2.getDrawable());
		buyGateTable.align(Align.topLeft);
		TextButton buyGateButton = new TextButton(" Buy ", skin);
		Label buyGateTitleLabel = new Label("Gate Keeper", titleLabelStyle);
		// The Gate Keeper item uses the last cost slot, 10, although it is listed third in the
		// store.
		Label buyGateCostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[10], textLabelStyle);
		buyGateCostLabel.setColor(Color.YELLOW);

		Label buyGateLabel = new Label("Unlock the Gate keeper minions for crafting.", textLabelStyle);
		buyGateLabel.setWrap(true);

		buyGateTable.row();
		buyGateTable.add(buyGateTitleLabel).align(Align.left);
		buyGateTable.row();
		buyGateTable.add(buyGateLabel).align(Align.left);

		Table buyDandZTable = new Table(skin);
		Image gem7 = new Image(gem2.getDrawable());
		buyDandZTable.align(Align.topLeft);
		TextButton buyDandZButton = new TextButton(" Buy ", skin);
		Label buyDandZTitleLabel = new Label("Demon + Zombie + Gate keeper", titleLabelStyle);
		// The combined Demon, Zombie and Gate Keeper bundle has its own price at index 3, separate
		// from the three single items.
		Label buyDandZCostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[3], textLabelStyle);
		buyDandZCostLabel.setColor(Color.YELLOW);

		Label buyDandZLabel = new Label("Unlock Demon Lord, Zombie Boss and Gate Keeper minion masters.\n" +
				"This also unlocks all the minions for crafting.", textLabelStyle);
		buyDandZLabel.setWrap(true);

		buyDandZTable.row();
		buyDandZTable.add(buyDandZTitleLabel).align(Align.left);
		buyDandZTable.row();
		buyDandZTable.add(buyDandZLabel).align(Align.left);

		Table buySlotTable = new Table(skin);
		buySlotTable.align(Align.topLeft);
		TextButton buySlotButton = new TextButton(" Buy ", skin);
		Label buySlotTitleLabel = new Label("Character Slot", titleLabelStyle);
		Label buySlotCostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[6], textLabelStyle);
		buySlotCostLabel.setColor(Color.YELLOW);

		Label buySlotLabel = new Label("Add an additional character slot to your account.", textLabelStyle);
		buySlotLabel.setWrap(true);

		buySlotTable.row();
		buySlotTable.add(buySlotTitleLabel).align(Align.left);
		buySlotTable.row();
		buySlotTable.add(buySlotLabel).align(Align.left);

		Image gem8 = new Image(gem2.getDrawable());
		Table buyAddsTable = new Table(skin);
		buyAddsTable.align(Align.topLeft);
		TextButton buyAddsButton = new TextButton(" Buy ", skin);
		Label buyAddsTitleLabel = new Label("Remove Ads", titleLabelStyle);
		Label buyAddsCostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[5], textLabelStyle);
		buyAddsCostLabel.setColor(Color.YELLOW);

		Label buyAddsLabel = new Label("Permanently remove all advertisement (mobile only).\n"
				+ "This is applied for all your characters.", textLabelStyle);
		buyAddsLabel.setWrap(true);

		buyAddsTable.row();
		buyAddsTable.add(buyAddsTitleLabel).align(Align.left);
		buyAddsTable.row();
		buyAddsTable.add(buyAddsLabel).align(Align.left);

		// Gem Vouchers
		Image gem9 = new Image(gem2.getDrawable());
		// Despite the Xp names, this row sells the "all types" voucher pack, item id 7.
		Table buyXpTable = new Table(skin);
		buyXpTable.align(Align.topLeft);
		TextButton buyXpButton = new TextButton(" Buy ", skin);
		Label buyXpTitleLabel = new Label("Voucher Pack: All", titleLabelStyle);
		Label buyXpCostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[7], textLabelStyle);
		buyXpCostLabel.setColor(Color.YELLOW);

		Label buyXpLabel = new Label("Get 7 random Crafting Vouchers of any type.", textLabelStyle);
		buyXpLabel.setWrap(true);

		buyXpTable.row();
		buyXpTable.add(buyXpTitleLabel).align(Align.left);
		buyXpTable.row();
		buyXpTable.add(buyXpLabel).align(Align.left);

		Image gem10 = new Image(gem2.getDrawable());
		Table buyV2Table = new Table(skin);
		buyV2Table.align(Align.topLeft);
		TextButton buyV2Button = new TextButton(" Buy ", skin);
		Label buyV2TitleLabel = new Label("Voucher Pack: Triggers", titleLabelStyle);
		Label buyV2CostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[8], textLabelStyle);
		buyV2CostLabel.setColor(Color.YELLOW);

		Label buyV2Label = new Label("Get 5 random Crafting Vouchers of the Trigger type.", textLabelStyle);
		buyV2Label.setWrap(true);

		buyV2Table.row();
		buyV2Table.add(buyV2TitleLabel).align(Align.left);
		buyV2Table.row();
		buyV2Table.add(buyV2Label).align(Align.left);

		Image gem11 = new Image(gem2.getDrawable());
		Table buyV3Table = new Table(skin);
		buyV3Table.align(Align.topLeft);
		TextButton buyV3Button = new TextButton(" Buy ", skin);
		Label buyV3TitleLabel = new Label("Voucher Pack: Stats & Attributes", titleLabelStyle);
		Label buyV3CostLabel = new Label("" + Globals.COST_GEM_STORE_ITEMS[9], textLabelStyle);
		buyV3CostLabel.setColor(Color.YELLOW);

		Label buyV3Label = new Label("Get 5 random Crafting Vouchers of the Stats or Attribute type.",
				textLabelStyle);
		buyV3Label.setWrap(true);

		buyV3Table.row();
		buyV3Table.add(buyV3TitleLabel).align(Align.left);
		buyV3Table.row();
		buyV3Table.add(buyV3Label).align(Align.left);

		// Add Minion Table
		storeTable.row();
		storeTable.add(buyDemonTable).align(Align.topLeft).width(580)
				.colspan(8).pad(PAD);
		storeTable.add(gem4).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buyDemonCostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buyDemonButton).size(100, 64).colspan(2).pad(PAD);

		storeTable.row();
		storeTable.add(buyZombieTable).align(Align.topLeft).width(580)
				.colspan(8).pad(PAD);
		storeTable.add(gem5).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buyZombieCostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buyZombieButton).size(100, 64).colspan(2).pad(PAD);

		storeTable.row();
		storeTable.add(buyGateTable).align(Align.topLeft).width(580)
				.colspan(8).pad(PAD);
		storeTable.add(gem6).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buyGateCostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buyGateButton).size(100, 64).colspan(2).pad(PAD);

		storeTable.row();
		storeTable.add(buyDandZTable).align(Align.topLeft).width(580)
				.colspan(8).pad(PAD);
		storeTable.add(gem7).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buyDandZCostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buyDandZButton).size(100, 64).colspan(2).pad(PAD);

		storeTable.row();
		// The premium row uses gem3 and the slot row below uses gem2, so every image created above
		// lands in exactly one row.
		storeTable.add(buyPremiumTable).align(Align.topLeft).width(580)
				.colspan(8).pad(PAD);
		storeTable.add(gem3).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buyPremiumCostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buyPremiumButton).size(100, 64).colspan(2).pad(PAD);

		storeTable.row();
		// From this row on, the description cell has a fixed height of 97 instead of sizing to its
		// wrapped text; rows above grow with their content.
		storeTable.add(buySlotTable).align(Align.topLeft).width(580).height(97)
				.colspan(8).pad(PAD);
		storeTable.add(gem2).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buySlotCostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buySlotButton).size(100, 64).colspan(2).pad(PAD);

		// Crafting
		storeTable.row();
		storeTable.add(buyXpTable).align(Align.topLeft).width(580).height(97).colspan(8)
				.pad(PAD);
		storeTable.add(gem9).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buyXpCostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buyXpButton).size(100, 64).colspan(2).pad(PAD);
		storeTable.row();
		storeTable.add(buyV2Table).align(Align.topLeft).width(580).height(97).colspan(8)
				.pad(PAD);
		storeTable.add(gem10).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buyV2CostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buyV2Button).size(100, 64).colspan(2).pad(PAD);
		storeTable.row();
		storeTable.add(buyV3Table).align(Align.topLeft).width(580).height(97).colspan(8)
				.pad(PAD);
		storeTable.add(gem11).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buyV3CostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buyV3Button).size(100, 64).colspan(2).pad(PAD);

		// Mobile
		storeTable.row();
		storeTable.add(buyAddsTable).align(Align.topLeft).width(580).height(97)
				.colspan(8).pad(PAD);
		storeTable.add(gem8).width(48).height(48).colspan(1).pad(PAD);
		storeTable.add(buyAddsCostLabel).width(50).colspan(1).pad(PAD);
		storeTable.add(buyAddsButton).size(100, 64).colspan(2).pad(PAD);

		TextButton exitButton = new TextButton("Close", skin);

		TextButton getGemsButton = new TextButton("Get More Gems", skin);

		window.row();
		// The scroll pane spans the four footer columns below it; its fixed 840 by 460 size means
		// any rows past that height are reached by scrolling.
		window.add(new ScrollPane(storeTable, skin)).pad(PAD).align(Align.topLeft).width(840).height(460).colspan(4);

		window.row();
		// Footer of four equal 180-pixel cells: gem count, dust count, the cash store button and
		// Close.
		window.add(gemTable).align(Align.left).width(180).height(50).padRight(PAD).padTop(PAD);
		window.add(dustTable).align(Align.left).width(180).height(50).padRight(PAD).padTop(PAD);
		window.add(getGemsButton.align(Align.right)).align(Align.right).width(180).height(50).padRight(PAD)
				.padTop(PAD);
		window.add(exitButton.align(Align.right)).align(Align.right).width(180).height(50).padRight(PAD)
				.padTop(PAD);

		// Hides this window (it is visible while its button can be clicked) and flips the cash
		// store window on the main menu screen, so the two swap places.
		getGemsButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				toggleVisible();
				game.mainMenuScreen.menuCashStoreWindow.toggleVisible();
			}
		});

		// Each Buy handler plays the menu sound and passes the item id that matches the cost index
		// shown in its own row.
		buyDemonButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(1);
			}
		});
		buyZombieButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(2);
			}
		});
		buyGateButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(10);
			}
		});
		buyDandZButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(3);
			}
		});

		buySlotButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(6);
			}
		});

		buyPremiumButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(4);
			}
		});

		buyAddsButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(5);
			}
		});

		buyXpButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(7);
			}
		});
		buyV2Button.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(8);
			}
		});
		buyV3Button.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(9);
			}
		});

		// Close only hides the window; it is reused on the next toggleVisible rather than rebuilt.
		exitButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				toggleVisible();
			}
		});
	}

	/**
	 * itemId is final because the anonymous Dialog below captures it. It must be a valid index
	 * into Globals.COST_GEM_STORE_ITEMS, since the prompt text reads the price from there before
	 * the dialog opens.
	 */
	public void makePurchase(final int itemId) {

		Dialog dialog = new Dialog("Confirm Purchase", Assets.skin, "dialog") {
			// scene2d passes the object given to button() here: true for Yes, false for No. Only
			// Yes builds the request; No just closes the dialog.
			public void result(Object obj) {
				game.playSFX(Assets.sfxMenu1);
				if ((Boolean) obj) {
					DataNetwork.MakePurchase msg = new DataNetwork.MakePurchase();
					msg.userName = game.userName;
					msg.sessionToken = game.sessionToken;
					msg.itemId = itemId;
					// The request always leaves with success false; the outcome is read from the
					// reply handed to purchaseResult.
					msg.success = false;
					// The message is only appended to the client's TCP queue, not sent here, and
					// no gems are deducted locally, so the displayed counts stay unchanged until
					// purchaseResult runs.
					game.dataClient.getTcpQueue().addLast(msg);
				}

			};
		};

		dialog.text(" Are you sure that you want to purchase \n this item for "
				+ Globals.COST_GEM_STORE_ITEMS[itemId] + " Gems? \n\n");
		dialog.button("  Yes  ", true); // sends "true" as the result
		dialog.button("  No  ", false);

		dialog.show(stage);
	}

	/**
	 * Refreshes the counters from game.gems and game.dust, so those fields must already hold the
	 * post-purchase values when this is called; it does not read amounts from msg.
	 */
	public void purchaseResult(final DataNetwork.MakePurchase msg) {
		Gdx.app.log("INF", "Purchase result, item id:" + msg.itemId + " = " + msg.success);

		gemLabel.setText("x " + game.gems);
		dustLabel.setText("x " + game.dust);

		Dialog dialog = new Dialog("", Assets.skin, "dialog") {
			public void result(Object obj) {
				game.playSFX(Assets.sfxMenu1);
				// Runs when OK is pressed. Only a successful voucher pack (ids 7, 8 or 9) that
				// came back with a non-null vouchers field opens the purchased items view; for
				// example, a successful item 8 with vouchers shows them, while a successful item 6
				// or any failure just closes.
				if (msg.success && msg.vouchers != null && (msg.itemId == 7 || msg.itemId == 8 || msg.itemId == 9)) {
					game.mainMenuScreen.showPurchasedItems();
				}
			};
		};

		// One text is chosen from msg.success alone; a failure is always reported as possibly not
		// having enough gems, whatever its cause.
		if (msg.success) {
			dialog.text(" Transaction completed Successfully! \n\n");
		} else {
			dialog.text(" Transaction Failed! \n Please make sure that you have enough Gems! \n\n");
		}

		dialog.button("  OK  ", true); // sends "true" as the result

		dialog.show(stage);
	}

	/**
	 * Counts are refreshed only when the window opens, so each time the store is shown it reflects
	 * the game's current gem and dust values.
	 */
	public void toggleVisible() {
		if (window.isVisible()) {
			window.setVisible(false);
		} else {
			window.setVisible(true);
			gemLabel.setText("x " + game.gems);
			dustLabel.setText("x " + game.dust);
		}
	}

}
