/*
 * Walks the main menu's character windows as a user does, on the one game GameRun keeps for the
 * whole run, so each test starts where the one before stopped. The fields are filled once before
 * the tests, which run in name order from a to d. The character counts each test leaves behind (1,
 * then 2, then 2, then 1 after both are deleted and one is made again) are what the next test
 * relies on.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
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
 * D5 create characters, D6 browse masters, D7 delete a character; starts logged in to an account
 * without characters (as AccountJob leaves it), ends on the main menu with one character.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CharacterJob {
	/**
	 * Shared by all four tests and set only once, since the game and its main menu live for the
	 * whole run.
	 */
	static CryptCardsGame game;
	static MainMenuScreen menu;
	static Stage stage;

	@BeforeClass
	public static void loggedInWithoutCharacters() {
		game = loggedIn();
		menu = game.mainMenuScreen;
		stage = menu.getStage();
	}

	/**
	 * D5, the account's first character: the masters still locked are refused; the Skeleton King is
	 * made and set up like a login's characters (issue 10 item 2), so Cards -> Done saves its deck.
	 */
	@Test
	public void a_firstCharacter() {
		// For an account without characters the menu opens the character window by itself; no step
		// of the test brings it up.
		waitUntil(() -> menu.createCharacterWindow.window.isVisible(), 30);
		refused("Zombie Boss", "You must unlock the Zombie Boss");
		refused("Demon Lord", "You must unlock the Demon Lord");
		click(stage, "Skeleton King");
		click(stage, "Create");
		// Creation goes through the server, so the new list size and the closed window are awaited
		// together instead of checked at once.
		waitUntil(() -> menu.getCharacters().size == 1 && !menu.createCharacterWindow.window.isVisible(), 60);
		assertEquals(Globals.MASTER_TYPE_MINI_SKELETONS, menu.currentCharacter.type);

		awaitMenu(game);
		click(stage, "Cards");
		waitUntil(() -> settled(find(stage.getRoot(), "Done")), 30);
		assertTrue(shows(stage, "Card Collection"));
		click(stage, "Done");
		awaitMenu(game);
		// Done is what saves the deck, so the current character's deck now holds 25 cards.
		assertEquals(25, menu.currentCharacter.deck.cards.size);
	}

	/** D5, a second character from Change Master, then the slot check offers the gem store. */
	@Test
	public void b_slots() {
		click(stage, "Change Master");
		// Also waits until the stage takes input again, so the click is not lost while the window
		// is still being opened.
		waitUntil(() -> settled(find(stage.getRoot(), "Create New")) && Gdx.input.getInputProcessor() == stage, 30);
		click(stage, "Create New");
		assertTrue(onRender(() -> menu.createCharacterWindow.window.isVisible()));
		click(stage, "Skeleton King");
		click(stage, "Create");
		waitUntil(() -> menu.getCharacters().size == 2 && !menu.createCharacterWindow.window.isVisible(), 60);
		assertTrue(shows(stage, "Slot: 2/2 (2)"));

		click(stage, "Create New");
		waitUntil(() -> showsText(stage.getRoot(), "You do not have enough Character Slots!"), 10);
		click(stage, "Gem Store");
		assertTrue(onRender(() -> menu.menuGemStoreWindow.window.isVisible()));
		click(stage, "Close");
		assertFalse(onRender(() -> menu.menuGemStoreWindow.window.isVisible()));
	}

	/** D6: Prev / Next browse the masters, Select makes one the current character, kept in the settings. */
	@Test
	public void c_browse() {
		// b_slots left the second character, index 1, selected.
		assertEquals(1, game.settings.currentCharacter);
		click(stage, "Prev");
		assertTrue(shows(stage, "Slot: 1/2 (2)"));
		click(stage, "Select");
		assertTrue(shows(stage, "Selected"));
		assertEquals(0, game.settings.currentCharacter);
		assertEquals(menu.getCharacters().get(0), menu.currentCharacter);
		// Read back on the render thread from the libGDX preferences: 0 shows that Select stored
		// the choice and did not only keep it in memory.
		assertEquals(0, (int) onRender(() -> Gdx.app.getPreferences("cryptcards").getInteger("currentcharacter")));
		click(stage, "Next");
		assertTrue(shows(stage, "Slot: 2/2 (2)"));
		assertTrue(onRender(() -> find(stage.getRoot(), "Select") != null));
	}

	/** D7: Delete asks first (Cancel keeps the character), then deletes the one shown, and the last; back to the menu with a new one. */
	@Test
	public void d_delete() {
		String question = "Are you sure you wan't to delete the selected character?";
		// The first character, made current in c_browse, must be the one left after the character
		// shown is deleted.
		int kept = menu.getCharacters().get(0).dbId;
		click(stage, "Delete");
		waitUntil(() -> showsText(stage.getRoot(), question), 10);
		click(stage, "Cancel");
		waitUntil(() -> !showsText(stage.getRoot(), question), 10);
		assertEquals(2, menu.getCharacters().size);
		click(stage, "Delete");
		waitUntil(() -> showsText(stage.getRoot(), question), 10);
		click(stage, "Delete"); // the dialog's, on top
		waitUntil(() -> showsText(stage.getRoot(), "Character deleted successfully!"), 30);
		assertEquals(1, menu.getCharacters().size);
		assertEquals(kept, menu.currentCharacter.dbId);
		click(stage, "OK");
		waitUntil(() -> !showsText(stage.getRoot(), "Character deleted successfully!"), 10);
		// the last one too, then a new one in its slot
		click(stage, "Delete");
		waitUntil(() -> showsText(stage.getRoot(), question), 10);
		click(stage, "Delete");
		waitUntil(() -> showsText(stage.getRoot(), "Character deleted successfully!"), 30);
		assertEquals(0, menu.getCharacters().size);
		// answer waits until the dialog has left the stage, so the next Delete cannot land on the
		// closing OK dialog.
		answer(stage, "OK");
		click(stage, "Delete");
		waitUntil(() -> showsText(stage.getRoot(), question), 10);
		answer(stage, "Delete");
		click(stage, "Create New");
		click(stage, "Skeleton King");
		click(stage, "Create");
		// Waits until the waiting dialog is off the stage, so the point clicked next hits the back
		// icon and not the dialog.
		waitUntil(() -> menu.getCharacters().size == 1 && game.getWaitingDialog().getStage() == null, 60);
		clickAt(stage, 82.5f, 637.5f); // the back icon, top left
		awaitMenu(game);
	}

	static void refused(String master, String answer) {
		click(stage, master);
		click(stage, "Create");
		waitUntil(() -> showsText(stage.getRoot(), answer), 10);
		click(stage, "OK");
		assertEquals(0, menu.getCharacters().size);
	}

}
