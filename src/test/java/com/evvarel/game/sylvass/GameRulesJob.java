package com.evvarel.game.sylvass;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.evvarel.game.sylvass.netcode.DataNetwork;

import org.junit.BeforeClass;
import org.junit.Test;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the jobs rest on that need the running game (libGDX preferences, the menu's windows): solo
 * progress, purchase results and saved progress flags. Named *Job so it runs only in the suite, last.
 */
public class GameRulesJob {
	static CryptCardsGame game;

	@BeforeClass
	public static void toMenu() {
		game = menu();
	}

	/** Cleared levels raise their stage only; level 5 opens the stages whose masters are unlocked; 16 clears stage four. */
	@Test
	public void clearedLevels() {
		run(() -> {
			game.stageOneLevel = 2;
			game.stageTwoLevel = -1;
			game.stageThreeLevel = -1;
			game.stageFourLevel = 0;
			game.zombiesUnlocked = true;
			game.demonsUnlocked = false;
			game.updateClearedLevel(4);
			game.updateClearedLevel(3);
		});
		assertEquals(4, game.stageOneLevel);
		run(() -> game.updateClearedLevel(5));
		assertEquals(5, game.stageOneLevel);
		assertEquals(0, game.stageTwoLevel);
		assertEquals(-1, game.stageThreeLevel);
		run(() -> {
			game.updateClearedLevel(8);
			game.updateClearedLevel(6);
			game.updateClearedLevel(12);
			game.updateClearedLevel(16);
		});
		assertEquals(3, game.stageTwoLevel);
		assertEquals(2, game.stageThreeLevel);
		assertEquals(1, game.stageFourLevel);
	}

	/** A bought slot and Gate Keeper cost their gems and apply; a refused purchase changes nothing and says so. */
	@Test
	public void purchaseResults() {
		int gems = game.gems, slots = game.characterSlots;
		purchase(Globals.SHOP_ID_SLOT, true, "Transaction completed Successfully!");
		purchase(Globals.SHOP_ID_ALL_MASTERS, true, "Transaction completed Successfully!");
		assertEquals(slots + 1, game.characterSlots);
		assertTrue(game.gateKeeperUnlocked);
		assertEquals(gems - Globals.COST_GEM_STORE_ITEMS[6] - Globals.COST_GEM_STORE_ITEMS[10], game.gems);
		boolean demons = game.demonsUnlocked;
		purchase(Globals.SHOP_ID_DEMON_ADVENTURE, false, "Transaction Failed!");
		assertEquals(demons, game.demonsUnlocked);
		assertEquals(gems - Globals.COST_GEM_STORE_ITEMS[6] - Globals.COST_GEM_STORE_ITEMS[10], game.gems);
	}

	/** Progress flags are saved, and a new Progress reads them. */
	@Test
	public void progressSaving() {
		run(() -> {
			game.progress.intro = 1;
			game.progress.lv7 = 2;
			game.progress.save();
		});
		Progress read = onRender(() -> new Progress(game));
		assertEquals(1, read.intro);
		assertEquals(2, read.lv7);
		assertEquals(game.progress.firstwin, read.firstwin);
	}

	static void purchase(int item, boolean success, String answer) {
		Stage stage = game.mainMenuScreen.getStage();
		DataNetwork.MakePurchase msg = new DataNetwork.MakePurchase();
		msg.itemId = item;
		msg.success = success;
		run(() -> game.purchaseResult(msg));
		assertTrue(shows(stage, answer));
		click(stage, "OK");
		waitUntil(() -> !showsText(stage.getRoot(), answer), 10);
		assertFalse(shows(stage, answer));
	}
}
