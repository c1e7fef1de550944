/*
 * Builds the splash screen's launcher panel: a news headline and body, a server-region picker,
 * online, ping and version readouts, and a Launch Game button. The constructor takes the game from
 * the parent, so the parent must be a SplashScreen. init must run next, because it creates the
 * window, widgets and listeners, then loads the saved region and hides the window. updateStatus
 * copies the game's ping, versions, news and connection state into the labels. launch hands
 * control on only when the connection, version and ping allow it.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.screen.SplashScreen;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class LaunchWindow {
	private CryptCardsGame game;
    public Window window;
    public Label serverInfo;       
    private Label pingInfoLabel;
    private Label pingValueLabel;
    private Label clientVersionInfo;
    private Label serverVersionInfo;
    private Label statusVersionInfo;
    private TextButton launchButton;
    private SelectBox<String> serverSelect;
    protected Skin skin;
    public boolean show = false;
    protected Screen parent;
    public Stage stage;
    private Label newsHeadlineLabel;
    private Label newsContentLabel;
    
    // Remember preferences
    private Preferences prefs;
    /**
     * Index of the last region saved to preferences; it starts at 1, the second entry in the
     * server list.
     */
    private int serverindex;


    public LaunchWindow(Screen parent, Stage stage) {
        this.parent = parent;
        this.stage = stage;
        this.game = ((SplashScreen)parent).game;     
        this.serverindex = 1;
		// Two keys are kept: "init", set once any region has been saved, and "serverindex", the
		// saved list position.
		prefs = Gdx.app.getPreferences("cryptcardsserver");
    }
    /**
     * Must run after createContainer because it selects into serverSelect. On first run, with no
     * "init" flag, it selects and saves index 1 so later starts find a stored value.
     */
    private void loadSettings(){
		if(prefs.getBoolean("init")){
			serverindex = prefs.getInteger("serverindex");
			serverSelect.setSelectedIndex(serverindex);
			System.out.println("Loaded server index=" + serverindex);
		} else{
			// Load default server
			serverindex = 1;
			serverSelect.setSelectedIndex(serverindex);
			savePerferedServer(1);
		}		
    }
    /**
     * Builds the window inside rect, fills it, restores the saved region and leaves it hidden;
     * callers show it with setVisible(true).
     */
    public void init(boolean modal, String title, Rectangle rect, Skin skin, Stage stage) {
    
       this.skin = skin;
        
       // Apply texture filtering to reduce aliasing.
  	     skin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

  	   this.stage = stage;
       Window.WindowStyle style = new Window.WindowStyle();
       style.background = skin.getDrawable("window-round");
       style.titleFont = Assets.titleFont; 
       style.stageBackground = skin.getDrawable("windowDim");
       
       window = new Window("", style);
       window.layout();
       window.setMovable(false);

       window.setSize(rect.width, rect.height);
       window.setPosition(rect.x,rect.y);
       window.setModal(modal);
       stage.addActor(window);
       
       stage.act();
       createContainer("");
       loadSettings();
       setVisible(false);
     }

    /**
     * Writes the index and the "init" flag and flushes at once, so the choice survives a restart.
     * It also updates serverindex but does not change the game's region.
     */
    public void savePerferedServer(int index) {
		prefs.putInteger("serverindex", index);
		prefs.putBoolean("init", true);
		prefs.flush();
		System.out.println("Saved server index=" + index);
		this.serverindex = index;
	}
    
 	/**
 	 * Showing the window also routes input to this stage; hiding it leaves the input processor as
 	 * it is.
 	 */
 	public void setVisible(boolean visible){
      window.setVisible(visible);
      if(visible)
      	Gdx.input.setInputProcessor(stage);
  	}


	public Window getWindow() {
		return window;
	}

	public void updateStatus() {
		// SET ping
		System.out.println("Ping=" + game.getPing());
		pingValueLabel.setText("" + game.getPing() + " ms");
		// Ping colour bands: below 100 ms green, 100 to 199 yellow, 200 to 299 orange, 300 and
		// above red; for example 150 ms shows yellow.
		if(game.getPing() < 100l){
			pingValueLabel.setColor(Color.GREEN	);
		}else if(game.getPing() < 200l){
			pingValueLabel.setColor(Color.YELLOW);
		}else if(game.getPing() < 300l){
			pingValueLabel.setColor(Color.ORANGE);
		}else{
			pingValueLabel.setColor(Color.RED);
		}
		
		// Check Version and update label (120 is this client's version)
		clientVersionInfo.setText("Client v." + createVersionString(Globals.VERSION));				
		serverVersionInfo.setText("Server v." + createVersionString(game.getServerVersion()));
		
		newsHeadlineLabel.setText(game.newsHeadline);
		
		newsContentLabel.setText(parseNewsContent(game.newsContent));
		
    	// The status reads OK only when the client and server numbers are equal; any difference,
    	// higher or lower, shows UPDATE.
    	if (Globals.VERSION == game.getServerVersion()) {
    		statusVersionInfo.setText("OK");
			statusVersionInfo.setColor(Color.GREEN);
    	}else {
    		statusVersionInfo.setText("UPDATE");
			statusVersionInfo.setColor(Color.RED);    		
    	}
    	
		// Check server availability
		if(game.dataClient == null ){
			serverInfo.setText("OFFLINE");
			serverInfo.setColor(Color.RED);
			serverVersionInfo.setText("Server ver: N/A");
			statusVersionInfo.setText("N/A");
			statusVersionInfo.setColor(Color.GRAY);
		}else {
			serverInfo.setText("ONLINE");		
			serverInfo.setColor(Color.GREEN);
		}
	}
	
	/**
	 * Splits on '#' and ends each piece with a newline, so "A#B" becomes "A\nB\n"; null gives an
	 * empty string.
	 */
	private String parseNewsContent(String newsContent) {
		String ret = "";
		if(newsContent != null){		
			String[] tmp = newsContent.split("#");
		   	 for(int i = 0 ; i < tmp.length; i++) {
		   		 ret += tmp[i]+"\n";
		   	 }
	   	 return ret;
		}else {
			return ret;
		}
	}
	private void createContainer(String text){
    	serverInfo = new Label ("Online",skin);    	
    	serverInfo.setColor(Color.GREEN);

    	pingValueLabel = new Label ("--- ms",skin);
    	pingInfoLabel = new Label ("Ping: ",skin);
    	
    	clientVersionInfo = new Label ("Client v." + createVersionString(Globals.VERSION),skin);
    	serverVersionInfo = new Label ("Server v.",skin);
    	statusVersionInfo = new Label ("OK",skin);
    	newsHeadlineLabel = new Label ("",skin);
    	newsHeadlineLabel.setColor(Color.ORANGE);
    	newsContentLabel = new Label ("",skin);
    	newsContentLabel.setWrap(true);
    	
    	
		// The news body sits in its own table with a 560-wide wrapped label, so text flows from
		// the top left inside the fixed 560 by 180 cell.
		Table newContentTable = new Table();
		newContentTable.add(newsContentLabel).width(560).top().align(Align.topLeft);
		newContentTable.align(Align.topLeft);

    	
    	Label serverLabel = new Label ("Server location:",skin);   	
    	Array<String> serversStr = new Array<String>();
    	serversStr.add("North America");
    	serversStr.add("Europe");

    	serverSelect = new SelectBox<String>(skin);
        serverSelect.setItems(serversStr);  
        // The game's region starts at 1, matching the picker's default choice; setServerLocation
        // compares against it to skip reselecting the current region.
        game.setRegion(1);

        launchButton = new TextButton("Launch Game",skin);

    	// Rows with colspan 10 span the full width, while the server and version rows place each
    	// widget in its own column.
    	window.row();
    	window.add(newsHeadlineLabel).colspan(10).left().top();
    	window.row();
    	window.add(newContentTable).colspan(10).size(560,180).padTop(5).align(Align.topLeft);
    	window.row();
    	window.add(serverLabel).padRight(10).left();
    	window.add(serverSelect).size(150,28).padRight(10).left();
    	window.add(serverInfo).left();    	
    	window.add(pingInfoLabel).padLeft(20).left();
    	window.add(pingValueLabel).left();
    	window.row();
    	window.add(clientVersionInfo).padTop(10).padRight(10).left();
    	window.add(serverVersionInfo).padTop(10).size(150,28).padRight(10).left();
    	window.add(statusVersionInfo).padTop(10).left();

    	window.row();
    	window.add(launchButton).padTop(30).colspan(10).size(240,72);
    	// Create Server Select event    	
    	serverSelect.addListener( new ChangeListener() {
    		@Override
			public void changed (ChangeEvent event, Actor actor) {
				Gdx.app.log("DBG", "serverSelect changed");
				setServerLocation(serverSelect.getSelectedIndex());
    		}
    	});     	
    	// Create launch Event
    	launchButton.addListener( new ChangeListener() {
    		@Override
			public void changed (ChangeEvent event, Actor actor) {
				Gdx.app.log("DBG", "launchButton changed");
				launch();
    		}
    	});    
	}

	/**
	 * Builds a dotted version from the digits: 120 gives "1.2.0", 45 gives "0.4.5", 7 gives
	 * "0.0.7", and 1234 gives "1.2.34", since every digit after the second goes into the last
	 * part.
	 */
	private String createVersionString(int version) {
		String str = ""+version;
		if(str.length() >= 3){
			return str.substring(0,1)+"."+str.substring(1,2)+"."+str.substring(2);
		}else if(str.length() >= 2){
			return "0."+str.substring(0,1)+"."+str.substring(1,2);
		}
		return "0.0."+str.substring(0,1);
	}

	/**
	 * Picking the current region does nothing. Otherwise the index is saved first. Index 0 then
	 * gets a notice whose OK puts the region, the picker and the saved value back to 1. Any other
	 * index switches the data server and reruns the version check. Both paths end by refreshing
	 * the labels and showing the window.
	 */
	protected void setServerLocation(int index) {
		System.out.println("Changing server location");
		if(index == game.getRegion()){
			System.out.println("Server location is same as old location");
			return;
		}
		savePerferedServer(index);
		if(index == 0) {
			game.setRegion(index);
			Dialog dialog = new Dialog("", skin, "dialog") {
				@Override
				public void result (Object obj) {
					if((boolean)obj){
						game.setRegion(1);
						serverSelect.setSelectedIndex(1);
						savePerferedServer(1);
					}					
				}
			};
			dialog.text("North American server is currently not available.\nPlease select an other server.\n\n");
			dialog.button("  OK  ", true);
			dialog.show(stage);
			
		} else {
			game.setRegion(index);	
			game.changeDataServer();
			game.splashScreen.performVersionCheck();
		}	
		updateStatus();
		setVisible(true);
		
	}

	/**
	 * Checks run in order, and only the first failing one shows a dialog. No data client offers a
	 * retry through connectAndVerify or exit. A server version that differs from the client's
	 * offers download or exit, and both end the process. A ping above 250 ms gives a warning. Only
	 * when every check passes, or the player picks Play anyway, is the game set to launch and the
	 * window hidden.
	 */
	protected void launch() {

		if(game.dataClient == null) {
			Dialog dialog = new Dialog("Connection Issue", skin, "dialog") {
				@Override
				public void result (Object obj) {
					if((boolean)obj){
						System.exit(0);
					}else{
						((SplashScreen)parent).connectAndVerify();
					}
				}
			};
			dialog.text("Connection to Server not available!\nEither you are not connected to the internet\nor the Crypt Cards Servers are temporarily unavailable.\n\n");
			dialog.button("  Try Again  ", false);
			dialog.button("  Exit Launcher  ", true);
			dialog.show(stage);		
		} else if(Globals.VERSION != game.getServerVersion()) {
			Dialog dialog = new Dialog("Update Required", skin, "dialog") {
				@Override
				public void result (Object obj) {
					if((boolean)obj){
						if(Gdx.app.getType() == Application.ApplicationType.Android) {
							Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
						} else {
							Gdx.net.openURI("https://game-downloads.example/downloads/");
						}
						System.exit(0);
					}else{
						System.exit(0);
					}
				}
			};
			dialog.text("\nUpdate Required!\nPlease download and install the latest version.\n\n");
			dialog.button("    Download    ", true);
			dialog.button("         Exit         ", false);
			dialog.show(stage);				
		} else if(game.getPing() > 250) {
			String conStatusStr = "POOR";
			// Above 500 ms the warning reads VERY POOR, so 300 ms shows POOR and 600 ms shows VERY
			// POOR.
			if(game.getPing() > 500) {
				conStatusStr = "VERY POOR";
			}
			Dialog dialog = new Dialog("Connection Warning", skin, "dialog") {
				@Override
				public void result (Object obj) {
					// Button values: 0 plays anyway, 1 runs a new round-trip test, 2 exits.
					if( (int)obj == 2 ) {
						System.exit(0);						
					}else if ((int)obj == 0) {
  				    	game.setLaunch(true);
  						window.setVisible(false);

					} else {
						game.testServerRTT();
					}
				}
			};
			dialog.text("Your connection quality is " + conStatusStr +". \nThis might cause the game to become un-responsive.\nTry to establish a better connection before playing.\n\n");
			dialog.button("  Play anyway  ",0);
			dialog.button("  Try again  ",1);
			dialog.button("  Exit  ",2);
			dialog.show(stage);	
			
		}else {		
	    	game.setLaunch(true);
			window.setVisible(false);
		}		
	}

	
}
