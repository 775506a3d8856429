/* Stand-in for Google Mobile Ads (not served here): no ad server, so nothing loads. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The one answer of this stand-in: there is no ad to fill the request. */
    public static final LoadAdError NO_FILL = new LoadAdError("No ad server here: no fill");

    public LoadAdError(String message) {
        super(message);
    }
}
