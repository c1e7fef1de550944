/*
 * Keeps one-time progress flags in the libGDX Preferences store named cc_progress and mirrors them
 * into public int fields. The constructor calls load. On first run, when the init key is not "y",
 * load writes -1 for every flag key and flushes. It then copies every stored value into the
 * fields. Callers change the fields and call save, which writes them all back; changes are not
 * stored until save runs.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Progress {
	public int intro;
	public int justwon5;
	public int justwon10;
	public int justwon15;
	public int justwon16;
	public int justwonall;
	public int firstwin;
	public int firstloss;
	public int lv2;
	public int lv3;
	public int lv4;
	public int lv5;
	public int lv7;
	public int lv8;
	public int lv9;
	public int lv10;
	public int lv12;
	public int lv13;
	public int lv14;
	public int lv15;	
	
	/**
	 * Neither load nor save touches this or welcomeBack, so both start at 0 on every run.
	 */
	public int lossInRow = 0;
	public int welcomeBack = 0;

	private Preferences prefs;
	private CryptCardsGame game;
	
	public Progress(CryptCardsGame game) {
		this.game = game;
		prefs = Gdx.app.getPreferences("cc_progress");
		load();
	}

	public void load() {
		// On a first run the init key is absent, so this test fails and the defaults below are
		// written and marked with init.
		if (prefs.getString("init").equalsIgnoreCase("y")) {
			System.out.println("Progress already present on this system");
		} else {
			prefs.putString("init", "y");
			prefs.putInteger("intro", -1);
			prefs.putInteger("justwon5", -1);
			prefs.putInteger("justwon10", -1);
			prefs.putInteger("justwon15", -1);
			prefs.putInteger("justwon16", -1);
			prefs.putInteger("justwonall", -1);
			prefs.putInteger("firstwin", -1);
			prefs.putInteger("firstloss", -1);
			prefs.putInteger("lv2", -1);
			prefs.putInteger("lv3", -1);
			prefs.putInteger("lv4", -1);
			prefs.putInteger("lv5", -1);
			prefs.putInteger("lv7", -1);
			prefs.putInteger("lv8", -1);
			prefs.putInteger("lv9", -1);
			prefs.putInteger("lv10", -1);
			prefs.putInteger("lv12", -1);
			prefs.putInteger("lv13", -1);
			prefs.putInteger("lv14", -1);
			prefs.putInteger("lv15", -1);
			
			// Persists the first-run defaults before they are read back into the fields below.
			prefs.flush();
			System.out.println("Setting first start default values for progress");
		}
		// Runs on both paths, so after load every field matches the stored value, with -1 as the
		// first-run value.
		intro = prefs.getInteger("intro");
		justwon5 = prefs.getInteger("justwon5");
		justwon10 = prefs.getInteger("justwon10");
		justwon15 = prefs.getInteger("justwon15");
		justwon16 = prefs.getInteger("justwon16");
		justwonall = prefs.getInteger("justwonall");
		firstwin = prefs.getInteger("firstwin");
		firstloss = prefs.getInteger("firstloss");
		lv2 = prefs.getInteger("lv2");
		lv3 = prefs.getInteger("lv3");
		lv4 = prefs.getInteger("lv4");
		lv5 = prefs.getInteger("lv5");
		lv7 = prefs.getInteger("lv7");
		lv8 = prefs.getInteger("lv8");
		lv9 = prefs.getInteger("lv9");
		lv10 = prefs.getInteger("lv10");
		lv12 = prefs.getInteger("lv12");
		lv13 = prefs.getInteger("lv13");
		lv14 = prefs.getInteger("lv14");
		lv15 = prefs.getInteger("lv15");
	}

	/**
	 * Writes all twenty flags, changed or not, and flushes once at the end.
	 */
	public void save() {
		prefs.putInteger("intro", intro);
		prefs.putInteger("justwon5", justwon5);
		prefs.putInteger("justwon10", justwon10);
		prefs.putInteger("justwon15", justwon15);
		prefs.putInteger("justwon16", justwon16);
		prefs.putInteger("justwonall", justwonall);
		prefs.putInteger("firstwin", firstwin);
		prefs.putInteger("firstloss", firstloss);
		prefs.putInteger("lv2", lv2);
		prefs.putInteger("lv3", lv3);
		prefs.putInteger("lv4", lv4);
		prefs.putInteger("lv5", lv5);
		prefs.putInteger("lv7", lv7);
		prefs.putInteger("lv8", lv8);
		prefs.putInteger("lv9", lv9);
		prefs.putInteger("lv10", lv10);
		prefs.putInteger("lv12", lv12);
		prefs.putInteger("lv13", lv13);
		prefs.putInteger("lv14", lv14);
		prefs.putInteger("lv15", lv15);
		prefs.flush();
	}
}
