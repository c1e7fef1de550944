/*
 * Drives the launched game's account form and login window through GameRun's helpers, which act on
 * the game's render thread and wait for the UI. The tests share one game and run in name order, so
 * b_login logs into the account a_createAccount made.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.List;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * D3 create an account and D4 log in, from the main menu's login window. The program offers one
 * login per start, so this is the run's login, to a new account (a login to an account that has
 * characters is in SteamJob, the run's second start).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountJob {
	/**
	 * Static, because JUnit makes a new instance for each test, while both tests use the one
	 * launched game.
	 */
	static CryptCardsGame game;
	static Stage stage;
	static Window form;

	@BeforeClass
	public static void toLoginWindow() {
		game = launched();
		stage = game.mainMenuScreen.getStage();
		form = game.mainMenuScreen.accountWindow.window;
	}

	/** D3: each refusal the form checks, a new account, and a name and an e-mail the server already has. */
	@Test
	public void a_createAccount() {
		click(stage, "Create Account");
		assertTrue(onRender(form::isVisible));
		// The fields go in form order: user name, e-mail, password, password again. Each refused
		// try leaves the form open for the next one.
		create("*** Your password needs to be at least 6 characters! ***", "alice", "alice@example.org", "abc", "abc");
		create("*** Your two password entries does not match! ***", "alice", "alice@example.org", "secret1", "secret2");
		create("*** Incorrect e-mail address! ***", "alice", "alice.example.org", "secret1", "secret1");
		create("*** User name has invalid characters! ***", "", "alice@example.org", "secret1", "secret1");
		create("Account creation was Successfull!", "alice", "alice@example.org", "secret1", "secret1");
		click(stage, "OK");
		assertTrue(onRender(() -> game.mainMenuScreen.loginWindow.window.isVisible()));

		click(stage, "Create Account");
		// A taken name with a new e-mail, then a new name with the taken e-mail. Each answer is
		// dismissed with OK, and the form stays open.
		create("This User Name already exist", "alice", "alice2@example.org", "secret2", "secret2");
		click(stage, "OK");
		create("This email address already has an account", "bob", "alice@example.org", "secret2", "secret2");
		click(stage, "OK");
		click(stage, "Cancel");
		assertFalse(onRender(form::isVisible));
		assertTrue(onRender(() -> game.mainMenuScreen.loginWindow.window.isVisible()));

		// Escape closes the form as Cancel does
		click(stage, "Create Account");
		run(() -> stage.keyDown(Keys.ESCAPE));
		assertFalse(onRender(form::isVisible));
		assertTrue(onRender(() -> game.mainMenuScreen.loginWindow.window.isVisible()));
	}

	/** D4: a wrong password is refused; the new account logs in, the ad banner is shown, and character creation opens. */
	@Test
	public void b_login() {
		Window login = game.mainMenuScreen.loginWindow.window;
		// secret2 was only used in the refused duplicate tries, so the account holds secret1
		// alone.
		type(login, "alice", "secret2");
		click(stage, "Login");
		waitUntil(() -> showsText(stage.getRoot(), "Login attempt failed!"), 60);
		click(stage, "Try Again");
		assertFalse(game.dataClient.isLoggedIn());

		type(login, "alice", "secret1");
		click(stage, "Login");
		waitUntil(() -> game.dataClient.isLoggedIn() && game.mainMenuScreen.createCharacterWindow.window.isVisible(), 60);
		assertEquals("alice", game.userName);
		// the login reply's ads setting goes on to the ad handler
		assertEquals(List.of(true), adsShown);
		assertFalse(onRender(login::isVisible));
		assertTrue(shows(stage, "Select your desired Minion Master"));
		// A new account starts with no characters, which is why character creation opens.
		assertEquals(0, (int) onRender(() -> game.mainMenuScreen.getCharacters().size));
	}

	/** Fills the account form, presses Create Account and waits for the answer. */
	static void create(String answer, String... fields) {
		type(form, fields);
		click(stage, "Create Account");
		waitUntil(() -> showsText(stage.getRoot(), answer), 60);
	}
}
