/*
 * Plays one long match-making scenario on the main menu, step by step, with each step relying on
 * the menu state the step before left behind. The steps are: servers reported full, an unreachable
 * game server, a cancelled casual search, a declined ranked match that is queued again, and a lost
 * match against the computer. The static GameManagerServer fields full and queueWait change how
 * the game manager answers. Each is set only around its step and reset in a finally block, so a
 * failed wait cannot leave later searches refused or paired early.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.evvarel.game.sylvass.netcode.GameManagerNetwork;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import standin.GameManagerServer;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * D18: casual and ranked match making: full servers, a game server that cannot be reached, a
 * cancelled search, a match someone declined, then the queue again, the queued game server,
 * loading and the match (lost, as a second match after the solo one, so it must start clean).
 */
public class MatchMakingJob {

	@Test
	public void findAMatch() throws Exception {
		CryptCardsGame g = menu();
		Stage menu = g.mainMenuScreen.getStage();
		Window search = g.mainMenuScreen.menuMatchMakingWindow.window;

		// The flag is static and read by the game manager for every request, so it is reset in the
		// finally block below even when the wait times out.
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
		waitUntil(() -> !search.isVisible() && g.getScreen() == g.mainMenuScreen, 30);

		// the manager's answer names a game server port where nobody listens: the menu says so
		GameManagerNetwork.QueuedGameServer gone = new GameManagerNetwork.QueuedGameServer();
		// Port 0 lets the system pick a free port. Leaving the try block closes the socket, so the
		// port is known but nothing listens on it when the connect below runs.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			gone.tcpPort = gone.udpPort = s.getLocalPort();
		}
		gone.gameMode = 1;
		run(() -> g.connectToQueuedGameServer(gone));
		assertTrue(shows(menu, "Could not connect to the Crypt Cards Game Server."));
		click(menu, "OK");
		awaitMenu(g);
		// The failed connect must leave no client behind; otherwise the next search below would
		// start with a stale connection.
		assertTrue(onRender(() -> g.netClient == null));

		click(menu, "Casual Game");
		MatchJob.skipTutorialPrompt(g);
		assertTrue(shows(menu, "Searching for game . . ."));
		// Cancel is clicked only once the manager holds a queued game of mode 1, so the cancel
		// really has something to take out of the queue.
		waitUntil(() -> servers().gameManager.waiting(1), 30);
		// on Cancel the window shows that it cancels (the click and the look in one go on the
		// render thread, which goes on drawing), then goes
		TextButton cancel = onRender(() -> find(search, "Cancel"));
		assertTrue(onRender(() -> {
			fire(cancel, cancel.localToStageCoordinates(new Vector2(cancel.getWidth() / 2, cancel.getHeight() / 2)));
			return search.isVisible() && showsText(search, "Canceling . . .");
		}));
		// the game manager has taken the game out of its queue
		waitUntil(() -> !servers().gameManager.waiting(1), 30);
		waitUntil(() -> !search.isVisible() && g.getScreen() == g.mainMenuScreen, 30);

		click(menu, "Ranked Game");
		MatchJob.skipTutorialPrompt(g);
		waitUntil(() -> servers().gameManager.waiting(2), 30);
		// the other player finds the game in the queue; once it has declined, the game waits as
		// long as a user does for a computer opponent
		GameManagerServer.queueWait = 3000;
		// Mode 2 matches the ranked search above; false makes this opponent decline the match when
		// the manager offers it.
		Opponent other = new Opponent(2, false);
		try {
			waitUntil(() -> showsText(menu.getRoot(), "Someone Declined the Game"), 30);
			click(menu, "OK");
			// queued again, the game meets a computer opponent
			MatchJob.awaitMatch(g);
		} finally {
			other.close();
			GameManagerServer.queueWait = TimeUnit.HOURS.toMillis(1);
		}
		// Mode 2 shows that the requeued game kept the ranked mode.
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
