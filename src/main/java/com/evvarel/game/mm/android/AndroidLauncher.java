/*
 * Hosts the libgdx game in an Android activity, with an ad banner laid over it, an interstitial
 * ad, and Play Games sign-in through GameHelper. onCreate builds the layout, the game, the helper,
 * the ads and the resolver that the game uses as its platform resolver. On each start, stored
 * preferences decide whether to connect right away or to show a sign-in dialog, whose buttons go
 * through launchGPGS. The resolver's sign-in flag is reset to false in onStart, and it is set back
 * to true by either sign-in callback or by declining sign-in.
 */
package com.evvarel.game.mm.android;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evvarel.game.sylvass.AdRequestHandler;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.GameHelper;

public class AndroidLauncher extends AndroidApplication implements
		AdRequestHandler, GameHelper.GameHelperListener, View.OnClickListener {

	/**
	 * Message codes that showAds sends to adHandler.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	protected AdView adView;
	/**
	 * The handler is bound to the looper of the thread that constructs the activity, so showAds
	 * may be called from any thread while the banner's visibility still changes on that thread.
	 */
	protected Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any code other than the two constants is ignored.
			switch (msg.what) {
			case SHOW_ADS: {
				adView.setVisibility(View.VISIBLE);
				break;
			}
			case HIDE_ADS: {
				adView.setVisibility(View.GONE);
				break;
			}
			}
		}
	};

	CryptCardsGame game;

	private GameHelper gameHelper;

	private AndroidResolver androidResolver;

	private InterstitialAd interstitialAd;

	/**
	 * Built once in onCreate and shown from onStart when the stored state says the user is not
	 * signed in.
	 */
	private Dialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create a layout
		RelativeLayout layout = new RelativeLayout(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        int flag = android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
		window.setFlags(flag, flag);
		window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// The dialog must exist before onStart, which shows it.
		createAccountDialog();

		// Create the libgdx View
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		game = new CryptCardsGame(this, 3);
		// Zero samples turns off multisample antialiasing for the game surface.
		cfg.numSamples = 0;
		View gameView = initializeForView(game, cfg);
		// Only setup happens here; the connection starts later, in onStart or launchGPGS.
		gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		gameHelper.enableDebugLog(true);
		gameHelper.setup(this);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				System.err.println("Ad closed requesting new ad");
				AdRequest interstitialRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(interstitialRequest);
				game.onAdClosed();
			}

		});

		// The AdMob ad banner
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.FLUID);

		// Add the libgdx view
		layout.addView(gameView);

		// Add the AdMob view
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The banner is centered, and because it is added after gameView it draws on top of the
		// game.
		adParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layout.addView(adView, adParams);

		// Hook it all up
		setContentView(layout);
		// The resolver must exist before onStart, which calls setSignInResolved on it.
		androidResolver = new AndroidResolver(game, this, this);
		CryptCardsGame.setPlatformResolver(androidResolver);
		// The device maker, model and default keyboard are only printed.
		String keyboard = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		System.out.println("Model=" + manufacturer + ", " + model
				+ ", Keyboard=" + keyboard);
		// First interstitial load; after this, onAdClosed requests each new one.
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
	}
	
	private void createAccountDialog(){
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.signinlayout);
		ImageButton yes = (ImageButton) mDialog.findViewById(R.id.dialogyes);
        Button no = (Button) mDialog.findViewById(R.id.dialogno);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	launchGPGS(true);
                mDialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	launchGPGS(false);
            	mDialog.dismiss();
            }
        });
	}
	
	/**
	 * If signin is true, the helper connects and its callbacks resolve sign-in later; if false,
	 * sign-in resolves at once with no connection.
	 */
	private void launchGPGS(boolean signin){
		gameHelper.setConnectOnStart(signin);
		if(signin){
			gameHelper.onStart(this);
		}else{
			androidResolver.setSignInResolved(true);
		}
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Every result goes to the resolver first and then to the helper, whatever the request
		// code.
		androidResolver.handleActivityResult(request, response, data);
		gameHelper.onActivityResult(request, response, data);
	}

	@Override
	protected void onDestroy() {
		Gdx.app.log("SYS", "onDestroy called");
		super.onDestroy();
		androidResolver.dispose();
		// The process ends only after the resolver has been disposed.
		System.exit(0);
	}

	@Override
	public void exit() {
		Gdx.app.log("SYS", "Exit called");
		super.exit();
	}

	@Override
	protected void onPause() {
		Gdx.app.log("SYS", "onPause called");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Gdx.app.log("SYS", "onResume called");
		super.onResume();
	}

	@Override
	public void showAds(boolean show) {
		// For example, showAds(true) sends 1, which makes the banner VISIBLE, and showAds(false)
		// sends 0, which makes it GONE so it takes no space.
		adHandler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public void showInterstitialAd() {
		try {
			// If no interstitial is loaded, nothing shows, and the game gets no onAdClosed call.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						System.err.println("No interstitial ad loaded!");
					}
				}
			});
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View arg0) {
	}

	public GameHelper getGameHelper() {
		return gameHelper;
	}

	/**
	 * A failed sign-in resolves the same way as a success, so the game is not left waiting.
	 */
	public void onSignInFailed() {
		System.out.println("GPGS signin failed...");
		androidResolver.setSignInResolved(true);
	}

	public void onSignInSucceeded() {
		System.out.println("GPGS signin success...");
		androidResolver.setSignInResolved(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		boolean firstrun = settings.getBoolean("firststart", true);
		// With no stored "signedin" value the default is true, so the helper connects without
		// showing the dialog.
		boolean isSigned = settings.getBoolean("signedin", true);
		if(firstrun){
			//Save first run parameter
			SharedPreferences.Editor edit = settings.edit();
			edit.putBoolean("firststart", false);
			edit.commit();
		}
		// The flag is reset on every start, so the game waits until this start's sign-in outcome
		// arrives.
		androidResolver.setSignInResolved(false);
		
		if(isSigned){
			gameHelper.setConnectOnStart(true);
			gameHelper.onStart(this);
		}else{
			// Making the dialog not cancelable forces a choice between yes and no, and both
			// choices resolve sign-in.
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the connection that onStart or launchGPGS opens.
		gameHelper.onStop();
	}
}
