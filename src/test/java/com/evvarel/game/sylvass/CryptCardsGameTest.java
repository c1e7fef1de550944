/*
 * Checks that encryptPassword returns a password's SHA-1 digest as 40 lowercase hex digits, on a
 * CryptCardsGame built directly rather than launched.
 */
package com.evvarel.game.sylvass;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CryptCardsGameTest {

	@Test
	public void passwordIsSentAsLowercaseHexSha1() {
		CryptCardsGame game = new CryptCardsGame(null, 0);
		// SHA-1 of "abc" (FIPS 180 test vector; byte 0x06 keeps its leading zero)
		assertEquals("a9d6c8324dd7c13bf798e82164c14c0bfe27f39f", game.encryptPassword("abc"));
	}
}
