package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class BrowserHelper {

	public static final int WINDOWS = 0;
	public static final int LINUX = 1;
	public static final int MAC = 2;
	public static final int ANDROID = 3;
	public static final int IOS = 4;
	public static final int UNKNOWN = 5;

	public int currentOS;

	private String[] browsers = { "epiphany", "firefox", "mozilla", "konqueror", "netscape", "opera", "links", "lynx" };

	/**
	 * Gdx.app is consulted when os.name names Linux (as it does on Android) or none of the tested
	 * substrings, so it must be set up before construction in those cases.
	 */
	public BrowserHelper() {
		currentOS = WINDOWS;

		String os = System.getProperty("os.name").toLowerCase();

		if (os.indexOf("win") >= 0) {
			currentOS = WINDOWS;
		} else if (os.indexOf("mac") >= 0) {
			currentOS = MAC;
		} else if ((os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0) && Gdx.app.getType() != Application.ApplicationType.Android) {
			currentOS = LINUX;
		} else {
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				currentOS = ANDROID;
			} else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
				currentOS = IOS;
			} else {
				currentOS = UNKNOWN;
			}
		}
	}

	public void openURL(String url) {
		Gdx.net.openURI(url);
	}

}
