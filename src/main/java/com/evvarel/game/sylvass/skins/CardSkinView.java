/*
 * Builds one store row for a card skin: a thumbnail decoded from its bytes, the name and artist, a
 * wrapped description, a yellow price and a buy button. A price of exactly 0 shows "Free" and
 * "Get" instead. The button calls makePurchase(). That method scans game.skins for the id and
 * shows an "already own" dialog on a match. Otherwise it shows a Yes/No confirmation, and Yes
 * sends a purchase request through game.dataClient.
 */
package com.evvarel.game.sylvass.skins;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public class CardSkinView extends Table {

	private CardSkin cardSkin;
	private Skin skin;
	private static final float PAD = 5;
	private CryptCardsGame game;
	
	public CardSkinView(CryptCardsGame game, CardSkin cardSkin, Skin skin) {
		this.cardSkin = cardSkin;
		this.skin = skin;
		this.game = game;
		createView();

	}

	private void createView() {
		Label.LabelStyle textLabelStyle = new Label.LabelStyle();
		textLabelStyle.font = skin.getFont("default-font");
		Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
		titleLabelStyle.font = Assets.titleFont;
		
		Pixmap pixmap = new Pixmap(cardSkin.thumb, 0, cardSkin.thumb.length);
		Texture tex = new Texture(pixmap);
		pixmap.dispose();
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image thumb = new Image(tex);
		Table skinInfoTable = new Table(skin);
		skinInfoTable.align(Align.left | Align.top);
		TextButton buy100Button = new TextButton(" Buy ", skin);
		// The exact float comparison treats only a stored 0.0f as free.
		if (cardSkin.price == 0.0f)
			buy100Button.setText("Get");
 
		Label skinNameLabel = new Label(""+cardSkin.name, titleLabelStyle);
		// Float concatenation gives "$1.99" for 1.99f but "$2.0" for 2.0f.
		Label skinPriceLabel = new Label("$" + cardSkin.price, textLabelStyle);
		Label artistLabel = new Label("by: " + cardSkin.artist, textLabelStyle);
		if (cardSkin.price == 0.0f){
			skinPriceLabel.setText("Free");
		}
		skinPriceLabel.setColor(Color.YELLOW);
		Label skinDescLabel = new Label(""+cardSkin.desc, textLabelStyle);
		skinDescLabel.setWrap(true);
		skinInfoTable.row();
		skinInfoTable.add(skinNameLabel).align(Align.left);
		skinInfoTable.add(artistLabel).align(Align.left);
		skinInfoTable.row();
		// The description spans both info columns at 345 wide, inside the 350-wide info cell.
		skinInfoTable.add(skinDescLabel).colspan(2).width(345).align(Align.left);
		row();
		add(thumb).width(64).height(87).colspan(1).pad(PAD);
		add(skinInfoTable).align(Align.left | Align.top).width(350).height(72).colspan(8).pad(PAD);
		add(skinPriceLabel).width(80).colspan(1).pad(PAD);
		add(buy100Button).height(64).width(100).colspan(2).pad(PAD);
		
		final int skinId = cardSkin.id;
		final String skinName = cardSkin.name;
		// The id, name and price are captured as finals so the listener keeps the values from
		// build time.
		final float skinPrice = cardSkin.price;

		buy100Button.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.playSFX(Assets.sfxMenu1);
				makePurchase(skinId, skinName, skinPrice);
			}
		});
	}

	public void makePurchase(final int skinId, String name, float skinPrice) {
		// A linear scan over owned skin ids. The first match shows the notice and returns, so no
		// purchase dialog follows.
		for(int i=0;i<game.skins.size;i++){
			if(skinId==game.skins.get(i)){
				// The single OK answer only plays the menu sound.
				Dialog dialog = new Dialog("", Assets.skin, "dialog") {
					public void result(Object obj) {
						game.playSFX(Assets.sfxMenu1);
					    boolean selected = (Boolean) obj;
					}
				};
				dialog.text(" You already own the " + name + " Card Skin! \n If the Skin is not in your Collection use the Reclaim Skins feature \n\n");	
				dialog.button("  OK  ", true); 
				// getStage() is the stage this row belongs to, so the row must already be on a
				// stage when the button is pressed.
				dialog.show(getStage());
				return;
			}
		}
		Dialog dialog = new Dialog("", Assets.skin, "dialog") {
			public void result(Object obj) {
				game.playSFX(Assets.sfxMenu1);
			    boolean selected = (Boolean) obj;
			    if (selected){
			    	// The request goes out only on Yes. The arguments are the skin id and the
			    	// constant 2, passed unchanged.
			    	game.dataClient.sendRequestPurchasePayPal(skinId, 2);
			    }
			}
		};
		// Only the wording depends on the price; free and paid skins send the same request on Yes.
		if(skinPrice > 0.0f){
			dialog.text("\n Are you sure that you want to purchase the " + name + " Card Skin? \n You will be re-directed to PayPal \n\n");
		}else{
			dialog.text("\n Are you sure that you want to download the " + name + " Card Skin? \n This Card Skin is Free and will be added to your Collection\n without any charge \n\n");
		}
		dialog.button("  Yes  ", true); 
		dialog.button("  No  ", false); 
		dialog.show(getStage());
	}
	
}
