/*
 * A settings window built with libGDX scene2d, holding general, video and audio options. The
 * constructor only stores the stage, skin and game; init must be called once to create the hidden
 * window, build every widget in createGUI and then load saved values through updatePreferences. A
 * left column of toggle buttons sits in a one-selection group, and each button swaps which table
 * fills the right side of a split pane. Save reads every widget into game.settings.save, and Close
 * reloads the widgets from settings and hides the window. toggleVisible also reloads from settings
 * each time it shows the window, so unsaved edits never survive a reopen.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.SplitPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

/**
 * Widgets are kept as fields so updatePreferences and applyChanges can reach them after createGUI
 * builds them; calling either before init dereferences null fields and throws.
 */
public class UiSettingsWindow {

	/**
	 * With max and min check count both 1, one section button stays checked; setUncheckLast makes
	 * a new click uncheck the previous button instead of being refused.
	 */
	private ButtonGroup<Button> bGrp;

	private TextButton generalButton;
	private TextButton videoButton;
	private TextButton audioButton;
	private TextButton keyBindButton;
	private TextButton gpgsButton;
	private TextButton saveButton;
	private TextButton cancelButton;

	private SelectBox<String> screenResolutionSelect;
	private Button useTouchPadButton;
	private Button opponentSkinButton;
	private Button useAutoFocusButton;
	private Button teamTargetingButton;
	private Button useGroundTargetingButton;
	private Button useSkydomeButton;
	private Button useOnlyCharShadowButton;
	private Button profilingButton;
	private Button useEffectsButton;
	private Button gamePadRightButton;
	private Button fullScreenButton;
	private Button borderlessButton;

	private Slider uiScaleSlider;
	private Slider animationSlider;
	private Slider detailSlider;
	private Slider cameraSpeedSlider;
	private Slider sfxSlider;
	private Slider musicSlider;
	private Slider gamePadSizeSlider;
	private Slider superSampleSlider;
	private Slider shadowSlider;
	private Slider cameraFarSlider;
	private Slider ambianceSlider;
	private Slider charTexFilterSlider;
	private Slider envTexFilterSlider;
	private Slider groundTexFilterSlider;
	private Slider stageDetailSlider;

	private Table generalTable;
	private Table audioTable;
	private Table videoTable;
	private Table keyBindTable;
	private Table leftTable;

	private static final float BORDER_MARGIN = 20;
	private static final float PADING = 10; 
	private float margin;

	private float resScale = 1f;

	private String title;
	private Label info;

	private TextButton currentBindButton;
	/**
	 * Keycodes per action, written by updateKeyBindCode according to which bind button is passed
	 * in.
	 */
	private int centerKey;
	private int skill1Key;
	private int skill2Key;
	private int skill3Key;
	private int skill4Key;
	private int runKey;
	private int jumpKey;
	private int targetEnemyKey;
	private int targetFirendlyKey;	
	private TextButton centerButton;
	private TextButton skill1Button;
	private TextButton skill2Button;
	private TextButton skill3Button;
	private TextButton skill4Button;
	private TextButton jumpButton;
	private TextButton targetEnemyButton;
	private TextButton targetFirendlyButton;
	private TextButton runButton;

	private SplitPane splitPane;

	/**
	 * Created by init; toggleVisible and the dialogs depend on it, so they must not run before
	 * init.
	 */
	public Window window;
	public boolean show = false;
	public Stage stage;
	public Skin skin;

	private CryptCardsGame game;

	/**
	 * No widgets exist yet; they are created in init.
	 */
	public UiSettingsWindow(Stage parentStage, Skin parentSkin, CryptCardsGame game) {
		this.stage = parentStage;
		this.skin = parentSkin;
		this.game = game;
	}

	public void init(String title, Rectangle rect) {
		this.margin = BORDER_MARGIN;

		Window.WindowStyle style = new Window.WindowStyle();
		style.background = skin.getDrawable("window-round");
		style.titleFont = Assets.titleFont;
		// The stage background drawable is drawn behind the window, dimming the rest of the stage
		// while it shows.
		style.stageBackground = skin.getDrawable("windowDim");
		window = new Window(title, style);
		window.layout();

		window.setSize(rect.width, rect.height);
		window.setPosition(rect.x, rect.y);

		// Added to the stage at once but hidden; toggleVisible is what shows it.
		stage.addActor(window);      
		window.setVisible(false);

		// createGUI must come before updatePreferences, which dereferences the widgets built
		// there.
		createGUI(title); 
		updatePreferences();
	}

	/**
	 * Copies saved settings into the widgets, and sets some controls to fixed values instead.
	 * Slider.setValue clamps to the slider's range, so 1 becomes 25 on detailSlider (25 to 100),
	 * 15 on animationSlider, 96 on cameraFarSlider and gamePadSizeSlider, and 0.1 on
	 * cameraSpeedSlider. setChecked fires change events, so the listeners on the on/off buttons
	 * run here as well.
	 */
	public void updatePreferences() {
		fullScreenButton.setChecked(game.settings.fullScreenMode);
		// Expects resolutionIndex to be a valid index into Globals.SCREEN_RESOLUTIONS, which
		// createVideoTable loads as the items.
		screenResolutionSelect.setSelectedIndex(game.settings.resolutionIndex);

		profilingButton.setChecked(game.settings.profiling);
		gamePadRightButton.setChecked(false);

		useSkydomeButton.setChecked(false);
		useOnlyCharShadowButton.setChecked(false);
		useTouchPadButton.setChecked(false);
		shadowSlider.setValue(1f);
		useAutoFocusButton.setChecked(false);

		teamTargetingButton.setChecked(false);
		useGroundTargetingButton.setChecked(false);

		cameraSpeedSlider.setValue(1f);
		useEffectsButton.setChecked(game.settings.useEffects);
		// Borderless is set after fullscreen, and each one's listener unchecks the other. If both
		// saved flags are true, fullscreen is checked first, then checking borderless unchecks it,
		// leaving borderless on and fullscreen off.
		borderlessButton.setChecked(game.settings.borderless);

		opponentSkinButton.setChecked(game.settings.showOpponentSkin);
		stageDetailSlider.setValue(game.settings.stageDetail);
		charTexFilterSlider.setValue(game.settings.charTexFilterValue);
		envTexFilterSlider.setValue(game.settings.envTexFilterValue);
		groundTexFilterSlider.setValue(game.settings.groundTexFilterValue);
		detailSlider.setValue((float)Math.sqrt(1d));
		animationSlider.setValue((float)Math.sqrt(1d));
		cameraFarSlider.setValue(1f);
		superSampleSlider.setValue(game.settings.superSampling);
		ambianceSlider.setValue(game.settings.ambienceEffectsValue);

		uiScaleSlider.setValue(1f);
		gamePadSizeSlider.setValue(1f);

		sfxSlider.setValue(game.settings.sfxVolume);
		musicSlider.setValue(game.settings.musicVolume);

	}


	/**
	 * Registers styles in the shared skin. Adding under "default" replaces any default ButtonStyle
	 * already there for every other user of that skin.
	 */
	private void createGUI(String title) {
		window.setName("");

		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		buttonStyle.up = skin.newDrawable("white", Color.ORANGE); 
		buttonStyle.down = skin.newDrawable("white", Color.ORANGE); 

		skin.add("default", buttonStyle);
		skin.add("onButtonTex", Assets.onIconTex, TextureRegion.class);
		skin.add("offButtonTex", Assets.offIconTex, TextureRegion.class);


		// An unchecked switch shows the off icon and a checked one the on icon. Up and down share
		// the off icon, so pressing does not flash the on state before the toggle.
		Button.ButtonStyle onOffButtonStyle = new Button.ButtonStyle();
		onOffButtonStyle.up = skin.getDrawable("offButtonTex");
		onOffButtonStyle.down = skin.getDrawable("offButtonTex");
		onOffButtonStyle.checked = skin.getDrawable("onButtonTex");
		skin.add("onOffButtonStyle", onOffButtonStyle);


		// The "toggle" style keeps a button checked after a click, which lets these buttons act as
		// tabs.
		generalButton = new TextButton("   General   ", skin, "toggle");
		audioButton = new TextButton("Audio", skin, "toggle");
		videoButton = new TextButton("Video", skin, "toggle");
		gpgsButton = new TextButton("Google Play", skin, "toggle");
		keyBindButton = new TextButton("Keys", skin, "toggle");
		saveButton = new TextButton("   Save Settings   ", skin);
		cancelButton = new TextButton("   Close   ", skin);
		info = new Label("", skin);

		leftTable = new Table(skin);
		leftTable.align(Align.top);
		leftTable.padTop(10);	
		audioTable = new Table(skin);
		audioTable.align(Align.top);
		audioTable.padTop(10);	
		audioTable.padLeft(20);	
		videoTable = new Table(skin);
		videoTable.align(Align.top);
		videoTable.padTop(10);	
		videoTable.padLeft(20);	
		generalTable = new Table(skin);
		generalTable.align(Align.top);
		generalTable.padTop(10);	
		generalTable.padLeft(20);	
		keyBindTable = new Table(skin);
		keyBindTable.align(Align.top);
		keyBindTable.padTop(10);	
		keyBindTable.padLeft(20);	
		bGrp = new ButtonGroup<Button>();
		bGrp.setUncheckLast(true);
		bGrp.setMaxCheckCount(1);
		bGrp.setMinCheckCount(1);
		bGrp.add(generalButton);
		bGrp.add(videoButton);
		bGrp.add(audioButton);
		bGrp.add(keyBindButton);


		leftTable.row();
		leftTable.add(generalButton).padTop(10).width(180).height(64).fillX();
		leftTable.row();
		leftTable.add(videoButton).padTop(30).width(180).height(64).fillX();
		leftTable.row();
		leftTable.add(audioButton).padTop(30).width(180).height(64).fillX();
		leftTable.row();
		// Shown only on the Google Play platform while the resolver reports it running. It is not
		// in bGrp, so clicking it opens a dialog and leaves the current pane alone.
		if (game.getPlatform()==Globals.PLATFORM_GOOGLE_PLAY && CryptCardsGame.getPlatformResolver().isPlatformRunning() ) {
			leftTable.add(gpgsButton).padTop(30).width(180).height(64).fillX();
			leftTable.row();
		}

		// The tables must exist before the split pane is built, since generalTable becomes its
		// first right-hand widget.
		createGeneralTable();
		createVideoTable();
		createAudioTable();

		Table bottomTable = new Table(skin);
		splitPane = new SplitPane(leftTable, generalTable, false, skin);
		// The left column gets about 35 percent of the width, roughly 231 of the 660 pixels set
		// below.
		splitPane.setSplitAmount(.35f);


		window.row();
		// Fixed at 660 by 390 whatever size init gave the window.
		window.add(splitPane).width(660).height(390);
		window.row();

		bottomTable.add(saveButton).colspan(1).align(Align.right).padRight(10).padTop(10).width(180).height(58);
		bottomTable.add(cancelButton).colspan(1).align(Align.right).padRight(10).padTop(10).width(180).height(58);
		window.add(bottomTable).align(Align.right);


		// Returning early when unchecked matters because the group unchecking the previous tab
		// also fires a change event. Without the check, the tab being turned off would switch the
		// pane as well.
		generalButton.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				if (!generalButton.isChecked()) return;
				Gdx.app.log("DBG", "classButton  button click");
				game.playSFX(Assets.sfxMenu1);
				setRightPane(generalTable);

			}
		});

		videoButton.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				if (!videoButton.isChecked()) return;
				Gdx.app.log("DBG", "videoButton  button click");
				game.playSFX(Assets.sfxMenu1);
				setRightPane(videoTable);

			}
		});

		gpgsButton.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				Gdx.app.log("DBG", "gpgsButton  button click");
				game.playSFX(Assets.sfxMenu1);
				// Each button's object arrives in result; the casts rely on both buttons passing a
				// Boolean.
				Dialog dialog = new Dialog("", skin, "dialog") {
					@Override
					public void result (Object obj) {
						CryptCardsGame.getPlatformResolver().setAutoSignIn((Boolean)obj);
					}
				};
				dialog.text("\n   Turn on and off Google Play Game Services   \n   Requires restart to take effect   \n\n");
				dialog.button("  ON  ", true);
				dialog.button("  OFF  ", false);
				dialog.show(stage);
			}
		});

		audioButton.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				if (!audioButton.isChecked()) return;
				Gdx.app.log("DBG", "audioButton  button click");
				game.playSFX(Assets.sfxMenu1);
				setRightPane(audioTable);

			}
		});

		keyBindButton.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				if (!keyBindButton.isChecked()) return;
				Gdx.app.log("DBG", "keyBindButton  button click");
				game.playSFX(Assets.sfxMenu1);
				setRightPane(keyBindTable);

			}
		});

		// Saving leaves the window open; only Close hides it.
		saveButton.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				Gdx.app.log("DBG", "apply button click");
				game.playSFX(Assets.sfxMenu1);
				applyChanges();

			}
		});

		cancelButton.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				Gdx.app.log("DBG", "cancel  button click");
				game.playSFX(Assets.sfxMenu1);
				cancel();

			}
		});	
	}

	/**
	 * Matches the button by reference and stores the keycode in that action's field. A button
	 * matching none of them changes nothing.
	 */
	private void updateKeyBindCode(TextButton button, int keycode) {
		if (button == centerButton ) {
			centerKey = keycode;
		}										
		else if (button == skill1Button ) {
			skill1Key = keycode;
		}										
		else if (button == skill2Button ) {
			skill2Key = keycode;
		}										
		else if (button == skill3Button ) {
			skill3Key = keycode;
		}										
		else if (button == skill4Button ) {
			skill4Key = keycode;
		}										
		else if (button == jumpButton ) {
			jumpKey = keycode;
		}										
		else if (button == runButton ) {
			runKey = keycode;
		}										
		else if (button == targetEnemyButton ) {
			targetEnemyKey = keycode;
		}										
		else if (button == targetFirendlyButton ) {
			targetFirendlyKey = keycode;
		}										
	}

	/**
	 * The table that is replaced stays in its field, so its widget values persist when the user
	 * switches back.
	 */
	protected void setRightPane(Table table) {
		splitPane.setSecondWidget(table);		
	}

	/**
	 * Builds the video widgets. Several sliders made here are not placed in the table;
	 * updatePreferences and applyChanges still read or write them. For example, superSampleSlider
	 * takes settings.superSampling and passes it back to save unchanged.
	 */
	private void createVideoTable()  {
		screenResolutionSelect = new SelectBox<String>(skin);
		screenResolutionSelect.setItems(Globals.SCREEN_RESOLUTIONS);

		fullScreenButton = new Button(skin, "onOffButtonStyle");
		// Off desktop, these controls ignore clicks, but updatePreferences can still set them.
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
			fullScreenButton.setDisabled(true);
			screenResolutionSelect.setDisabled(true);
		}

		useOnlyCharShadowButton = new Button(skin, "onOffButtonStyle");
		useSkydomeButton = new Button(skin, "onOffButtonStyle"); 
		borderlessButton = new Button(skin, "onOffButtonStyle");
		shadowSlider = new Slider(0.f, 6.f, 1f, false, skin);
		// getStyle returns the style shared through the skin, so raising the knob's minimum height
		// affects every slider that uses that style.
		shadowSlider.getStyle().knob.setMinHeight(30);
		// Runs from 96 to 256 in steps of 32, giving six positions.
		cameraFarSlider = new Slider(96f, 256f, 32f, false, skin);
		cameraFarSlider.getStyle().knob.setMinHeight(30);
		superSampleSlider = new Slider(0.f, 8.f, 1f, false, skin);	
		superSampleSlider.getStyle().knob.setMinHeight(30);
		ambianceSlider = new Slider(0.f, 5.f, 1f, false, skin);		
		ambianceSlider.getStyle().knob.setMinHeight(30);
		charTexFilterSlider = new Slider(0.f, 2.f, 1f, false, skin);
		envTexFilterSlider = new Slider(0.f, 2.f, 1f, false, skin);
		groundTexFilterSlider = new Slider(0.f, 2.f, 1f, false, skin);
		detailSlider = new Slider(25f, 100f, 5f, false, skin);
		animationSlider = new Slider(15f, 90f, 5f, false, skin);

		videoTable.row();
		// Each row has three columns: a label, a 20-pixel blank label as a spacer, and the
		// control.
		videoTable.add(new Label("Resolution :",skin)).width(180).height(32).padTop(20);
		videoTable.add(new Label("",skin)).width(20).height(32);
		videoTable.add(screenResolutionSelect).width(192).height(32);
		videoTable.row();
		videoTable.add(new Label("Borderless* :",skin)).width(180).height(32).padTop(20);
		videoTable.add(new Label("",skin)).width(20).height(32);
		videoTable.add(borderlessButton).width(64).height(32);
		videoTable.row();
		videoTable.add(new Label("Fullscreen :",skin)).width(180).height(32).padTop(20);
		videoTable.add(new Label("",skin)).width(20).height(32);
		videoTable.add(fullScreenButton).width(64).height(32);		

		videoTable.row();
		videoTable.add(new Label("Character Quality :",skin)).width(180).height(32).padTop(20);
		videoTable.add(new Label("          ",skin)).width(20).height(32);
		videoTable.add(charTexFilterSlider).width(200).height(32).padBottom(4);		
		videoTable.row();
		videoTable.add(new Label("Environment Quality :",skin)).width(180).height(32).padTop(20);
		videoTable.add(new Label("          ",skin)).width(20).height(32);
		videoTable.add(envTexFilterSlider).width(200).height(32).padBottom(4);		
		videoTable.row();
		videoTable.add(new Label("Ground Quality :",skin)).width(180).height(32).padTop(20);
		videoTable.add(new Label("          ",skin)).width(20).height(32);
		videoTable.add(groundTexFilterSlider).width(200).height(32).padBottom(4);		
		videoTable.row();
		videoTable.add(new Label("Particle Effects",skin)).width(180).height(32).padTop(20);
		videoTable.add(new Label("          ",skin)).width(20).height(32);
		videoTable.add(ambianceSlider).width(200).height(32).padBottom(4);		

		borderlessButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.app.log("DBG", "borderlessButton  button click");
				game.playSFX(Assets.sfxMenu1);
				// Acts only when the button becomes checked; unchecking borderless leaves
				// fullscreen as it is.
				if (borderlessButton.isChecked()) handleBorderlessChange(true);
			}
		});

		fullScreenButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.app.log("DBG", "fullScreenButton  button click");
				game.playSFX(Assets.sfxMenu1);
				if (fullScreenButton.isChecked()) handleBorderlessChange(false);
			}
		});


	}

	// Borderless and fullscreen exclude each other: checking one unchecks the other.
	protected void handleBorderlessChange(boolean borderless) {
		// The setChecked(false) fires the other button's listener, but that listener acts only on
		// a check, so the pair never loops.
		if (borderless) fullScreenButton.setChecked(false);
		else borderlessButton.setChecked(false);
	}

	private void createAudioTable()  {
		// Runs from 0 to 1 in steps of 0.1, giving eleven positions, and the value goes to save as
		// a volume without scaling.
		sfxSlider = new Slider(0f, 1f, 0.1f, false, skin);
		musicSlider = new Slider(0f, 1f, 0.1f, false, skin);
		audioTable.row();
		audioTable.add(new Label("SFX Volume :",skin)).width(180).height(32).padTop(20);
		audioTable.add(new Label("          ",skin)).width(20).height(32);
		audioTable.add(sfxSlider).width(200).height(32);
		audioTable.row();
		audioTable.add(new Label("Music Volume :",skin)).width(180).height(32).padTop(20);
		audioTable.add(new Label("          ",skin)).width(20).height(32);
		audioTable.add(musicSlider).width(200).height(32);
	}

	private void createGeneralTable()  {
		uiScaleSlider = new Slider(0.5f, 1.5f, 0.1f, false, skin);		
		uiScaleSlider.getStyle().knob.setMinHeight(30);
		// Runs from 96 to 346 in steps of 25, giving eleven positions.
		gamePadSizeSlider = new Slider(96f, 346f, 25f, false, skin);
		gamePadSizeSlider.getStyle().knob.setMinHeight(30);
		cameraSpeedSlider = new Slider(0.02f, 0.1f, 0.01f, false, skin);
		cameraSpeedSlider.getStyle().knob.setMinHeight(30);
		useTouchPadButton = new Button(skin, "onOffButtonStyle"); 
		useAutoFocusButton = new Button(skin, "onOffButtonStyle"); 
		profilingButton = new Button(skin, "onOffButtonStyle"); 
		gamePadRightButton = new Button(skin, "onOffButtonStyle"); 
		teamTargetingButton = new Button(skin, "onOffButtonStyle"); 
		useGroundTargetingButton = new Button(skin, "onOffButtonStyle"); 
		useEffectsButton = new Button(skin, "onOffButtonStyle");	
		opponentSkinButton = new Button(skin, "onOffButtonStyle");	
		// Whole steps from 1 to 3; applyChanges passes this value to save as a float, while most
		// other sliders are cast to int.
		stageDetailSlider = new Slider(1f, 3f, 1f, false, skin);
		stageDetailSlider.getStyle().knob.setMinHeight(30);

		generalTable.row();
		generalTable.add(new Label("Show Effects :",skin)).width(180).height(32).padTop(20);
		generalTable.add(new Label("          ",skin)).width(20).height(32);
		generalTable.add(useEffectsButton).width(51).height(32).padBottom(4);
		generalTable.row();
		generalTable.add(new Label("Opponent Skin :",skin)).width(180).height(32).padTop(20);
		generalTable.add(new Label("          ",skin)).width(20).height(32);
		generalTable.add(opponentSkinButton).width(51).height(32).padBottom(4);
		generalTable.row();
		generalTable.add(new Label("Show Profiling :",skin)).width(180).height(32).padTop(20);
		generalTable.add(new Label("          ",skin)).width(20).height(32);
		generalTable.add(profilingButton).width(51).height(32).padBottom(4);
		generalTable.row();
		generalTable.add(new Label("Stage Detail :",skin)).width(180).height(32).padTop(20);
		generalTable.add(new Label("          ",skin)).width(20).height(32);
		generalTable.add(stageDetailSlider).width(200).height(32).padBottom(4);
		generalTable.row();
		generalTable.add(new Label("UI HUD Scale :",skin)).width(180).height(32).padTop(20);
		generalTable.add(new Label("          ",skin)).width(20).height(32);
		generalTable.add(uiScaleSlider).width(200).height(32).padBottom(4);

	}

	/**
	 * Resets the widgets to the saved settings first, so edits are dropped. The window is visible
	 * when Close is clicked, so toggleVisible hides it.
	 */
	protected void cancel() {
		updatePreferences();
		toggleVisible();
	}

	public void applyChanges() {
		// Comparing the saved flag with the button means the restart notice shows only when
		// borderless actually changed.
		if (game.settings.borderless != borderlessButton.isChecked()) {
			// Dialog.show does not block, so the save below runs at once whichever button the user
			// presses.
			Dialog dialog = new Dialog("", skin, "dialog") {
				@Override
				public void result (Object obj) {
					if ((Boolean)obj) {
					}
				}
			};
			dialog.text("\n   Changes to the Borderless option does not take effect until after a restart.   \n\n");
			dialog.button("  OK  ", true);
			dialog.show(stage);	
		}

		// The int casts truncate, but sliders with a step of 1 already hold whole numbers; for
		// example, 3.0 on ambianceSlider is saved as 3.
		game.settings.save(
				profilingButton.isChecked(),
				(int)superSampleSlider.getValue(),
				sfxSlider.getValue(), 
				musicSlider.getValue(), 
				(int)ambianceSlider.getValue(),
				(int)charTexFilterSlider.getValue(),
				(int)envTexFilterSlider.getValue(),
				(int)groundTexFilterSlider.getValue(),
				fullScreenButton.isChecked(),
				screenResolutionSelect.getSelectedIndex(),
				useEffectsButton.isChecked(),		
				opponentSkinButton.isChecked(),
				stageDetailSlider.getValue(),
				borderlessButton.isChecked());

	}

	/**
	 * Showing always reloads from settings first, so edits that were never saved are gone on
	 * reopen.
	 */
	public void toggleVisible() {
		if (window.isVisible()) {
			window.setVisible(false);
		} else {
			updatePreferences();
			window.setVisible(true);
		}	
	}

}
