/*
 * Base for platform hooks where every method is a no-op or returns a fixed default. A subclass
 * overrides only what its platform supports: purchases, URL opening, skin file browsing and
 * checking, Google Play Game Services sign-in, scores and achievements, and per-frame update or
 * restart.
 */
package com.evvarel.game.sylvass;

import java.io.File;

abstract public class PlatformResolver {
	
	public boolean initPlatform(){
		return true;
	}
	
	public void closePlatform(){
	}
	
	public void processPurchases(){}
	
	public void requestPurchaseRestore(){}

	public void openURL(final String url){}

	public void dispose() {}

	public File browseForSkinFile() {
		return null;
	}
	
	public boolean verifyFile(File destFile, String skinId) {
		return false;
	}

	public void requestPurchase(int sku, int quantity){}
	
	public String getPlatformId(){
		return "-1";
	}
	
	public boolean isPlatformRunning() {
		return false;
	}
	
	public String getPlatformName(){
		return "";
	}
	
	// Google Play Game Services
	public boolean getSignedInGPGS(){
		return false;
	}
	
	public void loginGPGS(){}
	
	public void submitScoreGPGS(int score){}
	
	public void unlockAchievement(int id){}
	
	public void getLeaderboardGPGS(){}
	
	public void getAchievementsGPGS(){}
	
	/**
	 * Defaults to true, while getSignedInGPGS defaults to false, so with no platform override
	 * sign-in counts as resolved but not signed in.
	 */
	public boolean isSignInResolved(){
		return true;
	}
	
	public void setSignInResolved(boolean value){
	}
	
	public void setAutoSignIn(boolean value){}
	
	public void updatePlatform(){}

	public void restartPlatform() {}
}
