/* Stand-in for Google Play Games services (not served here): no player signs in. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static final Object API = "games";
    public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final PlayersApi Players = new PlayersApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    public static class PlayersApi {
        /** No player is signed in. */
        public Player getCurrentPlayer(GoogleApiClient client) {
            return null;
        }
    }

    public static class LeaderboardsApi {
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // This throws on every call; the real method throws this only while the client is not
            // connected.
            throw new IllegalStateException("GoogleApiClient is not connected");
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
    }
}
