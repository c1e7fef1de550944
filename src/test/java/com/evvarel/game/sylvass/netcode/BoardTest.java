/*
 * Checks Board's placement, attack and spell-target rules on a board that emptyBoard builds
 * without Board's constructor. The helpers minion, play and cast build bare Cards and Spells, and
 * the assertions pin Board's answers: a slot transform or null for placement, and 1, 0 or a
 * negative code for attacks and spells.
 */
package com.evvarel.game.sylvass.netcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.utils.SynchedArray;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;

public class BoardTest {

	/**
	 * Master simIds handed to the board as playerOneSimId and playerTwoSimId; minions use 101 and
	 * up for player one and 201 and up for player two, so no simId clashes with a master.
	 */
	private static final int MASTER_ONE = 1, MASTER_TWO = 2;
	private Board board;

	@Before
	public void emptyBoard() throws Exception {
		// new Board() turns its slot transforms with Matrix4.rotate, whose multiply is a libGDX native.
		// These rules never read the transforms, so the board is made without its constructor and
		// given its six empty slots a side with plain transforms.
		Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		// allocateInstance is reached by reflection so no compile-time reference to
		// sun.misc.Unsafe is needed; the Board it returns has every field at its default, so each
		// field these rules read is set below.
		board = (Board) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Board.class);
		board.playerOneSlots = new SynchedArray<BoardSlot>();
		board.playerTwoSlots = new SynchedArray<BoardSlot>();
		for (int i = 0; i < 6; i++) {
			board.playerOneSlots.add(new BoardSlot(new Matrix4()));
			board.playerTwoSlots.add(new BoardSlot(new Matrix4()));
		}
		board.playerOneSimId = MASTER_ONE;
		board.playerTwoSimId = MASTER_TWO;
	}

	/**
	 * A minion card with life 2 of 2, so it counts as living until a test zeroes its life; only
	 * the Card's simId is set here, and the first test expects addToBoard to copy it to the
	 * Minion.
	 */
	private static Card minion(int simId, int... attributes) {
		Card c = new Card();
		c.simId = simId;
		c.minion = new Minion();
		c.minion.life = c.minion.maxLife = 2;
		c.minion.attributes = new Array<Integer>();
		for (int a : attributes)
			c.minion.attributes.add(a);
		c.minion.effects = new Array<Effect>();
		return c;
	}

	private Card play(boolean playerOne, int simId, int... attributes) {
		Card c = minion(simId, attributes);
		board.addToBoard(playerOne, c);
		return c;
	}

	private int cast(boolean playerOne, int viableTarget, int target) {
		Spell spell = new Spell();
		spell.viableTarget = viableTarget;
		return board.canCastSpell(playerOne, spell, target);
	}

	@Test
	public void addToBoardTakesFirstEmptySlotAndRefusesAFullSide() {
		for (int i = 0; i < 6; i++) {
			Card c = minion(101 + i);
			assertSame(board.playerOneSlots.get(i).getTransform(), board.addToBoard(true, c));
			assertEquals(c.simId, board.playerOneSlots.get(i).getSimId());
			assertEquals(c.simId, c.minion.simId);
			assertSame(c, board.findCardOnBoard(c.simId));
		}
		Card seventh = minion(107);
		assertNull(board.addToBoard(true, seventh));
		assertTrue(board.isBoardFullPlayer(true));
		assertSame(board.playerTwoSlots.get(0).getTransform(), board.addToBoard(false, seventh));

		// 103 was the third card, so it sat in slot 2; after its removal 108 lands in slot 2
		// rather than after slot 5, so addToBoard takes the first empty slot.
		board.removeCard(103);
		assertSame(board.playerOneSlots.get(2).getTransform(), board.addToBoard(true, minion(108)));
	}

	@Test
	public void onlyChargeMinionsAttackTheTurnTheyArePlayed() {
		Card charge = play(true, 101, 2);
		Card plain = play(true, 102);
		play(false, 201);
		assertTrue(charge.minion.canAttack);
		assertFalse(plain.minion.canAttack);
		assertEquals(1, board.canAttack(101, 201));
		assertEquals(0, board.canAttack(102, 201));

		// Starting player one's turn readies 102; starting player two's turn then leaves it unable
		// to attack, while 201 may now hit MASTER_ONE.
		board.startTurn(true);
		assertEquals(1, board.canAttack(102, 201));
		board.startTurn(false);
		assertEquals(0, board.canAttack(102, 201));
		assertEquals(1, board.canAttack(201, MASTER_ONE));
	}

	@Test
	public void attackNeedsAnAttackerOnBoardAndAnEnemyTarget() {
		play(true, 101);
		play(true, 102);
		play(false, 201);
		board.startTurn(true);
		// Codes here: 1 when allowed, -5 when the attacker is on no slot, and -4 when the target
		// is the own master or an unknown simId, so an unknown target reads like a friendly one.
		assertEquals(1, board.canAttack(101, 201));
		assertEquals(1, board.canAttack(101, MASTER_TWO));
		assertEquals(-5, board.canAttack(999, 201));
		assertEquals(-4, board.canAttack(101, MASTER_ONE));
		assertEquals(-4, board.canAttack(101, 999));
		// BoardController asks canAttack only for a target isEnemyObject accepts
		assertTrue(board.isEnemyObject(true, 201));
		assertTrue(board.isEnemyObject(true, MASTER_TWO));
		assertFalse(board.isEnemyObject(true, 102));
		assertFalse(board.isEnemyObject(true, MASTER_ONE));
	}

	@Test
	public void livingEnemyVanguardMustBeAttackedFirst() {
		play(true, 101);
		play(false, 201);
		Card vanguard = play(false, 202, 1);
		board.startTurn(true);
		assertEquals(-1, board.canAttack(101, 201));
		assertEquals(-1, board.canAttack(101, MASTER_TWO));
		assertEquals(1, board.canAttack(101, 202));

		// 202 stays in its slot with life 0, and 201 and the master can be attacked again: the
		// blocking minion is judged by its life, not by its presence on the board.
		vanguard.minion.life = 0;
		assertEquals(1, board.canAttack(101, 201));
		assertEquals(1, board.canAttack(101, MASTER_TWO));
	}

	@Test
	public void spellsAimedAtTheEnemy() {
		// Each side has a plain minion and one with attribute 1. For player one the asserted codes
		// give: 200 the enemy minion only, 201 the enemy master only, 202 either of them, and 300
		// only the enemy minion with attribute 1; when player two casts 200, 101 is a valid
		// target.
		play(true, 101);
		play(true, 102, 1);
		play(false, 201);
		play(false, 202, 1);
		assertEquals(1, cast(true, 200, 201));
		assertEquals(-1, cast(true, 200, 101));
		assertEquals(-1, cast(true, 200, MASTER_TWO));
		assertEquals(1, cast(false, 200, 101));
		assertEquals(1, cast(true, 201, MASTER_TWO));
		assertEquals(-1, cast(true, 201, 201));
		assertEquals(1, cast(true, 202, 201));
		assertEquals(1, cast(true, 202, MASTER_TWO));
		assertEquals(-1, cast(true, 202, 101));
		assertEquals(1, cast(true, 300, 202));
		assertEquals(-1, cast(true, 300, 201));
		assertEquals(-1, cast(true, 300, 102));
	}

	@Test
	public void spellsAimedAtOwnSideOrWithoutTarget() {
		// For player one: 0 needs no target (-1 passes), 100 takes an own minion, 101 the own
		// master, 102 either of them, and 301 only an own minion with attribute 1; 302 answers 0
		// for an enemy minion, neither 1 nor -1.
		play(true, 101);
		play(true, 102, 1);
		play(false, 201);
		play(false, 202, 1);
		assertEquals(1, cast(true, 0, -1));
		assertEquals(1, cast(true, 100, 101));
		assertEquals(-1, cast(true, 100, 201));
		assertEquals(1, cast(true, 101, MASTER_ONE));
		assertEquals(-1, cast(true, 101, MASTER_TWO));
		assertEquals(1, cast(false, 101, MASTER_TWO));
		assertEquals(1, cast(true, 102, 101));
		assertEquals(1, cast(true, 102, MASTER_ONE));
		assertEquals(-1, cast(true, 102, 201));
		assertEquals(1, cast(true, 301, 102));
		assertEquals(-1, cast(true, 301, 202));
		assertEquals(0, cast(true, 302, 201));
	}
}
