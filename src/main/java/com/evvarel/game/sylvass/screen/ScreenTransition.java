/*
 * Fades from the current screen to another through a black overlay. fadeInOutNextScreen records
 * the screen being left and both durations, then makes this object the game's screen. render draws
 * the old screen under a rising overlay until the fade-out time runs out, then the new screen
 * under a falling overlay, and finally hands control to the new screen. show loads the overlay
 * texture and hide unloads it, so the overlay exists only while the transition is showing.
 */
package com.evvarel.game.sylvass.screen;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ScreenTransition implements Screen{
	
	private CryptCardsGame game;
	private Screen nextScreen;
	private Screen currentScreen;
	private float outTime;
	private float alfa;
	private OrthographicCamera camera;
	private float outDuration;
	private float inDuration;
	private Sprite fadeOverlay;
	private float inTime;
	private SpriteBatch spriteBatch;
	
	public ScreenTransition(CryptCardsGame game){
		this.game = game;
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch = new SpriteBatch();
	}

	public void fadeInOutNextScreen(Screen nextScreen, float outDuration, float inDuration){
		// Read before setScreen(this), which would otherwise make the transition its own current
		// screen.
		this.currentScreen = game.getScreen();
		this.nextScreen = nextScreen;
		this.outTime = outDuration;
		this.outDuration = outDuration;
		this.inTime = inDuration;
		this.inDuration = inDuration;
		// A MapScreen is initialised here, before it is first rendered during the fade-in.
		if(nextScreen instanceof MapScreen){
			((MapScreen)nextScreen).init();
		}
		game.setScreen(this);
	}
	
	
	@Override
	public void render(float delta) {
		spriteBatch.enableBlending();
		if(outTime > 0){
			float deltaTime = Gdx.graphics.getDeltaTime();
			outTime -= deltaTime;
			currentScreen.render(deltaTime);
			// With outDuration 0.5 and outTime 0.3, alfa is 0.4; once outTime drops below zero
			// alfa passes 1 and is clamped at draw time.
			alfa = (outDuration - outTime) / outDuration;
			spriteBatch.begin();
			spriteBatch.setColor(Color.BLACK);
			fadeOverlay.draw(spriteBatch, Math.min(alfa, 1));
			spriteBatch.end();
			
		}else if(inTime > 0 ){
			float deltaTime = Gdx.graphics.getDeltaTime();
			inTime -= deltaTime;
			nextScreen.render(deltaTime);
			alfa = (inDuration - inTime) / inDuration;
			// Inverted so the overlay goes from opaque to clear; with inDuration 0.5 and inTime
			// 0.4, alfa is 0.8.
			alfa = 1- alfa;
			spriteBatch.begin();
			spriteBatch.setColor(Color.BLACK);
			fadeOverlay.draw(spriteBatch, Math.max(alfa, 0));
			spriteBatch.end();
		}else{
			// Runs once both timers reach zero or below; setScreen calls hide, which unloads the
			// overlay texture.
			game.setScreen(nextScreen);
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		Assets.assetManager.load("textures/radial128.png", Texture.class);
		Assets.assetManager.finishLoading();
		Texture t = Assets.assetManager.get("textures/radial128.png", Texture.class);
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fadeOverlay = new Sprite(t, 0, 0, 128, 128);
		fadeOverlay.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void hide() {
		fadeOverlay = null;
		Assets.assetManager.unload("textures/radial128.png");
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}

}
