/*
 * Adds a hidden character-creation window to a main-menu stage, where the player picks one of
 * three classes and sends a creation request. The parent screen must be a MainMenuScreen, since
 * the constructor, the Escape handler, Cancel and creationResult all cast to it. Create first
 * checks unlock flags on the game. A locked class only gets an explanation; otherwise the waiting
 * dialog is shown and a CreateCharacter message is queued for TCP. creationResult hides the
 * waiting dialog and either hands the new summary to the parent screen or shows an error.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.screen.MainMenuScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class CreateCharacterWindow extends InGameWindow {

    public boolean show = false;

    private Label info;
    private ButtonGroup<Button> bGrp;
    private TextButton zombieButton;
    private TextButton demonButton;
    private TextButton skeletonButton;
    private TextButton createButton;
    private TextButton cancelButton;

    private int selectedClass = -1;

    private CryptCardsGame game;

    /**
     * The game comes from the parent screen, so passing any Screen other than MainMenuScreen
     * throws ClassCastException here.
     */
    public CreateCharacterWindow(Screen parent, Stage stage) {
        super(parent, stage);

        this.game = ((MainMenuScreen)parent).game;
    }

    /**
     * createContainer runs after super.init and uses window and skin, which this class never
     * assigns itself, so the call order matters.
     */
    @Override
    public void init(boolean modal, String name, Rectangle rect, String skinFile) {

        super.init(modal, name, rect, skinFile);
        createContainer(name);

        setVisible(false);
    }

    private void createContainer(String dialogTitle) {

        // All dialogs can be identified by name
        window.setName(dialogTitle);

        TextButton.TextButtonStyle roundButtonStyle = new TextButton.TextButtonStyle();
        roundButtonStyle.up = skin.getDrawable("button-round-down");
        roundButtonStyle.down = skin.getDrawable("button-round-down");
        roundButtonStyle.disabled = skin.getDrawable("button-round");
        roundButtonStyle.font = Assets.titleFont;

        // Max and min check counts of 1 keep exactly one class checked, and getCheckedIndex
        // follows the order in which buttons are added: skeleton 0, zombie 1, demon 2.
        bGrp = new ButtonGroup<Button>();
        bGrp.setMaxCheckCount(1);
        bGrp.setMinCheckCount(1);

        skeletonButton = new TextButton("Skeleton King", skin, "toggle");
        // zombieButton carries the Zombie Boss label and demonButton carries the Demon Lord label.
        // Code below relies on these labels, not the field names.
        zombieButton = new TextButton("Zombie Boss", skin, "toggle");
        demonButton = new TextButton("Demon Lord", skin, "toggle");

        // This add order defines the type sent to the server (Skeleton King 1, Zombie Boss 2,
        // Demon Lord 3), not the row order used in the layout below.
        bGrp.add(skeletonButton);
        bGrp.add(zombieButton);
        bGrp.add(demonButton);

        info = new Label("Select your desired Minion Master\nand press the Create button", skin);
        cancelButton = new TextButton("Cancel", skin);
        createButton = new TextButton("Create", skin);

        window.row();
        window.add(info).padBottom(20f).colspan(2);
        window.row();
        window.add(skeletonButton).colspan(2).padTop(5f).size(280f, 64f);
        window.row();
        // The layout shows Demon Lord above Zombie Boss, which differs from the group order;
        // changing either order changes which type a button sends.
        window.add(demonButton).colspan(2).padTop(5f).size( 280f, 64f);
        window.row();
        window.add(zombieButton).colspan(2).padTop(5f).size(280f, 64f);
        window.row();
        window.add(createButton).padTop(20f).size(140f, 64f).padRight(5f);
        window.add(cancelButton).padTop(20f).size(140f, 64f);
        window.row();

        // Escape hides the window and returns input to the parent screen, but the listener returns
        // true for every key, so this stage marks all key-down events as handled, not only Escape.
        stage.addListener(new InputListener() {
            public boolean keyDown (InputEvent event, int keycode) {
                if(keycode == Input.Keys.ESCAPE) {
                    setVisible(false);
                    ((MainMenuScreen)parent).resetInputProcessor();
                }
                return true;
            }
        });

        cancelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                setVisible(false);
                ((MainMenuScreen)parent).resetInputProcessor();
            }
        });

        // Add listener so we can do something when the button is clicked
        createButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Locked classes are checked before any network work: a locked Demon Lord or
                // Zombie Boss only opens an explanatory dialog and sends nothing.
                Gdx.app.log("DBG", "in createcharacterwindow changed() " + bGrp.getCheckedIndex());

                // Character type is the checked index + 1 (3 = Demon Lord, 2 = Zombie Boss)
                if((bGrp.getCheckedIndex() + 1) == 3 && !game.demonsUnlocked) {

                    // Route input to this stage so user can hit OK
                    Gdx.input.setInputProcessor(stage);
                    final Dialog dialog2 = new Dialog("", Assets.skin, "dialog") {
                        public void result(Object obj) {

                            Boolean confirmed = (Boolean) obj;
                        }
                    };
                    dialog2.text(" You must unlock the Demon Lord\n before you can create a Demon Lord character!\n The Demon Lord is available in the Gem store \n\n");
                    dialog2.button("  OK  ", true);
                    dialog2.show(stage);

                } else if((bGrp.getCheckedIndex() + 1) == 2 && !game.zombiesUnlocked) {

                    // Route input to this stage so user can hit OK
                    Gdx.input.setInputProcessor(stage);
                    final Dialog dialog2 = new Dialog("", Assets.skin, "dialog") {
                        public void result(Object obj) {

                            Boolean confirmed = (Boolean) obj;
                        }
                    };
                    dialog2.text(" You must unlock the Zombie Boss\n before you can create a Zombie Boss character!\n The Zombie Boss is available in the Gem store \n\n");
                    dialog2.button("  OK  ", true);
                    dialog2.show(stage);

                } else {
                    // The waiting dialog stays up until creationResult hides it; the request uses
                    // the user name both as the character name and as userName, and carries the
                    // session token.
                    game.getWaitingDialog().show(stage);
                    DataNetwork.CreateCharacter msg = new DataNetwork.CreateCharacter();
                    msg.type = bGrp.getCheckedIndex() + 1;
                    msg.name = game.userName;
                    msg.userName = game.userName;
                    msg.sessionToken = game.sessionToken;
                    // The outgoing message starts with result -1; creationResult reads the result
                    // field of the reply it is given.
                    msg.result = -1;
                    // The message is appended to the data client's TCP queue rather than sent
                    // here, so it goes out whenever that queue is drained.
                    game.dataClient.getTcpQueue().addLast(msg);
                }
            }
        });
    }

    /**
     * Maps reply codes to outcomes. Code 1 closes the window, adds msg.summary to the parent's
     * character list and updates that screen. Codes -1, -2 and -3 show fixed messages for a
     * general failure, no authentication and a taken name. Any other code shows its number, so -4
     * prints "Error code: -4".
     */
    public void creationResult(DataNetwork.CreateCharacter msg) {

        // hide Progress dialog and see if we got an error
        game.getWaitingDialog().hide();
        if(msg.result == 1) {

            // pop back to CharacterSelection window
            window.setVisible(false);
            // add it to our character List for viewing in the CharacterSelection window
            DataNetwork.CharacterSummary cs = msg.summary;
            ((MainMenuScreen)parent).getCharacters().add(cs);
            ((MainMenuScreen)parent).updateWithNewCharacter(cs);

        } else if(msg.result == -1) {

            // Route input to this stage so user can hit OK
            Gdx.input.setInputProcessor(stage);
            // On a failure the creation window stays open, so the player can try again after
            // dismissing this dialog.
            final Dialog failedMsg = new Dialog("Creation Failed", Assets.skin, "dialog") {
                public void result(Object obj) {

                    Boolean confirmed = (Boolean) obj;
                }
            };
            failedMsg.text(" Failed to create Character \n\n");
            failedMsg.button("  OK  ", true);
            failedMsg.show(stage);

        } else if(msg.result == -2) {

            // Route input to this stage so user can hit OK
            Gdx.input.setInputProcessor(stage);
            final Dialog nonAuth = new Dialog("Creation Failed", Assets.skin, "dialog") {
                public void result(Object obj) {

                    Boolean confirmed = (Boolean) obj;
                }
            };
            nonAuth.text(" User not authenticated!\n Can not create new character! \n\n");
            nonAuth.button("  OK  ", true);
            nonAuth.show(stage);

        } else if(msg.result == -3) {

            // Route input to this stage so user can hit OK
            Gdx.input.setInputProcessor(stage);
            final Dialog errMsg = new Dialog("Creation Failed", Assets.skin, "dialog") {
                public void result(Object obj) {

                    Boolean confirmed = (Boolean) obj;
                }
            };
            errMsg.text(" That Character Name is already taken! \n Please select an other one. \n\n");
            errMsg.button("  OK  ", true);
            errMsg.show(stage);

        } else {
            // Route input to this stage so user can hit OK
            Gdx.input.setInputProcessor(stage);
            final Dialog errMsg = new Dialog("Creation Failed", Assets.skin, "dialog") {
                public void result(Object obj) {

                    Boolean confirmed = (Boolean) obj;
                }
            };
            errMsg.text(" Failed to create Character \nError code: " + msg.result + "\n\n");
            errMsg.button("  OK  ", true);
            errMsg.show(stage);
        }
    }
}
