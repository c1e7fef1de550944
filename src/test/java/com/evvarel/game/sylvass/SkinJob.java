/*
 * Tests the skin manager in name order, because the tests build on one another. a_ uploads the
 * skin "Night Sky", and b_ finds it among the store's rows, gets a free skin, adds the uploaded
 * one and selects the free one. c_ then needs the skin b_ chose plus another owned skin. Each test
 * starts from menu() and opens the manager through the options with open. The helpers at the end
 * read or change actors through onRender and run, and they find actors by walking the visible
 * tree.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.evvarel.game.sylvass.skins.CardSkinCollectionView;
import com.evvarel.game.sylvass.skins.CardSkinView;
import com.evvarel.game.sylvass.skins.MyTreeFileChooser;
import com.evvarel.game.sylvass.skins.SkinHandler;
import com.evvarel.game.sylvass.view.UiSkinManagerWindow;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.evvarel.game.sylvass.GameRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** D16: the skin manager: upload a skin; browse the skins, get and buy some, reclaim, select one. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SkinJob {

	/**
	 * The nine files a skin upload needs. The chooser count below is checked against the length of
	 * this array.
	 */
	static final String[] FILES = {"card.png", "crystal_blue.png", "crystal_bottom_left.png", "crystal_bottom_right.png",
			"crystal_green.png", "crystal_orange.png", "crystal_purple.png", "crystal_yellow.png", "thumb.png"};

	/**
	 * D16 upload: the nine PNG files of an artist's folder are picked in the file chooser (which
	 * lists folders and PNG files only) and sent with the form; a too short name is refused first.
	 */
	@Test
	public void a_uploadASkin() throws Exception {
		CryptCardsGame g = menu();
		Stage stage = g.mainMenuScreen.getStage();
		UiSkinManagerWindow manager = open(g);
		File dir = Files.createTempDirectory("skin").toFile();
		// Each file is a blank 64 by 87 ARGB image, enough to be a readable PNG.
		for (String name : FILES) ImageIO.write(new BufferedImage(64, 87, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, name));
		// A non-PNG file, which the chooser must leave out of its list.
		new File(dir, "notes.txt").createNewFile();
		try {
			press(stage, "Upload Skin");
			List<TextField> fields = onRender(() -> all(manager.window, TextField.class));
			// name, artist, e-mail, price, description
			type(fields, "NS", "Tester", USER + "@example.org", "0.0", "Stars on dark blue");
			press(stage, "Submit Skin");
			assertTrue(shows(stage, "The Skin Name need to be at least 3 characters long"));
			answer(stage, "OK");
			// With one text given, only the name field changes; the other fields keep their
			// values.
			type(fields, "Night Sky");

			press(stage, "Add Skin Files");
			MyTreeFileChooser chooser = onRender(() -> find(stage.getRoot(), MyTreeFileChooser.class, c -> true));
			Tree.Node folder = node(chooser.getTree().getNodes().first(), "/");
			// Walks down from the root "/" one path part at a time. substring(1) drops the leading
			// slash so the split yields no empty first part. For example, "/tmp/skin1" gives "tmp"
			// and "skin1", looked up as "tmp/" and then "skin1/".
			for (String part : dir.getAbsolutePath().substring(1).split("/")) folder = node(expand(chooser.getTree(), folder), part + "/");
			expand(chooser.getTree(), folder);
			// The chooser lists the PNG files only, without notes.txt.
			assertEquals(FILES.length, folder.getChildren().size);
			for (String name : FILES) {
				press(node(folder, name).getActor());
				press(stage, "select");
			}
			// After nine selections, every slot of the form's file array must be filled.
			assertTrue(onRender(() -> { for (File f : manager.skinFiles) if (f == null) return false; return true; }));
			press(stage, "Close");

			press(stage, "Submit Skin");
			waitUntil(() -> showsText(stage.getRoot(), "Your Skin has been successfully submitted!"), 30);
			answer(stage, "OK");
			// A successful submit clears the form, starting with the name field.
			assertEquals("", onRender(() -> fields.get(0).getText()));
			press(stage, "Close");
			waitUntil(() -> !manager.window.isVisible(), 10);
		} finally {
			// The temporary folder is removed even when an assert above fails.
			delete(dir);
		}
	}

	/**
	 * D16 store and collection: the skins are browsed page by page; a paid skin is not paid for,
	 * a free one and the uploaded one are added (a second try is refused), a reclaim brings
	 * nothing twice, and the chosen skin stays chosen in the settings.
	 */
	@Test
	public void b_getAndSelectSkins() {
		CryptCardsGame g = menu();
		Stage stage = g.mainMenuScreen.getStage();
		UiSkinManagerWindow manager = open(g);
		press(stage, "Browse Skins");
		// The first page shows 10 rows; each Load More adds rows, until the store answers that
		// none are left.
		waitUntil(() -> all(manager.window, CardSkinView.class).size() == 10, 30);
		press(stage, "Load More Skins");
		waitUntil(() -> all(manager.window, CardSkinView.class).size() > 10, 30);
		press(stage, "Load More Skins");
		waitUntil(() -> showsText(stage.getRoot(), "There are no more Skins to load!"), 30);
		answer(stage, "OK");
		List<CardSkinView> skins = onRender(() -> all(manager.window, CardSkinView.class));

		// paid and free are the first rows whose button reads Buy and Get; the uploaded skin is
		// found by its name.
		CardSkinView paid = row(skins, "Buy"), free = row(skins, "Get"), uploaded = skins.get(names(skins).indexOf("Night Sky"));
		int owned = g.skins.size;
		press(onRender(() -> button(free, "Get")));
		assertTrue(shows(stage, "This Card Skin is Free"));
		answer(stage, "Yes");
		waitUntil(() -> g.skins.size == owned + 1, 30);
		// peek gives the last id added, which is the free skin just got.
		int id = onRender(() -> g.skins.peek());
		press(onRender(() -> button(free, "Get")));
		assertTrue(shows(stage, "You already own the " + name(free) + " Card Skin!"));
		answer(stage, "OK");
		press(stage, "Reclaim Skins");
		answer(stage, "Yes");
		press(onRender(() -> button(paid, "Buy")));
		assertTrue(shows(stage, "You will be re-directed to PayPal"));
		answer(stage, "Yes");
		press(onRender(() -> button(uploaded, "Get")));
		answer(stage, "Yes");
		// The answers come in order: the reclaim's and the unpaid one's come before the uploaded skin.
		waitUntil(() -> g.skins.size == owned + 2, 30);
		press(stage, "My Collection");
		List<String> collection = onRender(() -> names(all(manager.window, CardSkinCollectionView.class)));
		// The collection must list exactly these three in this order, so any other owned skin
		// would fail it.
		assertEquals(List.of("Default Skin", name(free), "Night Sky"), collection);

		CardSkinCollectionView chosen = onRender(() -> find(manager.window, CardSkinCollectionView.class, v -> name(v).equals(name(free))));
		press(chosen.selectButton);
		// The folder name joins id and name. For example, id 7 and "Ocean" give "skins/7 -
		// Ocean/card_atlas.atlas".
		String path = "skins/" + id + " - " + name(free) + "/card_atlas.atlas";
		// assertSame checks that the card back is the very region loaded from the chosen skin's
		// atlas, not a copy.
		assertSame(onRender(() -> Assets.assetManager.get(path, TextureAtlas.class).findRegion("card")), g.skinHandler.cardBackRegion);
		// The choice is in the settings file the next start reads.
		assertEquals(id, new Lwjgl3Preferences("cryptcards", ".prefs/").getInteger("skinid"));
		press(stage, "Close");
		waitUntil(() -> !manager.window.isVisible(), 10);
	}

	/**
	 * D16 with opponent skins shown (the desktop's default), an opponent's skin that has no folder
	 * here falls back to the default skin: one we own whose folder is gone, and one fetched while
	 * its temporary folder is left from before. (Our own skin is the one b_ chose.)
	 */
	@Test
	public void c_opponentSkinWithoutAFolder() {
		CryptCardsGame g = menu();
		int chosen = g.settings.getSkinId();
		// owned is the first positive id that is not the chosen one, or -1 when there is none,
		// which the assert below rejects. other is the smallest positive id not owned.
		int owned = onRender(() -> { for (int id : g.skins) if (id > 0 && id != chosen) return id; return -1; });
		int other = onRender(() -> { for (int id = 1; ; id++) if (!g.skins.contains(id, false)) return id; });
		assertTrue(owned > 0 && g.settings.showOpponentSkin);
		FileHandle tmp = Gdx.files.local(SkinHandler.SKIN_ROOT_PATH + "/tmp/" + other);
		try {
			run(() -> {
				// Every folder starting with "<owned> - " is deleted before the skin is asked for,
				// so the fallback is checked right after the call, with no wait.
				for (FileHandle f : Gdx.files.local(SkinHandler.SKIN_ROOT_PATH).list()) if (f.name().startsWith(owned + " - ")) f.deleteDirectory();
				g.dataClient.handleOpponentCardSkin(owned);
			});
			assertTrue(onRender(() -> opponentDefault(g)));
			tmp.mkdirs();
			run(() -> g.dataClient.handleOpponentCardSkin(other));
			// The fetched skin's fallback is waited for, up to 30 seconds.
			waitUntil(() -> opponentDefault(g), 30);
		} finally {
			// Removes the temporary folder that was left in place for the second case.
			tmp.deleteDirectory();
		}
	}

	/** Whether the opponent's cards show the default skin. */
	static boolean opponentDefault(CryptCardsGame g) {
		String path = "textures/card_atlas.atlas";
		// The default atlas must be loaded, and its card region must be the very object used for
		// the opponent's card back.
		return Assets.assetManager.isLoaded(path) && Assets.assetManager.get(path, TextureAtlas.class).findRegion("card") == g.skinHandler.cardBackRegionOpponent;
	}

	/** Opens the skin manager from the options window. */
	static UiSkinManagerWindow open(CryptCardsGame g) {
		click(StoreJob.icon(g, "settingsButtonStyle"));
		press(g.mainMenuScreen.getStage(), "Skin Manager");
		waitUntil(() -> g.mainMenuScreen.skinManagerWindow.window.isVisible(), 30);
		return g.mainMenuScreen.skinManagerWindow;
	}

	/** Types the texts into the fields, in their order. */
	static void type(List<TextField> fields, String... texts) {
		run(() -> { for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]); });
	}

	/** Expands the folder's node as a user does, with a click left of its name; returns it once its files show. */
	static Tree.Node expand(Tree tree, Tree.Node folder) {
		Actor label = folder.getActor();
		// The label must be on the stage and the tree laid out, or the click coordinates below
		// would be wrong.
		waitUntil(() -> label.getStage() != null && !tree.needsLayout(), 30);
		// The click lands 4 units left of the label's origin, level with its middle, outside the
		// label itself.
		run(() -> fire(tree, label.localToStageCoordinates(new Vector2(-4, label.getHeight() / 2))));
		waitUntil(() -> folder.isExpanded() && !tree.needsLayout(), 30);
		return folder;
	}

	/** The child node of the folder with this label. */
	static Tree.Node node(Tree.Node folder, String name) {
		return onRender(() -> {
			// The folder's own label is matched first, which lets the walk begin by asking the
			// root for "/".
			if (name.equals(((Label) folder.getActor()).getText().toString())) return folder;
			for (int i = 0; i < folder.getChildren().size; i++) {
				Tree.Node n = folder.getChildren().get(i);
				if (n.getActor() instanceof Label && name.equals(((Label) n.getActor()).getText().toString())) return n;
			}
			// The AssertionError names the missing entry, so a missing folder or file fails the
			// test.
			throw new AssertionError("no " + name + " in the chooser");
		});
	}

	/** The row whose button shows this text. */
	static CardSkinView row(List<CardSkinView> rows, String text) {
		return onRender(() -> {
			for (CardSkinView v : rows) if (button(v, text) != null) return v;
			// Fails the test when no row has a button with this text.
			throw new AssertionError("no row to " + text);
		});
	}

	static TextButton button(Group row, String text) {
		// The button's text is trimmed before the comparison, so padded button texts still match.
		return find(row, TextButton.class, b -> b.getText().toString().trim().equals(text));
	}

	/** The name a skin row shows (its title font label). */
	static String name(Group row) {
		// The label in the title font is told apart from a row's other labels by its font.
		return find(row, Label.class, l -> l.getStyle().font == Assets.titleFont).getText().toString();
	}

	static List<String> names(List<? extends Group> rows) {
		List<String> names = new ArrayList<>();
		for (Group row : rows) names.add(name(row));
		return names;
	}

	/** The visible actors of this type in the group, in their order. */
	static <T extends Actor> List<T> all(Group group, Class<T> type) {
		List<T> all = new ArrayList<>();
		for (int i = 0; i < group.getChildren().size; i++) {
			Actor a = group.getChildren().get(i);
			// A hidden actor is skipped together with everything inside it. A matching actor's own
			// children are not searched.
			if (!a.isVisible()) continue;
			if (type.isInstance(a)) all.add(type.cast(a));
			else if (a instanceof Group) all.addAll(all((Group) a, type));
		}
		return all;
	}
}
