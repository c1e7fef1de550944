/*
 * Builds one table row for a card skin in the collection: a thumbnail, a title, empty cost and
 * description labels, and a "Select" toggle button. One constructor decodes the thumbnail from
 * cardSkin.thumb. The other takes a ready TextureRegion and never reads those bytes. Pressing
 * Select plays a menu sound and calls selectSkin(). That method loads the skin through
 * game.skinHandler and saves the choice in settings, except for id -1.
 */
package com.evvarel.game.sylvass.skins;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public class CardSkinCollectionView extends Table {

	private CardSkin cardSkin;
	private Skin skin;
	private static final float PAD = 5;
	public TextButton selectButton;
	private CryptCardsGame game;
	
	public CardSkinCollectionView(CryptCardsGame game, CardSkin cardSkin, Skin skin) {
		this.cardSkin = cardSkin;
		this.skin = skin;
		this.game = game;
		createView();

	}
	
	/**
	 * This overload suits a skin whose thumb bytes are absent, because createViewForDefault() uses
	 * tex instead.
	 */
	public CardSkinCollectionView(CryptCardsGame game, CardSkin cardSkin, Skin skin, TextureRegion tex) {
		this.cardSkin = cardSkin;
		this.skin = skin;
		this.game = game;
		createViewForDefault(tex);

	}
	

	/**
	 * Builds the same layout as createView() but takes its image from the given region.
	 */
	private void createViewForDefault(TextureRegion tex) {
		Label.LabelStyle textLabelStyle = new Label.LabelStyle();
		textLabelStyle.font = skin.getFont("default-font");
		Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
		titleLabelStyle.font = Assets.titleFont;
		
		Image thumb = new Image(tex);
		Table buySlotTable = new Table(skin);
		buySlotTable.align(Align.left | Align.top);
		selectButton = new TextButton(" Select ", skin, "toggle");
 
		Label buySlotTitleLabel = new Label(""+cardSkin.name, titleLabelStyle);
		Label buySlotCostLabel = new Label("", textLabelStyle);
		buySlotCostLabel.setColor(Color.YELLOW);
		Label buySlotLabel = new Label("", textLabelStyle);
		buySlotLabel.setWrap(true);
		buySlotTable.row();
		buySlotTable.add(buySlotTitleLabel).align(Align.left);
		buySlotTable.row();
		buySlotTable.add(buySlotLabel).align(Align.left);
		row();
		// The row spans 12 columns: the thumbnail 64x87 over 1, the info table 320 wide over 8,
		// the cost label 20 wide over 1, and the button 160 wide over 2.
		add(thumb).width(64).height(87).colspan(1).pad(PAD);
		add(buySlotTable).align(Align.left | Align.top).width(320).height(72).colspan(8).pad(PAD);
		add(buySlotCostLabel).width(20).colspan(1).pad(PAD);
		add(selectButton).height(64).width(160).colspan(2).pad(PAD);
		
		// The id and name are copied into finals here, so the listener uses the values from build
		// time even if cardSkin changes later.
		final int skinId = cardSkin.id;
		final String skinName = cardSkin.name;

		selectButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				selectSkin(skinId, skinName);
			}
		});
	}

	private void createView() {
		Label.LabelStyle textLabelStyle = new Label.LabelStyle();
		textLabelStyle.font = skin.getFont("default-font");
		Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
		titleLabelStyle.font = Assets.titleFont;
		
		// Pixmap decodes the encoded image bytes. It can be disposed right after the Texture is
		// made, because the texture has already uploaded its pixels.
		Pixmap pixmap = new Pixmap(cardSkin.thumb, 0, cardSkin.thumb.length);
		Texture tex = new Texture(pixmap);
		pixmap.dispose();
        // Linear filtering smooths the scaling from the image's own size to the 64x87 cell.
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image thumb = new Image(tex);
		Table buySlotTable = new Table(skin);
		buySlotTable.align(Align.left | Align.top);
		selectButton = new TextButton(" Select ", skin, "toggle");
 
		Label buySlotTitleLabel = new Label(""+cardSkin.name, titleLabelStyle);
		Label buySlotCostLabel = new Label("", textLabelStyle);
		buySlotCostLabel.setColor(Color.YELLOW);
		Label buySlotLabel = new Label("", textLabelStyle);
		buySlotLabel.setWrap(true);
		buySlotTable.row();
		buySlotTable.add(buySlotTitleLabel).align(Align.left);
		buySlotTable.row();
		buySlotTable.add(buySlotLabel).align(Align.left);
		row();
		add(thumb).width(64).height(87).colspan(1).pad(PAD);
		add(buySlotTable).align(Align.left | Align.top).width(320).height(72).colspan(8).pad(PAD);
		add(buySlotCostLabel).width(20).colspan(1).pad(PAD);
		add(selectButton).height(64).width(160).colspan(2).pad(PAD);
		
		final int skinId = cardSkin.id;
		final String skinName = cardSkin.name;

		selectButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				selectSkin(skinId, skinName);
			}
		});
	}

	/**
	 * An id of -1 loads the default skin and is not written to settings. Any other id is loaded by
	 * id and name and then saved as the selected skin.
	 */
	public void selectSkin(int skinId, String name) {
		if(skinId==-1){
			game.skinHandler.loadDefaultSkin();
		}else{
			game.skinHandler.loadSkin(skinId, name);
			game.settings.saveSelectedSkin(skinId, name);
		}
	}

	
	
}
