/*
 * Builds one row of the tutorial list: the video name and a Play button. Pressing the button plays
 * a menu sound, hides the tutorial options window and restarts the tutorial screen's player. It
 * then asks the screen to play the video at this row's index.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

/**
 * Tutorial list row: the video's name and a Play button that plays it on the tutorial screen.
 */
public class VideoFileView extends Table {

	public VideoFileView(final CryptCardsGame game, String name, final int index, Skin skin) {
		// Both widgets use the style passed in through skin.
		Label nameLabel = new Label(name, skin);
		TextButton playButton = new TextButton("Play", skin);
		row();
		// The name cell is 300 wide and the button 100 by 45, so rows line up in a column.
		add(nameLabel).width(300).align(Align.left);
		add(playButton).size(100, 45);

		// ChangeListener fires when the button is clicked, including through the keyboard.
		playButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The sound plays before the options window is hidden and playback starts.
				game.playSFX(Assets.sfxMenu1);
				game.tutorialScreen.optionsWindow.window.setVisible(false);
				// Restarts the player the way playGettingStarted does, then plays this video.
				game.tutorialScreen.videoPlayer.resume();
				// resume is called before stop, and paused is cleared before play, so a player
				// paused in the menu starts clean.
				game.tutorialScreen.videoPlayer.stop();
				game.tutorialScreen.paused = false;
				// The index is captured when the row is built, so the row must be rebuilt if the
				// list order changes.
				game.tutorialScreen.play(index);
			}
		});
	}
}
