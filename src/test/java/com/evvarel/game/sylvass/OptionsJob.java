/*
 * Tests the main menu's options and tutorials in name order, because all the tests share the
 * static game, menu and stage set once in toMenu. Each test expects to start on the main menu with
 * the options closed, as the test before leaves it. e_firstGamePrompt needs settings.showTutorial
 * still true and then clears it for good, so it must run last. The helpers at the end open the
 * options icon, detect the options window, pause the video with a tap and search the actor tree
 * for sliders and labels.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.utils.Array;
import com.evvarel.game.sylvass.screen.MainMenuScreen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * D14 the main menu's options (settings, credits, resume) and D15 the tutorial videos. Quit is
 * left out: it ends the program (Gdx.app.exit, then the launcher's System.exit) and the test JVM
 * with it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsJob {
	/**
	 * These fields are shared by every test in this class and set once in toMenu.
	 */
	static CryptCardsGame game;
	static MainMenuScreen menu;
	static Stage stage;

	@BeforeClass
	public static void toMenu() {
		game = menu();
		menu = game.mainMenuScreen;
		stage = menu.getStage();
	}

	/** D14: new volumes are saved (a new Settings reads them) and applied; Close hides the window. */
	@Test
	public void a_settings() {
		options();
		click(stage, "Settings");
		assertTrue(onRender(() -> menu.settingsWindow.window.isVisible()));
		click(stage, "Audio");
		// Only visible sliders are collected, so after the Audio tab two remain: sfx first, then
		// music, as the asserts below read them.
		Array<Slider> volumes = onRender(() -> sliders(menu.settingsWindow.window, new Array<Slider>()));
		assertEquals(2, volumes.size);
		run(() -> {
			volumes.get(0).setValue(0.3f);
			volumes.get(1).setValue(0.2f);
		});
		click(stage, "Save Settings");
		assertEquals(0.3f, game.settings.sfxVolume, 0.001f);
		assertEquals(0.2f, game.settings.musicVolume, 0.001f);
		// A fresh Settings reads the stored values back, which proves they were saved and not only
		// kept in memory.
		Settings saved = onRender(() -> new Settings(game));
		assertEquals(0.3f, saved.sfxVolume, 0.001f);
		assertEquals(0.2f, saved.musicVolume, 0.001f);
		assertEquals(game.settings.showTutorial, saved.showTutorial);
		click(stage, "Close");
		assertFalse(onRender(() -> menu.settingsWindow.window.isVisible()));
	}

	/** D14: the credits and their link, which goes to the browser. */
	@Test
	public void b_credits() {
		// The list is taken before the click so that the link the credits open can be looked for
		// in it afterwards.
		java.util.List<String> browser = browser();
		options();
		click(stage, "Credits");
		assertTrue(onRender(() -> menu.creditsWindow.window.isVisible()));
		click(onRender(() -> label(menu.creditsWindow.window, "Get the sound track!")));
		assertTrue(browser.contains("https://music.example/album/soundtrack"));
		click(stage, "Close");
		assertFalse(onRender(() -> menu.creditsWindow.window.isVisible()));
	}

	/** D14: Resume closes the options. */
	@Test
	public void c_resume() {
		options();
		click(stage, "Resume");
		assertFalse(optionsShown());
	}

	/** D15: Tutorials lists the video; it plays, a tap pauses it and brings the options back, Resume, Exit. */
	@Test
	public void d_tutorials() {
		options();
		click(stage, "Tutorials");
		Stage tutorial = game.tutorialScreen.getStage();
		assertEquals(game.tutorialScreen, onRender(game::getScreen));
		assertTrue(shows(tutorial, "Getting Started"));
		click(tutorial, "Play");
		assertFalse(onRender(() -> game.tutorialScreen.optionsWindow.window.isVisible()));
		pausedByTap();
		click(tutorial, "Resume");
		assertFalse(game.tutorialScreen.paused);
		assertFalse(onRender(() -> game.tutorialScreen.optionsWindow.window.isVisible()));
		pausedByTap();
		click(tutorial, "Exit");
		assertEquals(menu, onRender(game::getScreen));
	}

	/**
	 * D15: with settings.showTutorial the first game asks first: Later starts the game (here the
	 * search for a casual game, cancelled) and asks again next time; Yes shows the video instead.
	 */
	@Test
	public void e_firstGamePrompt() {
		String question = "Do you wan't to see a getting started tutorial before your first game?";
		// The flag must still be true here; no earlier test in this class clears it.
		assertTrue(game.settings.showTutorial);
		waitUntil(() -> settled(find(stage.getRoot(), "Casual Game")), 60);
		click(stage, "Casual Game");
		waitUntil(() -> showsText(stage.getRoot(), question), 10);
		click(stage, "Later");
		waitUntil(() -> menu.menuMatchMakingWindow.window.isVisible(), 30);
		// Later starts the search but keeps the flag, so the question comes again with the next
		// game below.
		assertTrue(game.settings.showTutorial);
		click(stage, "Cancel");
		// Both the window and the question must be gone, so the question found after Solo Campaign
		// is a new one.
		waitUntil(() -> !menu.menuMatchMakingWindow.window.isVisible() && !showsText(stage.getRoot(), question), 10);

		click(stage, "Solo Campaign");
		waitUntil(() -> showsText(stage.getRoot(), question), 10);
		click(stage, "Yes");
		assertEquals(game.tutorialScreen, onRender(game::getScreen));
		// Yes clears the flag in memory and also in the stored preferences, which the next line
		// reads.
		assertFalse(game.settings.showTutorial);
		assertFalse(onRender(() -> Gdx.app.getPreferences("cryptcards").getBoolean("showtutorial")));
		pausedByTap();
		click(game.tutorialScreen.getStage(), "Exit");
		assertEquals(menu, onRender(game::getScreen));
	}

	/** The options icon, top left. */
	static void options() {
		// The icon is clicked only once a button can be hit there, and the options must be closed
		// first, so the click opens them rather than closing them.
		waitUntil(() -> stage.hit(82.5f, 637.5f, true) instanceof Button, 10);
		assertFalse(optionsShown());
		clickAt(stage, 82.5f, 637.5f);
		assertTrue(optionsShown());
	}

	/** Whether the options window (the only one with Tutorials) is shown. */
	static boolean optionsShown() {
		// This relies on Tutorials appearing in no other window on the menu stage.
		return onRender(() -> find(stage.getRoot(), "Tutorials") != null);
	}

	/** A tap on the playing video pauses it and shows the tutorial options. */
	static void pausedByTap() {
		tap(640, 360);
		// Both conditions are needed: the video paused and the tutorial options window shown.
		waitUntil(() -> game.tutorialScreen.paused && game.tutorialScreen.optionsWindow.window.isVisible(), 10);
	}

	/**
	 * Searches depth first and appends to the given array, which it also returns. Hidden sliders
	 * are left out, but groups are searched whether shown or not.
	 */
	static Array<Slider> sliders(Group group, Array<Slider> found) {
		for (Actor a : group.getChildren()) {
			if (a instanceof Slider && a.isVisible()) found.add((Slider) a);
			else if (a instanceof Group) sliders((Group) a, found);
		}
		return found;
	}

	/**
	 * Returns the first label, depth first, whose text equals the given text exactly, or null if
	 * none is found.
	 */
	static Label label(Group group, String text) {
		for (Actor a : group.getChildren()) {
			if (a instanceof Label && ((Label) a).getText().toString().equals(text)) return (Label) a;
			if (a instanceof Group && label((Group) a, text) != null) return label((Group) a, text);
		}
		return null;
	}

}
