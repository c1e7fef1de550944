/*
 * Returns a fixed English dialogue line by index; any other language code, or an index at or past
 * the table's end, returns a short error text instead.
 */
package com.evvarel.game.sylvass;

public class ConversationManager {
	
	public static final String[] english = new String[]{
		"Greetings!",
		"Welcome traveler",
		"Go away!",
		"Hello!",
		"Want to make some easy money?",
		"I got a task for you..",
		"Excellent work!"
	};
		
	public static String getPhrase(int language, int phraseId) {
		if (language == Globals.LANG_ENGLISH) {
			if (phraseId < english.length) {
				return english[phraseId];
			} else {
				return "index out of range";
			}
		} else {
			return "lang not available";
		}
	}
	
}
