/*
 * Pairs a libGDX Texture with a name string in two public, mutable fields.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.graphics.Texture;

public class TextureObj { 
	public Texture tex; 
	public String name; 
	
 	public TextureObj(Texture tex, String name){ 
 				this.tex = tex; 
 				this.name = name; 
 	} 
}
