/*
 * Plays one level of the solo campaign end to end: from the main menu to the map, through the
 * imp's conversations, into a match that is replayed until won, and back to the menu. talk and
 * line read the imp's speech from the input processor and the map stage's labels, and level finds
 * a level button by the atlas region it is drawn with. The level and gem counts taken at the start
 * are the baseline that the checks at the end compare against.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D17: the solo campaign, from the map and its imp through a won level back to the map. */
public class SoloJob {

	@Test
	public void winALevelOfTheCampaign() {
		CryptCardsGame g = menu();
		// Baseline: with 0 levels cleared, the loop clicks s_l1_yellow and expects "Play level 1
		// ?", and after the win stageOneLevel must read 1.
		int cleared = g.stageOneLevel;
		int gems = g.gems;
		click(g.mainMenuScreen.getStage(), "Solo Campaign");
		MatchJob.skipTutorialPrompt(g);
		waitUntil(() -> g.getScreen() == g.mapScreen, 60);
		// the imp greets: the intro on a first start
		assertTrue(talk(g).contains("Well, well, well, You could not stay away from a challenge, could you?"));
		// the imp's label spans the map's width and a quarter of its height, in a 1280x720 window too
		assertTrue(onRender(() -> {
			Stage map = g.mapScreen.getStage();
			for (Actor a : map.getActors()) {
				// Only the first Label among the stage's top-level actors is checked, and a map
				// with none fails.
				if (a instanceof Label) return a.getWidth() == map.getWidth() && a.getHeight() == map.getHeight() / 4;
			}
			return false;
		}));

		// a level lost (the decks are shuffled) is played again, as a user would
		for (int tries = 1; ; tries++) {
			click(onRender(() -> level(g, "s_l" + (cleared + 1) + "_yellow")));
			assertTrue(shows(g.mapScreen.getStage(), "Play level " + (cleared + 1) + " ?"));
			click(g.mapScreen.getStage(), "YES");
			assertTrue(onRender(() -> g.getScreen() == g.loadingScreen));
			MatchJob.awaitMatch(g);
			assertEquals(0, g.currentGameMode);
			MatchJob.playToWin(g);
			waitUntil(() -> g.state == 4 && g.gameWorldScreen.uiHUD.decalBanner.state != 0, 60);
			// The loop ends on a win, when lossInRow is back at 0, or after the third try; a third
			// loss also ends it, and the level count check below then fails.
			if (g.progress.lossInRow == 0 || tries == 3) break;
			MatchJob.continueAfterGameOver(g, false);
			waitUntil(() -> g.getScreen() == g.mapScreen, 60);
			// talk first waits for a conversation to open, so each loss is expected to bring one
			// before the next try.
			talk(g);
		}
		MatchJob.continueAfterGameOver(g, true);

		waitUntil(() -> g.getScreen() == g.mapScreen, 60);
		assertEquals(cleared + 1, g.stageOneLevel);
		assertTrue(g.gems > gems);
		// A cleared level's button turns to its green region and the next level's yellow one
		// appears: with cleared 0, s_l1_green and s_l2_yellow.
		assertTrue(onRender(() -> level(g, "s_l" + (cleared + 1) + "_green") != null && level(g, "s_l" + (cleared + 2) + "_yellow") != null));
		assertTrue(talk(g).contains("Your first win!"));
		// the map's only plain button, back to the menu
		click(onRender(() -> {
			for (Actor a : g.mapScreen.getStage().getActors()) {
				if (a instanceof Button) return a;
			}
			return null;
		}));
		waitUntil(() -> g.getScreen() == g.mainMenuScreen, 30);
	}

	/** Clicks through the imp's conversations until none follows; returns their lines. */
	static List<String> talk(CryptCardsGame g) {
		Stage stage = g.mapScreen.getStage();
		List<String> lines = new ArrayList<>();
		// A call made when no conversation starts does not get past this first wait.
		waitUntil(() -> Gdx.input.getInputProcessor() instanceof ConversationController, 30);
		while (true) {
			// The input is back on the map only after a frame that, with one conversation over,
			// started no other: then none follows.
			waitUntil(() -> line(g) != null || Gdx.input.getInputProcessor() == stage, 30);
			String line = onRender(() -> line(g));
			if (line == null) return lines;
			lines.add(line);
			tap(640, 600);
			// Waits for the shown line to change, so a next line equal to this one would keep this
			// wait from ending.
			waitUntil(() -> !line.equals(line(g)), 10);
		}
	}

	/** The imp's line shown now, or null when it says nothing. */
	static String line(CryptCardsGame g) {
		// Null when input is not with a conversation or the imp is absent or hidden, so a label
		// left on the map is not read as speech.
		if (!(Gdx.input.getInputProcessor() instanceof ConversationController) || g.mapScreen.impImage == null
				|| !g.mapScreen.impImage.isVisible()) return null;
		for (Actor a : g.mapScreen.getStage().getActors()) {
			if (a instanceof Label && a.isVisible() && ((Label) a).getText().length() > 0) return ((Label) a).getText().toString();
		}
		return null;
	}

	/** The map's button drawn with this region of the map atlas, or null. */
	static Image level(CryptCardsGame g, String region) {
		TextureAtlas atlas = Assets.assetManager.get("textures/map_atlas.atlas", TextureAtlas.class);
		for (Actor a : g.mapScreen.getStage().getActors()) {
			// Regions are compared by identity, so only a drawable made from the atlas's own
			// region object matches; an unknown region name matches nothing.
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == atlas.findRegion(region)) {
				return (Image) a;
			}
		}
		return null;
	}
}
