/*
 * Plays the scripted dialogue for the map screen, one line per step. Lines are grouped into lists
 * keyed by level number, and each list ends with a "#END#" sentinel. init chooses a list and a
 * 1-based starting stage and enables advancing. Each space-key press, or left click while the map
 * shows impImage, calls advance: it sends the current line to the map screen and moves the stage
 * on by one. When it reaches the sentinel it turns advancing off and tells the map screen to end
 * the conversation. endConversation then gives input back to the map's stage.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class ConversationController extends InputAdapter {

	/**
	 * Pressing this key moves the conversation on by one line, the same as a left click.
	 */
	private static final int KEY_CONTINUE = Keys.SPACE;
	/**
	 * 1-based index into the current level's list; advance reads element stage - 1 and then
	 * increments it.
	 */
	private int stage;
	private int level;
	/**
	 * Keys are not contiguous (1-5, 7-10, 12-15, 20-26, 30-32, 40, 50), so init has to be given
	 * one of exactly these numbers for advance to find a list.
	 */
	private HashMap<Integer, Array<String>> conversations = new HashMap<Integer, Array<String>>();
	private CryptCardsGame game;
	/**
	 * Each list is filled once in setupConversations and then only read through the map.
	 */
	private Array<String> level_1 = new Array<String>();
	private Array<String> level_2 = new Array<String>();
	private Array<String> level_3 = new Array<String>();
	private Array<String> level_4 = new Array<String>();
	private Array<String> level_5 = new Array<String>();
	private Array<String> level_7 = new Array<String>();
	private Array<String> level_8 = new Array<String>();
	private Array<String> level_9 = new Array<String>();
	private Array<String> level_10 = new Array<String>();
	private Array<String> level_12 = new Array<String>();
	private Array<String> level_13 = new Array<String>();
	private Array<String> level_14 = new Array<String>();
	private Array<String> level_15 = new Array<String>();
	private Array<String> level_20 = new Array<String>();
	private Array<String> level_21 = new Array<String>();
	private Array<String> level_22 = new Array<String>();
	private Array<String> level_23 = new Array<String>();
	private Array<String> level_24 = new Array<String>();
	private Array<String> level_25 = new Array<String>();
	private Array<String> level_26 = new Array<String>();
	private Array<String> level_30 = new Array<String>();
	private Array<String> level_31 = new Array<String>();
	private Array<String> level_32 = new Array<String>();
	private Array<String> level_50 = new Array<String>();
	private Array<String> level_40 = new Array<String>();
	/**
	 * False until init is called, and false again once the sentinel is reached, so input before or
	 * after a conversation does nothing.
	 */
	private boolean advancePossible = false;

	public ConversationController(CryptCardsGame game) {
		this.game = game;
		// All dialogue is built once here; the map is not changed after construction.
		setupConversations();
	}

	private void setupConversations() {
		level_1.add("Well, well, well, You could not stay away from a challenge, could you?");
		level_1.add("Hehehe.. As you see the exit is closed.\nThe bars are down and you my friend is caught between a rock and a hard place!");
		level_1.add("You want to know how to get out again?\nHmmm... well it is possible, but I don't think a newb like you can make it...");
		level_1.add("Sigh.. I guess I'll tell you anyway then.\nTo open the bars blocking the exit you have to light up the three glyhps on the floor.");
		level_1.add("To light a glyph you have to win battles against the other minion masters trapped in here.\n");
		level_1.add("To start a battle simply click on a dot on the map. Yellow dots are minion masters that you have not beaten yet.\nA green dot means that you have already won against that minion master. When you win a game new battles will be made available to you.");
		level_1.add("If you manage to beat any of them let me know and I can tell you more.\nGood luck!");
		// Every list ends with this sentinel. advance stops on it, which keeps the index from
		// running past the end of the list.
		level_1.add("#END#");
		conversations.put(1, level_1);

		// Keys 2 to 15 announce the next opponent within a group after a win.
		level_2.add("A new minion master is now available to do battle against.\nThis is the second skeleton minion master, he is sligthly harder to beat.");
		level_2.add("But seeing that you had no problem winning over the previous master I think you can get him");
		level_2.add("Good luck!");
		level_2.add("#END#");
		conversations.put(2, level_2);

		level_3.add("You can now battle the third skeleton minion master!");
		level_3.add("I have heard that he is very aggressive...\nBut also that he is not the sharpest tool in the box, use it to your advantage!");
		level_3.add("#END#");
		conversations.put(3, level_3);

		level_4.add("You have made good progress, excellent job!\nThis is the last skeleton minion master before you can go up against the Skeleton King.");
		level_4.add("So make haste ...I am looking forward to you meeting the Skeleton King *snickers*");
		level_4.add("#END#");
		conversations.put(4, level_4);

		level_5.add("Greetings Challenger!");
		level_5.add("So, you have come to claim the title of Skeleton King Slayer, eh?");
		level_5.add("If you manage to beat the Skeleton King you will light the skeleton glyph");
		level_5.add("Good luck!");
		level_5.add("#END#");
		conversations.put(5, level_5);

		level_7.add("Good job beating the first zombie minion master!");
		level_7.add("Need I say he was the weakest one and now only increasingly stronger zombies awaits");
		level_7.add("#END#");
		conversations.put(7, level_7);

		level_8.add("Good job, an other win!");
		level_8.add("A new zombie minion master can now be fought.\nJust a word of warning, he is infamous for beeing very agressive");
		level_8.add("#END#");
		conversations.put(8, level_8);

		level_9.add("Ahh, it seems like nothing can stop you.");
		level_9.add("The next opponent is the last that stands between you and the Zombie Boss, good luck!");
		level_9.add("#END#");
		conversations.put(9, level_9);

		level_10.add("Next up is the Zombie Boss.\nBe sure you are prepared to meet him.");
		level_10.add("Your reward for beating him will be the lighting of an other glyph\nand getting one step closer to opening the gate!");
		level_10.add("So there is a lot at stake here, may the cards be with you!");
		level_10.add("#END#");
		conversations.put(10, level_10);

		level_12.add("Now you know how it is to battle a demon minion master, pretty nasty right?");
		level_12.add("But you won and now you are allowed to go up against the next demon master, keep up the good work.");
		level_12.add("#END#");
		conversations.put(12, level_12);

		level_13.add("An other demon master vanquished, impressive!");
		level_13.add("Your next opponent is extraordinary vicious.\nPrepare for a lot of charge minions going straight for your face, hehe!");
		level_13.add("#END#");
		conversations.put(13, level_13);

		level_14.add("There is just no stopping you is there?");
		level_14.add("Well, now you only have to defeat the next demon minion master to get a shot at the Demon Lord.\nI am not sure i would even like to try that, but it is up to you..");
		level_14.add("#END#");
		conversations.put(14, level_14);

		level_15.add("So... you have been fighting very hard to get this far.");
		level_15.add("Are you sure you really want to go up against the Demon Lord?\nHe is my master and I know just how scary he is..");
		level_15.add("#END#");
		conversations.put(15, level_15);

		level_20.add("Well done! Very impressive!");
		// Keys 20 to 22 follow defeating each group's strongest master, and key 23 follows the
		// final win.
		level_20.add("You have managed to beat the Skeleton King, the very best of the skeleton minion masters.");
		level_20.add("Maybe I was wrong about you... I think you might actually be the first to escape this place.");
		level_20.add("As you can see the Skeleton glyph on the floor has lit up!\nYou need to light all three of them to lower the bars and open the exit.");
		level_20.add("#END#");
		conversations.put(20, level_20);

		level_21.add("Wow, that was quite a show!");
		level_21.add("You have defeated the Zombie Boss, the strongest zombie minion master.");
		level_21.add("Heh.. you look a mess with all that gore and rotten goop on you, hehe.\nClean your self up and lets continue onwards!");
		level_21.add("#END#");
		conversations.put(21, level_21);

		level_22.add("My master, you beat my master...");
		level_22.add("The Demon Lord is vanquished. I can feel his hold on me trickling away.\nCould it be that I am finally free!");
		level_22.add("What??? I belong to you now?\nWell that makes sense I guess... Just my luck.");
		level_22.add("Very well master! I am yours to command, whats next?.");
		level_22.add("#END#");
		conversations.put(22, level_22);

		level_23.add("I can't believe it! You beat the Gate Keeper.\nYou are the first ever to defeat him! Amazing!");
		level_23.add("This means we are finally free to leave this dark and twisted place.");
		level_23.add("New adventures awaits. Might I suggest that you try your skills in the Versus game mode.\nI am sure my master will wreck through the rankings, going to the top in no time.");
		level_23.add("#END#");
		conversations.put(23, level_23);

		// Keys 24 and 25 react to the player's first win and first loss rather than to a level.
		level_24.add("Your first win!");
		level_24.add("Let me be the first to congratulate you on this mighty feat!");
		level_24.add("Let me also be the first to tell you: thats one down, 14 to go, hehe...");
		level_24.add("#END#");
		conversations.put(24, level_24);

		level_25.add("Awww, your first loss...");
		level_25.add("Well you can not win them all. I am sure it was just bad luck...");
		level_25.add("If you keep having problems against this minion master I suggest you try and change strategy.\nEdit your deck to counter him and craft a few new strong cards perhaps.");
		level_25.add("#END#");
		conversations.put(25, level_25);

		level_26.add("All three glyphs are lit!");
		level_26.add("The bars to the exit is gone and we can leave!");
		level_26.add("Or can we? *snickers*");
		level_26.add("You are not getting out that easy.\nFirst you have to get past the Gate Keeper...");
		level_26.add("#END#");
		conversations.put(26, level_26);

		// Keys 30 to 32 are single lines explaining why a level cannot be played yet, followed
		// directly by the sentinel.
		level_30.add("You must unlock the Zombie Adventure in the Gem Shop before being able to play this level!");
		level_30.add("#END#");
		conversations.put(30, level_30);

		level_31.add("You must unlock the Demon Adventure in the Gem Shop before being able to play this level!");
		level_31.add("#END#");
		conversations.put(31, level_31);

		level_32.add("You must light all three glyphs before being able to play this level!");
		level_32.add("#END#");
		conversations.put(32, level_32);
		
		// Key 40 holds general advice on changing and crafting cards.
		level_40.add("If you are having problems winning against a certain minion master you might want to change some cards in your deck.");
		level_40.add("For example, if your opponent is very aggressive, try to add a few Vanguard minions to slow him down.");
		level_40.add("To make changes to your deck go back to the main menu and press the Cards button.");
		level_40.add("To beat the best minion masters you should also consider crafting a few new strong cards to get an edge.\nYou can craft new cards by selecting a card in your Collection (not your Deck) then press the Craft button");
		level_40.add("#END#");
		conversations.put(40, level_40);

		// Key 50 is the shortest list: one greeting and then the sentinel.
		level_50.add("Welcome back!");
		level_50.add("#END#");
		conversations.put(50, level_50);

	}

	/**
	 * stage must be 1 or more, because advance reads element stage - 1. For example, init(2, 1)
	 * makes the first advance show the first line of level 2.
	 */
	public void init(int level, int stage) {
		this.stage = stage;
		this.level = level;
		advancePossible = true;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Returning false whatever the key lets other processors still receive it.
		if (keycode == KEY_CONTINUE) {
			advance();
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	public void advance() {
		if (isAdvancePossible()) {
			// With init(2, 1), three advances show the three lines of level 2, and the fourth
			// reads index 3, the sentinel.
			String conv = conversations.get(level).get(stage - 1);
			// The sentinel is matched ignoring case, so "#end#" would also end the conversation.
			if (!conv.equalsIgnoreCase("#END#")) {
				System.out.println(">" + conv);
				game.mapScreen.updateConversation(conv);
			} else {
				// Advancing is turned off before endConversation is called, so any input arriving
				// during the hand-off is ignored.
				advancePossible = false;
				game.mapScreen.endConversation();
			}
			// The stage moves on even at the sentinel, but that no longer matters because
			// advancing is now off.
			stage++;
		}
	}

	public void endConversation() {
		// Input goes back to the map screen's stage, so this controller stops getting keys and
		// clicks until it is made the input processor again.
		Gdx.input.setInputProcessor(game.mapScreen.getStage());
	}

	@Override
	public boolean touchDown(int x, int y, int pointerId, int button) {
		// Clicks move the dialogue on only while the map screen has impImage set, and only with
		// the left button.
		if (game.mapScreen.impImage != null && button == Buttons.LEFT) {
			advance();
		}
		return false;
	}

	public boolean isAdvancePossible() {
		return advancePossible;
	}

	/**
	 * Setting this to true without calling init continues from whatever level and stage are
	 * already stored.
	 */
	public void setAdvancePossible(boolean advancePossible) {
		this.advancePossible = advancePossible;
	}
}
