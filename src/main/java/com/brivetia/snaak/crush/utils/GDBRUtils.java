/*
 * Returns an AdMob request builder that follows the stored consent status; the caller adds options
 * and calls build.
 */
package com.brivetia.snaak.crush.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class GDBRUtils {
    public static AdRequest.Builder constructAdRequestBuilder(Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);

        // Only NON_PERSONALIZED adds the npa=1 extras for the AdMob adapter; any other status,
        // including unknown, gets a plain builder.
        if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            Log.d("ContentValues", "load non presonalized ad");
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        } else {
            Log.d("ContentValues", "load  presonalized ad");
            return new AdRequest.Builder();
        }
    }

}
