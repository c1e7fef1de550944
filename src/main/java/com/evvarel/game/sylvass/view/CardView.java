/*
 * Builds a full-size, 180 by 246 card actor from a networked Card and moves it between a resting
 * spot and a raised selection spot. The constructor sets the background, then createComponents
 * picks the minion or spell branch, sets up crystal images and stat labels placed by hand, and
 * lays out the name, icon and description in table rows. ownPlayer picks the own or opponent set
 * of regions throughout. The static helpers getIconForAttributes, getTriggerString and
 * getEffectString turn card data into an icon and text, and CardViewCondensed reuses them along
 * with levelColors.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.game.sylvass.netcode.Card;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class CardView extends Window {

	/**
	 * WIDTH and HEIGHT are the card size set in the constructor, and they are also the base for
	 * the crystal offsets worked out in createComponents; the content and margin values size and
	 * pad the table cells.
	 */
	public static final float CONTENT_HEIGHT = 72;
	public static final float NAME_TOP_MARIGN = 18;
	public static final float NR_LEFT_MARIGN = 16;
	public static final float NR_TOP_MARIGN = 12;
	public static final float CONTENT_WIDTH = 136;
	public static final float DESC_LEFT_MARIGN = 37;
	public static final float TRAY_HEIGHT = 96;
	public static final float TRAY_WIDTH = 800;
	public static final float WIDTH = 180;
	public static final float HEIGHT = 246;
	/**
	 * The cost crystal sits COST_OFFSET units left of the card and the same amount above its top
	 * edge; the label offsets below are relative to each crystal.
	 */
	private static final float COST_OFFSET = 13;
	private static final float COST_LABEL_X = 19;
	private static final float COST_LABEL_Y = 28;
	private static final float ATTACK_LABEL_X = 17;
	private static final float ATTACK_LABEL_Y = 5;
	private static final float LIFE_LABEL_X = 37;
	private static final float LIFE_LABEL_Y = 5;

	/**
	 * Indexed by the minion or spell level to colour the name, so a level must be 0 to 4; any
	 * other level throws ArrayIndexOutOfBoundsException while the view is being built.
	 */
	public static final Color levelColors[] = { new Color(0.965f, 0.784f, 0.227f, 1),
		new Color(0.392f, 0.835f, 0.302f, 1),
		new Color(0.219f, 0.804f, 0.725f, 1),
		new Color(0.831f, 0.290f, 0.882f, 1), new Color(0.937f, 0.384f, 0.176f, 1) };

	public Card card;
	private Label cost;
	private Label attack;
	private Label life;
	private Image attackImg;
	private Image costImg;
	private Image lifeImg;

	private Label name;
	private Label desc;
	private float defaultX;
	private float defaultY;
	private Array<Image> attribImgs;

	private CryptCardsGame game;

	/**
	 * Starts at -1 and is only stored and returned here; callers set it through setLoopId.
	 */
	private long loopId = -1;
	/**
	 * A single action instance that both move methods reuse, so starting a new move replaces any
	 * move still running instead of stacking a second one.
	 */
	private MoveToAction moveToAction;

	/**
	 * Chooses between the skinHandler's own and opponent regions for the background and every
	 * crystal.
	 */
	private boolean ownPlayer;

	/**
	 * Only calls the Window constructor: card stays null and createComponents is not run, so no
	 * labels or crystals exist on a view built this way.
	 */
	public CardView(CryptCardsGame game, String title, Skin skin, String styleName) {
		super(title, skin, styleName);
		this.game = game;
	}

	public CardView(CryptCardsGame game, int cost, Card card, boolean ownPlayer) {
		super("", Assets.skin);
		this.game = game;
		this.ownPlayer = ownPlayer;

		// Sets the background before the rest of the build; card, ownPlayer and attribImgs must
		// all be set before createComponents, which reads every one of them.
		setBackground(new TextureRegionDrawable(ownPlayer ? game.skinHandler.cardBackRegion : game.skinHandler.cardBackRegionOpponent));
		this.card = card;
		moveToAction = new MoveToAction();

		setSize(WIDTH, HEIGHT);
		setKeepWithinStage(false);
		setMovable(false);
		attribImgs = new Array<Image>();
		createComponents();
	}

	/**
	 * Appends "Vanguard" for each entry equal to 1, with no separator between repeats; entries
	 * with any other value add nothing, so [2] gives "" and [1,1] gives "VanguardVanguard".
	 */
	private String getAttributesString(Array<Integer> attributes) {
		String ret = "";
		for(int n = 0; n < attributes.size; n++) {
			if(attributes.get(n) == 1) {
				ret += "Vanguard";
			}
		}
		return ret;
	}

	private void createComponents() {

		Label.LabelStyle descLabelStyle = new Label.LabelStyle();
		descLabelStyle.font = Assets.cardDescFont;
		
		Label.LabelStyle nameLabelStyle = new Label.LabelStyle();
		nameLabelStyle.font = Assets.cardNameFont;
		// Turning clipping off lets the crystals draw outside the card's bounds, since they sit at
		// negative x or above HEIGHT.
		setClip(false);
		float costWidth, costHeight;

		
		float attackWidth;
		float attackHeight;
		float defWidth;
		float defHeight;
		
		// Every crystal is drawn at its region size divided by this, e.g. a 60 by 60 region
		// becomes 40 by 40.
		float crystalDIMDenom = 1.5f;
		
		// A null spell means the card is read as a minion, so card.minion must be non-null here.
		if(card.spell == null) {
			String descString;
			if(card.minion.attributes.size > 0) {
				descString = getAttributesString(card.minion.attributes) + "\nMinion";
			} else { descString = "Minion"; }
			// With a trigger, only the first effect is described, so effects must not be empty;
			// e.g. trigger and effect text join as "Your end turn: Draw 1 card".
			if(card.trigger > 0) {
				descString += "\n" + getTriggerString(card.trigger);
				descString += ": " + getEffectString(card.minion.effects.first());
			}
			desc = new Label(descString, descLabelStyle);
			desc.setWrap(true);
			
			name = new Label("" + card.minion.name, nameLabelStyle);
			name.setColor(levelColors[card.minion.level]);
			// Adds at most one icon, chosen by getIconForAttributes.
			if(card.minion.attributes.size > 0 || card.trigger > 0) {
				attribImgs.add(new Image(getIconForAttributes(card)));
			}
			
			costImg = new Image((ownPlayer ? game.skinHandler.costCrystalRegions.get(card.minion.level) : game.skinHandler.costCrystalRegionsOpponent.get(card.minion.level)));
			costWidth = ownPlayer ? game.skinHandler.costCrystalRegions.get(card.minion.level).getRegionWidth() : game.skinHandler.costCrystalRegionsOpponent.get(card.minion.level).getRegionWidth();
			costHeight = ownPlayer ? game.skinHandler.costCrystalRegions.get(card.minion.level).getRegionHeight() : game.skinHandler.costCrystalRegionsOpponent.get(card.minion.level).getRegionHeight();

			attackImg = new Image(ownPlayer ? game.skinHandler.crystalBottomLeftRegion : game.skinHandler.crystalBottomLeftRegionOpponent);
			attackWidth = ownPlayer ? game.skinHandler.crystalBottomLeftRegion.getRegionWidth() : game.skinHandler.crystalBottomLeftRegionOpponent.getRegionWidth();
			attackHeight = ownPlayer ? game.skinHandler.crystalBottomLeftRegion.getRegionHeight() : game.skinHandler.crystalBottomLeftRegionOpponent.getRegionHeight();
			attackImg.setSize(attackWidth / crystalDIMDenom, attackHeight / crystalDIMDenom);
			// Pinned just past the bottom-left corner; the attack label at (17, 5) sits over it.
			attackImg.setPosition(-8, -2);
			addActor(attackImg);
			attack = new Label("" + card.minion.attack, Assets.skin);
			attack.setPosition(ATTACK_LABEL_X, ATTACK_LABEL_Y);
			addActor(attack);

			lifeImg = new Image(ownPlayer ? game.skinHandler.crystalBottomRightRegion : game.skinHandler.crystalBottomRightRegionOpponent);
			defWidth = ownPlayer ? game.skinHandler.crystalBottomRightRegion.getRegionWidth() : game.skinHandler.crystalBottomRightRegionOpponent.getRegionWidth();
			defHeight = ownPlayer ? game.skinHandler.crystalBottomRightRegion.getRegionHeight() : game.skinHandler.crystalBottomRightRegionOpponent.getRegionHeight();
			lifeImg.setSize(defWidth / crystalDIMDenom, defHeight / crystalDIMDenom);
			// Right-aligned past the card edge: a 60-wide region scales to 40, so x = 180 + 8 - 40
			// = 148.
			lifeImg.setPosition(WIDTH + 8 - defWidth / crystalDIMDenom, -2);
			addActor(lifeImg);
			life = new Label("" + card.minion.maxLife, Assets.skin);
			// With the same 40-wide crystal the label lands at x = 180 - 40 + 37 = 177.
			life.setPosition(WIDTH - defWidth / crystalDIMDenom + LIFE_LABEL_X, LIFE_LABEL_Y);
			addActor(life);
		} else {
			attack = new Label("", Assets.skin);
			attack.setColor(Color.RED);
			life = new Label("", Assets.skin);
			life.setColor(Color.GREEN);
			desc = new Label("" + card.spell.desc, descLabelStyle);
			desc.setWrap(true);
			name = new Label("" + card.spell.name, nameLabelStyle);
			name.setColor(levelColors[card.spell.level]);
			attribImgs.add(new Image(Assets.spellIconTex));

			costImg = new Image((ownPlayer ? game.skinHandler.costCrystalRegions.get(card.spell.level) : game.skinHandler.costCrystalRegionsOpponent.get(card.spell.level)));
			// The crystal image uses the spell's level, but its size comes from the level 0
			// region.
			costWidth = ownPlayer ? game.skinHandler.costCrystalRegions.get(0).getRegionWidth() : game.skinHandler.costCrystalRegionsOpponent.get(0).getRegionWidth();
			costHeight = ownPlayer ? game.skinHandler.costCrystalRegions.get(0).getRegionHeight() : game.skinHandler.costCrystalRegionsOpponent.get(0).getRegionHeight();
		}
		
		costImg.setSize(costWidth / crystalDIMDenom, costHeight / crystalDIMDenom);
		// For a 60-tall region scaled to 40, y = 246 - 40 + 13 = 219, so the crystal extends above
		// the card; x is -13.
		costImg.setPosition(-COST_OFFSET, HEIGHT - costHeight / crystalDIMDenom + COST_OFFSET);
		addActor(costImg);
		cost = new Label("" + card.cost, nameLabelStyle);
		// Same origin as the crystal plus the label offsets: x = 19 - 13 = 6 and, for the 40-tall
		// case, y = 219 + 28 = 247.
		cost.setPosition(COST_LABEL_X - COST_OFFSET, HEIGHT - costHeight / crystalDIMDenom + COST_OFFSET + COST_LABEL_Y);
		addActor(cost);
		
		desc.setAlignment(Align.center);
		row();
		// The name gets its own top row spanning both columns.
		add(name).align(Align.top).padTop(NAME_TOP_MARIGN).padBottom(24).expandX().colspan(2);
		row();
		// No row() is called between icons, so several icons would share one row; at most one is
		// ever added here.
		for(Image img : attribImgs) {
			add(img).size(42, 42).align(Align.center).expandX().colspan(2);
		}
		if(desc != null) {
			// The description is pushed lower, by 72 instead of 30, when there is no 42-unit icon
			// row above it.
			float iconPad = 0;
			if(attribImgs.size > 0) {
				iconPad = 30;
			} else {
				iconPad = 72;
			}
			row();
			add(desc).align(Align.center).padTop(iconPad).height(CONTENT_HEIGHT).width(CONTENT_WIDTH).colspan(2).fillY();
		}
		
		row();
		// A blank label as the last row adds bottom padding below the description.
		add(new Label("", Assets.skin)).align(Align.bottomLeft).padLeft(NR_LEFT_MARIGN).expandX().padTop(NAME_TOP_MARIGN).padBottom(NR_TOP_MARIGN);
	}

	/**
	 * Slides back to the position from setDefaultPosition over 0.3 seconds; reset clears the
	 * reused action's state before it is set up again.
	 */
	public void moveToDefaultPosition() {
		removeAction(moveToAction);
		moveToAction.reset();
		moveToAction.setPosition(defaultX, defaultY);
		moveToAction.setDuration(0.3f);
		addAction(moveToAction);
	}

	/**
	 * Keeps defaultX and moves to y = 2 over 0.15 seconds, faster than the return move.
	 */
	public void moveToSelectPosition() {
		removeAction(moveToAction);
		moveToAction.reset();
		moveToAction.setPosition(defaultX, 2);
		moveToAction.setDuration(0.15f);
		addAction(moveToAction);
	}

	/**
	 * Only stores the target; nothing moves until moveToDefaultPosition is called, and the target
	 * is (0, 0) until this is called.
	 */
	public void setDefaultPosition(float x, float y) {
		defaultX = x;
		defaultY = y;
	}

	public void dispose() {

	}

	public long getLoopId() {
		return loopId;
	}

	public void setLoopId(long loopId) {
		this.loopId = loopId;
	}

	/**
	 * Only the first attribute is looked at: 1 gives the vanguard icon and 2 the charge icon,
	 * whether or not there is a trigger. A triggered minion with no attributes gets the trigger
	 * icon. Every other case, including spells, unknown attribute values and a minion with no
	 * trigger and no attributes, falls through to the vanguard icon.
	 */
	public static TextureRegion getIconForAttributes(Card c) {
		if(c.trigger == 0 && c.minion != null && c.minion.attributes.size > 0) {
			if(c.minion.attributes.first() == 1) {
				return Assets.vanguardIconTex;
			} else if(c.minion.attributes.first() == 2) {
				return Assets.chargeIconTex;
			}
		} else if(c.trigger > 0 && c.minion != null && c.minion.attributes.size > 0) {
			if(c.minion.attributes.first() == 1) {
				return Assets.vanguardIconTex;
			} else if(c.minion.attributes.first() == 2) {
				return Assets.chargeIconTex;
			}
		} else if(c.trigger > 0 && c.minion != null) {
			return Assets.triggerIconTex;
		}
		
		return Assets.vanguardIconTex;
	}

	// Maps a trigger id to its display text; unknown ids give an empty string
	public static String getTriggerString(int trigger) {
		String ret = "";
		if(trigger == Globals.TRIGGER_ANY_MINION_DAMAGE) {
			ret = "Any minion damage";
		} else if(trigger == Globals.TRIGGER_ANY_MINION_DEATH) {
			ret = "Any minion death";
		} else if(trigger == Globals.TRIGGER_ANY_MINION_HEAL) {
			ret = "Any minion heal";
		} else if(trigger == Globals.TRIGGER_CAST_SPELL_OPPONENT) {
			ret = "Opponent cast spell";
		} else if(trigger == Globals.TRIGGER_CAST_SPELL_SELF) {
			ret = "You cast spell";
		} else if(trigger == Globals.TRIGGER_ENEMY_MASTER_DAMAGE) {
			ret = "Opponent damage";
		} else if(trigger == Globals.TRIGGER_ENEMY_MASTER_HEAL) {
			ret = "Opponent heal";
		} else if(trigger == Globals.TRIGGER_ENEMY_MINION_DAMAGE) {
			ret = "Enemy minion damage";
		} else if(trigger == Globals.TRIGGER_ENEMY_MINION_DEATH) {
			ret = "Enemy minion death";
		} else if(trigger == Globals.TRIGGER_ENEMY_MINION_HEAL) {
			ret = "Enemy minion heal";
		} else if(trigger == Globals.TRIGGER_FRIENDLY_MASTER_DAMAGE) {
			ret = "You damage";
		} else if(trigger == Globals.TRIGGER_FRIENDLY_MASTER_HEAL) {
			ret = "You heal";
		} else if(trigger == Globals.TRIGGER_FRIENDLY_MINION_DAMAGE) {
			ret = "Friendly minion damage";
		} else if(trigger == Globals.TRIGGER_FRIENDLY_MINION_DEATH) {
			ret = "Friendly minion death";
		} else if(trigger == Globals.TRIGGER_FRIENDLY_MINION_HEAL) {
			ret = "Friendly minion heal";
		} else if(trigger == Globals.TRIGGER_PLAY_MINION_OPPONENT) {
			ret = "Opponent play minion";
		} else if(trigger == Globals.TRIGGER_PLAY_MINION_SELF) {
			ret = "You play minion";
		} else if(trigger == Globals.TRIGGER_THIS_MINION_ATTACKS) {
			ret = "This minion attack";
		} else if(trigger == Globals.TRIGGER_THIS_MINION_ATTACKS_MASTER) {
			ret = "This minion attack opponent";
		} else if(trigger == Globals.TRIGGER_THIS_MINION_DAMAGE) {
			ret = "This minion damage";
		} else if(trigger == Globals.TRIGGER_THIS_MINION_DEATH) {
			ret = "This minion death";
		} else if(trigger == Globals.TRIGGER_THIS_MINION_DEFENDS) {
			ret = "This minion defend";
		} else if(trigger == Globals.TRIGGER_THIS_MINION_HEAL) {
			ret = "This minion heal";
		} else if(trigger == Globals.TRIGGER_TURN_END_SELF) {
			ret = "Your end turn";
		} else if(trigger == Globals.TRIGGER_TURN_START_SELF) {
			ret = "Your start turn";
		}
		
		return ret;
	}

	// Maps an effect id and its values to display text; unknown ids give an empty string
	public static String getEffectString(Effect effect) {
		String ret = "";

		// values holds positional numbers, e.g. CHANGE_STATS_RANDOM_ENEMY_MINION with values [2,
		// 1, 3] gives "Give 3 random enemy minion 2/1"; each branch needs as many values as it
		// reads.
		if(effect.id == Effect.CHANGE_STATS_THIS_MINION) {
			ret = "Give this minion " + String.valueOf(effect.values.get(0)) + "/" + String.valueOf(effect.values.get(1));
		} else if(effect.id == Effect.CHANGE_STATS_RANDOM_ENEMY_MINION) {
			ret = "Give " + String.valueOf(effect.values.get(2)) + " random enemy minion " + 
					String.valueOf(effect.values.get(0)) + "/" + String.valueOf(effect.values.get(1));
		} else if(effect.id == Effect.CHANGE_STATS_RANDOM_FRIENDLY_MINION){
			ret = "Give " + String.valueOf(effect.values.get(2)) + " random friendly minion " + 
					String.valueOf(effect.values.get(0)) + "/" + String.valueOf(effect.values.get(1));
		} else if(effect.id == Effect.CHANGE_STATS_RANDOM_MINION){
			ret = "Give " + String.valueOf(effect.values.get(2)) + " random minion " + 
					String.valueOf(effect.values.get(0)) + "/" + String.valueOf(effect.values.get(1));
		} else if(effect.id == Effect.DEAL_X_DAMAGE_ALL_ENEMIES) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to all enemies";
		} else if(effect.id == Effect.DEAL_X_DAMAGE_ALL_ENEMY_MINIONS) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to all enemy minions";
		} else if(effect.id == Effect.DEAL_X_DAMAGE_ALL_MINIONS) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to all minions";
		} else if(effect.id == Effect.DEAL_X_DAMAGE_ENEMY_MASTER) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to opponent";
		} else if(effect.id == Effect.DEAL_X_DAMAGE_EVERYONE) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to everyone";
		} else if(effect.id == Effect.DEAL_X_DAMAGE_THIS_MINION) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to this minion";
		} else if(effect.id == Effect.DEAL_X_DAMAGE_Y_RANDOM_CHARACTER) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to " + 
					String.valueOf(effect.values.get(1)) + " random characters";
		} else if(effect.id == Effect.DEAL_X_DAMAGE_Y_RANDOM_ENEMY) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to " + 
					String.valueOf(effect.values.get(1)) + " random enemies";
		} else if(effect.id == Effect.DEAL_X_DAMAGE_Y_RANDOM_ENEMY_MINION) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to " + 
					String.valueOf(effect.values.get(1)) + " random enemy minions";
		} else if(effect.id == Effect.DEAL_X_DAMAGE_Y_RANDOM_MINION) {
			ret = "Deal " + String.valueOf(effect.values.get(0)) + " damage to " + 
					String.valueOf(effect.values.get(1)) + " random minions";
		} else if(effect.id == Effect.DRAW_X_CARDS) {
			// Picks the singular form for exactly one card: 1 gives "Draw 1 card" and 3 gives
			// "Draw 3 cards".
			if(effect.values.get(0) == 1) {
				ret = "Draw " + String.valueOf(effect.values.get(0)) + " card";
			} else {
				ret = "Draw " + String.valueOf(effect.values.get(0)) + " cards";
			}
		} else if(effect.id == Effect.HEAL_X_LIFE_ALL_FRIENDLY) {
			ret = "Heal " + String.valueOf(effect.values.get(0)) + " life to all friendly";
		} else if(effect.id == Effect.HEAL_X_LIFE_ALL_FRIENDLY_MINIONS) {
			ret = "Heal " + String.valueOf(effect.values.get(0)) + " life to all friendly minions";
		} else if(effect.id == Effect.HEAL_X_LIFE_EVERYONE) {
			ret = "Heal " + String.valueOf(effect.values.get(0)) + " life to everyone";
		} else if(effect.id == Effect.HEAL_X_LIFE_FRIENDLY_MASTER) {
			ret = "Heal " + String.valueOf(effect.values.get(0)) + " life to you";
		} else if(effect.id == Effect.HEAL_X_LIFE_THIS_MINION) {
			ret = "Heal " + String.valueOf(effect.values.get(0)) + " life to this minion";
		} else if(effect.id == Effect.HEAL_X_LIFE_Y_RANDOM_ENEMY_MINION) {
			ret = "Heal " + String.valueOf(effect.values.get(0)) + " life to " + 
					String.valueOf(effect.values.get(1)) + " random enemy minions";
		} else if(effect.id == Effect.HEAL_X_LIFE_Y_RANDOM_FRIENDLY_MINION) {
			ret = "Heal " + String.valueOf(effect.values.get(0)) + " life to " + 
					String.valueOf(effect.values.get(1)) + " random friendly minions";
		} else if(effect.id == Effect.HEAL_X_LIFE_Y_RANDOM_MINION) {
			ret = "Heal " + String.valueOf(effect.values.get(0)) + " life to " + 
					String.valueOf(effect.values.get(1)) + " random minions";
		}
		return ret;
	}

}
