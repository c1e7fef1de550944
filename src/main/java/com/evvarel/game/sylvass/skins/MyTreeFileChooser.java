/*
 * Rebuilds the tree file chooser's layout. The tree pane fills and expands over a two-column top
 * row, the choose and cancel buttons share the row below, and the cancel button is relabelled
 * "Close".
 */
package com.evvarel.game.sylvass.skins;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import net.dermetfan.gdx.scenes.scene2d.ui.FileChooser;
import net.dermetfan.gdx.scenes.scene2d.ui.TreeFileChooser;

public class MyTreeFileChooser extends TreeFileChooser {

	public MyTreeFileChooser(final Skin skin,
			final FileChooser.Listener listener) {
		super(skin, listener);
	}

	protected void build() {
		// Removes the parent's cells so the layout below is the only one.
		clearChildren();
        ((TextButton) getCancelButton()).setText("Close");
		getTreePane().setWidget(getTree());
		add(getTreePane()).fill().expand().colspan(2).row();
		add(getChooseButton()).fill();
		add(getCancelButton()).fill();
	}
}
