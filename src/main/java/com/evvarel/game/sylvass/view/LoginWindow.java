/*
 * Shows the main menu's login form: username and password fields, a Login button and a Create
 * Account button. The constructor needs the parent screen to be a MainMenuScreen, and init must
 * follow to build the widgets and hide the window. Pressing Enter in the password field and
 * clicking Login each show the game's waiting dialog, store the typed credentials and request a
 * session token. loginFailed and loginSuccess then report the outcome to the player. A host input
 * dialog can point both the data and game servers at one address.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.screen.MainMenuScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

public class LoginWindow extends InGameWindow {
	private Actor logoutButton;
	private TextField userNameField;
	private TextField passwordField;
	private static String loginStubText = "Username: ";
	private static String passwordStubText = "Password: ";
	private TextButton loginButton;
	private TextButton accountButton;
	private TextButton overrideButton;
	public boolean show = false;
	public Label info;
	private Label userNameLabel;
	private Label passwordLabel;
	private Array<String> permissionsRead = new Array<String>();
	private CryptCardsGame game;

	public LoginWindow(Screen parent, Stage stage) {
		super(parent,stage);
		this.game = ((MainMenuScreen)parent).game;		
	}

	public void init(boolean modal, String title, Rectangle rect, String skinFile) {
		super.init(modal, title, rect, skinFile);
        createContainer(title);
        setVisible(false);
	} 
	
    /**
     * The layout uses 13 columns: each field block spans 6 with a 1-column blank label between
     * them, and full-width rows span all 13.
     */
    private void createContainer (String text) {
    	window.setName(text);   	
		
    	info = new Label ("Login with your Username and Password\nOr create a new Account\n\n",skin);

    	userNameLabel = new Label(loginStubText,skin);
    	passwordLabel = new Label(passwordStubText,skin);
    	userNameField = new TextField("", skin);
    	passwordField = new TextField("", skin); 
    	passwordField.setPasswordMode(true);
    	passwordField.setPasswordCharacter('*');

    	loginButton = new TextButton("Login",skin);
    	accountButton = new TextButton("Create Account",skin);
    	overrideButton = new TextButton("o",skin);

    	window.row();
    	window.add(info).colspan(13).padBottom(10).left();
    	window.row();
    	window.add(userNameLabel).colspan(6).left();
    	window.add(new Label("",skin)).colspan(1);
    	window.add(passwordLabel).colspan(6).left();
    	window.row();
    	window.add(userNameField).colspan(6).width(160).left();
    	window.add(new Label("",skin)).colspan(1);
    	window.add(passwordField).colspan(6).width(160).left();
    	window.row();
    	window.add(new Label("",skin)).size(100, 32).colspan(13).left();
    	window.row();
    	window.add(loginButton).colspan(6).size(160, 64).left();
    	window.add(new Label("",skin)).colspan(1);
    	window.add(accountButton).colspan(6).size(160, 64).left();
    
       	passwordField.addListener(new InputListener(){ 
       		@Override
       		public boolean keyTyped ( InputEvent event, char character){ 
       			// Either '\n' or '\r' triggers login and also hides the on-screen keyboard;
       			// returning false leaves the event unhandled, so other listeners still receive it.
       			if(character == '\n' || character == '\r'){
       				Gdx.input.setOnscreenKeyboardVisible(false);
        			game.getWaitingDialog().show(stage);
        			game.getWaitingDialog().toFront();
       		   		game.playSFX(Assets.sfxMenu1);
					game.setUserCredentials(userNameField.getText(), passwordField.getText());
					// The credentials are read back from the game after being stored, and the
					// current time in milliseconds is passed as a string.
					game.getSessionTokenAndLogin(game.userName,game.passWord, "" + System.currentTimeMillis());
       			}
       			return false;
       		}
       	});
       	// Create button Event

       	loginButton.addListener( new ChangeListener() {
               public void changed (ChangeEvent event, Actor actor) {
        			game.getWaitingDialog().show(stage);
        			game.getWaitingDialog().toFront();
					
					game.playSFX(Assets.sfxMenu1);
					game.setUserCredentials(userNameField.getText(), passwordField.getText());
					game.getSessionTokenAndLogin(game.userName,game.passWord, "" + System.currentTimeMillis());
             	}
        }); 
       	accountButton.addListener( new ChangeListener() {
               public void changed (ChangeEvent event, Actor actor) {

            	   game.playSFX(Assets.sfxMenu1);
            	   // Hides this window before showing the parent's account window, so only one
            	   // form is visible.
            	   setVisible(false);
            	   ((MainMenuScreen)parent).accountWindow.setVisible(true);
             	}
        }); 
       	overrideButton.addListener( new ChangeListener() {
               public void changed (ChangeEvent event, Actor actor) {

            	   game.playSFX(Assets.sfxMenu1);
            	   MyTextInputListener listener = new MyTextInputListener();
            	   Gdx.input.getTextInput(listener, "Host IP", "localhost", "");
            	   
             	}
        }); 

    } 

	/**
	 * Applies one typed address to both server overrides; cancelling leaves the current settings
	 * unchanged.
	 */
	public class MyTextInputListener implements Input.TextInputListener {
		@Override
		public void input (String text) {
			Gdx.app.log("DBG", "Host IP override input:"+text);
			game.overrideDataServerHostIP = true;
			game.overrideGameServerHostIP = true;
			game.overrideDataServerHostIPStr = text;
			game.overrideGameServerHostIPStr = text;
	  	}

	  	@Override
	  	public void canceled () {
	   		Gdx.app.log("DBG", "User Cancel Host IP input");
	  	}
	}

	/**
	 * Shows a one-button dialog whose true result shows the parent's login window again and routes
	 * input to that window's stage.
	 */
	public void loginFailed() {
		Gdx.app.log("DBG", "Login failed! Credentials are wrong");

		Dialog dialog = new Dialog("Login", Assets.skin, "dialog") {
		    @Override
		    public void result (Object obj) {
	        	game.playSFX(Assets.sfxMenu1);
		    	if((boolean)obj){
		    		((MainMenuScreen)parent).loginWindow.setVisible(true);
		    		Gdx.input.setInputProcessor(((MainMenuScreen)parent).loginWindow.stage);
		 			setVisible(true);
		    	}		    	
		    }
		};
		   
		dialog.text("Login attempt failed!\nPlease make sure you entered the correct credentials\n\n");
		dialog.button("  Try Again  ",true);
		dialog.show(stage);
	}
	/**
	 * Hides the form, hands input back to the main menu and has it refresh its login display.
	 */
	public void loginSuccess() {
		Gdx.app.log("DBG", "Login success!");
		info.setText("*** Login successful! ***\n\n");
		this.setVisible(false);
		((MainMenuScreen)parent).resetInputProcessor();
		((MainMenuScreen)parent).updateLoginInfo();
	}
}
