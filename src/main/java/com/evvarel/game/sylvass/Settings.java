/*
 * Holds user options in the Preferences store named cryptcards and mirrors them into public
 * fields. The constructor loads the values and prints every stored pair. On first run, load writes
 * defaults, some of which depend on platform or desktop. On desktop, load and applySettings switch
 * to fullscreen at the display mode, or to a window sized by resolutionIndex. save rewrites the
 * whole store from its arguments, keeps the skin and character values, updates the fields and then
 * calls applySettings. applySettings changes the window only when mode or resolution differ from
 * the last applied values, and always pushes the music volume.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;

import java.util.Iterator;
import java.util.Set;

public class Settings {
	/**
	 * The stored ambiance value is an index into this array, so it must lie in 0..5; the default
	 * of 1 selects 10.
	 */
	public static final int AMBIANCE_EFFECT_VALUES[] = {0, 10, 25, 50, 75, 125};
	/**
	 * load always takes index 2 from this array, giving a shadow sampling of 1024.
	 */
	public static final int SHADOW_QUALITY_VALUES[] = {0, 512, 1024, 1536, 2048, 3072, 4096};
	/**
	 * Each row is one quality level and holds three filters.
	 */
	public static final Texture.TextureFilter TEXTURE_QUALITY_VALUES[][] = { 
		{ Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear },			// low
		{ Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear } 	// high
	};

	public int currentCharacter;
	public boolean showTutorial;
	public float musicVolume;
	public float sfxVolume;
	
	/**
	 * load always overwrites this from prefs; on first run the stored value is false.
	 */
	public boolean profiling = true;
	int charTexFilter;
	public int charTexFilterValue;
	int envTexFilter;
	public int envTexFilterValue;
	int groundTexFilter;
	public int groundTexFilterValue;
	int ambienceEffects;
	public int ambienceEffectsValue;
	public int superSampling = 2;
	/**
	 * Holds the last applied resolution index; applySettings compares against it to decide whether
	 * the window must change.
	 */
	public int oldResolutionIndex;
	public int resolutionIndex;
	public boolean fullScreenMode;
	/**
	 * Holds the last applied fullscreen flag, used the same way as oldResolutionIndex.
	 */
	public boolean oldFullScreenMode;
	public boolean borderless;
	public boolean useEffects;
	public int stageDetail;
	public boolean showOpponentSkin;
	public boolean useShadows;
	public int shadowSampling;
	public float shadowWidth;
	public float shadowHeight;
	
	private String skinName;
	private int skinId;
	
	public Preferences prefs;
	private CryptCardsGame game;
	private boolean isDesktop;
	private int oldSuperSampling;
	private int oldAmbienceEffects;
	
	public Settings(CryptCardsGame game) {
		this.game = game;
		prefs = Gdx.app.getPreferences("cryptcards");
		load();
		printPrefs();
	}

	/**
	 * Debug dump of every stored key and value to standard output.
	 */
	private void printPrefs() {
		Set<String> s = prefs.get().keySet();
		Iterator<String> it = s.iterator();
		while (it.hasNext()) {
			String tmp = it.next();
			System.out.println("key: " + tmp + "=" + prefs.get().get(tmp));
		}
	}

	public void load() {
		// Set before the defaults branch, because the stage detail and opponent skin defaults
		// depend on it.
		isDesktop = Gdx.app.getType() == Application.ApplicationType.Desktop;
		if (prefs.getString("init").equalsIgnoreCase("y")) {
			System.out.println("Settings already present on this system");
		} else {
			prefs.putString("init", "y");
			prefs.putBoolean("showtutorial", true);
			prefs.putFloat("music", 0.7f);
			prefs.putFloat("sfx", 0.5f);
			prefs.putBoolean("profiling", false);
			prefs.putInteger("chartexfilter", 1);
			prefs.putInteger("envtexfilter", 1);
			prefs.putInteger("groundtexfilter", 1);
			prefs.putInteger("supersampling", 2);
			prefs.putInteger("ambiance", 1);
			prefs.putBoolean("fullscreenmode", false);
			// Steam defaults to index 0, which maps to the display's own size; other platforms
			// default to index 1, which is 1280x720.
			if(game.getPlatform() == Globals.PLATFORM_STEAM) {
				prefs.putInteger("resolutionindex", 0);
			} else {
				prefs.putInteger("resolutionindex", 1);
			}
			prefs.putInteger("currentcharacter", 0);
			prefs.putInteger("skinid", -1);
			prefs.putString("skinname", "Default Skin");
			prefs.putBoolean("useeffects", true);
			if(isDesktop) {
				prefs.putInteger("stagedetail", 3);
			} else {
				prefs.putInteger("stagedetail", 2);
			}
			if(isDesktop) {
				prefs.putBoolean("opponentskin", true);
			} else {
				prefs.putBoolean("opponentskin", false);
			}
			
			prefs.flush();
			System.out.println("Setting first start default values");
		}

		profiling = prefs.getBoolean("profiling");
		showTutorial = prefs.getBoolean("showtutorial");
		superSampling = prefs.getInteger("supersampling");
		sfxVolume = prefs.getFloat("sfx");
		currentCharacter = prefs.getInteger("currentcharacter");
		musicVolume = prefs.getFloat("music");
		ambienceEffectsValue = prefs.getInteger("ambiance");
		// An index outside 0..5 throws ArrayIndexOutOfBoundsException here.
		ambienceEffects = AMBIANCE_EFFECT_VALUES[ambienceEffectsValue];
		charTexFilterValue = prefs.getInteger("chartexfilter");
		envTexFilterValue = prefs.getInteger("envtexfilter");
		groundTexFilterValue = prefs.getInteger("groundtexfilter");
		resolutionIndex = prefs.getInteger("resolutionindex");
		// Setting the old values equal to the loaded ones means the first applySettings does not
		// change the window, since load sets it below.
		oldResolutionIndex = resolutionIndex;
		fullScreenMode = prefs.getBoolean("fullscreenmode");
		oldFullScreenMode = fullScreenMode;
		useEffects = prefs.getBoolean("useeffects");
		// The first-run defaults do not include borderless, so it reads as false until save stores
		// it.
		borderless = prefs.getBoolean("borderless");
		stageDetail = prefs.getInteger("stagedetail");
		showOpponentSkin = prefs.getBoolean("opponentskin");

		// not saved
		useShadows = false;
		shadowSampling = SHADOW_QUALITY_VALUES[2];
		shadowWidth = 64;
		shadowHeight = 64;
		
		// Only on desktop. Fullscreen uses the current display mode whatever resolutionIndex
		// holds.
		if(isDesktop) {
			if (fullScreenMode) {
				Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
			} else {
				Gdx.graphics.setWindowedMode(getWidthFromIndex(resolutionIndex), getHeightFromIndex(resolutionIndex));
			}
		}
	}
	
	/**
	 * Index 0 gives the display width, 1 to 4 give fixed widths, and any other value falls back to
	 * 1280.
	 */
	private int getWidthFromIndex(int resIndex) {
		int width = 1280;
		
		switch(resIndex) {
		case 0:
			width = Gdx.graphics.getDisplayMode().width;
			break;
		case 1:
			width = 1280;
			break;
		case 2:
			width = 1360;
			break;
		case 3:
			width = 1600;
			break;
		case 4:
			width = 1920;
			break;
		}
		
		return width;
	}
	
	/**
	 * Same index mapping as getWidthFromIndex, with 720 as the fallback.
	 */
	private int getHeightFromIndex(int resIndex) {
		int height = 720;
		
		switch(resIndex) {
		case 0:
			height = Gdx.graphics.getDisplayMode().height;
			break;
		case 1:
			height = 720;
			break;
		case 2:
			height = 768;
			break;
		case 3:
			height = 900;
			break;
		case 4:
			height = 1080;
			break;
		}
		
		return height;
	}
	
	/**
	 * Replaces the whole store, so any key not written here is lost. showTutorial and
	 * currentCharacter are written from the current fields. stageDetail arrives as a float and is
	 * truncated, so 2.9 is stored as 2.
	 */
	public void save(boolean profiling,
			int supersampling, float sfx, float music, int ambiance,
			int charTexFilter, int envTexFilter, int groundTexFilter,
			boolean fullScreen, int resIndex, boolean useEffects,
			boolean opponentSkin, float stageDetail, boolean borderless) {
		// keep the selected skin across the clear below
		int keptSkinId = getSkinId();
		String keptSkinName = getSkinName();
		prefs.clear();
		// Putting init back stops the next load from treating the cleared store as a first run and
		// resetting it to defaults.
		prefs.putString("init", "y");
		prefs.putBoolean("profiling", profiling);
		prefs.putInteger("supersampling", supersampling);
		prefs.putFloat("sfx", sfx);
		prefs.putFloat("music", music);
		prefs.putInteger("ambiance", ambiance);
		prefs.putInteger("chartexfilter", charTexFilter);
		prefs.putInteger("envtexfilter", envTexFilter);
		prefs.putInteger("groundtexfilter", groundTexFilter);
		prefs.putBoolean("showtutorial", showTutorial);
		prefs.putBoolean("fullscreenmode", fullScreen);
		prefs.putBoolean("borderless", borderless);
		prefs.putInteger("stagedetail", (int) stageDetail);
		prefs.putBoolean("opponentskin", opponentSkin);
		prefs.putBoolean("useeffects", useEffects);
		prefs.putInteger("resolutionindex", resIndex);
		prefs.putInteger("currentcharacter", currentCharacter);
		prefs.putInteger("skinid", keptSkinId);
		prefs.putString("skinname", keptSkinName);
		prefs.flush();
		
		resolutionIndex = resIndex;
		this.borderless = borderless;
		fullScreenMode = fullScreen;
		this.profiling = profiling;
		this.superSampling = supersampling;
		this.sfxVolume = sfx;
		this.musicVolume = music;
		this.ambienceEffectsValue = ambiance;
		// Same 0..5 range rule as in load.
		this.ambienceEffects = AMBIANCE_EFFECT_VALUES[ambiance];
		this.charTexFilterValue = charTexFilter;
		this.envTexFilterValue = envTexFilter;
		this.groundTexFilterValue = groundTexFilter;
		this.useEffects = useEffects;
		this.stageDetail = (int) stageDetail;
		this.showOpponentSkin = opponentSkin;
		useShadows = false;
		
		// Runs after the fields are updated, so it sees the new fullscreen and resolution values.
		applySettings();
	}

	public void applySettings() {
		// The window is recreated only when the mode or resolution changed since the last apply,
		// so a save that changes only the volume does not resize it.
		if((oldFullScreenMode != fullScreenMode) || (oldResolutionIndex != resolutionIndex)) {
			if(isDesktop) {
				if (fullScreenMode) {
					Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
				} else {
					Gdx.graphics.setWindowedMode(getWidthFromIndex(resolutionIndex), getHeightFromIndex(resolutionIndex));
				}
			}
		}
		
		// Pushes the music volume on every call, whether it changed or not.
		game.musicManager.updateVolume(musicVolume);
		
		// Recording the applied values means the next call leaves the window alone unless
		// something changes again.
		oldResolutionIndex = resolutionIndex;
		oldFullScreenMode = fullScreenMode;
		oldAmbienceEffects = ambienceEffects;
		oldSuperSampling = superSampling;
	}

	/**
	 * Writes and flushes only this key, leaving every other stored value as it is.
	 */
	public void setTutorialShown() {
		showTutorial = false;
		prefs.putBoolean("showtutorial", showTutorial);
		prefs.flush();
	}

	public void saveSelectedCharacter(int index) {
		prefs.putInteger("currentcharacter", index);
		prefs.flush();
		currentCharacter = index;
	}

	/**
	 * Read from prefs on each call; returns -1 until a skin is saved.
	 */
	public int getSkinId() {
		return prefs.getInteger("skinid");
	}

	public String getSkinName() {
		return prefs.getString("skinname");
	}

	/**
	 * Persists the skin at once; save carries these two keys across its clear.
	 */
	public void saveSelectedSkin(int id, String name) {
		prefs.putInteger("skinid", id);
		prefs.putString("skinname", name);
		prefs.flush();
	}
}
