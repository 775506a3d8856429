package com.brivetia.snaak.crush;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;

/** The ad stand-in never loads: these play a loaded banner and a loaded interstitial into a screen. */
public final class FakeAds {
    /** Tells the banner's listener that an ad has loaded. */
    public static void bannerLoaded(AdView banner) throws Exception {
        Field listener = AdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        ((AdListener) listener.get(banner)).onAdLoaded();
    }

    /** Puts a loaded interstitial in the screen's mInterstitialAd, declared by the given class; when shown, the player at once dismisses it. */
    public static void loadInterstitial(Activity screen, Class<?> declaring) throws Exception {
        Field field = declaring.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        field.set(screen, new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
