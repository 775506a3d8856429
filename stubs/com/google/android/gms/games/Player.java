/* Stand-in for Google Play Games services (not served here): no player signs in. */
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();
}
