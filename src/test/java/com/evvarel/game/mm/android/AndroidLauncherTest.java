/*
 * Starts the AndroidLauncher activity under Robolectric and checks what it builds and wires: the
 * layout of the game view and ad banner, the sign-in dialog, ad visibility and the quit path,
 * purchases, URL opening and achievements. Each test starts a fresh activity and reaches the
 * platform resolver through the static CryptCardsGame.getPlatformResolver().
 */
package com.evvarel.game.mm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.PlatformResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The Android app's jobs (A1-A4), with AndroidLauncher started by Robolectric as Android starts
 * it. The ad, sign-in and billing services are the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    @Before
    public void setUp() {
        // Nothing is rendered here, so libGDX's native libraries are not loaded.
        GdxNativesLoader.disableNativesLoading = true;
    }

    /**
     * Drives the activity through create, start and resume, as Android does on launch. The
     * returned controller can move it through later lifecycle steps.
     */
    private static ActivityController<AndroidLauncher> start() {
        return Robolectric.buildActivity(AndroidLauncher.class).create().start().resume();
    }

    /**
     * Runs the tasks queued on the main looper. Work the launcher posts to the UI thread, such as
     * ad visibility changes, has then happened before the asserts.
     */
    private static void runUiThread() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsGameAndBannerAndSignInDialogResolvesSignIn() {
        // Stored as not signed in, so the launch shows the sign-in dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("signedin", false).commit();
        ActivityController<AndroidLauncher> controller = start();
        AndroidLauncher launcher = controller.get();
        // The launcher's own layout is the first child of the content view. The game's GL view is
        // its child 0 and the banner its child 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), layout.getChildAt(0));
        assertSame(launcher.adView, layout.getChildAt(1));

        PlatformResolver resolver = CryptCardsGame.getPlatformResolver();
        // The most recent dialog Robolectric recorded is the sign-in prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(resolver.isSignInResolved());
        // Yes tries to sign in; nobody can, so sign-in is resolved as failed.
        dialog.findViewById(R.id.dialogyes).performClick();
        assertTrue(resolver.isSignInResolved());
        assertFalse(resolver.isPlatformRunning());
        assertFalse(dialog.isShowing());

        // The dialog comes back at the next start; No resolves sign-in without trying.
        controller.pause().stop().restart().start();
        assertTrue(dialog.isShowing());
        assertFalse(resolver.isSignInResolved());
        dialog.findViewById(R.id.dialogno).performClick();
        assertTrue(resolver.isSignInResolved());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showAdsTogglesBannerAndInterstitialCloseEndsPendingExit() {
        AndroidLauncher launcher = start().get();
        launcher.showAds(false);
        runUiThread();
        // showAds(false) hides the banner with GONE, so it takes no room in the layout.
        // showAds(true) makes it VISIBLE again.
        assertEquals(View.GONE, launcher.adView.getVisibility());
        launcher.showAds(true);
        runUiThread();
        assertEquals(View.VISIBLE, launcher.adView.getVisibility());

        // As "Quit Game" does with ads on.
        launcher.game.setExitPending(true);
        // Showing the interstitial while an exit is pending ends in finish(). This shows as
        // isFinishing() once the looper has run.
        launcher.showInterstitialAd();
        runUiThread();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void purchaseRequestEndsUnpaid() {
        AndroidLauncher launcher = start().get();
        AndroidResolver resolver = (AndroidResolver) CryptCardsGame.getPlatformResolver();
        // A one-element array, because the anonymous subclass can only write through an
        // effectively final local.
        final Boolean[] status = new Boolean[1];
        // The game's own purchaseCurrencyResult shows a scene2d dialog, which needs the game's
        // GL assets; here only its status is kept.
        resolver.game = new CryptCardsGame(launcher, 3) {
            @Override
            public void purchaseCurrencyResult(boolean ok, String msg, int i, String token,
                                               String sig, String id, String key, String data) {
                status[0] = ok;
            }
        };
        resolver.requestPurchase(0, 1);
        // The result arrives during requestPurchase itself, with ok false.
        assertEquals(Boolean.FALSE, status[0]);
    }

    @Test
    public void openUrlStartsViewIntentAndAchievementReachesGames() {
        AndroidLauncher launcher = start().get();
        PlatformResolver resolver = CryptCardsGame.getPlatformResolver();
        resolver.openURL("https://example.com/pay?key=1");
        // Robolectric records the activities started from the launcher instead of launching them.
        // The next one recorded is the view intent.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/pay?key=1", intent.getDataString());

        resolver.unlockAchievement(0);
        // Achievement 0 shows up as a log line under the tag Games that holds that achievement's
        // id.
        assertTrue(ShadowLog.getLogsForTag("Games").get(0).msg.contains("CgkI5Pjlr5cTEAIQAQ"));
    }
}
