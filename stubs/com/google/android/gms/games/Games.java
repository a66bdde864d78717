// Stand-in for Google Play Games' com.google.android.gms.games.Games: no network; scores are kept in memory, sign-out disconnects the client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    private Games() {
    }

    /** Like the real service, calls need a connected client. */
    private static void requireConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected");
    }

    public static void signOut(GoogleApiClient client) {
        requireConnected(client);
        client.disconnect();
    }

    public static final class Leaderboards {
        private static final Map<String, Long> scores = Collections.synchronizedMap(new HashMap<String, Long>());

        private Leaderboards() {
        }

        /** Keeps the score given as the latest one for the board. */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            requireConnected(client);
            // This overwrites even a better score; a real leaderboard keeps the player's best.
            scores.put(leaderboardId, score);
        }

        /** Intent with action "com.google.android.gms.games.VIEW_LEADERBOARD" and String extra "leaderboard_id". */
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
        }

        /** Test hook (never called by the game): live map of board id to the last score submitted; tests may clear it. */
        public static Map<String, Long> submittedScores() {
            return scores;
        }
    }

    public static final class Players {
        private Players() {
        }

        public static Player getCurrentPlayer(GoogleApiClient client) {
            requireConnected(client);
            // The name is fixed, whoever signs in.
            return new Player("Player");
        }
    }
}
