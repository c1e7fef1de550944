package com.evvarel.game.sylvass;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import org.junit.Test;

import standin.GameManagerServer;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * D18: casual and ranked match making: full servers, a cancelled search, a match someone declined,
 * then the queue again, the queued game server, loading and the match (lost, as a second match
 * after the solo one, so it must start clean).
 */
public class MatchMakingJob {

	@Test
	public void findAMatch() throws Exception {
		CryptCardsGame g = menu();
		Stage menu = g.mainMenuScreen.getStage();
		Window search = g.mainMenuScreen.menuMatchMakingWindow.window;

		GameManagerServer.full = true;
		try {
			click(menu, "Casual Game");
			MatchJob.skipTutorialPrompt(g);
			waitUntil(() -> showsText(menu.getRoot(), "All Game Servers are currently full!"), 30);
		} finally {
			GameManagerServer.full = false;
		}
		click(menu, "OK");
		click(menu, "Cancel");
		assertTrue(onRender(() -> !search.isVisible() && g.getScreen() == g.mainMenuScreen));

		click(menu, "Casual Game");
		MatchJob.skipTutorialPrompt(g);
		assertTrue(shows(menu, "Searching for game . . ."));
		click(menu, "Cancel");
		// longer than the game manager waits for a second player before it offers a computer
		sleep(5000);
		assertTrue(onRender(() -> !search.isVisible() && g.getScreen() == g.mainMenuScreen));

		click(menu, "Ranked Game");
		MatchJob.skipTutorialPrompt(g);
		Opponent other = new Opponent(2, false);
		try {
			waitUntil(() -> showsText(menu.getRoot(), "Someone Declined the Game"), 30);
		} finally {
			other.close();
		}
		click(menu, "OK");
		// queued again, the game meets a computer opponent
		MatchJob.awaitMatch(g);
		assertEquals(2, g.currentGameMode);
		MatchJob.assertCleanStart(g);

		// a lost match: the computer's minions reach the own master while the turns pass
		while (onRender(() -> g.state < 4)) {
			waitUntil(() -> MatchJob.ownTurn(g) || g.state >= 4, 300);
			if (onRender(() -> g.state < 4)) MatchJob.endTurn(g);
		}
		MatchJob.continueAfterGameOver(g, false);
		waitUntil(() -> g.getScreen() == g.mainMenuScreen, 30);
	}
}
