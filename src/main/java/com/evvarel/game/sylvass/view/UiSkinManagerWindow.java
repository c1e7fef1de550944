/*
 * Builds and drives a scene2d window for managing card skins, with a fixed navigation column on
 * the left and a right pane that switches between owned skins, skins offered by the server, and an
 * upload form. init creates the window and all its content once; toggleVisible then shows it,
 * connects the skin client and sends the first browse request, and Load More pages further using
 * currentIndex in steps of 10. Server replies arrive through handleNewBrowseData, submitSkinResult
 * and addCardSkinToCollection, which append rows or show result dialogs. The upload path fills
 * skinFiles from a file chooser with nine exactly named PNGs, then checks the form text, that
 * every file is present and the total size, and queues one SubmitCardSkin message. The stage, the
 * shared skin (which gains styles here) and the game object's clients, settings and skin id list
 * are shared with the rest of the game.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.netcode.SkinNetwork;
import com.evvarel.game.sylvass.skins.CardSkin;
import com.evvarel.game.sylvass.skins.CardSkinCollectionView;
import com.evvarel.game.sylvass.skins.CardSkinView;
import com.evvarel.game.sylvass.skins.MyTreeFileChooser;
import com.evvarel.game.sylvass.skins.PngFilter;
import com.evvarel.game.sylvass.skins.SelectButtonId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.SplitPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;

import net.dermetfan.gdx.scenes.scene2d.ui.FileChooser;

public class UiSkinManagerWindow {
	/**
	 * Whitelist that verifySkinForm, through verifyString, checks character by character against
	 * the name, description and artist fields; besides letters and digits it holds only space and
	 * @ . _ -, so "Neon Fox" passes while "Fox!" fails on the '!'.
	 */
	private static final String ALLOWED_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz @._-1234567890";
	/**
	 * Used as the left padding of the three right-hand tables and copied into margin by init.
	 */
	private static final float BORDER_MARGIN = 20;
	private static final float PADING = 10;
	private float margin;
	private String title;
	public Window window;
	public Stage stage;
	public Skin skin;
	public boolean show = false;
	private CryptCardsGame game;
	private ScrollPane browseTableScroll;
	private ScrollPane collectionTableScroll;
	private Table browseTable;
	private Table collectionTable;
	private Table uploadTable;
	private TextButton browseButton;
	private TextButton reclaimButton;
	private TextButton collectionButton;
	private TextButton uploadButton;
	private TextButton cancelButton;
	private TextButton loadMoreButton;
	private TextButton browseFileButton;
	public TextButton uploadFileButton;
	private TextField nameField;
	private TextField artistField;
	private TextField descField;
	private TextField emailField;
	private TextField priceField;
	private SplitPane splitPane;
	private Table leftTable;
	/**
	 * Slot i holds the file chosen for ALLOWED_FILES[i]; a null slot means that part is still
	 * missing, which assignSkinFile and verifyAllSkinFiles test and resetUpload restores.
	 */
	public File[] skinFiles = new File[9]; //card, crystal_blue, crystal_bottom_left, crystal_bottom_right, crystal_green, crystal_orange, crystal_purple, crystal_yellow, thumb
	/**
	 * Parallel to skinFiles: the label at index i turns green when slot i is filled and light gray
	 * again on reset; the entries are only set in createUploadTable, so resetUpload and
	 * assignSkinFile need that to have run first.
	 */
	public Label[] fileLabels = new Label[9]; //card, crystal_blue, crystal_bottom_left, crystal_bottom_right, crystal_green, crystal_orange, crystal_purple, crystal_yellow, thumb
	/**
	 * Exact, case-sensitive names that verifySkinFile accepts; the array index of a match is the
	 * slot it fills in skinFiles and fileLabels, and submitSkin reads the slots in this same
	 * order.
	 */
	private static final String[] ALLOWED_FILES = { "card.png", "crystal_blue.png", "crystal_bottom_left.png",
			"crystal_bottom_right.png", "crystal_green.png", "crystal_orange.png", "crystal_purple.png",
			"crystal_yellow.png", "thumb.png" };
	private Window chooserWindow;
	private Label card;
	private Label crystal_blue;
	private Label crystal_bottom_left;
	private Label crystal_bottom_right;
	private Label crystal_green;
	private Label crystal_orange;
	private Label crystal_purple;
	private Label crystal_yellow;
	private Label thumb;
	/**
	 * Every skin received from browse replies, appended in arrival order and read back by
	 * fillBrowseTable.
	 */
	private Array<CardSkin> browseSkins;
	/**
	 * Start index of the next browse request; it grows by 10 after each request, and the value 0
	 * means no browse data has been requested since init.
	 */
	private int currentIndex;
	private ButtonGroup<Button> bGrp;
	/**
	 * Single-check group for the select buttons of the collection rows; created in
	 * createCollectionTable and needed by addCardSkinToCollection.
	 */
	private ButtonGroup<TextButton> grp;
	/**
	 * Reused as the return value of getCollectionIds, so every call clears and refills this one
	 * instance.
	 */
	private Array<Integer> retCollectionIds = new Array<Integer>();
	/**
	 * Pairs each collection row's select button with its skin id, including -1 for the default
	 * skin; used to re-check the skin in use and to build the id list for reclaiming.
	 */
	private Array<SelectButtonId> selectButtons; 
	
	/**
	 * Only stores the shared stage, skin and game; no widgets exist until init runs.
	 */
	public UiSkinManagerWindow(Stage stage, Skin skin, CryptCardsGame game) {
		this.stage = stage;
		this.skin = skin;
		this.game = game;
		this.selectButtons = new Array<SelectButtonId>();
		currentIndex = 0;
	}

	/**
	 * Must be called once before toggleVisible: it creates the window at the given bounds, adds it
	 * to the stage hidden, and builds all content.
	 */
	public void init(String title, Rectangle rect) {
		margin = BORDER_MARGIN;

		// 1. create a window style

		Window.WindowStyle style = new Window.WindowStyle();
		style.background = skin.getDrawable("window-round");
		style.titleFont = Assets.titleFont;
		// Drawn over the stage behind the window while the window is visible, dimming the rest of
		// the screen.
		style.stageBackground = skin.getDrawable("windowDim");
		// 2. crate a window actor
		window = new Window(title, style);

		this.window.layout();
		this.window.setSize(rect.width, rect.height);
		this.window.setPosition(rect.x, rect.y);
		stage.addActor(this.window);

		window.setVisible(false);

		// Resets paging so that the next time the window opens, the browse request starts at index
		// 0.
		currentIndex = 0;
		browseSkins = new Array<CardSkin>();
		createGUI(title);
		// chooserWindow only exists once createGUI has run createUploadTable, so it has to be
		// added after that call; being added after the main window also puts it above it.
		this.stage.addActor(chooserWindow);

	}

	/**
	 * Create GUI.
	 * 
	 * @param text
	 */
	private void createGUI(String text) {

		// Builds the navigation column, the collection, browse and upload panes and the split pane
		// that switches between them, then attaches the listeners; createUploadTable has to run
		// before the split pane is used because the upload listener shows the table it fills.
		window.setName(text);
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		Skin skin = this.skin;
		buttonStyle.up = skin.newDrawable("white", Color.ORANGE);
		buttonStyle.down = skin.newDrawable("white", Color.ORANGE);

		// Registers the orange ButtonStyle in the shared skin under the name "default", replacing
		// any ButtonStyle already stored under that name, so plain Buttons built from this skin
		// afterwards use it.
		skin.add("default", buttonStyle);

		// The icon textures are registered as regions so getDrawable can wrap them just below;
		// they must be added before onOffButtonStyle reads them.
		skin.add("onButtonTex", Assets.onIconTex, TextureRegion.class);
		skin.add("offButtonTex", Assets.offIconTex, TextureRegion.class);

		Button.ButtonStyle onOffButtonStyle = new Button.ButtonStyle();
		onOffButtonStyle.up = skin.getDrawable("offButtonTex");
		onOffButtonStyle.down = skin.getDrawable("offButtonTex");
		// The checked drawable is the "on" icon, so a button with this style shows off while
		// unchecked and on while checked.
		onOffButtonStyle.checked = skin.getDrawable("onButtonTex");

		skin.add("onOffButtonStyle", onOffButtonStyle);

		// Only the three "toggle" buttons keep a checked state; Reclaim Skins and Close are plain
		// buttons that act once per click.
		browseButton = new TextButton("Browse Skins", skin, "toggle");
		reclaimButton = new TextButton("Reclaim Skins", skin);
		collectionButton  = new TextButton("My Collection", skin, "toggle");
		uploadButton = new TextButton("Upload Skin", skin, "toggle");
		cancelButton = new TextButton("   Close   ", skin);

		leftTable = new Table(skin);
		leftTable.align(Align.top);
		leftTable.padTop(PADING);

		//Create the collection table
		collectionTable = new Table(skin);
		collectionTable.align(Align.top);
		collectionTable.padTop(PADING);
		collectionTable.padLeft(BORDER_MARGIN);
		
		// Wrapped in a scroll pane because rows are added to the collection table later, one per
		// owned skin.
		collectionTableScroll = new ScrollPane(collectionTable, skin);

		//Create the upload skin table
		uploadTable = new Table(skin);
		uploadTable.align(Align.top);
		uploadTable.padTop(PADING);
		uploadTable.padLeft(BORDER_MARGIN);

		
		//Create the inner table for the browse table scroll
		Table browseTableContainer = new Table(skin); 
		
		//Create the actual browse table
		browseTable = new Table(skin);
		browseTable.align(Align.top);
		browseTable.padTop(PADING);
		browseTable.padLeft(BORDER_MARGIN);
		//Button to load more data
		loadMoreButton = new TextButton("   Load More Skins   ", skin);
		//Add the actual skin album
		browseTableContainer.row();
		// The container stacks browseTable above the Load More button and both scroll together, so
		// the button always sits under the last loaded row.
		browseTableContainer.add(browseTable);
		//Add the load more button
		browseTableContainer.row();
		// 500 wide to match the width of each skin row placed in browseTable.
		browseTableContainer.add(loadMoreButton).width(500).height(48);
		
		browseTableScroll = new ScrollPane(browseTableContainer, skin);

		
		// buttonGroup
		bGrp = new ButtonGroup<Button>();
		// With both maximum and minimum set to 1 and uncheckLast on, exactly one of the three
		// navigation buttons is checked at any time; checking another unchecks the previous one
		// instead of being refused.
		bGrp.setUncheckLast(true);
		bGrp.setMaxCheckCount(1);
		bGrp.setMinCheckCount(1);
		bGrp.add(browseButton);
		bGrp.add(uploadButton);
		bGrp.add(collectionButton);

		leftTable.row();
		leftTable.add(browseButton).padTop(10).width(180).height(64).fillX();
		leftTable.row();
		leftTable.add(collectionButton).padTop(30).width(180).height(64).fillX();
		leftTable.row();
		leftTable.add(uploadButton).padTop(30).width(180).height(64).fillX();
		leftTable.row();
		leftTable.add(reclaimButton).padTop(30).width(180).height(64).fillX();
		leftTable.row();
		leftTable.add(cancelButton).padTop(120).width(180).height(64).fillX();

		createBrowseTable();
		createUploadTable();
		
		// The navigation column is the first widget; the second starts as the collection pane, and
		// setRightPane swaps it.
		splitPane = new SplitPane(leftTable, collectionTableScroll, false, skin);
		// Gives the navigation column a quarter of the split pane's width.
		splitPane.setSplitAmount(0.25f);
		
		// Marks My Collection as selected to match the pane shown first; setChecked changes the
		// state without a click, so the click listeners below are not involved.
		collectionButton.setChecked(true);
		
		window.row();
		window.add(splitPane).colspan(2).width(900).height(550);

		// add listener to the button
		loadMoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("DBG", "loadMoreBUtton  button click");
                // The waiting dialog stays up until handleNewBrowseData hides it when the reply
                // arrives.
                game.getWaitingDialog().show(stage);
                game.playSFX(Assets.sfxMenu1);
                // Passes the current start index; requestBrowsingData then moves it on for the
                // next click.
                requestBrowsingData(currentIndex);
            }
        });
		browseButton.addListener(new ClickListener() {
			@Override
            public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log("DBG", "browseButton  button click");
				game.playSFX(Assets.sfxMenu1);
				setRightPane(browseTableScroll);
			}
		});

		reclaimButton.addListener(new ClickListener() {
			@Override
            public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log("DBG", "reclaimButton  button click");
				game.playSFX(Assets.sfxMenu1);
				//Ask first
				reclaimSkins();
			}
		});
		uploadButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("DBG", "uploadButton  button click");
                game.playSFX(Assets.sfxMenu1);
                // The upload pane is shown only when game.isDesktop is set; otherwise an
                // informational dialog appears and the right pane stays as it was.
                if (game.isDesktop) {
                    setRightPane(uploadTable);
                } else {
                    Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                        public void result(Object obj) {
                        }
                    };
                    dialog.text("\n This feature is not available on Mobile Devices"
                                    + " \n");
                    dialog.button("  OK  ", true);
                    dialog.show(stage);
                }
            }
        });
		collectionButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("DBG", "collectionButton  button click");
                game.playSFX(Assets.sfxMenu1);
                setRightPane(collectionTableScroll);
            }
        });
		cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("DBG", "cancel  button click");
                game.playSFX(Assets.sfxMenu1);
                // Only hides the window; loaded browse rows, collection rows and any chosen upload
                // files stay in place for the next time it opens.
                window.setVisible(false);
            }
        });


	}

	/**
	 * Asks for confirmation first; only the Yes button, whose result is true, sends the reclaim
	 * request with every id currently in the collection list.
	 */
	protected void reclaimSkins() {
		Dialog dialog = new Dialog("", Assets.skin, "dialog") {
			public void result(Object obj) {
				// The cast relies on both buttons below passing a Boolean as their result.
				if((boolean) obj) {
					game.dataClient.sendRequestReclaimSkins(getCollectionIds());
				}
			}
		};
		dialog.text("\n   This will re-download all your owned skins!   \n   Use this option if you are playing from a new device   \n   for the first time, have re-installed etc."
				+ "   \n   The download will take place in the background   \n");
		dialog.button("  Yes  ", true); // sends true as a result
		dialog.button("  No  ", false); // sends false as a result
		dialog.show(stage); 
	}

	/**
	 * Replaces the right-hand widget of the split pane; the previous pane is detached but still
	 * held in its field, so switching back shows it with its content intact.
	 */
	protected void setRightPane(Actor table) {
		splitPane.setSecondWidget(table);
	}

	/**
	 * Clears every file slot, greys every label and empties all five text fields; submitSkinResult
	 * calls it after every reply, success or failure.
	 */
	private void resetUpload() {
		for(int i = 0; i < skinFiles.length; i++) {
			skinFiles[i] = null;
			fileLabels[i].setColor(Color.LIGHT_GRAY);;
		}
		nameField.setText("");
		descField.setText("");
		artistField.setText("");
		emailField.setText("");
		priceField.setText("");
	}

	private void createUploadTable() {
		
		// Both choose variants send each picked file through verifySkinFile, so choosing several
		// files at once can fill several slots; cancel only hides the chooser window.
		FileChooser.Listener lsnr = new FileChooser.Listener() {
			
			@Override
			public void choose(Array<FileHandle> files) {
				for(FileHandle fh : files) {
					verifySkinFile(fh.file());
				}
			}
			
			@Override
			public void choose(FileHandle file) {
				verifySkinFile(file.file());
			}
			
			@Override
			public void cancel() {
				chooserWindow.setVisible(false);
			}
		};
		MyTreeFileChooser fChooser = new MyTreeFileChooser(skin, lsnr);
		fChooser.setDirectoriesChoosable(false);
		fChooser.setFileFilter(new PngFilter());
		
		// Adds each file-system root as a top-level node of the tree, so every root the platform
		// reports can be browsed from.
		for(int i = 0; i < File.listRoots().length; i++) {
			fChooser.add(new FileHandle(File.listRoots()[i]));
		}
		
		fChooser.debug();
		chooserWindow = new Window("", skin);
		chooserWindow.setSize(500, 600);
		// Centres the 500 by 600 chooser using the stage size at creation time; on a 1280 by 720
		// stage it sits at x = 640 - 250 = 390 and y = 360 - 300 = 60.
		chooserWindow.setPosition(stage.getWidth()/2f - (chooserWindow.getWidth()/2f), stage.getHeight()/2f - (chooserWindow.getHeight()/2f));
		chooserWindow.setResizable(false);
		chooserWindow.add(fChooser).align(Align.topLeft).fill().expand();
		// Stays hidden until the Add Skin Files button shows it.
		chooserWindow.setVisible(false);
		
		browseFileButton = new TextButton("Add Skin Files", skin);
		uploadFileButton = new TextButton("Submit Skin", skin);

		nameField = new TextField("", skin);
		descField = new TextField("", skin);
		artistField = new TextField("", skin);
		emailField = new TextField("", skin);
		priceField = new TextField("", skin);
		Table fieldTable = new Table(skin);
		fieldTable.row();
		fieldTable.add(new Label("Skin name: ", skin)).align(Align.right).padRight(5).padBottom(5);
		fieldTable.add(nameField).align(Align.left).padRight(10).padBottom(5);
		fieldTable.add(new Label("Artist name: ", skin)).align(Align.right).padRight(5).padBottom(5);
		fieldTable.add(artistField).align(Align.left).padBottom(5);
		fieldTable.row();
		fieldTable.add(new Label("PayPal email address: ", skin)).align(Align.right).padRight(5).padBottom(5);
		fieldTable.add(emailField).align(Align.left).padBottom(5);
		fieldTable.add(new Label("Price: ", skin)).align(Align.right).padRight(5).padBottom(5);
		fieldTable.add(priceField).align(Align.left).padBottom(5);
		fieldTable.row();
		fieldTable.add(new Label("Description: ", skin)).align(Align.right).padRight(5).padBottom(5);
		fieldTable.add(descField).align(Align.left).padRight(10).padBottom(5).colspan(3).width(445);
		fieldTable.row();
		
		Table filesTable = new Table(skin);
		
		card = new Label("card.png", skin);
		card.setColor(Color.LIGHT_GRAY);		
		// Stored at index 0 because ALLOWED_FILES[0] is "card.png"; each label below goes to the
		// index of its own name so assignSkinFile can colour it by slot number.
		fileLabels[0] = card;
		
		crystal_blue = new Label("crystal_blue.png", skin);
		crystal_blue.setColor(Color.LIGHT_GRAY);		
		fileLabels[1] = crystal_blue;

		crystal_bottom_left = new Label("crystal_bottom_left.png", skin);
		crystal_bottom_left.setColor(Color.LIGHT_GRAY);		
		fileLabels[2] = crystal_bottom_left;
		
		crystal_bottom_right = new Label("crystal_bottom_right.png", skin);
		crystal_bottom_right.setColor(Color.LIGHT_GRAY);		
		fileLabels[3] = crystal_bottom_right;
		
		crystal_green = new Label("crystal_green.png", skin);
		crystal_green.setColor(Color.LIGHT_GRAY);		
		fileLabels[4] = crystal_green;
		
		crystal_orange = new Label("crystal_orange.png", skin);
		crystal_orange.setColor(Color.LIGHT_GRAY);		
		fileLabels[5] = crystal_orange;
		
		crystal_purple = new Label("crystal_purple.png", skin);
		crystal_purple.setColor(Color.LIGHT_GRAY);		
		fileLabels[6] = crystal_purple;
		
		crystal_yellow = new Label("crystal_yellow.png", skin);
		crystal_yellow.setColor(Color.LIGHT_GRAY);		
		fileLabels[7] = crystal_yellow;
		
		thumb = new Label("thumb.png", skin);
		thumb.setColor(Color.LIGHT_GRAY);		
		fileLabels[8] = thumb;
		
		// Lays out the nine labels three per row in ALLOWED_FILES order.
		filesTable.row();
		filesTable.add(card).padRight(5);
		filesTable.add(crystal_blue).padRight(5);
		filesTable.add(crystal_bottom_left);
		filesTable.row();
		filesTable.add(crystal_bottom_right).padRight(5);
		filesTable.add(crystal_green).padRight(5);
		filesTable.add(crystal_orange);
		filesTable.row();
		filesTable.add(crystal_purple).padRight(5);
		filesTable.add(crystal_yellow).padRight(5);
		filesTable.add(thumb);
		filesTable.row();
		
		Table browseFileTable = new Table(skin);
		browseFileTable.row();
		browseFileTable.add(browseFileButton).padTop(25).padRight(10);
		browseFileTable.add(uploadFileButton).padTop(25);

		// One tint shared by both instruction labels.
		Color c = new Color(1f,0.9375f,0.625f,1f);
		Label fieldsLabel = new Label("Please fill in all the fields below with the relevant information.", skin);
		fieldsLabel.setColor(c);
		Label filesLabel = new Label("Add all PNG-files for your Skin by pressing the Add Skin File button.\nAll the file names listed below must be added.\nWhen you have added all files and their names glow green\npress the Submit Skin button to publish your Skin.", skin);
		filesLabel.setColor(c);
		
		uploadTable.row();
		uploadTable.add(fieldsLabel).padBottom(20);
		uploadTable.row();
		uploadTable.add(fieldTable);
		uploadTable.row();
		uploadTable.add(filesLabel).padBottom(20).padTop(40);
		uploadTable.row();
		uploadTable.add(filesTable);
		uploadTable.row();
		uploadTable.add(browseFileTable).padTop(20);
		
		browseFileButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.app.log("DBG", "browseFileButton  button click");
				game.playSFX(Assets.sfxMenu1);
				chooserWindow.setVisible(true);
				// toFront keeps the chooser above the main window even if the actor order has
				// changed since init.
				chooserWindow.toFront();
			}
			
		});
		
		uploadFileButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.app.log("DBG", "uploadFileButton  button click");
				game.playSFX(Assets.sfxMenu1);

				// Three checks run in order: the form fields (verifySkinForm shows its own dialog
				// on failure), then that all nine slots hold a file, then the total size; the skin
				// is sent only when all three pass.
				if(verifySkinForm()) {
					if(verifyAllSkinFiles()) {
						// The limit is 500000 bytes summed over all nine files; nine files of
						// 60000 bytes (540000 in all) are refused, while nine of 55000 bytes
						// (495000) go through.
						if(getSkinSize() > 500000) {
							Dialog dialog = new Dialog("", Assets.skin, "dialog") {
								public void result(Object obj) {
								}
							};
							dialog.text("\n   The total size of the Skin is too large!   \n   Please make sure that the files does not exceed 500 kb"
									+ "   \n");
							dialog.button("  OK  ", true); 
							dialog.show(stage);
						} else {
//							Send data
							game.getWaitingDialog().show(stage);
							// The waiting dialog shown just above stays until submitSkinResult
							// hides it.
							submitSkin();
						}
					} else {
						Dialog dialog = new Dialog("", Assets.skin, "dialog") {
							public void result(Object obj) {
							}
						};
						dialog.text("\n   Please add all the listed PNG files before submitting"
								+ "   \n");
						dialog.button("  OK  ", true); 
						dialog.show(stage);
					}
				}
				
			}
		});
		
	}

	/**
	 * Builds one message holding the trimmed form text and the raw bytes of all nine files and
	 * adds it to the skin client's TCP queue instead of sending it directly; the answer returns
	 * through submitSkinResult.
	 */
	protected void submitSkin() {
		SkinNetwork.SubmitCardSkin msg = new SkinNetwork.SubmitCardSkin();
		msg.result = false;
		msg.artist = artistField.getText().trim();
		msg.desc = descField.getText().trim();
		msg.email = emailField.getText().trim();
		msg.name = nameField.getText().trim();
		// Reached only after verifySkinForm has confirmed that this text parses as a float.
		msg.price = Float.parseFloat(priceField.getText().trim());
		// Slots 0 to 8 follow the ALLOWED_FILES order; fileToByteArray gives null for a file it
		// cannot read, and that null is placed in the message as it is.
		msg.card = fileToByteArray(skinFiles[0]);
		msg.crystal_blue = fileToByteArray(skinFiles[1]);
		msg.crystal_bottom_left = fileToByteArray(skinFiles[2]);
		msg.crystal_bottom_right = fileToByteArray(skinFiles[3]);
		msg.crystal_green = fileToByteArray(skinFiles[4]);
		msg.crystal_orange = fileToByteArray(skinFiles[5]);
		msg.crystal_purple = fileToByteArray(skinFiles[6]);
		msg.crystal_yellow = fileToByteArray(skinFiles[7]);
		msg.thumb = fileToByteArray(skinFiles[8]);
		
		game.skinClient.getTcpQueue().addLast(msg);
	}

	/**
	 * Result on submitting a CardSkin for upload
	 * @param msg
	 */
	public void submitSkinResult(SkinNetwork.SubmitCardSkin msg) {
		// Hides the waiting dialog opened when Submit Skin was pressed.
		game.getWaitingDialog().hide();
		if(msg.result) {
			Dialog dialog = new Dialog("", Assets.skin, "dialog") {
				public void result(Object obj) {
				}
			};
			dialog.text("\n   Your Skin has been successfully submitted!   \n   Thank you for your contribution!"
					+ "   \n");
			dialog.button("  OK  ", true); 
			dialog.show(stage);
		} else {
			Dialog dialog = new Dialog("", Assets.skin, "dialog") {
				public void result(Object obj) {
				}
			};
			dialog.text("\n   Failed to submit your Skin  \n   Please try again later and if the problem   \n   persists contact customer support"
					+ "   \n");
			dialog.button("  OK  ", true); 
			dialog.show(stage);
		}
		// Clears the form and the file list after either outcome, so after a failure everything
		// has to be entered again.
		resetUpload();
	}

	/**
	 * Adds File.length of each filled slot and skips empty ones; File.length reports 0 for a file
	 * that no longer exists.
	 */
	protected long getSkinSize() {
		long totSize = 0;
		for(int i = 0; i < skinFiles.length; i++) {
			if(skinFiles[i] != null) totSize += skinFiles[i].length();
		}
		System.out.println("Skin size=" + totSize + " bytes");
		return totSize;
	}

	/**
	 * Tests the fields in a fixed order and stops at the first failure, showing a single dialog
	 * for it: name and artist must be 3 to 31 trimmed characters and description 3 to 255, all
	 * from ALLOWED_CHARS, then price, then email. Returns true only if every test passes.
	 */
	protected boolean verifySkinForm() {
		String msgString = "";
		boolean verified = false;
		if(nameField.getText().trim().length() < 3) {
			msgString = "The Skin Name need to be at least 3 characters long";
		} else if(nameField.getText().trim().length() > 31) {
			msgString = "The Skin Name need to be less than 32 characters long";
		} else if(!verifyString(nameField.getText().trim())) {
			msgString = "The Skin Name contains non allowed characters.\n   Only A-Z, a-z, 0-9 and . _ - @ is allowed";
		} else if(descField.getText().trim().length() < 3) {
			msgString = "The Skin Description need to be at least 3 characters long";
		} else if(descField.getText().trim().length() > 255) {
			msgString = "The Skin Description need to be less than 256 characters long";
		} else if(!verifyString(descField.getText().trim())) {
			msgString = "The Skin Description contains non allowed characters.\n   Only A-Z, a-z, 0-9 and . _ - @ is allowed";
		} else if(artistField.getText().trim().length() < 3) {
			msgString = "The Skin Artist Name need to be at least 3 characters long";
		} else if(artistField.getText().trim().length() > 31) {
			msgString = "The Skin Artist Name need to be less than 32 characters long";
		} else if(!verifyString(artistField.getText().trim())) {
			msgString = "The Skin Artist Name contains non allowed characters.\n   Only A-Z, a-z, 0-9 and . _ - @ is allowed";
		} else if(priceField.getText().trim().contains(".") && priceField.getText().trim().substring(priceField.getText().trim().lastIndexOf("."), priceField.getText().trim().length()-1).length() > 2) {
			msgString = "Please do not enter a Price with more than 2 decimals.";
		} else if(!verifyPrice(priceField.getText().trim())) {
			msgString = "Please enter a Price for the skin in the USD currency.\n   It must be on the format X.Y (X = US Dollar and Y = US Cent)\n   E.g. 1.95 or 12.0 or 0.5, enter 0.0 if the Skin should be free";
		} else if(emailField.getText().trim().length() > 99) {
			msgString = "The Email Address need to be less than 100 characters long";
		} else if(!verifyEmail(emailField.getText().trim())) {
			msgString = "Please enter a valid Email Address.\n   It should be the address assosiated with your PayPal account";
		} else {
			verified = true;
		}
		if(!verified) {
			Dialog dialog = new Dialog("", Assets.skin, "dialog") {
				public void result(Object obj) {
				}
			};
			dialog.text("\n   " + msgString + "   \n");
			dialog.button("  OK  ", true); // sends "true" as the result
			dialog.show(stage); 
		}
		return verified;
	}

	private boolean verifyEmail(String email) {
		String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
		java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	private boolean verifyPrice(String str) {
		boolean valid = false;
		try {
			// Only whether parsing throws matters and the parsed value is discarded; an empty
			// string throws NumberFormatException, so a blank price is refused.
			Float.parseFloat(str);
			valid = true;
		} catch (Exception e) {
		}
		return valid;
	}

	/**
	 * An empty string returns true because the loop never runs; verifySkinForm applies its
	 * minimum-length checks before calling this.
	 */
	private boolean verifyString(String str) {
		boolean valid = true;
		for(int i = 0; i < str.length(); i++) {
			if(ALLOWED_CHARS.indexOf(str.charAt(i)) < 0) {
				valid = false;
				break;
			}
		}
		return valid;
	}

	/**
	 * Handles one chooser pick: null shows "No File selected!", a PNG whose exact name is in
	 * ALLOWED_FILES fills that slot, and any other PNG or non-PNG file is refused with a dialog
	 * naming it.
	 */
	protected void verifySkinFile(File file) {
		if(file == null) {
			Dialog dialog = new Dialog("", Assets.skin, "dialog") {
				public void result(Object obj) {
				}
			};
			dialog.text("\n           No File selected!           \n");
			dialog.button("  OK  ", true); // sends "true" as the result
			dialog.show(stage);
			return;
		} else if(file.getName().endsWith(".png")) {
			//Valid file, add it to the list of skin files if its name is one of the allowed ones
			boolean found = false;
			// Matching is exact and case-sensitive, so "Card.png" passes the extension test but is
			// still refused; choosing a file with the same name again replaces the earlier one in
			// its slot.
			for(int i = 0; i < ALLOWED_FILES.length; i++) {
				if(ALLOWED_FILES[i].equals(file.getName())) {
					assignSkinFile(i, file);
					found = true;
					break;
				}
			}
			if(!found) {
				Dialog dialog = new Dialog("", Assets.skin, "dialog") {
					public void result(Object obj) {
					}
				};
				dialog.text("\n      "+ file.getName()+ " should not be part of the skin!      \n");
				dialog.button("  OK  ", true); // sends "true" as the result
				dialog.show(stage);
			}
		} else {
			Dialog dialog = new Dialog("", Assets.skin, "dialog") {
				public void result(Object obj) {
				}
			};
			dialog.text("\n      "+ file.getName()+ " is not a PNG file!      \n");
			dialog.button("  OK  ", true); // sends "true" as the result
			dialog.show(stage);
		}
	}

	/**
	 * Fills the slot and turns its label green, then enables Submit Skin only once no slot is
	 * null; the early return leaves the button as it is while any part is missing.
	 */
	private void assignSkinFile(int index, File file) {
		skinFiles[index] = file;
		fileLabels[index].setColor(Color.GREEN);
		for(int i = 0; i < skinFiles.length; i++ ) {
			if(skinFiles[i] == null) {
				return;
			}
		}
		uploadFileButton.setDisabled(false);		
	}

	/**
	 * True only when all nine slots hold a file; stops at the first empty slot.
	 */
	private boolean verifyAllSkinFiles() {
		boolean allAdded = true;
		for(int i = 0; i < skinFiles.length; i++) {
			if(skinFiles[i] == null) {
				allAdded = false;
				break;
			}
		}
		return allAdded;
	}

	/**
	 * Lists the built-in default skin (id -1) first, then one row for each folder under the local
	 * "skins" directory that is named "<id> - <name>", whose id is in game.skins and that holds a
	 * thumb.png, and then loads and re-selects the skin stored in settings.
	 */
	public void createCollectionTable(){
		int height = 100;
		int width = 500;
		// Resolved against the game's local storage directory, which the loop below lists only if
		// local storage is available.
		FileHandle file = Gdx.files.local("skins");
		boolean isLocalDirAvailable = Gdx.files.isLocalStorageAvailable();
		String localDir = Gdx.files.getLocalStoragePath();
		grp = new ButtonGroup<TextButton>();
		grp.setMaxCheckCount(1);
		grp.setMinCheckCount(1);
		
		CardSkin defaultSkin = new CardSkin();
		defaultSkin.id = -1;
		defaultSkin.name = "Default Skin";
		CardSkinCollectionView defaultView = new CardSkinCollectionView(game, defaultSkin, skin, Assets.defaultSkinTex);
		grp.add(defaultView.selectButton);
		selectButtons.add(new SelectButtonId(defaultView.selectButton, defaultSkin.id)); 
		collectionTable.row();
		collectionTable.add(defaultView).width(width).height(height).colspan(1).pad(5);
		System.out.println("Local path=" + localDir+ ", available=" + isLocalDirAvailable + ", file=" + file.path());
		if(isLocalDirAvailable) {
			for(FileHandle fh : file.list()) {
				System.out.println("child=" + fh.name() + " path=" + fh.path());
				// Splitting on " - " must give exactly two parts: "12 - Forest" becomes id 12 and
				// name "Forest", while a folder named "12 - Dark - Forest" splits into three parts
				// and is skipped.
				String[] tmp = fh.name().split(" - ");
				if(tmp.length == 2) {
					CardSkin tmpSkin = new CardSkin();
					tmpSkin.id = Integer.parseInt(tmp[0]);
					//Skip this skin if not in CollectionIds
					if(!game.skins.contains(tmpSkin.id, true)) continue;
					// Reached only for ids listed in game.skins; folders on disk for any other
					// skin are passed over by the check above.
					tmpSkin.name = tmp[1];		
					FileHandle thumb = Gdx.files.local("skins/" + fh.name() + "/thumb.png");
					if(!thumb.exists()){
						System.err.println("Thumbnail does not exist=" + thumb.path());
						continue;
					}
					// The thumbnail bytes are read now for the row's image; a skin without
					// thumb.png was already skipped just above.
					tmpSkin.thumb = game.skinHandler.fileToByteArray(thumb.file());
					System.out.println("adding=" + fh.name() + " path=" + fh.path());
					CardSkinCollectionView view = new CardSkinCollectionView(game, tmpSkin, skin);
					grp.add(view.selectButton);
					selectButtons.add(new SelectButtonId(view.selectButton, tmpSkin.id)); 
					collectionTable.row();
					collectionTable.add(view).width(width).height(height).colspan(1).pad(5);
				}
			}
			//Check the select button of the currently used skin
			int id = game.settings.getSkinId();
			// -1 is the default skin, which needs no loading; any other stored id is loaded, and
			// the first row carrying that id has its select button checked, which takes the single
			// check away from the row that held it. If no row has the id, the skin is still loaded
			// but no button changes.
			if(id != -1) {
				//Try to load the skin
				game.skinHandler.loadSkin(id, game.settings.getSkinName());
				for(SelectButtonId sbi : selectButtons) {
					if(sbi.id == id) {
						sbi.button.setChecked(true);
						break;
					}
				}
				
			}
		}
	}

	/**
	 * Records the id in game.skins first, then adds a row only when skinHandler.addCardSkin
	 * returns true; it uses grp, so createCollectionTable must have run before it.
	 */
	public void addCardSkinToCollection(DataNetwork.AddCardSkin msg) {
		game.skins.add(msg.id);
		if(game.skinHandler.addCardSkin(msg)) {
			CardSkin tmpSkin = new CardSkin();
			tmpSkin.id = msg.id;
			tmpSkin.name = msg.name;
			tmpSkin.thumb = msg.thumb;

			CardSkinCollectionView view = new CardSkinCollectionView(game, tmpSkin, skin);
			grp.add(view.selectButton);
			selectButtons.add(new SelectButtonId(view.selectButton, tmpSkin.id)); 
			collectionTable.row();
			collectionTable.add(view).width(500).height(100).colspan(1).pad(5);
		}
	}

	/**
	 * Includes -1 from the default row and every id added since; the returned array is the shared
	 * field, so the next call overwrites it.
	 */
	private Array<Integer> getCollectionIds() {
		retCollectionIds.clear();
		for(SelectButtonId sbi : selectButtons) {
			retCollectionIds.add(sbi.id);
		}
		return retCollectionIds;
	}

	private void createBrowseTable(){
			
	}

	protected void cancel() {
		toggleVisible();
	}

	/**
	 * Gets called after pressing the loadMoreButton
	 * @param startIndex
	 */
	private void requestBrowsingData(int startIndex) {
		// Moves the index on by 10 right after sending, without waiting for the reply: the first
		// open asks for 0, then each Load More asks for 10, 20, 30 and so on.
		game.skinClient.sendRequestBrowseData( startIndex);
		currentIndex += 10;
	}

	/**
	 * Sends only while currentIndex is still 0, so hiding and reopening the window does not repeat
	 * the first request; init is what sets the index back to 0.
	 */
	private void requestInitialBrowsingData() {
		if(currentIndex == 0) {
			game.skinClient.sendRequestBrowseData( 0);
			currentIndex += 10;
		}
	}

	/**
	 * Toggles the visibility of the <code>this.window</code>.
	 */
	public void toggleVisible() {
		// Each time the window opens it first asks the game to connect and log in the skin client
		// and then makes the initial request; hiding does neither.
		if (window.isVisible()) {
			window.setVisible(false);
		} else {
			//Connect to skinServer
			game.connectSkinClientAndLogin();
			//if not yet requested, request the initial browse data
			requestInitialBrowsingData();
			//open window
			window.setVisible(true);

		}
	}

	/**
	 * Reads the whole file into memory in 4096-byte chunks and prints its length; if the file
	 * cannot be opened or read it prints the stack trace and returns null.
	 */
	private byte[] fileToByteArray(File file) {
		 
		InputStream is;
		try {
			is = new FileInputStream(file);
			int nRead;
			byte[] data = new byte[4096];

			ByteArrayOutputStream buffer = new ByteArrayOutputStream();			
			while ((nRead = is.read(data)) != -1) {
			  buffer.write(data, 0, nRead);
			}
				
			byte[] byteFile = buffer.toByteArray();
			System.out.println(byteFile.length);
			is.close();
		    return byteFile;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fill the browseTable with the available CardSkins
	 */
	private void fillBrowseTable(){
		// Rebuilds the whole table from browseSkins, whereas handleNewBrowseData only appends new
		// rows.
		browseTable.clearChildren();
		for(int i = 0; i < browseSkins.size; i++){
			CardSkinView view = new CardSkinView(game, browseSkins.get(i), skin);
			browseTable.row();
			browseTable.add(view).width(500).height(100).colspan(1).pad(5);
		}
	}

	/**
	 * Hides the waiting dialog, shows a notice when the reply holds no ids (the loop then adds
	 * nothing), and otherwise adds one entry per id to both browseSkins and browseTable.
	 */
	public void handleNewBrowseData(SkinNetwork.RequestBrowseData msg) {
		game.getWaitingDialog().hide();
		if(msg.ids.size <= 0) {
			Dialog dialog = new Dialog("", Assets.skin, "dialog") {
				public void result(Object obj) {
				}
			};
			dialog.text("\n           There are no more Skins to load!           \n");
			dialog.button("  OK  ", true); // sends "true" as the result
			dialog.show(stage);
		}
		// The reply's lists are parallel: entry i of ids, descs, names, prices, thumbs and artists
		// describes one skin, so all six are read at the same index.
		for(int i = 0; i < msg.ids.size; i++) {
			CardSkin tmpSkin = new CardSkin();
			tmpSkin.id = msg.ids.get(i);
			tmpSkin.desc = msg.descs.get(i);
			tmpSkin.name = msg.names.get(i);
			tmpSkin.price = msg.prices.get(i);
			tmpSkin.thumb = msg.thumbs.get(i);
			tmpSkin.artist = msg.artists.get(i);
			browseSkins.add(tmpSkin);
			CardSkinView view = new CardSkinView(game, tmpSkin, skin);
			browseTable.row();
			browseTable.add(view).width(500).height(100).colspan(1).pad(5);
		}
	}

}
