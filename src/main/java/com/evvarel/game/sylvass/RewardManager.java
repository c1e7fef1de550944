/*
 * Shows a title and a row or two of reward actors on a scene2d Stage, fading the rewards in one
 * after another. Callers set the stage, then clear and addReward for each reward. init sets the
 * title and computes each reward's position and fade from the final count. show adds the actors to
 * the stage, and removeActors detaches them. The static applyPremium scales a GameOver event's
 * dust and gem amounts by Globals.PREMIUM_BONUS.
 */
package com.evvarel.game.sylvass;

import com.evvarel.game.sylvass.events.GameOver;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

public class RewardManager {
	private Container<Label> titleContainer;
	private Label titleLabel;
	private Array<Actor> rewardViews = new Array<Actor>();
	private Stage stage;
	
	public RewardManager() {
		Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
		titleLabelStyle.font = Assets.titleFont;
		titleLabel = new Label("", titleLabelStyle);
		titleLabel.setFontScale(1.15f);
		
		titleContainer = new Container<Label>(titleLabel);
		// Centers the container on (640, 576) using its size at construction, while the label is
		// still empty.
		titleContainer.setPosition(640f - titleContainer.getWidth() * 0.5f, 576f - titleContainer.getHeight() * 0.5f);
	}

	public int getNrOfRewards() {
		return rewardViews.size;
	}

	/**
	 * Scales all four reward amounts and rounds each one up. For example, a bonus of 1.5 turns 5
	 * dust into 8, because 7.5 rounds up.
	 */
	public static void applyPremium(GameOver gameOverEvent) {
		gameOverEvent.loserDust = (int) Math.ceil(gameOverEvent.loserDust * Globals.PREMIUM_BONUS);
		gameOverEvent.loserGems = (int) Math.ceil(gameOverEvent.loserGems * Globals.PREMIUM_BONUS);
		gameOverEvent.winnerDust = (int) Math.ceil(gameOverEvent.winnerDust * Globals.PREMIUM_BONUS);
		gameOverEvent.winnerGems = (int) Math.ceil(gameOverEvent.winnerGems * Globals.PREMIUM_BONUS);
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public void clear() {
		rewardViews.clear();
	}

	public void addReward(Actor reward) {
		rewardViews.add(reward);
	}

	/**
	 * Must run after every addReward call, because each position depends on the final reward
	 * count.
	 */
	public void init(String title) {
		titleLabel.setText(title);
		for(int i=0; i < rewardViews.size; i++) {
			setPosition(rewardViews.get(i), rewardViews.size, i);
			addAction(rewardViews.get(i), i);
		}
	}

	private void addAction(Actor actor, int index) {
		// Hides the actor at once and keeps it hidden for 1.4 s per index, then fades it in over
		// 1.5 s. Index 2, for example, starts appearing at 2.8 s.
		actor.addAction(Actions.sequence(Actions.alpha(0f, 0f), Actions.alpha(0f, 1.4f * index), Actions.alpha(1f, 1.5f)));
	}

	/**
	 * Up to four rewards sit in one row at y 432, spaced 250 apart and centered on x 640. With
	 * five to eight, the first four form a row at y 468 and the rest form a second centered row at
	 * y 360. For example, with size 3 and index 0, x = 640 - width/2 - 250.
	 */
	private void setPosition(Actor actor, int size, int index) {
		float xPos = 0f;
		float yPos = 432.00003f - actor.getHeight() * 0.5f;
		if(size == 1) {
			xPos = 640f - actor.getWidth() * 0.5f;
		} else if(size == 2) {
			xPos = (640f - actor.getWidth() * 0.5f) - 125f + index * 250f;
		} else if(size == 3) {
			xPos = (640f - actor.getWidth() * 0.5f) - 250f + index * 250f;
		} else if(size == 4) {
			xPos = (640f - actor.getWidth() * 0.5f) - 375f + index * 250f;
		} else {
			// With more than four rewards, indexes 0 to 3 keep the four-across spacing but move up
			// to the top row.
			if(index < 4) {
				xPos = (640f - actor.getWidth() * 0.5f) - 375f + index * 250f;
				yPos = 467.99997f - actor.getHeight() * 0.5f;
			} else {
				if(size == 5) {
					xPos = 640f - actor.getWidth() * 0.5f;
				} else if(size == 6) {
					xPos = (640f - actor.getWidth() * 0.5f) - 125f + (index - 4) * 250f;
				} else if(size == 7) {
					xPos = (640f - actor.getWidth() * 0.5f) - 250f + (index - 4) * 250f;
				} else if(size == 8) {
					xPos = (640f - actor.getWidth() * 0.5f) - 375f + (index - 4) * 250f;
				}
				yPos = 360f - actor.getHeight() * 0.5f;
			}
		}
		actor.setPosition(xPos, yPos);
	}

	public void show() {
		stage.addActor(titleContainer);
		for(int i=0; i < rewardViews.size; i++) {
			stage.addActor(rewardViews.get(i));
		}
	}

	/**
	 * Detaches the actors but keeps them in the list, so clear must run before a new set is added.
	 */
	public void removeActors() {
		titleContainer.remove();
		for(int i=0; i < rewardViews.size; i++) {
			rewardViews.get(i).remove();
		}
	}
}
