/*
 * Checks two rules on the running game's render thread: how cleared solo levels raise the stage
 * levels, and that progress flags survive a save and a fresh read. Only game() is needed, not a
 * login.
 */
package com.evvarel.game.sylvass;

import org.junit.BeforeClass;
import org.junit.Test;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;

/**
 * Rules the jobs rest on that need the running game (libGDX preferences): solo progress and saved
 * progress flags. Named *Job so it runs only in the suite, last.
 */
public class GameRulesJob {
	static CryptCardsGame game;

	@BeforeClass
	public static void started() {
		game = game();
	}

	/** Cleared levels raise their stage only; level 5 opens the stages whose masters are unlocked; 16 clears stage four. */
	@Test
	public void clearedLevels() {
		// All fields are set and both levels cleared in one render-thread call. The asserts give
		// each stage five levels: clearing level n of stage k sets that stage to n - 5(k-1), and
		// only upward, so clearing 4 and then 3 leaves stage one at 4.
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
		// Clearing 5 moves stage two from -1 to 0 with zombiesUnlocked set, while stage three,
		// with demonsUnlocked false, stays at -1.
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
		// 8 gives 8-5=3 and the later 6 does not lower it; 12 gives 12-10=2 and 16 gives 16-15=1.
		assertEquals(3, game.stageTwoLevel);
		assertEquals(2, game.stageThreeLevel);
		assertEquals(1, game.stageFourLevel);
	}

	/** Progress flags are saved, and a new Progress reads them. */
	@Test
	public void progressSaving() {
		run(() -> {
			game.progress.intro = 1;
			game.progress.lv7 = 2;
			game.progress.save();
		});
		// Made on the render thread, the new Progress must read the saved flags back.
		Progress read = onRender(() -> new Progress(game));
		assertEquals(1, read.intro);
		assertEquals(2, read.lv7);
		assertEquals(game.progress.firstwin, read.firstwin);
	}
}
