/*
 * Keeps tutorial chat lines as one string array per level, together with the current level and
 * stage that the tutorial manager sets.
 */
package com.evvarel.game.sylvass.tutorial;

import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.utils.Array;

public class Narrator
{
	Array<String[]> chat = new Array<String[]>();
	int stage;
	int level;
	private TutorialManager tutorialManager;
	private CryptCardsGame game;
	public Narrator(TutorialManager tutorialManager, CryptCardsGame game)
	{
		this.tutorialManager = tutorialManager;
		this.game = game;
		initChat();
	}

	private void initChat()
	{
		String[] l1 = new String[3];
		l1[0] = "Hello";
		l1[1] = "GUI";
		l1[2] = "play";
		
		String[] l2 = new String[3];
		l2[0] = "Hello";
		l2[1] = "GUI";
		l2[2] = "play";
		
		// Both levels get the same three entries, at chat index 0 and 1.
		chat.add(l1);
		chat.add(l2);
	}

	public void updateStage(int stage)
	{
		this.stage = stage;		
	}

	public void init(int level)
	{
		this.level = level;
		stage = 0;
	}
}
