/*
 * Builds a compact 223 by 98 card for lists, with the card's cost as the window title.
 * createComponents builds a top row with the optional icon from CardView.getIconForAttributes next
 * to the name, coloured by CardView.levelColors. Minions add a second row with attack on the
 * bottom left in red and max life on the bottom right in green.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.netcode.Card;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class CardViewCondensed extends Window {

	public static final float WIDTH = 223;
	public static final float HEIGHT = 98;

	private Card card;
	private Label attack;
	private Label life;
	private Image attackImg;
	private Image lifeImg;

	private Label name;
	private Label desc;
	private Array<Image> attribImgs;
	private Table titleTable;

	public CardViewCondensed(Card card) {
		super("" + card.cost, Assets.skin, "card");

		this.card = card;

		setSize(WIDTH, HEIGHT);
		setKeepWithinStage(false);
		setMovable(false);
		attribImgs = new Array<Image>();
		createComponents();
	}

	/**
	 * Leaves card null and builds nothing, so getCard returns null.
	 */
	public CardViewCondensed(String title, Skin skin, String styleName) {
		super(title, skin, styleName);
	}

	private void createComponents() {

		// A null spell means the card is read as a minion; on the spell path attack and life are
		// never assigned.
		if(card.spell == null) {
			attack = new Label("" + card.minion.attack, Assets.skin);
			attack.setColor(Color.RED);
			life = new Label("" + card.minion.maxLife, Assets.skin);
			life.setColor(Color.GREEN);
			desc = new Label("", Assets.skin);
			name = new Label("" + card.minion.name, Assets.skin);
			name.setColor(CardView.levelColors[card.minion.level]);
			if(card.minion.attributes.size > 0 || card.trigger > 0) {
				attribImgs.add(new Image(CardView.getIconForAttributes(card)));
			}
		} else {
			desc = new Label(card.spell.desc, Assets.skin);
			name = new Label("" + card.spell.name, Assets.skin);
			name.setColor(CardView.levelColors[card.spell.level]);
		}

		// The title table spans both columns so attack and life can sit in separate columns on the
		// next row.
		row().expandX();
		titleTable = new Table(Assets.skin);
		titleTable.row();
		
		for(Image img : attribImgs) {
			titleTable.add(img).size(32, 32);
		}
		// Icons come first at 32 by 32, then the name padded 5 units to their right.
		titleTable.add(name).padLeft(5);
		
		add(titleTable).align(Align.center).colspan(2).expandX();
		row();
		add(attack).align(Align.bottomLeft).expandX();
		add(life).align(Align.bottomRight).expandX();
	}

	public void dispose() {

	}

	public Card getCard() {
		return card;
	}

}
