/*
 * Starts the program once and walks its launcher through failure and recovery, with the five tests
 * sharing the game and the launcher stage in static fields. Name order runs them as a chain: a_
 * starts the game with the data server stopped, b_ reconnects, c_ changes the region, d_ puts in a
 * version mismatch and undoes it, and e_ launches into the main menu. Each test leaves the servers
 * and dialogs as the next one expects, so none of them runs alone.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * D1 start-up (launcher window, its error paths, Launch, asset loading, main menu with the login
 * window) and D2 (server region). Must run first: it starts the program itself.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartupJob {
	static CryptCardsGame game;
	static Stage stage;

	/** D1, data server unreachable at start: "Connection Error", and the launcher shows OFFLINE. */
	@Test
	public void a_serverUnreachable() throws Exception {
		// Stopped before game() so that the first server check at start-up fails.
		servers().data.stop();
		game = game();
		stage = onRender(() -> game.splashScreen.getStage());
		waitUntil(() -> showsText(stage.getRoot(), "Could not connect to the Crypt Cards Data Server"), 60);
		assertTrue(shows(stage, "Connection Error"));
		assertTrue(shows(stage, "OFFLINE"));
		assertTrue(shows(stage, "Server ver: N/A"));
		// Its OK ends the program (a user starts it again): the test takes the dialog away instead.
		takeAway("Connection Error");
		// Started again so that b_'s Try Again finds the server.
		servers.data.start();
	}

	/** D1: Launch without a server offers Try Again, which connects and checks again: ping, versions, news, ONLINE. */
	@Test
	public void b_tryAgain() {
		click(stage, "Launch Game");
		waitUntil(() -> showsText(stage.getRoot(), "Connection to Server not available!"), 30);
		click(stage, "Try Again");
		// Waits for dataClient as well as the ONLINE label before the version and the ping are
		// read.
		waitUntil(() -> game.dataClient != null && showsText(stage.getRoot(), "ONLINE"), 60);
		assertEquals(Globals.VERSION, game.getServerVersion());
		assertTrue(shows(stage, "Client v.1.2.0"));
		assertTrue(shows(stage, "Server v.1.2.0"));
		// The expected text is built from the game's own ping value, so it matches whatever ping
		// was measured.
		assertTrue(shows(stage, game.getPing() + " ms"));
		assertTrue(shows(stage, "Crypt Cards stand-in servers"));
		assertTrue(shows(stage, "Accounts: 0\nCharacters: 0\n"));
	}

	/** D2: North America is refused and the launcher goes back to Europe, remembered for the next start. */
	@Test
	public void c_serverRegion() {
		@SuppressWarnings("unchecked")
		SelectBox<String> select = onRender(() -> {
			for (Actor a : game.splashScreen.launchWindow.window.getChildren()) if (a instanceof SelectBox) return (SelectBox<String>) a;
			return null;
		});
		click(select);
		List<String> list = select.getList();
		// Once the opened list is on the stage, its first row is hit at its centre: scene2d's y
		// axis points up, so that centre lies at the list's height less half a row.
		waitUntil(() -> list.getStage() != null, 10);
		// the first row of the opened list
		run(() -> fire(list, list.localToStageCoordinates(new Vector2(list.getWidth() / 2, list.getHeight() - list.getItemHeight() / 2))));
		waitUntil(() -> showsText(stage.getRoot(), "North American server is currently not available."), 10);
		// While the refusal shows, the region still reads 0; only after OK does it read 1, with
		// Europe selected and 1 stored under serverindex.
		assertEquals(0, game.getRegion());
		click(stage, "OK");
		assertEquals("Europe", onRender(select::getSelected));
		assertEquals(1, game.getRegion());
		assertEquals(1, (int) onRender(() -> Gdx.app.getPreferences("cryptcardsserver").getInteger("serverindex")));
		assertTrue(shows(stage, "ONLINE"));
	}

	/** D1, server of another version: the launcher shows UPDATE and Launch asks for the update. */
	@Test
	public void d_updateRequired() {
		// The version shows digit by digit, 119 as "Server v.1.1.9", and differs from the
		// client's, which brings up UPDATE.
		servers.data.version = 119;
		run(game::retryServerCheck);
		assertTrue(shows(stage, "Server v.1.1.9"));
		assertTrue(shows(stage, "UPDATE"));
		click(stage, "Launch Game");
		waitUntil(() -> showsText(stage.getRoot(), "Please download and install the latest version."), 10);
		assertTrue(shows(stage, "Update Required"));
		// Both its buttons end the program: taken away by the test, and the server updated.
		takeAway("Update Required");
		servers.data.version = Globals.VERSION;
		run(game::retryServerCheck);
		assertTrue(shows(stage, "Server v.1.2.0"));
	}

	/** D1: Launch loads the assets and opens the main menu with the login window. */
	@Test
	public void e_launch() {
		click(stage, "Launch Game");
		// The launch window hides first; asset loading can then take long, hence the 300 wait for
		// the main menu.
		waitUntil(() -> game.isLaunch() && !game.splashScreen.launchWindow.window.isVisible(), 10);
		waitUntil(() -> game.getScreen() == game.mainMenuScreen, 300);
		assertEquals(1f, onRender(() -> Assets.assetManager.getProgress()), 0f);
		assertTrue(onRender(() -> game.mainMenuScreen.loginWindow.window.isVisible()));
		assertTrue(shows(game.mainMenuScreen.getStage(), "Login with your Username and Password"));
	}

	/** Removes the dialog with this title from the launcher's stage, as a restart of the program would. */
	static void takeAway(String title) {
		run(() -> {
			for (Actor a : stage.getRoot().getChildren()) {
				// Matches the title text exactly and removes every such dialog among the root's
				// children.
				if (a instanceof Dialog && title.equals(((Dialog) a).getTitleLabel().getText().toString())) a.remove();
			}
		});
	}
}
