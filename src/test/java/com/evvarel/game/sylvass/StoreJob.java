/*
 * Drives the main menu's gem store, cash shop and leaderboard through their windows, one test
 * each, every test getting the running game from menu(). Most of the clicking is in the helpers:
 * icon waits for a menu icon to rest on screen before returning it, openStore opens the gem store
 * with it, buy clicks an item's Buy button and answers the two dialogs that follow, and rewards
 * counts the voucher views left on the stage. a_ spends exactly the gems it adds, so the store
 * ends empty, and the later tests only compare the gem count with its earlier value.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evvarel.game.sylvass.view.MenuLeaderboardWindow;
import com.evvarel.game.sylvass.view.VoucherView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.List;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** D11-D13: the gem store, gems for money, and the leaderboard. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoreJob {

	/**
	 * D11: with gems from the test's own call, a voucher pack and the view of its vouchers, the
	 * Gate Keeper (its row's Buy button needed a listener), Remove Ads (which hides the ad banner)
	 * and a premium month are bought; the server refuses an item dearer than the gems left.
	 */
	@Test
	public void a_buyWithGems() {
		CryptCardsGame g = menu();
		Stage stage = g.mainMenuScreen.getStage();
		int[] prices = Globals.COST_GEM_STORE_ITEMS;
		// The sum of four price table entries, spent exactly by the four purchases below, so the
		// gems reach 0 and the fifth, dearer item is refused.
		gems(g, prices[7] + prices[10] + prices[5] + prices[4]);
		openStore(g);
		int vouchers = onRender(() -> CardsJob.count(g));
		assertTrue(buy(g, "Voucher Pack: All"));
		assertEquals(vouchers + 7, (int) onRender(() -> CardsJob.count(g)));
		// The seven vouchers show above "Click to continue" until a click.
		assertEquals(7, (int) onRender(() -> rewards(stage)));
		click(onRender(() -> find(stage.getRoot(), Label.class, l -> l.getText().toString().equals("Click to continue"))));
		assertEquals(0, (int) onRender(() -> rewards(stage)));
		assertFalse(shows(stage, "Click to continue"));

		assertTrue(buy(g, "Gate Keeper"));
		assertTrue(g.gateKeeperUnlocked);
		assertTrue(buy(g, "Remove Ads"));
		// The last recorded ad state must be hidden.
		assertEquals(false, adsShown.get(adsShown.size() - 1));
		assertTrue(buy(g, "Premium Subscription"));
		assertEquals(0, (int) onRender(() -> g.gems));
		assertFalse(buy(g, "Demon + Zombie + Gate keeper"));
		assertEquals(0, (int) onRender(() -> g.gems));
		assertFalse(g.demonsUnlocked);
		assertTrue(shows(stage, "x 0"));
		press(stage, "Close");
		waitUntil(() -> !g.mainMenuScreen.menuGemStoreWindow.window.isVisible(), 10);
	}

	/** D12: gems for money go through the platform resolver to the data server, which answers unpaid. */
	@Test
	public void b_buyGemsWithMoney() {
		CryptCardsGame g = menu();
		Stage stage = g.mainMenuScreen.getStage();
		List<String> browser = browser();
		// Taken before the purchase so that the new browser entry and the unchanged gem count can
		// be told apart from earlier tests' entries.
		int opened = browser.size(), gems = onRender(() -> g.gems);
		click(icon(g, "cashShopButtonStyle"));
		press(stage, "Buy");
		assertTrue(shows(stage, "Are you sure that you want to purchase 2000 Gems?"));
		assertTrue(shows(stage, "You will be re-directed to PayPal"));
		answer(stage, "Yes");
		// The answer has no payment page to open, and no gems follow.
		waitUntil(() -> browser.size() > opened, 30);
		assertNull(browser.get(opened));
		assertEquals(gems, (int) onRender(() -> g.gems));
		press(stage, "Close");
		waitUntil(() -> !g.mainMenuScreen.menuCashStoreWindow.window.isVisible(), 10);
	}

	/** D13: the leaderboard opens with the data server's figures, refreshes, and closes. */
	@Test
	public void c_leaderboard() {
		CryptCardsGame g = menu();
		Stage stage = g.mainMenuScreen.getStage();
		MenuLeaderboardWindow board = g.mainMenuScreen.menuLeaderboardWindow;
		click(icon(g, "leaderBoardButtonStyle"));
		// The window shows made-up figures until the answer replaces them.
		waitUntil(() -> board.window.isVisible() && g.getWaitingDialog().getStage() == null && showsText(board.window, "Rank: > 250"), 30);
		assertFalse(onRender(() -> showsText(board.window, "Rating: 1500")));
		// The old header label is kept so that the wait after Refresh can recognise the rebuilt
		// table: this label has left the stage and a new "Games" label is present.
		Label header = onRender(() -> find(board.window, Label.class, l -> l.getText().toString().equals("Games")));
		press(stage, "Refresh");
		waitUntil(() -> header.getStage() == null && g.getWaitingDialog().getStage() == null
				&& find(board.window, Label.class, l -> l.getText().toString().equals("Games")) != null, 30);
		press(stage, "Close");
		waitUntil(() -> !board.window.isVisible(), 10);
	}

	/** A main menu icon button (by its style), once it rests on screen and the menu takes input. */
	static Button icon(CryptCardsGame g, String style) {
		Stage stage = g.mainMenuScreen.getStage();
		// The skin's style object is compared by identity, settled(x) passes over a button that is
		// still moving, and the wait also needs input to be back with the menu stage.
		Button.ButtonStyle s = Assets.skin.get(style, Button.ButtonStyle.class);
		// A one-element array lets the lambda hand the found button out.
		Button[] b = {null};
		// (The character list's back button has the settings icon's style too, out of view.)
		waitUntil(() -> (b[0] = find(stage.getRoot(), Button.class, x -> x.getStyle() == s && settled(x))) != null
				&& Gdx.input.getInputProcessor() == stage, 60);
		return b[0];
	}

	static void openStore(CryptCardsGame g) {
		click(icon(g, "gemShopButtonStyle"));
		waitUntil(() -> g.mainMenuScreen.menuGemStoreWindow.window.isVisible(), 30);
	}

	/** Buys the gem store's item of this title: its row's Buy button, Yes, and OK on the answer. Whether it was bought. */
	static boolean buy(CryptCardsGame g, String title) {
		Stage stage = g.mainMenuScreen.getStage();
		click(onRender(() -> {
			Label label = find(g.mainMenuScreen.menuGemStoreWindow.window, Label.class, l -> l.getText().toString().equals(title));
			// The title label sits in the item's table, whose parent holds every row's actors in
			// sequence; the Buy button is taken by identity index three past that table, so a
			// table at index 4 gives the button at index 7.
			Group store = label.getParent().getParent();
			// A row is the item's table, the gem icon, the price and the Buy button.
			return reveal(store.getChildren().get(store.getChildren().indexOf(label.getParent(), true) + 3));
		}));
		// Fails with the item's name when the Buy click brings up no confirmation.
		assertTrue("the Buy button of " + title + " asks nothing", shows(stage, "this item for "));
		answer(stage, "Yes");
		waitUntil(() -> showsText(stage.getRoot(), "Transaction "), 30);
		// Success is read from the answer's exact text; any other transaction message counts as
		// not bought.
		boolean bought = shows(stage, "Transaction completed Successfully!");
		answer(stage, "OK");
		return bought;
	}

	/** The reward views on the stage. */
	static int rewards(Stage stage) {
		int n = 0;
		// Only the stage's top-level actors are counted, so a VoucherView nested in a group is
		// not.
		for (int i = 0; i < stage.getActors().size; i++) if (stage.getActors().get(i) instanceof VoucherView) n++;
		return n;
	}
}
