/*
 * Consumes game events from a blocking deque on its own thread, one at a time in queue order, and
 * turns each into a task posted to the libGDX render thread with Gdx.app.postRunnable. Producers
 * push events into the deque returned by getEventQueue; each event's delayBefore and delayAfter
 * are slept on this thread, so the posted tasks are spaced in time while frames keep drawing. The
 * tasks update player and minion life, the board, HUD, render objects, particles and sounds. A
 * ShutDown event or an interrupt ends the loop and clears the queue.
 */
package com.evvarel.game.sylvass;

import com.evvarel.game.sylvass.events.Animate;
import com.evvarel.game.sylvass.events.ChangeStats;
import com.evvarel.game.sylvass.events.Damage;
import com.evvarel.game.sylvass.events.DrawCard;
import com.evvarel.game.sylvass.events.Event;
import com.evvarel.game.sylvass.events.GameOver;
import com.evvarel.game.sylvass.events.Heal;
import com.evvarel.game.sylvass.events.PlayMinion;
import com.evvarel.game.sylvass.events.Remove;
import com.evvarel.game.sylvass.events.ShowCard;
import com.evvarel.game.sylvass.events.ShutDown;
import com.evvarel.game.sylvass.events.StartTurn;
import com.evvarel.game.sylvass.netcode.Card;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

import java.util.concurrent.LinkedBlockingDeque;

public class BoardEventHandler implements Runnable {

	/**
	 * Scratch vector that posted tasks reuse to hold a translation before passing it on, so no
	 * vector is allocated per event.
	 */
	private Vector3 targetPos = new Vector3();
	/**
	 * Animation name after mapping: names containing "debuff" or "heal" become "buff", others pass
	 * through unchanged.
	 */
	private String animName = "";

	/**
	 * Shared with producer threads; takeFirst reads from the head, so events added at the tail are
	 * handled in arrival order.
	 */
	private LinkedBlockingDeque<Event> eventQueue;

	private CryptCardsGame game;

	/**
	 * Only builds the handler and an empty queue; nothing is processed until run is called,
	 * normally on a separate thread.
	 */
	public BoardEventHandler(CryptCardsGame game) {
		this.game = game;
		eventQueue = new LinkedBlockingDeque<>();
	}

	/**
	 * Returns the live queue itself, so events added here reach the running loop.
	 */
	public LinkedBlockingDeque<Event> getEventQueue() {
		return eventQueue;
	}

	@Override
	public void run() {

		try {

			while (true) {

				// Blocks until an event arrives; an interrupt while waiting throws
				// InterruptedException and ends the handler.
				Event event = eventQueue.takeFirst();

				// Tested before the state check, so ShutDown stops the handler even while the game
				// is in the menu state.
				if (event instanceof ShutDown)
					break;

				// events are skipped once the game state is -1
				if (game.state != Globals.GAME_STATE_MENU) {

					// The fade starts before the delayBefore sleep, so the music fades out during
					// that wait.
					if (event instanceof GameOver)
						game.musicManager.fadeOutCurrent(event.delayBefore);

					if (event.delayBefore > 0) {
						Thread.currentThread().sleep(event.delayBefore);
					}

					// Each branch copies the event into a final local so the anonymous Runnable
					// can capture it; the body runs later on the render thread, not here.
					if (event instanceof Damage) {

						final Damage dmg = (Damage) event;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {

								System.out.println("Damage event:" + dmg.simId + ", " + dmg.isMaster + "," + dmg.life);

								// Life is set to the absolute value carried by the event, not
								// reduced by dmg.damage; damage only feeds the floating number.
								// For example, a master at 30 hit for 5 arrives as life 25, damage
								// 5.
								if (dmg.isMaster) {
									if (dmg.simId == game.ownPlayer.simId) {
										game.ownPlayer.life = dmg.life;
									} else if (dmg.simId == game.opponentPlayer.simId) {
										game.opponentPlayer.life = dmg.life;
									}
									// The HUD is refreshed only on the master path, where player
									// life changes.
									game.gameWorldScreen.uiHUD.updateResources();
								} else {
									// just update the instances skeleton life
									game.board.findCardOnBoard(dmg.simId).minion.life = dmg.life;
								}
								// show the damage amount
								game.gameWorldScreen.addDamageNumbers(dmg.simId, dmg.damage, false);

							}
						});
					} else if (event instanceof Heal) {

						final Heal heal = (Heal) event;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {

								// Mirrors the Damage branch; the true flag passed below makes the
								// number display as a heal.
								if (heal.isMaster) {
									if (heal.simId == game.ownPlayer.simId) {
										game.ownPlayer.life = heal.life;
									} else if (heal.simId == game.opponentPlayer.simId) {
										game.opponentPlayer.life = heal.life;
									}
									game.gameWorldScreen.uiHUD.updateResources();
								} else {
									// just update the instances skeleton life
									game.board.findCardOnBoard(heal.simId).minion.life = heal.life;
								}
								// show the healed amount
								game.gameWorldScreen.addDamageNumbers(heal.simId, heal.heal, true);

							}
						});

					} else if (event instanceof StartTurn) {

						final StartTurn trn = (StartTurn) event;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								game.startTurn(trn);
							}
						});

					} else if (event instanceof DrawCard) {

						final DrawCard draw = (DrawCard) event;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								game.drawCard(draw);
							}
						});
					} else if (event instanceof ShowCard) {

						final ShowCard showCard = (ShowCard) event;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								game.gameWorldScreen.uiHUD.showCard(showCard);
							}
						});
					} else if (event instanceof PlayMinion) {

						final PlayMinion playCard = (PlayMinion) event;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {

								// Only cards carrying a minion are placed; any other card leaves
								// the board unchanged.
								if (playCard.card.minion != null) {
									// playerIndex 0 maps to true for addToBoard's first argument,
									// and the transform it returns becomes the minion's transform.
									playCard.card.minion.transform = game.board.addToBoard(
											(playCard.playerIndex == 0), playCard.card);
									game.gameWorldScreen.footDecalHandler.showDecal(playCard.card);

									// The minion takes the card's simId, the same id later Damage,
									// Animate and Remove events use to address it.
									playCard.card.minion.simId = playCard.card.simId;

									game.gameWorldScreen.addObjectToRender(playCard.card.minion, false);
								}
							}
						});
					} else if (event instanceof Animate) {

						final Animate an = (Animate) event;

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {

								// Only the animation name is remapped; the sound and particle
								// branches below still test the original an.name.
								if (an.name.contains("debuff") || an.name.contains("heal")) {
									animName = "buff";
								} else {
									animName = an.name;
								}

								// animate towards the target's position if there is one
								if (an.targetSimId != -1) {
									// The target is resolved first as a board card, then as the
									// own or opponent master; an unmatched id animates with a null
									// position, the same as having no target.
									Card c = game.board.findCardOnBoard(an.targetSimId);
									if (c == null) {
										if (an.targetSimId == game.ownPlayer.simId) {
											game.ownPlayer.transform.getTranslation(targetPos);
											game.gameWorldScreen.animateRenderObject(an.simId, animName, an.speed,
													targetPos);
										} else if (an.targetSimId == game.opponentPlayer.simId) {
											game.opponentPlayer.transform.getTranslation(targetPos);
											game.gameWorldScreen.animateRenderObject(an.simId, animName, an.speed,
													targetPos);
										} else {
											game.gameWorldScreen.animateRenderObject(an.simId, animName, an.speed,
													null);
										}
									} else {
										c.minion.transform.getTranslation(targetPos);
										game.gameWorldScreen.animateRenderObject(an.simId, animName, an.speed,
												targetPos);
									}
								} else {
									game.gameWorldScreen.animateRenderObject(an.simId, animName, an.speed, null);
								}

								// Branches are exclusive and tested in this order, so a name
								// containing both "attack" and "damage" gets only the attack
								// handling.
								if (an.name.contains("attack")) {
									// use simId to get attacking card and
									// remove its ability to attack
									Card c = game.board.findCardOnBoard(an.simId);
									// canAttack only applies when the attacker is a minion on the
									// board; the attack sound follows the origin, a minion or the
									// master (-2).
									if (c != null && c.minion != null) {

										c.minion.canAttack = false;
									}
									// c is reused for the origin; when the origin is neither a
									// board minion nor -2, no attack sound plays.
									c = game.board.findCardOnBoard(an.originSimId);
									if (c != null && c.minion != null) {
										game.playAttackSFX(c.minion.modelName);
									} else if (an.originSimId == -2) {
										game.playAttackSFX("master");
									}
								} else if (an.name.contains("damage")) {

									// use originSimId to pick the hit sound
									Card c = game.board.findCardOnBoard(an.originSimId);
									// A minion origin plays its own hit sound; a -2 origin plays
									// the master hit sound with a particle effect on the hit
									// target.
									if (c != null && c.minion != null) {
										game.playHitSFX(c.minion.modelName);
									} else if (an.originSimId == -2) {

										// show particle effect if the master
										// was the origin
										if (an.simId == game.ownPlayer.simId) {
											game.ownPlayer.transform.getTranslation(targetPos);
										} else if (an.simId == game.opponentPlayer.simId) {
											game.opponentPlayer.transform.getTranslation(targetPos);
										} else {
											game.board.findCardOnBoard(an.simId).minion.transform
													.getTranslation(targetPos);
										}
										// Lifts the effect 60 units on y above the target's
										// position.
										targetPos.add(0, 60, 0);
										game.gameWorldScreen.showParticleEffect(targetPos, 101);
										game.playHitSFX("master");
									}
								} else if (an.name.contains("death")) {
									// The death sound follows the origin's class type; a board
									// card without a minion, or an unknown id, plays nothing.
									if (an.originSimId == game.opponentPlayer.simId) {
										game.playDeathSFX(game.opponentPlayer.classType);
									} else if (an.originSimId == game.ownPlayer.simId) {
										game.playDeathSFX(game.ownPlayer.classType);
									} else {
										Card c = game.board.findCardOnBoard(an.originSimId);
										if (c != null) {
											if (c.minion != null)
												game.playDeathSFX(c.minion.classType);
										}
									}
								} else if (an.name.contains("buff") && !an.name.contains("debuff")) {
									// The buff branch excludes "debuff" names, which would
									// otherwise match here because "debuff" contains "buff".
									game.playSFX(Assets.sfxBuff);

									// position the particle effect
									if (an.simId == game.ownPlayer.simId) {
										// Both masters use the fixed point (0, 50, 0) rather than
										// their transforms, while minions get their translation
										// raised by 50.
										targetPos.set(0, 50, 0);
									} else if (an.simId == game.opponentPlayer.simId) {
										targetPos.set(0, 50, 0);
									} else {
										Card c = game.board.findCardOnBoard(an.simId);
										c.minion.transform.getTranslation(targetPos);

										targetPos.add(0, 50, 0);
									}
									game.gameWorldScreen.showParticleEffect(targetPos, 500);

								} else if (an.name.contains("debuff")) {
									game.playSFX(Assets.sfxDebuff);
									// position the particle effect
									if (an.simId == game.ownPlayer.simId) {
										targetPos.set(0, 50, 0);
									} else if (an.simId == game.opponentPlayer.simId) {
										targetPos.set(0, 50, 0);
									} else {
										// Unlike the buff branch, a debuffed minion's effect is
										// placed at its translation with no height offset.
										Card c = game.board.findCardOnBoard(an.simId);
										c.minion.transform.getTranslation(targetPos);
									}
									game.gameWorldScreen.showParticleEffect(targetPos, Globals.DEBUFF);

								} else if (an.name.contains("heal")) {
									// Heal effects sit at the exact translation of the master or
									// minion, with no offset.
									if (an.simId == game.ownPlayer.simId) {
										game.ownPlayer.transform.getTranslation(targetPos);
									} else if (an.simId == game.opponentPlayer.simId) {
										game.opponentPlayer.transform.getTranslation(targetPos);
									} else {
										Card c = game.board.findCardOnBoard(an.simId);
										c.minion.transform.getTranslation(targetPos);
									}

									// show particle effect
									game.gameWorldScreen.showParticleEffect(targetPos, 201);
									game.playSFX(Assets.sfxHeal1);
								}
							}
						});
					} else if (event instanceof ChangeStats) {
						final ChangeStats cs = (ChangeStats) event;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								// Attack and life are handed straight to the board, which does the
								// lookup by simId.
								game.board.changeStats(cs.simId, cs.attack, cs.life);
							}
						});
					} else if (event instanceof Remove) {

						final Remove rm = (Remove) event;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								// The card leaves the board first, then its foot decal and render
								// object are removed, all by the same simId.
								game.board.removeCard(rm.simId);
								
								game.gameWorldScreen.removeFootDecal(rm.simId);

								game.gameWorldScreen.removeRenderObject(rm.simId);
							}
						});
					} else if (event instanceof GameOver) {

						final GameOver gameOverEvent = (GameOver) event;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {

								// The board is locked and the state set before the HUD is told, so
								// input and later checks see the finished game.
								game.board.setLocked(true);
								// game over state
								game.state = Globals.GAME_STATE_GAME_COMPLETE;
								game.gameWorldScreen.getEffectHandler().startVignette(3.5f);
								if (game.ownPlayer.index != gameOverEvent.loserIndex) {
									game.gameWorldScreen.uiHUD.onGameComplete(true, gameOverEvent);
									game.playSFX(Assets.sfxVictory);
								} else {
									game.gameWorldScreen.uiHUD.onGameComplete(false, gameOverEvent);
									game.playSFX(Assets.sfxDefeat);
								}
							}
						});
						// Blocks this thread for the game-complete duration, so no further events
						// run meanwhile; onGameOver is then called directly on this thread, not
						// posted.
						Thread.currentThread().sleep(Globals.GAME_COMPLETE_DURATION);
						game.gameWorldScreen.uiHUD.onGameOver();
					}

					// delayAfter is also slept after a GameOver, after the game-complete wait.
					if (event.delayAfter > 0) {
						Thread.currentThread().sleep(event.delayAfter);
					}
				}
			}

		} catch (InterruptedException e) {
			// An interrupt leaves the loop here and falls through to the same cleanup as ShutDown.
			e.printStackTrace();
		}
		Gdx.app.log("DBG", "Event Handler Stopped");
		// Whichever way the loop ends, pending events are discarded instead of carried into a
		// later run.
		eventQueue.clear();
	}
}
