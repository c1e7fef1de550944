package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play games services' Games entry points. Nobody is signed in here (see the
 * GameHelper stand-in), so there is no current player and an achievement unlock goes nowhere; it
 * is logged under the tag "Games".
 */
public final class Games {

    public interface Player {
        String getPlayerId();

        String getDisplayName();
    }

    public static final class Players {
        /** The signed-in player; null, since nobody is signed in. */
        public static Player getCurrentPlayer(GoogleApiClient apiClient) {
            return null;
        }
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient apiClient, String id) {
            Log.i("Games", "Achievement " + id + " not unlocked: nobody is signed in");
        }
    }
}
