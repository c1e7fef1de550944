package com.evvarel.game.sylvass.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Fading text label that rises and disappears over time.
 * <p>
 * Draws a string at a given position, interpolating opacity and upward
 * movement across its lifetime.
 * </p>
 */
public class Font {

	public float x;
	public float y;
	public float scale;
	public float alfa;
	public float duration;
	public float fade;
	public float time;
	public String value;
	
	public BitmapFont font;
	private static BitmapFont loadedFont;
	public Color c;
	
    /**
     * Creates a new Font with the given text and position.
     *
     * @param value the text to display
     * @param x the x position
     * @param y the y position
     * @param scale the font scale
     * @param alfa the initial alpha value
     * @param time the duration of the effect
     * @param r red color component
     * @param g green color component
     * @param b blue color component
     */
	public Font(String value, float x, float y, float scale, float alfa, float time, float r, float g, float b) {
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.alfa = alfa;
		this.duration = time;
		this.time = time;
		this.value = value;
		// Fading starts once the remaining time drops below half the duration, e.g. duration 2s
		// gives fade 1s.
		fade = duration / 2;   //time for fading animation to occur
		this.c = new Color(r, g, b, alfa);
		// The font has to exist before its color can be set on the next line.
		initAssets();
		font.setColor(c.r, c.g, c.b,
				alfa);
	}	
	
	/**
     * Initializes the font assets. Called by the constructor to load the font file.
     */
	public void initAssets() {
		// The font file and its texture are loaded once; each instance gets its own BitmapFont over
		// them, so it keeps its own colour.
		if (loadedFont == null) loadedFont = new BitmapFont(Gdx.files.internal("fonts/fontCS_18b1.fnt"), false);
		font = new BitmapFont(loadedFont.getData(), loadedFont.getRegions(), true);
	}

	/**
     * Initializes the font with new parameters.
     *
     * @param x the x position
     * @param y the y position
     * @param scale the font scale
     * @param alfa the initial alpha value
     * @param time the duration of the effect
     * @param value the text to display
     */
	public void init(float x, float y, float scale, float alfa, float time, String value) {
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.alfa = alfa;
		this.time = time;
		this.value = value;
		// Duration is not changed here, so fade and rise speed still follow the constructor's
		// duration.
		fade = duration / 2; 
		font.setColor(c.r, c.g, c.b, alfa);
	}

	/**
     * Renders the font on the given SpriteBatch after updating the fading animation.
     *
     * @param sb the SpriteBatch to render with
     * @param delta the time in seconds since the last render call
     */
	public void render(SpriteBatch sb, float delta) {
		// Update runs before drawing so this frame shows the new alpha and position.
		update(delta);
		font.draw(sb, value, x, y);
	}

	/**
     * Updates the alpha and y position of the font.
     * Handles fading effects over time and moves the font up over time.
     *
     * @param delta the time in seconds since the last update call
     */
	private void update(float delta) {
		 time -= delta;    //decrease time
		 if (time < fade) {
	            // Alpha drops by delta/fade per frame, so from 1 it reaches 0 after fade seconds;
	            // it is clamped at 0.
	            alfa -= (delta / fade);
	            if (alfa < 0)
	                alfa = 0;
	            font.setColor(c.r, c.g, c.b, alfa);
	        }
	        // The label rises 50 units over the whole duration, e.g. duration 2 gives 25 units per
	        // second. It keeps rising after time runs out.
	        y += (50 * delta) / duration;
	}

}
