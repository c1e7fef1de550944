/*
 * Gives every job one shared game and the means to drive it like a user. servers() prepares a
 * fresh home and starts the StandInServers once. game() then starts the desktop launcher on a
 * thread of its own and wraps its ad handler, and launched(), loggedIn() and menu() build on each
 * other to reach the main menu from wherever the last job stopped. All reads and actions go
 * through onRender, which posts work to the render thread and blocks until it answers; waitUntil
 * polls there once the game exists. Buttons are found by their text in the actor tree, topmost
 * first, and clicks are fired at them as touch events.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.evvarel.game.mm.desktop.DesktopLauncher;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.GameManagerServer;
import standin.StandInServers;

import static org.junit.Assert.assertTrue;

/**
 * One game for the whole test run: the stand-in servers on 127.0.0.1 and the desktop program
 * started by its own launcher (cryptcards.host is set by surefire), driven on the render thread.
 */
public final class GameRun {
	/**
	 * Set once by game(); waitUntil reads it to decide whether to poll on the render thread.
	 */
	static CryptCardsGame game;
	static StandInServers servers;
	/** The account that loggedIn() makes and logs in to. */
	public static final String USER = "tester", PASS = "secret1";
	/**
	 * Kept for the whole run, so the account is created only once, even when loggedIn() finds the
	 * login window again later.
	 */
	static boolean registered;
	/** The addresses the game asked the system browser to open (see browser()). */
	static final List<String> opened = new ArrayList<String>();
	/** What the game asked its ad handler to do with the banner (showAds), in order. */
	static final List<Boolean> adsShown = new CopyOnWriteArrayList<Boolean>();

	/** The stand-in servers of this run, started once (a test may change the data server's version). */
	public static synchronized StandInServers servers() {
		// Only the first caller gets past this check, and synchronized keeps two callers from
		// starting the servers twice.
		if (servers == null) {
			// Settings and the launcher's choices go to a home of this run and its card skins are
			// fetched anew, so each run is a first start.
			File home = new File("home");
			delete(home);
			delete(new File("skins"));
			System.setProperty("user.home", home.getAbsolutePath());
			try {
				servers = StandInServers.start();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// A client alone in a queue waits for the test's second player (see Opponent); a
			// computer opponent comes only where a test asks for one.
			GameManagerServer.queueWait = TimeUnit.HOURS.toMillis(1);
		}
		return servers;
	}

	public static synchronized CryptCardsGame game() {
		if (game == null) {
			servers();
			// The launcher runs on a thread of its own so this one can go on; as a daemon that
			// thread does not keep the JVM alive after the tests.
			Thread t = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
			t.setDaemon(true);
			t.start();
			waitUntil(() -> Gdx.app != null, 60);
			// The desktop application has a listener only from its first frame on, so ask on the render thread.
			game = (CryptCardsGame) onRender(() -> Gdx.app.getApplicationListener());
			// the launcher's ad handler, its showAds calls recorded
			AdRequestHandler ads = game.adRequestHandler;
			// Every call is passed on to the launcher's handler; only the argument of showAds is
			// also appended to adsShown, a list that other threads may read.
			game.adRequestHandler = (AdRequestHandler) Proxy.newProxyInstance(AdRequestHandler.class.getClassLoader(),
					new Class<?>[] {AdRequestHandler.class}, (proxy, method, args) -> {
						if (method.getName().equals("showAds")) adsShown.add((Boolean) args[0]);
						return method.invoke(ads, args);
					});
		}
		return game;
	}

	/** From a fresh start or the launcher: Launch, then the main menu (with the login window before a login). */
	public static CryptCardsGame launched() {
		CryptCardsGame g = game();
		// Either the main menu exists already because an earlier job got there, or the splash
		// screen's launch window shows after a fresh start.
		waitUntil(() -> g.mainMenuScreen != null
				|| g.splashScreen.launchWindow != null && g.splashScreen.launchWindow.window.isVisible(), 120);
		if (onRender(() -> g.getScreen() == g.splashScreen)) {
			click(g.splashScreen.getStage(), "Launch Game");
			waitUntil(() -> g.getScreen() == g.mainMenuScreen && g.mainMenuScreen.loginWindow.window.isVisible(), 300);
		}
		// back from the tutorial videos (pausing a playing one first) or from the map
		if (onRender(() -> g.getScreen() == g.tutorialScreen)) {
			// A tap at the window's centre brings up the video options; it is skipped when they
			// already show.
			if (!onRender(() -> g.tutorialScreen.optionsWindow.window.isVisible())) tap(640, 360);
			waitUntil(() -> g.tutorialScreen.optionsWindow.window.isVisible(), 10);
			click(g.tutorialScreen.getStage(), "Exit");
		}
		if (onRender(() -> g.getScreen() == g.mapScreen)) {
			// its back icon, the first button on the map
			click(onRender(() -> { for (Actor a : g.mapScreen.getStage().getActors()) if (a instanceof Button) return a; return null; }));
		}
		waitUntil(() -> g.getScreen() == g.mainMenuScreen, 60);
		return g;
	}

	/** launched(), then, unless logged in, makes the account USER (once) and logs in to it. */
	public static CryptCardsGame loggedIn() {
		CryptCardsGame g = launched();
		Stage stage = g.mainMenuScreen.getStage();
		if (onRender(() -> g.mainMenuScreen.loginWindow.window.isVisible())) {
			if (!registered) {
				click(stage, "Create Account");
				// Fills the account window's text fields in their order: name, e-mail, password
				// and the password again.
				type(g.mainMenuScreen.accountWindow.window, USER, USER + "@example.org", PASS, PASS);
				click(stage, "Create Account");
				waitUntil(() -> showsText(stage.getRoot(), "Account creation was Successfull!"), 60);
				click(stage, "OK");
				registered = true;
			}
			type(g.mainMenuScreen.loginWindow.window, USER, PASS);
			click(stage, "Login");
			// The login is judged by the data client, not by the window closing.
			waitUntil(() -> g.dataClient != null && g.dataClient.isLoggedIn(), 60);
		}
		return g;
	}

	/**
	 * Brings the game from a fresh start (or from where a job left it) to the main menu, logged in
	 * as a user with a character: the launcher, the account and login windows and, for an account
	 * without characters, the character window. Does nothing when it is already there.
	 */
	public static CryptCardsGame menu() {
		CryptCardsGame g = loggedIn();
		Stage stage = g.mainMenuScreen.getStage();
		// Only an account without characters makes one, with the master the window preselects;
		// otherwise the menu is just awaited.
		if (onRender(() -> g.mainMenuScreen.getCharacters().size == 0)) {
			waitUntil(() -> g.mainMenuScreen.createCharacterWindow.window.isVisible(), 30);
			click(stage, "Create");
			waitUntil(() -> g.mainMenuScreen.getCharacters().size == 1 && !g.mainMenuScreen.createCharacterWindow.window.isVisible(), 60);
		}
		awaitMenu(g);
		return g;
	}

	/** Waits for atMenu, asked again two frames later: after a login the buttons set off only on the next frame. */
	public static void awaitMenu(CryptCardsGame g) {
		waitUntil(() -> atMenu(g), 60);
		// The frame id read on the render thread marks the start; the second wait needs two more
		// frames, e.g. read 100, then accept from frame 102 on.
		long frame = onRender(() -> Gdx.graphics.getFrameId());
		waitUntil(() -> Gdx.graphics.getFrameId() > frame + 1 && atMenu(g), 60);
	}

	/** Whether the main menu shows, its buttons at rest (the last one to come in brings the icons). */
	public static boolean atMenu(CryptCardsGame g) {
		// All five buttons must be settled; they come in one after another, so one still moving
		// means the menu is not ready.
		for (String b : new String[] {"Cards", "Solo Campaign", "Casual Game", "Ranked Game", "Change Master"}) {
			if (!settled(find(g.mainMenuScreen.getStage().getRoot(), b))) return false;
		}
		return g.getScreen() == g.mainMenuScreen;
	}

	/** The test's own call on the stand-in data server: the logged-in account holds these gems, and the game is told. */
	public static void gems(CryptCardsGame g, int gems) {
		// Sets the gems on the server, then waits until the game's own count matches.
		servers().data.setGems(g.userName, gems);
		waitUntil(() -> g.gems == gems, 30);
	}

	/** Types the texts into the window's text fields, in their order. */
	public static void type(Group window, String... texts) {
		// Only TextField children of the window are filled; other actors use up no text, and
		// fields beyond the texts keep what they hold.
		run(() -> {
			int i = 0;
			for (Actor a : window.getChildren()) {
				if (a instanceof TextField && i < texts.length) ((TextField) a).setText(texts[i++]);
			}
		});
	}

	/** Whether the actor is shown, resting (no moves left) and on the screen. */
	public static boolean settled(Actor actor) {
		// Walks from the actor up to the root: a hidden ancestor, or one still running actions,
		// makes the actor unsettled even when it is still.
		if (actor == null) return false;
		for (Actor a = actor; a != null; a = a.getParent()) {
			if (!a.isVisible() || a.getActions().size > 0) return false;
		}
		return onScreen(actor);
	}

	/** Whether the actor's centre is in the part of its stage that the camera shows. */
	static boolean onScreen(Actor actor) {
		// With the camera at 640,360 and a 1280x720 viewport, centres with x in 0..1280 and y in
		// 0..720 pass; only the centre is tested, so a half-visible actor counts.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Camera c = actor.getStage().getCamera();
		return Math.abs(p.x - c.position.x) <= c.viewportWidth / 2 && Math.abs(p.y - c.position.y) <= c.viewportHeight / 2;
	}

	/** A user's tap on the game window at this point (x from the left, y from the top), through the X server. */
	public static void tap(int x, int y) {
		try {
			// Coordinates are screen pixels, and waitFor blocks until xdotool has finished the
			// click.
			new ProcessBuilder("xdotool", "mousemove", "" + x, "" + y, "click", "1").inheritIO().start().waitFor();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The system browser stands outside the program: from here on, the addresses the game hands it
	 * are recorded instead of opened. Returns the list of them.
	 */
	public static List<String> browser() {
		run(() -> {
			// The proxy is installed only once; Gdx.net is replaced on the render thread, and
			// every call but openURI goes on to the real Net.
			if (Proxy.isProxyClass(Gdx.net.getClass())) return;
			Net net = Gdx.net;
			Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class}, (proxy, method, args) -> {
				if (!method.getName().equals("openURI")) return method.invoke(net, args);
				synchronized (opened) { opened.add((String) args[0]); }
				// Tells the game the address was opened, while nothing is opened.
				return true;
			});
		});
		return opened;
	}

	/**
	 * Deletes depth first, files before their folder; a path that is not a folder lists as null
	 * and is only deleted.
	 */
	static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) for (File f : files) delete(f);
		file.delete();
	}

	/** Runs on the render thread and returns the result, rethrowing what it throws. */
	public static <T> T onRender(Callable<T> call) {
		// result[0] holds the value and result[1] what the call threw; both are written on the
		// render thread and read only after the latch has opened.
		Object[] result = new Object[2];
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try { result[0] = call.call(); } catch (Throwable e) { result[1] = e; }
			done.countDown();
		});
		try {
			// A render thread that does not answer within 60 seconds fails the test instead of
			// hanging it.
			assertTrue("render thread did not answer", done.await(60, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (result[1] != null) throw new RuntimeException((Throwable) result[1]);
		@SuppressWarnings("unchecked") T t = (T) result[0];
		return t;
	}

	public static void run(Runnable r) {
		onRender(() -> { r.run(); return null; });
	}

	/** Polls the condition on the render thread. */
	public static void waitUntil(BooleanSupplier condition, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			// Before game() has set the game, the condition runs on the test thread, as in
			// game()'s own wait for Gdx.app; after that every poll runs on the render thread,
			// where actors are changed.
			if (Gdx.app != null && game != null ? onRender(condition::getAsBoolean) : condition.getAsBoolean()) return;
			sleep(100);
		}
		throw new AssertionError("timed out after " + seconds + " s");
	}

	public static void sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	/** A user's click (touch down and up at its centre) on a visible actor, on the render thread. */
	public static void click(Actor actor) {
		run(() -> fire(actor, actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
	}

	/** A user's click at this point of the stage (y up): on whatever the stage finds there. */
	public static void clickAt(Stage stage, float x, float y) {
		run(() -> {
			// stage.hit finds the topmost touchable actor at the point, so a test can hit an icon
			// that has no text.
			Actor hit = stage.hit(x, y, true);
			assertTrue("nothing to click at " + x + "," + y, hit != null);
			fire(hit, new Vector2(x, y));
		});
	}

	static void fire(Actor actor, Vector2 p) {
		// A touchDown and then a touchUp at the same point, on pointer 0 with the left button,
		// fired at the actor directly, so no input processor or real mouse takes part.
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent e = new InputEvent();
			e.setType(type);
			e.setStage(actor.getStage());
			e.setStageX(p.x);
			e.setStageY(p.y);
			e.setPointer(0);
			e.setButton(0);
			actor.fire(e);
		}
	}

	/** Clicks the visible text button on the screen with this text (spaces around it aside). */
	public static void click(Stage stage, String text) {
		TextButton b = onRender(() -> find(stage.getRoot(), text));
		assertTrue("no visible button " + text, b != null);
		click(b);
	}

	/**
	 * Waits until the topmost button with this text rests on screen (scrolled into view as a user
	 * does) and the stage takes input, then clicks it.
	 */
	public static TextButton press(Stage stage, String text) {
		waitUntil(() -> settled(shown(stage, text)) && Gdx.input.getInputProcessor() == stage, 60);
		TextButton b = onRender(() -> shown(stage, text));
		click(b);
		return b;
	}

	/** The topmost button with this text on screen, else one scrolled out of view, which is revealed. */
	static TextButton shown(Stage stage, String text) {
		// Tries buttons on screen first; failing that, any visible button with the text, which
		// reveal scrolls into view; null when there is none, which settled turns into false.
		TextButton b = find(stage.getRoot(), text);
		return b != null ? b : reveal(find(stage.getRoot(), TextButton.class, t -> text.trim().equals(t.getText().toString().trim())));
	}

	/** Waits until the actor rests on screen (scrolled into view) and its stage takes input, then clicks it. */
	public static <T extends Actor> T press(T actor) {
		waitUntil(() -> settled(reveal(actor)) && Gdx.input.getInputProcessor() == actor.getStage(), 60);
		click(actor);
		return actor;
	}

	/** Scrolls the scroll panes that hold the actor to show it; returns it. */
	public static <T extends Actor> T reveal(T actor) {
		// Every enclosing ScrollPane is scrolled, innermost first, to the actor's rectangle
		// measured in the coordinates of that pane's widget.
		for (Actor a = actor; a != null; a = a.getParent()) {
			if (a instanceof ScrollPane && a != actor) {
				Vector2 p = actor.localToAscendantCoordinates(((ScrollPane) a).getWidget(), new Vector2());
				((ScrollPane) a).scrollTo(p.x, p.y, actor.getWidth(), actor.getHeight());
			}
		}
		return actor;
	}

	/** press() on a button of a dialog, then waits until the dialog has gone. */
	public static void answer(Stage stage, String text) {
		TextButton b = press(stage, text);
		// A button taken away with its dialog has no stage, and that ends the wait.
		waitUntil(() -> b.getStage() == null, 30);
	}

	/** The topmost visible actor of this type in the group that passes the test, or null. */
	public static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test) {
		// Children are walked from last to first, the last drawn being on top; a group's
		// descendants are searched before the group itself, and hidden subtrees are skipped.
		for (int i = group.getChildren().size - 1; i >= 0; i--) {
			Actor a = group.getChildren().get(i);
			if (!a.isVisible()) continue;
			T t = a instanceof Group ? find((Group) a, type, test) : null;
			if (t != null) return t;
			if (type.isInstance(a) && test.test(type.cast(a))) return type.cast(a);
		}
		return null;
	}

	/** Whether a visible label or button on the stage shows this text. */
	public static boolean shows(Stage stage, String text) {
		return onRender(() -> showsText(stage.getRoot(), text));
	}

	/** The topmost visible text button on the screen with this text, as a user sees it. */
	static TextButton find(Group group, String text) {
		for (int i = group.getChildren().size - 1; i >= 0; i--) {
			Actor a = group.getChildren().get(i);
			if (!a.isVisible()) continue;
			// Both texts are compared trimmed, so " OK " matches OK; buttons whose centre is off
			// the screen are passed over.
			if (a instanceof TextButton && text.trim().equals(((TextButton) a).getText().toString().trim()) && onScreen(a)) return (TextButton) a;
			if (a instanceof Group) {
				TextButton b = find((Group) a, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/**
	 * A label only has to contain the text, so part of a message is enough.
	 */
	static boolean showsText(Group group, String text) {
		for (Actor a : group.getChildren()) {
			if (!a.isVisible()) continue;
			if (a instanceof Label && ((Label) a).getText().toString().contains(text)) return true;
			if (a instanceof Group && showsText((Group) a, text)) return true;
		}
		return false;
	}
}
