/*
 * Plays one casual match against a second client the test drives itself, and holds the helpers
 * other jobs use to play and finish matches. The test queues the game, lets Opponent join, then
 * loops over turns until five things have each happened once: a minion played, an aimed spell
 * cast, the enemy master hit, a vanguard attacked instead, and a spell cast without a target, with
 * Opponent taking its turn in between. Input reaches the window through xdotool at screen pixels
 * with y from the top, the HUD's 1280x720 stage filling the window, while game state is read on
 * the render thread through GameRun.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.evvarel.game.sylvass.events.Event;
import com.evvarel.game.sylvass.gameobjects.RenderObject;
import com.evvarel.game.sylvass.netcode.BoardSlot;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.SylvassClient;
import com.evvarel.game.sylvass.view.CardView;
import com.evvarel.game.sylvass.view.DamageNumber;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * D19: a casual match against another user (played by the test, see Opponent), through the HUD and
 * the board as a user plays it: the board and masters, turns, selecting, replacing and playing
 * cards, an aimed spell and one without a target, attacks and the moves refused, the long press,
 * camera keys and a pinch, damage numbers, the in-game menu and the forfeit. (SoloJob wins a
 * match, MatchMakingJob loses one.)
 */
public class MatchJob {
	/** A screen point above the board's middle. */
	static final int[] BOARD = {640, 300};

	@Test
	public void playAMatch() throws Exception {
		CryptCardsGame g = menu();
		Stage hud = g.gameWorldScreen.uiHUD.stage;
		click(g.mainMenuScreen.getStage(), "Casual Game");
		skipTutorialPrompt(g);
		// the other player finds the game in the queue
		waitUntil(() -> servers().gameManager.waiting(1), 30);
		Opponent other = new Opponent(1, true);
		try {
			waitUntil(() -> other.match != null && g.getScreen() == g.gameWorldScreen, 120);
			other.join(g.mainMenuScreen.currentCharacter.dbId);
			awaitMatch(g);
			// 1 is the casual mode; continueAfterGameOver treats 0 as solo.
			assertEquals(1, g.currentGameMode);
			assertCleanStart(g);
			// the board with both masters in view, their lives and the resources on the HUD
			int[] master = onRender(() -> screen(g, g.ownPlayer.simId));
			int[] enemy = onRender(() -> screen(g, g.opponentPlayer.simId));
			// Screen y grows downward, so the own master must be in the lower half (y 361 to 719)
			// and the enemy's in the upper one (y 1 to 359).
			assertTrue(master[1] > 360 && master[1] < 720 && enemy[1] > 0 && enemy[1] < 360);
			assertTrue(shows(hud, "1/1") && shows(hud, "25"));

			// select a card, replace it (for a resource), then no resource is left to play one
			CardView first = g.gameWorldScreen.uiHUD.trayCards.get(0);
			click(first);
			// The wait needs the card selected and sitting at y 2, and Replace enabled, before
			// Replace is tapped.
			waitUntil(() -> g.selectedCard == first && first.getY() == 2 && !replace(g).isDisabled(), 10);
			// The Replace button's screen point: HUD stage point 185,48, the one replace() hits,
			// with y flipped to 720-48.
			tap(185, 720 - 48);
			// The replaced card leaves the hand, which is back to six cards, and the one starting
			// resource is spent: 1 before, 0 now.
			waitUntil(() -> g.usedReplace && !g.gameWorldScreen.uiHUD.trayCards.contains(first)
					&& g.gameWorldScreen.uiHUD.trayCards.size() == 6 && g.availablePlayerResources == 0, 30);
			refused(g, "Not enough resources!", () -> drag(g, g.gameWorldScreen.uiHUD.trayCards.get(0), BOARD));

			// camera keys: closer and a lower view
			float x = g.gameWorldScreen.camera.position.x;
			float look = g.gameWorldScreen.camera.direction.y;
			// The pointer is first moved over the window so it gets the keys; Up must move the
			// camera x by 25, positive for the player of index 0 and negative otherwise, and Prior
			// must raise direction.y.
			xdo("mousemove", 640, 400, "key", "Up", "key", "Prior");
			waitUntil(() -> g.gameWorldScreen.camera.position.x == x + (g.ownPlayer.index == 0 ? 25 : -25)
					&& g.gameWorldScreen.camera.direction.y > look, 10);
			// a pinch, two fingers spreading by 40 px, brings the camera closer along its view (the
			// camera controller is in no input chain, so the test hands it the touches)
			Vector3 before = onRender(() -> g.gameWorldScreen.camera.position.cpy());
			// Pointer 0 rests at x 600, pointer 1 goes down at 680 and moves to 720, so the gap
			// grows from 80 to 120 px.
			run(() -> {
				CameraController c = g.gameWorldScreen.cameraCtrl;
				c.touchDown(600, 400, 0, 0);
				c.touchDown(680, 400, 1, 0);
				c.touchDragged(720, 400, 1);
				c.touchUp(720, 400, 1, 0);
				c.touchUp(600, 400, 0, 0);
			});
			// The move projected on the view direction must exceed 0.5, so a sideways move alone
			// would not pass.
			assertTrue(onRender(() -> g.gameWorldScreen.camera.position.cpy().sub(before).dot(g.gameWorldScreen.camera.direction)) > 0.5f);

			// the in-game menu, its settings, resume
			tap(52, 52);
			waitUntil(() -> g.gameWorldScreen.uiHUD.uiMenuWindow.window.isVisible(), 10);
			click(hud, "Settings");
			waitUntil(() -> g.gameWorldScreen.uiHUD.uiSettingsWindow.window.isVisible(), 10);
			click(hud, "Close");
			tap(52, 52);
			click(hud, "Resume");
			assertTrue(onRender(() -> !g.gameWorldScreen.uiHUD.uiMenuWindow.window.isVisible()
					&& !g.gameWorldScreen.uiHUD.uiSettingsWindow.window.isVisible()));

			endTurn(g);
			// State 2 with End turn disabled and Opponent on turn means the turn has passed.
			waitUntil(() -> g.state == 2 && g.gameWorldScreen.uiHUD.endTurnButton.isDisabled() && other.onTurn, 30);
			refused(g, "It is not your turn!", () -> drag(g, g.gameWorldScreen.uiHUD.trayCards.get(0), BOARD));
			// The hand size now, so turn 2 can check that exactly one card was drawn.
			int hand = onRender(() -> g.gameWorldScreen.uiHUD.trayCards.size());
			other.turn(false);

			boolean played = false, cast = false, attacked = false, blocked = false, spread = false;
			// Each turn tries the goals still open; the assert stops a match that reaches turn 20
			// without all five.
			for (int turn = 2; !(played && cast && attacked && blocked && spread); turn++) {
				assertTrue("turn " + turn, turn < 20);
				waitUntil(() -> banner(hud.getRoot()), 60);
				awaitMatch(g);
				if (turn == 2) assertTrue(shows(hud, "2/2") && g.gameWorldScreen.uiHUD.trayCards.size() == hand + 1);
				int minion = onRender(() -> minions(g, true).isEmpty() ? -1 : minions(g, true).get(0));
				// Only the first own minion is used, and only when it may attack this turn.
				if (minion != -1 && onRender(() -> g.board.findCardOnBoard(minion).minion.canAttack)) {
					int target = onRender(() -> target(g));
					if (target != g.opponentPlayer.simId) {
						// a vanguard stands in the way, so it is attacked instead
						refused(g, "Opponent has a Vanguard minion!", () -> attack(g, minion, g.opponentPlayer.simId));
						blocked = true;
					} else {
						attacked = true;
					}
					strike(g, minion, target);
				}
				CardView card = onRender(() -> affordableMinion(g));
				// again when the own minion died before a spell could be aimed at it
				boolean alone = !cast && onRender(() -> minions(g, true).isEmpty());
				if ((!played || alone) && card != null) {
					play(g, card);
					assertTrue(onRender(() -> {
						for (RenderObject r : g.gameWorldScreen.renderObjects) if (r.simId == card.card.simId) return true;
						return false;
					}));
					// just played, it may not attack yet
					refused(g, "That minion can not attack that target!", () -> attack(g, card.card.simId, g.opponentPlayer.simId));
					longPress(g, card.card.simId);
					played = true;
				}
				CardView spell = onRender(() -> aimingSpell(g));
				int own = onRender(() -> minions(g, true).isEmpty() ? -1 : minions(g, true).get(0));
				if (!cast && spell != null && own != -1) {
					// aimed at an enemy (or a friend): first at the wrong side, then at the enemy master (or the own minion)
					boolean atEnemy = spell.card.spell.viableTarget == Globals.TARGET_ENEMY;
					int valid = atEnemy ? g.opponentPlayer.simId : own;
					// Kept to check afterwards that the cast cost exactly the card's cost.
					int resources = g.availablePlayerResources;
					refused(g, "Not a valid target!", () -> drag(g, spell, onRender(() -> screen(g, atEnemy ? own : g.opponentPlayer.simId))));
					// A refused card goes back into the tray; the second drag waits until it is
					// back, visible and still, and the board is unlocked.
					waitUntil(() -> !g.board.isLocked() && trayResting(g) && g.gameWorldScreen.uiHUD.trayCards.contains(spell)
							&& spell.isVisible(), 30);
					drag(g, spell, onRender(() -> screen(g, valid)));
					waitUntil(() -> !g.gameWorldScreen.uiHUD.trayCards.contains(spell) && !g.board.isLocked()
							&& g.availablePlayerResources == resources - spell.card.cost, 30);
					cast = true;
				}
				CardView storm = onRender(() -> spellWithoutTarget(g));
				if (!spread && storm != null) {
					// a spell that needs no target is cast by dropping it anywhere on the board
					int resources = g.availablePlayerResources;
					drag(g, storm, BOARD);
					waitUntil(() -> !g.gameWorldScreen.uiHUD.trayCards.contains(storm) && !g.board.isLocked()
							&& g.availablePlayerResources == resources - storm.card.cost, 30);
					spread = true;
				}
				endTurn(g);
				// Opponent plays only after the game has handed the turn over.
				waitUntil(() -> other.onTurn, 60);
				// the opponent's vanguard only after the own minion has hit its master
				other.turn(attacked);
			}

			// a damage number that is over has released its texture
			Pool<DamageNumber> numbers = Pools.get(DamageNumber.class);
			// A finished damage number goes back to the pool, so a free one exists; taken here,
			// its sprite must hold texture handle 0, and it is freed again for the game.
			waitUntil(() -> numbers.getFree() > 0, 10);
			assertEquals(0, (int) onRender(() -> {
				DamageNumber d = numbers.obtain();
				int texture = d.getSprite().getTexture().getTextureObjectHandle();
				numbers.free(d);
				return texture;
			}));

			awaitMatch(g);
			tap(52, 52);
			click(hud, "Forfeit");
			waitUntil(() -> g.getScreen() == g.mainMenuScreen && g.state == -1, 30);
		} finally {
			// a match left unfinished is forfeited, so the next job starts at the menu
			if (onRender(() -> g.getScreen() == g.gameWorldScreen && g.state < 4)) run(g::forfeit);
			other.close();
		}
	}

	/** The move is refused with this announcement (once the last one is over). */
	static void refused(CryptCardsGame g, String message, Runnable move) {
		// Waiting for the last announcement to end first means the message read afterwards must
		// come from this move, not an earlier one.
		waitUntil(() -> g.announcer.timer <= 0, 10);
		move.run();
		waitUntil(() -> g.announcer.timer > 0 && message.equals(g.announcer.msg) && trayResting(g), 10);
	}

	/** The Your-turn banner is on the HUD. */
	static boolean banner(Group group) {
		for (Actor a : group.getChildren()) {
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == Assets.yourTurnRegion) return true;
			if (a instanceof Group && banner((Group) a)) return true;
		}
		return false;
	}

	/** The HUD's Replace button. */
	static Button replace(CryptCardsGame g) {
		// Hits the HUD stage at 185,48 and climbs from the actor found there to its enclosing
		// Button, since the hit lands on something inside the button.
		Actor a = g.gameWorldScreen.uiHUD.stage.hit(185, 48, true);
		while (!(a instanceof Button)) a = a.getParent();
		return (Button) a;
	}

	/** A hand card of a spell that is aimed, which the player can pay for. */
	static CardView aimingSpell(CryptCardsGame g) {
		for (CardView c : g.gameWorldScreen.uiHUD.trayCards) {
			if (c.card.spell != null && c.card.cost <= g.availablePlayerResources) {
				for (int i = 0; i < c.card.spell.effects.size; i++) {
					int id = c.card.spell.effects.get(i).id;
					// A spell counts as aimed when any of its effects has one of these ids.
					if (id == 500 || id == 101 || id == 100 || id == 201 || id == 200) return c;
				}
			}
		}
		return null;
	}

	/** A hand card of a spell that needs no target, which the player can pay for. */
	static CardView spellWithoutTarget(CryptCardsGame g) {
		for (CardView c : g.gameWorldScreen.uiHUD.trayCards) {
			if (c.card.spell != null && c.card.spell.viableTarget == Globals.TARGET_NO_TARGET_NEEDED
					&& c.card.cost <= g.availablePlayerResources) return c;
		}
		return null;
	}

	/** Held on a minion, its card from the history shows; let go, it leaves. */
	static void longPress(CryptCardsGame g, int simId) {
		// Starts from no card shown, presses on the minion's screen point, expects the card while
		// the button is held and none once it is released.
		waitUntil(() -> shownCard(g, simId) == null, 10);
		int[] p = onRender(() -> screen(g, simId));
		xdo("mousemove", p[0], p[1], "mousedown", 1);
		waitUntil(() -> shownCard(g, simId) != null, 10);
		xdo("mouseup", 1);
		waitUntil(() -> shownCard(g, simId) == null, 10);
	}

	/** A card view of this card on the HUD outside the hand, or null. */
	static CardView shownCard(CryptCardsGame g, int simId) {
		for (Actor a : g.gameWorldScreen.uiHUD.stage.getActors()) {
			if (a instanceof CardView && ((CardView) a).card != null && ((CardView) a).card.simId == simId
					&& !g.gameWorldScreen.uiHUD.trayCards.contains(a)) return (CardView) a;
		}
		return null;
	}

	/** Answers the first-game tutorial prompt with Later when it shows. */
	static void skipTutorialPrompt(CryptCardsGame g) {
		if (shows(g.mainMenuScreen.getStage(), "getting started tutorial")) click(g.mainMenuScreen.getStage(), "Later");
	}

	/** Waits for the match's (next) own turn, its board events replayed. */
	static void awaitMatch(CryptCardsGame g) {
		waitUntil(() -> g.getScreen() == g.gameWorldScreen && ownTurn(g), 180);
		awaitReplay(g);
	}

	/**
	 * Waits until the board events received so far are replayed: a mark queued behind them on the
	 * game's board event handler is taken, then the board work they posted has run.
	 */
	static void awaitReplay(CryptCardsGame g) {
		LinkedBlockingDeque<Event> events = onRender(() -> {
			// SylvassClient's private boardEventHandler field is read by reflection; its deque is
			// the queue the handler takes events from.
			Field handler = SylvassClient.class.getDeclaredField("boardEventHandler");
			handler.setAccessible(true);
			return ((BoardEventHandler) handler.get(g.netClient)).getEventQueue();
		});
		Event mark = new Event();
		// A blank Event added at the tail; once the handler has removed it, every event queued
		// before it has been taken, in order.
		events.addLast(mark);
		waitUntil(() -> !events.contains(mark), 30);
		// An empty runnable posted now runs after everything posted before it, so its return means
		// the board work from those events has run.
		run(() -> {});
	}

	/** An attack, then its events replayed (its first damage shows, so all of them are queued). */
	static void strike(CryptCardsGame g, int source, int target) {
		// Life before the attack; waiting for it to drop means the damage has arrived from the
		// server.
		int life = onRender(() -> life(g, target));
		attack(g, source, target);
		waitUntil(() -> life(g, target) < life, 30);
		awaitReplay(g);
	}

	/** The life of a board object: the enemy master or a minion (0 when gone). */
	static int life(CryptCardsGame g, int simId) {
		if (simId == g.opponentPlayer.simId) return g.opponentPlayer.life;
		Card c = g.board.findCardOnBoard(simId);
		return c == null ? 0 : c.minion.life;
	}

	/** Nothing of an earlier match is left: the two masters alone on the board, a new hand, whole lives. */
	static void assertCleanStart(CryptCardsGame g) {
		// The two render objects are the two masters; 6 in hand plus 19 left in the deck makes 25
		// cards, and the match starts with 1 resource.
		assertTrue(onRender(() -> g.gameWorldScreen.renderObjects.size == 2 && minions(g, true).isEmpty()
				&& minions(g, false).isEmpty() && g.gameWorldScreen.uiHUD.trayCards.size() == 6 && g.selectedCard == null
				&& g.playerTraySize == 6 && g.playerDeckSize == 19 && !g.usedReplace && g.availablePlayerResources == 1
				&& g.ownPlayer.life == 25 && g.opponentPlayer.life == 25
				&& !showsText(g.gameWorldScreen.uiHUD.stage.getRoot(), "Click to")));
	}

	/** The own turn has started and nothing is in flight. */
	static boolean ownTurn(CryptCardsGame g) {
		return g.state == 3 && g.endTurnPossible && g.totalPlayerResources > 0 && !g.board.isLocked() && trayResting(g);
	}

	/** No hand card is moving. */
	static boolean trayResting(CryptCardsGame g) {
		for (CardView c : g.gameWorldScreen.uiHUD.trayCards) {
			if (c.getActions().size > 0) return false;
		}
		return true;
	}

	/** Plays minions and attacks the master (or a vanguard in the way) turn after turn until the match ends. */
	static void playToWin(CryptCardsGame g) {
		while (true) {
			// Returns at game over (state 4 or more) as well as once an own turn has begun; 300 s
			// leaves room for the opponent's whole turn.
			waitUntil(() -> ownTurn(g) || g.state >= 4, 300);
			if (g.state >= 4) return;
			awaitReplay(g);
			CardView card;
			while ((card = onRender(() -> affordableMinion(g))) != null) play(g, card);
			for (int minion : onRender(() -> minions(g, true))) {
				// Each minion is checked again just before its attack, since an earlier strike may
				// have ended the match or the minion may have left the board.
				if (onRender(() -> g.state < 4 && g.board.findCardOnBoard(minion) != null
						&& g.board.findCardOnBoard(minion).minion.canAttack)) strike(g, minion, onRender(() -> target(g)));
			}
			if (onRender(() -> g.state >= 4)) return;
			endTurn(g);
		}
	}

	/** The dearest minion card of the hand the player can pay for, while the own row has room. */
	static CardView affordableMinion(CryptCardsGame g) {
		CardView best = null;
		if (g.board.isBoardFullPlayer(g.ownPlayer.index == 0)) return null;
		for (CardView c : g.gameWorldScreen.uiHUD.trayCards) {
			// Ties keep the first card: with costs 2, 4, 4 and 4 resources the first 4 is picked,
			// and a 5 would be passed over.
			if (c.card.minion != null && c.card.cost <= g.availablePlayerResources && (best == null || c.card.cost > best.card.cost)) best = c;
		}
		return best;
	}

	/** The sim ids of one side's minions on the board. */
	static List<Integer> minions(CryptCardsGame g, boolean own) {
		List<Integer> ids = new ArrayList<>();
		boolean one = g.ownPlayer.index == 0;
		for (BoardSlot s : own ? g.board.getOwnSlots(one) : g.board.getOpponentSlots(one)) {
			// A slot whose sim id is -1 holds no minion.
			if (s.getSimId() != -1) ids.add(s.getSimId());
		}
		return ids;
	}

	/** The enemy's vanguard, else the enemy master. */
	static int target(CryptCardsGame g) {
		for (int id : minions(g, false)) {
			Card c = g.board.findCardOnBoard(id);
			// A vanguard already at 0 life is passed over, so the master becomes the target.
			if (g.board.isVanguardCard(c) && c.minion.life > 0) return id;
		}
		return g.opponentPlayer.simId;
	}

	/** Plays a hand card: dragged from the tray onto the board. */
	static void play(CryptCardsGame g, CardView card) {
		drag(g, card, BOARD);
		// For a minion card, also waits until that card is on the board.
		waitUntil(() -> !g.gameWorldScreen.uiHUD.trayCards.contains(card) && !g.board.isLocked()
				&& (card.card.minion == null || g.board.findCardOnBoard(card.card.simId) != null), 30);
	}

	/** Drags a hand card from the tray to this screen point (x from the left, y from the top). */
	static void drag(CryptCardsGame g, CardView card, int[] to) {
		waitUntil(() -> trayResting(g), 10);
		// The card is grabbed at HUD stage point card.getX()+30, 40, turned into a screen point
		// for xdotool.
		drag(onRender(() -> screen(g.gameWorldScreen.uiHUD.stage, card.getX() + 30, 40)), to);
	}

	/** Drags from one board object to another, as an attack. */
	static void attack(CryptCardsGame g, int source, int target) {
		drag(onRender(() -> screen(g, source)), onRender(() -> screen(g, target)));
	}

	/** The End turn button (the HUD's 1280x720 stage fills the window). */
	static void endTurn(CryptCardsGame g) {
		// HUD stage point 940,152, with y flipped to 568 on the screen.
		tap(940, 720 - 152);
		waitUntil(() -> !g.endTurnPossible, 10);
	}

	/** Game over: waits for the prompt, looks at the rewards and returns (to the map after solo). */
	static void continueAfterGameOver(CryptCardsGame g, boolean won) {
		Stage hud = g.gameWorldScreen.uiHUD.stage;
		waitUntil(() -> g.state == 4 && g.gameWorldScreen.uiHUD.decalBanner.state != 0, 60);
		// A win is recognised by lossInRow being 0, so a loss must leave it above 0.
		assertEquals(won, g.progress.lossInRow == 0);
		waitUntil(() -> showsText(hud.getRoot(), "Click to continue"), 30);
		click(label(hud, "Click to continue"));
		waitUntil(() -> g.state == 5 && showsText(hud.getRoot(), "Click to return to main menu"), 30);
		// a lost solo level pays nothing
		assertTrue(g.rewardManager.getNrOfRewards() > 0 || !won && g.currentGameMode == 0);
		click(label(hud, "Click to return to main menu"));
	}

	static Label label(Stage stage, String text) {
		return onRender(() -> find(stage.getRoot(), text));
	}

	static Label find(Group group, String text) {
		for (Actor a : group.getChildren()) {
			if (!a.isVisible()) continue;
			if (a instanceof Label && ((Label) a).getText().toString().contains(text)) return (Label) a;
			if (a instanceof Group && find((Group) a, text) != null) return find((Group) a, text);
		}
		return null;
	}

	/** A user's drag with the left button between two screen points, in small steps. */
	static void drag(int[] from, int[] to) {
		List<Object> args = new ArrayList<>(Arrays.asList("mousemove", from[0], from[1], "mousedown", 1));
		for (int i = 1; i <= 4; i++) {
			// Four moves of a quarter each, 0.2 s apart, with integer division: from 100,600 to
			// 640,300 the pointer stops at 235,525, 370,450, 505,375 and 640,300, so it moves in
			// steps instead of jumping.
			args.addAll(Arrays.asList("mousemove", from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4, "sleep", 0.2));
		}
		args.addAll(Arrays.asList("mouseup", 1));
		xdo(args.toArray());
	}

	/** A user's mouse or keys through the X server: xdotool with these arguments. */
	static void xdo(Object... args) {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "xdotool";
		// Every argument, numbers included, goes onto the command line as its string form.
		for (int i = 0; i < args.length; i++) cmd[i + 1] = String.valueOf(args[i]);
		try {
			new ProcessBuilder(cmd).inheritIO().start().waitFor();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The screen point (y from the top) of a stage point. */
	static int[] screen(Stage stage, float x, float y) {
		// stageToScreenCoordinates already gives y from the top; the result is cut to whole
		// pixels.
		Vector2 p = stage.stageToScreenCoordinates(new Vector2(x, y));
		return new int[] {(int) p.x, (int) p.y};
	}

	/** The screen point of a board object (master or minion) by its sim id. */
	static int[] screen(CryptCardsGame g, int simId) {
		for (RenderObject r : g.gameWorldScreen.renderObjects) {
			if (r.simId == simId) {
				// camera.project gives y from the bottom, hence 720 - p.y, the window being 720
				// pixels high as everywhere in this class.
				Vector3 p = g.gameWorldScreen.camera.project(r.transform.getTranslation(new Vector3()));
				return new int[] {(int) p.x, (int) (720 - p.y)};
			}
		}
		throw new AssertionError("no board object " + simId);
	}
}
