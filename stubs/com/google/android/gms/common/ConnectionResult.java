/* Stand-in for Google Play Games services (not served here): no player signs in. */
package com.google.android.gms.common;

import android.app.Activity;

public class ConnectionResult {
    /** No sign-in screen is here to resolve a failure. */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws android.content.IntentSender.SendIntentException {
        throw new android.content.IntentSender.SendIntentException("no resolution");
    }
}
