/*
 * Pairs a TextButton with an integer id in one public holder.
 */
package com.evvarel.game.sylvass.skins;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class SelectButtonId {

	public int id;
	public TextButton button;
	
	public SelectButtonId(TextButton button, int id){
		this.id=id;
		this.button=button;
	}
	
}
