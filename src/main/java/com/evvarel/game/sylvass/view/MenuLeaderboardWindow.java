/*
 * Shows a leaderboard window with a stats row (casual and ranked win/loss, rating, rank), a
 * Refresh button, a scrolling table and a Close button. Opening the window through toggleVisible,
 * or pressing Refresh, shows the game's waiting dialog. It also queues a leaderboard request for
 * mode 2 on the data client's TCP queue and sets waitingForData. handleLeaderBoardDataResponse
 * hides the dialog, clears the table and rebuilds it for mode 1 or 2. It then clears the flag so
 * Refresh works again. init must run before any other method.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.netcode.LeaderBoardData;
import com.evvarel.game.sylvass.netcode.LeaderBoardInfo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.text.DecimalFormat;

public class MenuLeaderboardWindow {

	private CryptCardsGame game ;
	public Stage stage;
	public Skin skin ;
	public Window window;
	/**
	 * Set when a request is queued and cleared when any response is handled. Refresh is ignored
	 * while it is true.
	 */
	private boolean waitingForData = false ;
	private ScrollPane scrollPane ;
	private Table leaderBoardTable ;
	private DecimalFormat df = new DecimalFormat("#0.0");
	private Array<LeaderBoardInfo> leaderBoardInfoArray ;
	/**
	 * rowLabelStyle is reassigned for each data row to alternate colours.
	 */
	private Label.LabelStyle oddLabelStyle, evenLabelStyle, titleLabelStyle, rowLabelStyle ;
	/**
	 * These are the labels of the stats row. The field rank is shadowed by a local counter in
	 * displayRankedLeaderBoard.
	 */
	private Label casualWinLoss, rankedWinLoss, rating, rank ;
	
	public MenuLeaderboardWindow (final Stage parentStage, final Skin parentSkin, CryptCardsGame game) {
		this.stage = parentStage ;
		this.skin = parentSkin ;
		this.game = game ;
	}
	
	public void init (String title, Rectangle rect) {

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


	public void createGUI (String title) {

		titleLabelStyle = new Label.LabelStyle();
		titleLabelStyle.font = skin.getFont("default-font");
		titleLabelStyle.fontColor = Color.ORANGE ;	
		
		oddLabelStyle = new Label.LabelStyle();
		oddLabelStyle.font = skin.getFont("default-font");
		oddLabelStyle.fontColor = Color.WHITE ;
		
		evenLabelStyle = new Label.LabelStyle();
		evenLabelStyle.font = skin.getFont("default-font");
		evenLabelStyle.fontColor = Color.LIGHT_GRAY ;
		
		// These placeholder texts are replaced the first time a response is displayed.
		casualWinLoss = new Label("Casual W/L: 0/0", skin);
		rankedWinLoss = new Label("Ranked W/L: 0/0", skin);
		rating = new Label("Rating: 1500", skin);
		rank = new Label("Rank: 123", skin);
		
		window.setName(title);
		leaderBoardTable = new Table (skin);
		// Top alignment keeps a short list at the top of the scroll pane instead of centred in it.
		leaderBoardTable.align(Align.top);
		scrollPane = new ScrollPane (leaderBoardTable);
		
		TextButton closeButton = new TextButton ("Close", skin) ;
		TextButton searchButton = new TextButton ("Refresh", skin) ;
		
		window.row();
		window.add(casualWinLoss).pad(5).width(170).height(48).fillX();
		window.add(rankedWinLoss).pad(5).width(180).height(48).fillX();
		window.add(rating).pad(5).width(125).height(48).fillX();
		window.add(rank).pad(5).width(105).height(48).fillX();
		window.add(searchButton).pad(5).width(130).height(48).fillX();
		window.row();
		// colspan(5) stretches the pane under all five cells of the stats row.
		window.add(scrollPane).colspan(5).pad(5).width(820).height(400).fillX();
		window.row();
		window.add(closeButton.align(Align.right)).width(130).height(48).fillX();

		closeButton.addListener(new ChangeListener () {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				toggleVisible();
			}
		});
		
		searchButton.addListener(new ChangeListener () {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// This guard stops a second request while one is still outstanding.
				if (!waitingForData) {
					game.getWaitingDialog().show(stage);
					requestLeaderBoardData (2) ;
				}
			}
		});
			
	}
	
	/**
	 * Sets the flag before queuing, so a quick second press is already blocked. The message
	 * carries the user name and mode and is only queued here for the data client to send. Both
	 * callers pass mode 2.
	 */
	protected void requestLeaderBoardData(int mode) {
	    waitingForData = true ;
	    DataNetwork.RequestLeaderBoardData msg = new DataNetwork.RequestLeaderBoardData () ;
	    msg.userName = game.userName ;
	    msg.mode = mode ;
	    game.dataClient.getTcpQueue().addLast(msg);
	}

	
	public void handleLeaderBoardDataResponse (DataNetwork.LeaderboardDataResponse response) {
		
		game.getWaitingDialog().hide();
		System.out.println ("Data received, rows=" + response.data.size);
		// The table is cleared first so that a refresh replaces the old headers and rows instead
		// of appending to them.
		leaderBoardTable.clear();

	    // Modes 1 and 2 both use the same display. Any other mode leaves the table empty but still
	    // clears the waiting flag.
	    if (response.mode == 2) {
	    	displayRankedLeaderBoard (response) ;
	    } else if (response.mode == 1) {
	    	displayRankedLeaderBoard (response) ;
	    }
		    
		waitingForData = false ;
	}


	private void displayRankedLeaderBoard(DataNetwork.LeaderboardDataResponse response) {
	    
		// Losses are games minus wins. For example, 10 ranked games with 6 wins gives "Ranked W/L:
		// 6/4".
		int rankedLoss = response.rankedGames - response.rankedWins ;
	    int casualLoss = response.casualGames - response.casualWins ;
	    casualWinLoss.setText("Casual W/L: " + response.casualWins + "/" + casualLoss);
    	rankedWinLoss.setText("Ranked W/L: " + response.rankedWins + "/" + rankedLoss);
    	rating.setText("Rating: " + response.rating);
    	// The rank stays "> 250" unless the user's name appears among the rows below.
    	rank.setText("Rank: > 250");
    	
		// add column headers
	    int rank = 0 ;
	    leaderBoardTable.row();	
		leaderBoardTable.add(new Label ("Rank", titleLabelStyle)).width(100);
		leaderBoardTable.add(new Label ("Name", titleLabelStyle)).width(260);
		leaderBoardTable.add(new Label ("Games", titleLabelStyle)).width(140);
		leaderBoardTable.add(new Label ("Wins", titleLabelStyle)).width(140);
		leaderBoardTable.add(new Label ("Rating", titleLabelStyle)).width(120);
		
		// Rows alternate colours: the first data row is white, the second light gray, and so on.
		boolean odd = true ;
	    for (LeaderBoardData row : response.data) {
	    	if (odd) {
	    		rowLabelStyle = oddLabelStyle ;
	    		odd = false ;
	    	} else {
	    		rowLabelStyle = evenLabelStyle ;
	    		odd = true ;
	    	}
	    	
	    	// The counter increments before use, so ranks are 1-based positions in the order of
	    	// response.data.
	    	rank++ ;
	    	// The match ignores case. If the name occurs more than once, the last matching row
	    	// sets the rank.
	    	if (row.name.equalsIgnoreCase(game.userName)) {
		    	this.rank.setText("Rank: " + rank);	    		
	    	}
	    	
	    	leaderBoardTable.row();	    	
	    	leaderBoardTable.add(new Label ("" + rank, rowLabelStyle)).align(Align.left);
	    	leaderBoardTable.add(new Label (row.name, rowLabelStyle)).align(Align.left);
	    	leaderBoardTable.add(new Label ("" + row.games, rowLabelStyle)).align(Align.left);
	    	leaderBoardTable.add(new Label ("" + row.wins, rowLabelStyle)).align(Align.left);
	    	leaderBoardTable.add(new Label ("" + row.rating, rowLabelStyle)).align(Align.left);
	    }
	    
	}
	
	
	/**
	 * Each opening shows the waiting dialog and sends a fresh mode 2 request, even if one is
	 * outstanding. Closing sends nothing.
	 */
	public void toggleVisible () {
		
		if (window.isVisible()) {
			window.setVisible(false);
		} else {
			game.getWaitingDialog().show(stage);
			requestLeaderBoardData(2);
			window.setVisible(true); 
		}
	}
	
	
}
