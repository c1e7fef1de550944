/*
 * Works the main menu's Cards mode on the shared, logged-in game from GameRun. Cards are looked up
 * in the character's live deck and book Decks on the render thread. Their views are clicked once
 * scrolled into view and at rest. Each test leaves with Done and waits for Solo Campaign to
 * settle, so the next test, in name order, starts from the menu.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.evvarel.game.sylvass.attributes.Voucher;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.Deck;
import com.evvarel.game.sylvass.view.CardViewCondensed;
import com.evvarel.game.sylvass.view.CullingParticleSystem;
import com.evvarel.game.sylvass.view.VoucherView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.ArrayList;
import java.util.function.Predicate;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D8-D10: the main menu's Cards mode: the deck, crafting a card with vouchers, a minion's appearance. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardsJob {

	/**
	 * D8: a minion and a spell are inspected; a card of the deck is swapped for one of the
	 * collection (Done on the incomplete deck is refused first) and the deck saved; an incomplete
	 * edit is cancelled.
	 */
	@Test
	public void a_buildTheDeck() {
		CryptCardsGame g = menu();
		Stage stage = g.mainMenuScreen.getStage();
		// Both are the live Decks the screen edits, so later reads see its changes.
		Deck deck = g.mainMenuScreen.currentCharacter.deck, book = g.mainMenuScreen.currentCharacter.book;
		press(stage, "Cards");
		// The first card of the deck shows at once; then a spell and a minion of the collection.
		waitUntil(() -> Gdx.input.getInputProcessor() == stage && info(stage).contains(name(deck.cards.first())), 60);
		Card spell = first(book, c -> c.spell != null), minion = first(book, c -> c.minion != null);
		clickCard(stage, spell);
		assertTrue(onRender(() -> info(stage).containsAll(java.util.List.of(spell.spell.name, "Spell", spell.spell.desc))));
		// its effect's particles are tested against depth but write none, so overlapping ones add up
		Array<Renderable> particles = new Array<>();
		// Polls, since the particle system may hold no renderables yet right after the click.
		waitUntil(() -> { CullingParticleSystem.get(g).getRenderables(particles, Pools.get(Renderable.class)); return particles.size > 0; }, 10);
		for (Renderable r : particles) {
			DepthTestAttribute depth = (DepthTestAttribute) r.material.get(DepthTestAttribute.Type);
			assertTrue(depth != null && !depth.depthMask);
		}
		clickCard(stage, minion);
		assertTrue(onRender(() -> info(stage).containsAll(java.util.List.of(minion.minion.name, "ATK: " + minion.minion.attack))));

		Card out = deck.cards.first();
		clickCard(stage, out);
		press(stage, "Remove");
		// A full deck holds 25 cards. Removing one leaves 24, and Done is refused until the deck
		// is full again.
		assertEquals(24, (int) onRender(() -> deck.cards.size));
		assertTrue(shows(stage, "Current Deck (24/25)"));
		press(stage, "Done");
		assertTrue(shows(stage, "Your deck is not full!"));
		answer(stage, "Add More");
		// A minion other than the removed card, told apart by simId.
		Card in = first(book, c -> c.minion != null && c.simId != out.simId);
		clickCard(stage, in);
		press(stage, "Add");
		// Add is off while the deck is full.
		clickCard(stage, first(book, c -> c.simId != out.simId));
		assertTrue(onRender(() -> find(stage.getRoot(), "Add").isDisabled()));
		press(stage, "Done");
		waitUntil(() -> settled(find(stage.getRoot(), "Solo Campaign")), 60);
		// Sorted simIds, so the comparison ignores card order.
		java.util.List<Integer> saved = onRender(() -> simIds(deck));
		assertEquals(25, saved.size());
		assertTrue(saved.contains(in.simId) && !saved.contains(out.simId));

		// Two cards out of the deck and one in from the collection; Cancel puts the collection back too.
		java.util.List<Integer> owned = onRender(() -> simIds(deck, book));
		press(stage, "Cards");
		clickCard(stage, deck.cards.first());
		press(stage, "Remove");
		clickCard(stage, deck.cards.first());
		press(stage, "Remove");
		// A collection card that is not in the saved deck, so the edit really adds a card.
		clickCard(stage, first(book, c -> !saved.contains(c.simId)));
		press(stage, "Add");
		press(stage, "Done");
		// Cancel on the incomplete-deck prompt drops the whole edit.
		answer(stage, "Cancel");
		waitUntil(() -> settled(find(stage.getRoot(), "Solo Campaign")), 60);
		assertEquals(saved, onRender(() -> simIds(deck)));
		assertEquals(owned, onRender(() -> simIds(deck, book)));
	}

	/**
	 * D9: with a pack of trigger vouchers from the gem store (its gems from the test's own call), a
	 * minion of the collection gets one (for dust); a second trigger on it is refused; crafting is
	 * left with Cancel.
	 */
	@Test
	public void b_craftACard() {
		CryptCardsGame g = menu();
		Stage stage = g.mainMenuScreen.getStage();
		Deck book = g.mainMenuScreen.currentCharacter.book;
		// Gives the account gems equal to the price at index 8 of COST_GEM_STORE_ITEMS, which is
		// enough for the pack bought next.
		gems(g, Globals.COST_GEM_STORE_ITEMS[8]);
		StoreJob.openStore(g);
		assertTrue(StoreJob.buy(g, "Voucher Pack: Triggers"));
		// The opened pack shows a reward screen, which its Click to continue label dismisses.
		click(onRender(() -> find(stage.getRoot(), Label.class, l -> l.getText().toString().equals("Click to continue"))));
		press(stage, "Close");
		// Dust and the voucher count before crafting, for the changes checked below.
		int dust = onRender(() -> g.dust), vouchers = onRender(() -> count(g));

		press(stage, "Cards");
		// A level-1 minion with no trigger, so the voucher applies and the level change can be
		// seen.
		Card card = first(book, c -> c.minion != null && c.trigger == 0 && c.minion.level == 1);
		clickCard(stage, card);
		press(stage, "Craft");
		Voucher voucher = clickVoucher(stage);
		assertTrue(shows(stage, "Name: " + voucher.name) && shows(stage, "Resulting card:"));
		press(stage, "Apply");
		assertTrue(shows(stage, "Are you sure you want to apply:"));
		answer(stage, "Apply");
		// The craft costs 10 dust. The test waits on the field first, then checks that the label
		// shows the new amount.
		waitUntil(() -> g.dust == dust - 10, 30);
		assertTrue(shows(stage, "Dust: " + (dust - 10)));
		// The crafted card is a new one, with a simId of at least 6000 and the voucher's trigger.
		// It keeps the minion's name and is at level 2.
		Card crafted = first(book, c -> c.simId >= 6000 && c.trigger == voucher.triggerId);
		assertEquals(card.minion.name, crafted.minion.name);
		assertEquals(2, crafted.minion.level);
		assertEquals(vouchers - 1, (int) onRender(() -> count(g)));
		assertTrue(onRender(() -> info(stage).contains("Lv. 2")));

		// The crafted card is selected: it has a trigger now, so no other can be applied.
		clickVoucher(stage);
		assertTrue(shows(stage, "You can not apply a trigger to this cards since it already has one"));
		press(stage, "Apply");
		assertFalse(shows(stage, "Are you sure you want to apply:"));
		press(stage, "Cancel");
		press(stage, "Done");
		waitUntil(() -> settled(find(stage.getRoot(), "Solo Campaign")), 60);
	}

	/** D10: a minion of the collection takes another look; a Gate Keeper look stays locked. */
	@Test
	public void c_changeAMinionsLook() {
		CryptCardsGame g = menu();
		Stage stage = g.mainMenuScreen.getStage();
		// Picking the Skeleton Sorcerer must be refused, so the test needs the Gate Keeper still
		// locked.
		assertFalse("the Gate Keeper is still locked here", g.gateKeeperUnlocked);
		// A minion that does not already use skeleton_mage, so the later change can be seen.
		Card card = first(g.mainMenuScreen.currentCharacter.book, c -> c.minion != null && !c.minion.modelName.equals("skeleton_mage"));
		String model = card.minion.modelName;
		press(stage, "Cards");
		clickCard(stage, card);
		press(stage, "Craft");
		pickLook(stage, "Skeleton Sorcerer");
		assertTrue(shows(stage, "You need to have the Gate Keeper unlocked"));
		answer(stage, "OK");
		assertEquals(model, card.minion.modelName);
		pickLook(stage, "Mini Skeleton Mage");
		// The allowed pick changes the card's model at once, before Cancel and Done.
		assertEquals("skeleton_mage", onRender(() -> card.minion.modelName));
		press(stage, "Cancel");
		press(stage, "Done");
		waitUntil(() -> settled(find(stage.getRoot(), "Solo Campaign")), 60);
	}

	/** Opens the appearance list and clicks the item with this name. */
	static void pickLook(Stage stage, String look) {
		press(stage, "Appearance");
		@SuppressWarnings("unchecked") List<String>[] list = new List[1];
		// Waits until the list holding that item exists, takes touches and its parent has no
		// running actions left.
		waitUntil(() -> (list[0] = find(stage.getRoot(), List.class, l -> l.getItems().contains(look, false))) != null
				&& list[0].isTouchable() && list[0].getParent().getActions().size == 0, 30);
		run(() -> {
			// scene2d lists draw item 0 at the top, and y grows upward, so item k's centre is at
			// height - (k + 0.5) * itemHeight. With height 100 and itemHeight 20, item 1 is at y
			// 70.
			float y = list[0].getHeight() - (list[0].getItems().indexOf(look, false) + 0.5f) * list[0].getItemHeight();
			// The point at mid-width is turned into stage coordinates, so the event lands where a
			// touch on that item would.
			fire(list[0], list[0].localToStageCoordinates(new com.badlogic.gdx.math.Vector2(list[0].getWidth() / 2, y)));
		});
	}

	/** Clicks the first voucher of the list, once it rests on screen; returns it. */
	static Voucher clickVoucher(Stage stage) {
		VoucherView[] v = {null};
		waitUntil(() -> settled(v[0] = find(stage.getRoot(), VoucherView.class, x -> true)) && Gdx.input.getInputProcessor() == stage, 60);
		click(v[0]);
		return v[0].getVoucher();
	}

	/** Scrolls the card's row into view, as a user does, and clicks it. */
	static void clickCard(Stage stage, Card card) {
		CardViewCondensed[] view = {null};
		// Matching by identity first, and by simId only as a fallback, keeps the card itself
		// whenever its own view is shown.
		waitUntil(() -> {
			// After a save the deck's rows show copies of its cards: those match by id.
			view[0] = find(stage.getRoot(), CardViewCondensed.class, v -> v.getCard() == card);
			if (view[0] == null) view[0] = find(stage.getRoot(), CardViewCondensed.class, v -> v.getCard().simId == card.simId);
			// reveal scrolls the row into view. The click then waits until the row rests and the
			// stage takes input.
			return settled(reveal(view[0])) && Gdx.input.getInputProcessor() == stage;
		}, 60);
		click(view[0]);
	}

	/** The texts of the card information panel (the table of the "Cost: " label). */
	static java.util.List<String> info(Stage stage) {
		// Every child of the panel is cast to Label, so any other actor there throws
		// ClassCastException.
		Label cost = find(stage.getRoot(), Label.class, l -> l.getText().toString().startsWith("Cost: "));
		java.util.List<String> texts = new ArrayList<>();
		for (int i = 0; i < cost.getParent().getChildren().size; i++) texts.add(((Label) cost.getParent().getChildren().get(i)).getText().toString());
		return texts;
	}

	static Card first(Deck deck, Predicate<Card> test) {
		// Scans in deck order on the render thread and fails the test if no card matches.
		return onRender(() -> {
			for (int i = 0; i < deck.cards.size; i++) if (test.test(deck.cards.get(i))) return deck.cards.get(i);
			throw new AssertionError("no such card");
		});
	}

	static String name(Card card) {
		return card.minion != null ? card.minion.name : card.spell.name;
	}

	static java.util.List<Integer> simIds(Deck... decks) {
		java.util.List<Integer> ids = new ArrayList<>();
		for (Deck deck : decks) for (int i = 0; i < deck.cards.size; i++) ids.add(deck.cards.get(i).simId);
		java.util.Collections.sort(ids);
		return ids;
	}

	/** The vouchers the account holds (stacked ones count each). */
	static int count(CryptCardsGame g) {
		int n = 0;
		// Each Voucher entry is a stack, and its count adds that many.
		for (int i = 0; i < g.vouchers.size; i++) n += g.vouchers.get(i).count;
		return n;
	}
}
