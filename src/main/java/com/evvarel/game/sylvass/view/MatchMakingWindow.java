/*
 * Shows a hidden window with a search message and a Cancel button while a game is being searched
 * for. Cancel asks the game to stop matchmaking and shows a cancelling message. After a 1.5-second
 * delay action, the window hides and the search text is restored. setVisible(true) clears that
 * pending action, so a new search shows its message at once. init must run before setVisible,
 * since it builds both the window and the label.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public class MatchMakingWindow {

	/**
	 * Padding in pixels around the info label's cell.
	 */
	private final static int PAD = 5 ;
	private CryptCardsGame game ;
	public Stage stage;
	public Skin skin ;
	public Window window;
	/**
	 * Kept as a field so that both the Cancel listener and setVisible can change its text.
	 */
	private Label infoLabel ;

	public MatchMakingWindow (final Stage parentStage, final Skin parentSkin, CryptCardsGame game) {
		this.stage = parentStage ;
		this.skin = parentSkin ;
		this.game = game ;
	}

	public void init (final String title, final Rectangle rect) {

		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.background =  skin.getDrawable("window-round");
	    windowStyle.titleFont = Assets.titleFont ;
	    windowStyle.stageBackground = skin.getDrawable("windowDim");

		window = new Window(title,windowStyle) ;
		window.layout();
		window.setSize(rect.width, rect.height);
		window.setPosition(rect.x, rect.y);
		stage.addActor(window);
		window.setVisible(false);
		createGUI(title);

	}

	public void createGUI (final String title) {

		window.setName(title);
		Label.LabelStyle textLabelStyle = new Label.LabelStyle();
		textLabelStyle.font = skin.getFont("default-font");
		
		Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
		titleLabelStyle.font = Assets.titleFont ;

		infoLabel = new Label("Searching for game . . .", titleLabelStyle) ;
		TextButton closeButton = new TextButton ("Cancel", skin) ;
		
		window.row();
		window.add(infoLabel).pad(PAD).align(Align.center).width(300).height(140);
	
		window.row();
		// The button's own align places its content, and the cell's align places the button in its
		// 300 by 84 cell.
		window.add(closeButton.align(Align.center)).align(Align.center).width(300).height(84);
		
		closeButton.addListener(new ChangeListener () {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Cancelling is requested before the text changes and before the 1.5-second pause,
				// which the window's action counts off in frames, so the game keeps drawing.
				game.cancelMatchMaking();
				infoLabel.setText("Canceling . . .");

				window.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
					@Override
					public void run() {
						// This calls this class's setVisible with false, which skips the
						// clearActions branch and only hides the window.
						setVisible(false);

						// The text is reset after hiding, so the next time the window shows it
						// starts with the search message.
						infoLabel.setText("Searching for game . . .");
					}
				})));
			}
		});

	}

	public void setVisible (boolean visible) {
		// A search started within the pause drops the pending hide and shows the search message.
		if (visible) {
			// Removing the actions drops the delayed hide queued by Cancel.
			window.clearActions();
			infoLabel.setText("Searching for game . . .");
		}
		window.setVisible(visible);
	}


}
