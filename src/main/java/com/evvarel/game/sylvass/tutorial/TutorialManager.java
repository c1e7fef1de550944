/*
 * Builds the narrator and one 1280x720 tutorial screen once. init then sets the narrator's level,
 * switches the game to that screen and sets the narrator stage back to 0.
 */
package com.evvarel.game.sylvass.tutorial;

import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.screen.TutorialGameWorldScreen;

public class TutorialManager
{
	private Narrator narrator;
	private CryptCardsGame game;
	private TutorialGameWorldScreen screen;
	
	public TutorialManager(CryptCardsGame game)
	{
		this.game = game;
		narrator = new Narrator(this, game);
		screen = new TutorialGameWorldScreen(game, 1280, 720);
	}
	
	public void init(int level)
	{
		narrator.init(level);
		game.setScreen(screen);
		this.start();
	}
	
	
	private void sleep(int millis)
	{
	}

	private void start()
	{
		narrator.updateStage(0);
		this.sleep(1000);
		
		
		
	}
}
