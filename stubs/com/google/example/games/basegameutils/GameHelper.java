package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for BaseGameUtils' GameHelper, which signs the player in to Google Play games services.
 * There is no games service here: nobody is signed in, and every sign-in attempt fails through the
 * listener.
 */
public class GameHelper {
    public static final int CLIENT_GAMES = 0x01;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;
    private boolean debugLog;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    /**
     * A second call only replaces the listener here; BaseGameUtils' GameHelper throws
     * IllegalStateException if setup is called twice.
     */
    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    /** Without connect on start nothing is tried, and that too is reported as a failed sign-in. */
    public void onStart(Activity activity) {
        signInFailed(connectOnStart ? "no games service to connect to" : "connect on start is off");
    }

    public void beginUserInitiatedSignIn() {
        signInFailed("no games service to connect to");
    }

    public void onStop() {
    }

    /** No sign-in screen is ever started here, so no result is this helper's. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public boolean isSignedIn() {
        return false;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    private void signInFailed(String reason) {
        if (debugLog) {
            Log.d("GameHelper", "Sign-in failed: " + reason);
        }
        listener.onSignInFailed();
    }
}
