// Stand-in for Google Play Games' com.google.android.gms.games.Player: the signed-in player, known only by a display name.
package com.google.android.gms.games;

public class Player {
    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
