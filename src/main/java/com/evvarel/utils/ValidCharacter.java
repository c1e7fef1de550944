/*
 * Accepts a user name only if it is non-empty and every char is an ASCII letter or digit.
 */
package com.evvarel.utils;

/**
 * Checks the user name typed when an account is made.
 */
public class ValidCharacter {

	private static final String ALLOWED_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";

	/**
	 * A user name must hold at least one character, and only letters and digits. It is also sent
	 * as the name of the account's characters, so spaces and symbols are refused.
	 */
	public static boolean isUserNameValid(String name) {
		if(name.length() == 0) {
			return false;
		}
		for(int i = 0; i < name.length(); i++) {
			// Any char outside ALLOWED_CHARS, such as a space, an accented letter or '_', makes
			// indexOf return -1 and ends the check at once.
			if(ALLOWED_CHARS.indexOf(name.charAt(i)) < 0) {
				return false;
			}
		}
		return true;
	}
}
