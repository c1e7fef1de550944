/*
 * Runs the Steam build from its own start and chains three tests through the static game field, so
 * name order matters. a_ gets past the missing Steam client to the login window, b_ logs into an
 * account that otherDevice has just filled over the network, and c_ checks that a gem purchase
 * goes to the platform resolver without adding gems. otherDevice acts as a second client: it makes
 * the account through LoginClient, then talks to the data server directly with a KryoNet client.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.netcode.LoginClient;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * D20, the Steam build (its own start of the program, surefire sets cryptcards.platform=1): the
 * Steam client is absent, so the program offers Restart or Other Account; Other Account goes on
 * to the login window. The login there is to an account that already has characters (D4), and
 * purchases go to Steam through the platform resolver.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SteamJob {
	static CryptCardsGame game;

	@Test
	public void a_steamAbsent() {
		game = game();
		assertEquals(Globals.PLATFORM_STEAM, game.getPlatform());
		assertFalse(game.isPlatformInitialized());
		Stage stage = onRender(() -> game.splashScreen.getStage());
		waitUntil(() -> showsText(stage.getRoot(), "Steam client is not running!"), 60);
		click(stage, "Other Account");
		waitUntil(() -> game.getScreen() == game.mainMenuScreen && game.mainMenuScreen.loginWindow.window.isVisible(), 300);
		// Once Other Account reaches the menu, the splash screen has no launch window.
		assertEquals(null, game.splashScreen.launchWindow);
	}

	/** D4: a login to an account that has characters shows the account and its characters. */
	@Test
	public void b_loginWithCharacters() throws Exception {
		// Two characters are made beforehand, so the menu must list two and select the first.
		otherDevice("steve", "secret1", Globals.MASTER_TYPE_MINI_SKELETONS, Globals.MASTER_TYPE_MINI_SKELETONS);
		Stage stage = game.mainMenuScreen.getStage();
		type(game.mainMenuScreen.loginWindow.window, "steve", "secret1");
		click(stage, "Login");
		waitUntil(() -> game.dataClient.isLoggedIn(), 60);
		awaitMenu(game);
		assertEquals("steve", game.userName);
		assertEquals(2, game.mainMenuScreen.getCharacters().size);
		assertEquals(game.mainMenuScreen.getCharacters().first(), game.mainMenuScreen.currentCharacter);
		assertFalse(onRender(() -> game.mainMenuScreen.createCharacterWindow.window.isVisible()));
		click(stage, "Change Master");
		waitUntil(() -> settled(find(stage.getRoot(), "Create New")), 30);
		assertTrue(shows(stage, "Slot: 1/2 (2)"));
		clickAt(stage, 82.5f, 637.5f); // back
		awaitMenu(game);
	}

	/** D20: buying gems says it goes to Steam; Yes hands it to the resolver, which opens Steam's (here absent) page. */
	@Test
	public void c_purchase() {
		List<String> browser = browser();
		Stage stage = game.mainMenuScreen.getStage();
		int gems = game.gems;
		clickAt(stage, 82.5f, 102.5f); // the cash shop icon
		assertTrue(onRender(() -> game.mainMenuScreen.menuCashStoreWindow.window.isVisible()));
		click(stage, "Buy");
		waitUntil(() -> showsText(stage.getRoot(), "You will be re-directed to Steam"), 10);
		click(stage, "Yes");
		waitUntil(() -> browser.size() == 1, 30);
		// One page request reaches the browser list, and it is null: no page is opened, and the
		// gem count below stays as it was.
		assertEquals(null, browser.get(0));
		assertEquals(gems, game.gems);
		click(stage, "Close");
	}

	/** The user's other device: makes the account and gives it characters, over the login and data servers. */
	static void otherDevice(String user, String pass, int... types) throws Exception {
		LoginClient login = new LoginClient();
		login.game = game;
		// The same hash from the game's encryptPassword serves both the account creation and the
		// token login.
		String hash = game.encryptPassword(pass);
		assertEquals(1, login.createAccount(user, hash, user + "@example.org", 1));
		String token = login.doLogin(user, hash, "", 1);
		AtomicInteger answers = new AtomicInteger();
		// KryoNet's write and object buffer sizes; the classes are registered and the listener
		// added before start and connect, so no early answer is missed.
		Client client = new Client(8192, 512000);
		DataNetwork.register(client);
		client.addListener(new Listener() {
			public void received(Connection connection, Object object) {
				// Only Login and CreateCharacter replies are counted; any other message is
				// ignored.
				if (object instanceof DataNetwork.Login || object instanceof DataNetwork.CreateCharacter) answers.incrementAndGet();
			}
		});
		client.start();
		client.connect(10000, "127.0.0.1", DataNetwork.tcpPort);
		DataNetwork.Login hello = new DataNetwork.Login();
		hello.userName = user;
		hello.sessionToken = token;
		client.sendTCP(hello);
		// Each type becomes one character named after the user and sent with the session token
		// from doLogin.
		for (int type : types) {
			DataNetwork.CreateCharacter character = new DataNetwork.CreateCharacter();
			character.type = type;
			character.name = user;
			character.userName = user;
			character.sessionToken = token;
			client.sendTCP(character);
		}
		// One Login reply plus one per character: with two types, the wait ends at 3 answers.
		waitUntil(() -> answers.get() == 1 + types.length, 30);
		client.stop();
	}
}
