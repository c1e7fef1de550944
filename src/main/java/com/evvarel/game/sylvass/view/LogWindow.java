/*
 * Shows a modal window with one large text area and a Close button. The constructor builds the
 * window from the skin file and hides it, and setText replaces the whole text.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class LogWindow extends InGameWindow {
	
	private TextArea text;

	public LogWindow(Screen parent, Stage stage) {
		super(parent, stage);
        init(true,"Log Window", new Rectangle(50,25,1180,670), "data/uiskin.json");
        create();   
        setVisible(false);
	}

	private void create() {
        // Uses the window and skin set up by the inherited init, so create must follow that call.
        text = new TextArea ("",skin);          
        TextButton b = new TextButton("Close",skin);
        b.addListener( new ClickListener() {
               public void clicked(InputEvent event, float x, float y) {
            	   setVisible(false);
               }
        }); 
       window.row();
       window.add(text).size(1080,520).fill().align(Align.center);
       window.row();
       window.add(b).size(120,55);
		
	}
	public void setText(String str) {
		text.setText(str);
	}
}
