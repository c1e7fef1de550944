/*
 * Writes one line to standard output as identifier, "> ", then text.
 */
package com.evvarel.game.sylvass;

public class DebugPrint {

	public static void debugPrint(String identifier, String text) {
		String debugString = identifier + "> " + text;
		System.out.println(debugString);
	}
}
