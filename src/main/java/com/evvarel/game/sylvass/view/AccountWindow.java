/*
 * Account creation form shown inside an in-game window on the main menu. Create checks the fields
 * locally, then sends the request on a background thread while a waiting dialog is up.
 * creationResult posts the server's answer back to the render thread and shows a dialog for it.
 * Cancel, Escape and a successful creation hide this form and return input to the parent's login
 * window. That is why the parent must be a MainMenuScreen.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.screen.MainMenuScreen;
import com.evvarel.utils.ValidCharacter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.badlogic.gdx.utils.Align;

public class AccountWindow extends InGameWindow
{
	private Label info;

	private Label userNameLabel;
	private Label emailLabel;
	private Label passwordLabel;
	private Label passwordLabel2;
	private TextField userNameField;
	private TextField passwordField;
	private TextField passwordField2;
	private TextField emailField;
	
	private TextButton cancelButton;
	private TextButton createButton;
	
	private static String loginStubText = "Username: ";
	private static String emailStubText = "E-mail: ";
	private static String passwordStubText2 = "Verify password: ";
	private static String passwordStubText = "Password: ";
	private CryptCardsGame game;
	
	public boolean show = false;
	public AccountWindow(Screen parent, Stage stage)
	{
		super(parent, stage);
		
		// The cast throws if the parent is not a MainMenuScreen. The Cancel, Escape and result
		// paths all use that screen's login window.
		this.game = ((MainMenuScreen)parent).game;	
	}

	@Override
	public void init(boolean modal, String title, Rectangle rect, String skinFile)
	{
		super.init(modal, title, rect, skinFile);
		createContainer(title);
		// The form is built hidden and shows only when setVisible(true) is called.
		this.setVisible(false);
	}
	
	private void createContainer(String text)
	{
		this.window.setName("");
		
		info = new Label("Input your desired user name,\n" +
						 "password and a working e-mail address\n" +
						 "Your password needs to be at least 6 characters", skin);
		
		userNameLabel = new Label(loginStubText, skin);
		passwordLabel = new Label(passwordStubText, skin);
		passwordLabel2 = new Label(passwordStubText2, skin);
		emailLabel = new Label(emailStubText, skin);
		
		userNameField = new TextField("", skin);
		passwordField = new TextField("", skin);
		passwordField2 = new TextField("", skin);
		emailField = new TextField("", skin);
		
		passwordField.setPasswordMode(true);
		passwordField.setPasswordCharacter('*');
		passwordField2.setPasswordMode(true);
		passwordField2.setPasswordCharacter('*');
		
		this.cancelButton = new TextButton("Cancel", skin);
		this.createButton = new TextButton("Create Account", skin);
		
		// The table has six columns and each row puts two cells of span 3 side by side. The form
		// therefore reads as two columns: name and e-mail, then the password and its copy.
		this.window.row();
		this.window.add(info).padBottom(10).colspan(6).align(Align.left);;
		this.window.row();
		this.window.add(userNameLabel).colspan(3).align(Align.left);
		this.window.add(emailLabel).colspan(3).align(Align.left);
		this.window.row();
		this.window.add(userNameField).colspan(3).align(Align.left);
		this.window.add(emailField).colspan(3).padRight(10).align(Align.left);
		this.window.row();
		this.window.add(passwordLabel).colspan(3).align(Align.left);
		this.window.add(passwordLabel2).colspan(3).align(Align.left);
		this.window.row();
		this.window.add(passwordField).colspan(3).align(Align.left);
		this.window.add(passwordField2).colspan(3).align(Align.left);
		this.window.row();
		this.window.add(createButton).padTop(20).colspan(3);
		this.window.add(cancelButton).padTop(20).colspan(3);
		this.window.row();
		
		// The listener sits on the whole stage and returns true, so it consumes every key. Escape
		// on the open form hides it and shows the login window again, as Cancel does.
		stage.addListener(new InputListener() 
		{
			@Override
			public boolean keyDown (InputEvent event, int keycode)
			{
				if(keycode == Keys.ESCAPE && window.isVisible())
				{
					setVisible(false);
					Gdx.input.setInputProcessor(((MainMenuScreen)AccountWindow.this.parent).loginWindow.stage);
					((MainMenuScreen)AccountWindow.this.parent).loginWindow.setVisible(true);
				}
				return true;
			}
		});
		
		cancelButton.addListener(new ChangeListener() 
		{
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				game.playSFX(Assets.sfxMenu1);
				setVisible(false);
				Gdx.input.setInputProcessor(((MainMenuScreen)AccountWindow.this.parent).loginWindow.stage);
				((MainMenuScreen)AccountWindow.this.parent).loginWindow.setVisible(true);
			}
		});
		
		createButton.addListener(new ChangeListener() 
		{
			@Override
			public void changed (ChangeEvent event, Actor actor) 
			{
				game.playSFX(Assets.sfxMenu1);
				
				// The checks run in order and only the first failure is shown. A 5 character
				// password, for example, is reported even if the e-mail is also wrong.
				if(passwordField.getText().length() < 6)
				{
					info.setText("*** Your password needs to be at least 6 characters! ***\n\n");					
				}
				else if(!passwordField.getText().equals(passwordField2.getText()))
				{
					info.setText("*** Your two password entries does not match! ***");					
				}
				else if(emailField.getText().length() < 6 || emailField.getText().indexOf("@") < 0)
				{
					info.setText("*** Incorrect e-mail address! ***\n\n");					
				}
				else
				{
					
					if(!ValidCharacter.isUserNameValid(userNameField.getText()))
					{
						info.setText("*** User name has invalid characters! ***\n\n");	
						return;
					}
					else//Try creating account
					{
						// The waiting dialog shows before the request and is hidden in
						// creationResult on every path, success or failure.
						game.getWaitingDialog().show(stage);
						// The request runs off the render thread so the UI keeps drawing while the
						// server answers.
						new Thread(new Runnable() 
						{
							
							@Override
							public void run()
							{
								try
								{
									// Only the output of game.encryptPassword goes to
									// createAccount, never the raw password text.
									int res = game.accountClient.createAccount(userNameField.getText(), game.encryptPassword(passwordField.getText()), emailField.getText(), game.getRegion());
									creationResult(res);
								}
								catch(Exception e)
								{
									e.printStackTrace();
									String msg = "";
									// The log text joins the exception message with one stack
									// frame per line.
									for(StackTraceElement s : e.getStackTrace())
									{
										msg += s + "\n";
									}
									final String log = e.getMessage() + "\n" + msg;
									// scene2d actors must be changed on the render thread, so the
									// log window update is posted there.
									Gdx.app.postRunnable(new Runnable() 
									{
										@Override
										public void run()
										{
											game.mainMenuScreen.logWindow.setText(log);
											game.mainMenuScreen.logWindow.setVisible(true);
											game.mainMenuScreen.logWindow.window.toFront();
										}
									});
									// Any exception is reported as -10, which shows the
									// restart-the-game dialog over the log window.
									creationResult(-10);	
								}
							}
						}).start();
					}
				}
			}
		});
	}

	/**
	 * Runs on the render thread through postRunnable and maps the server code to a dialog. The
	 * codes are 1 for success, -1 for an e-mail already in use, -2 for a user name already taken
	 * and -10 for an exception. Any other value only hides the waiting dialog and leaves the form
	 * as it is.
	 */
	private void creationResult(final int result)
	{
		Gdx.app.postRunnable(new Runnable() 
		{
			@Override
			public void run()
			{
				game.getWaitingDialog().hide();
				if(result == 1)
				{
					// On success the form closes, and the dialog's OK button hands input to the
					// login window and shows it.
					AccountWindow.this.setVisible(false);
					Dialog dialog = new Dialog("", Assets.skin, "dialog")
					{
					    @Override
					    public void result(Object obj)
					    {
							game.playSFX(Assets.sfxMenu1);
							if((boolean)obj)
							{
								((MainMenuScreen)AccountWindow.this.parent).loginWindow.setVisible(true);
								Gdx.input.setInputProcessor(((MainMenuScreen)AccountWindow.this.parent).loginWindow.stage);
							}
					    }
					};
					dialog.text("Account creation was Successfull!\n" +
							    "Login with your new Username and Password\n\n");
					dialog.button("  OK  ", true);
					dialog.show(stage);			
				}
				else if(result == -1)
				{
					Dialog dialog = new Dialog("", Assets.skin, "dialog")
					{
					    @Override
					    public void result(Object obj)
					    {
							game.playSFX(Assets.sfxMenu1);
							// OK hands input back to this stage so the form can be corrected and
							// sent again.
							if((boolean)obj) Gdx.input.setInputProcessor(stage);
					    }
					};
					dialog.text("Account creation Failed!\n" +
								"This email address already has an account\n\n");
					dialog.button("  OK  ", true);
					dialog.show(stage);
				}
				else if(result == -2)
				{
					Dialog dialog = new Dialog("", Assets.skin, "dialog")
					{
					    @Override
					    public void result(Object obj)
					    {
							game.playSFX(Assets.sfxMenu1);
							if((boolean)obj) Gdx.input.setInputProcessor(stage);
					    }
					};
					dialog.text("Account creation Failed!\n" +
								"This User Name already exist \n" +
								"Please try a different User Name\n\n");
					dialog.button("  OK  ", true);
					dialog.show(stage);
				}
				else if(result == -10)
				{
					Dialog dialog = new Dialog("", Assets.skin, "dialog")
					{
					    @Override
					    public void result(Object obj)
					    {
							game.playSFX(Assets.sfxMenu1);
							if((boolean)obj) Gdx.input.setInputProcessor(stage);
					    }
					};
					dialog.text(" Failed to create Account. \n" +
								" Please re-start the game and try again. \n\n");
					dialog.button("  OK  ", true);
					dialog.show(stage);
				}
			}
		});
	}
}
