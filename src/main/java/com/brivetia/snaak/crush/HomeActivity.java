/*
 * Runs the game's home screen: it starts play, switches sound on and off, opens the leaderboard,
 * and offers coins through a lucky wheel, a share, a rate link, rewarded video ads and in-app
 * purchases. Coins, current level, the sound switch, the no-ads flag and the wheel's last-used
 * level live in the key-value store reached through Utils, so every grant here is a read-add-write
 * of the COINS key that other screens see. onCreate wires ButterKnife views, the Play Games
 * client, the ad SDK, the consent check that gates the banner, the billing client and the wheel
 * dialog. onStart connects to Play Games and re-evaluates the wheel, and onStop disconnects.
 * Purchases flow from buyCoins through launchBillingFlow back into the PurchasesUpdatedListener,
 * where each bought item is consumed before coins or the no-ads flag are granted.
 */
package com.brivetia.snaak.crush;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.brivetia.snaak.crush.utils.BaseGameUtils;
import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.GDBRUtils;
import com.brivetia.snaak.crush.utils.Utils;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

import static com.brivetia.snaak.crush.utils.Constants.COINS;
import static com.brivetia.snaak.crush.utils.Constants.LEVEL;
import static com.brivetia.snaak.crush.utils.Constants.LEVELStart;
import static com.brivetia.snaak.crush.utils.Constants.NO_ADS;
import static com.brivetia.snaak.crush.utils.Constants.SOUND;
import static com.brivetia.snaak.crush.utils.Constants.WHEEL_INTERVAL_LEVEL;
import static com.brivetia.snaak.crush.utils.Constants.WHELL_LAST_LEVEL;
import static com.brivetia.snaak.crush.utils.Constants.WHELL_TIME_USED;
import static com.brivetia.snaak.crush.utils.Constants.coinsStart;

public class HomeActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Log tag shared by the activity's own log lines; the ad callbacks log under their own literal
     * tags instead.
     */
    final String TAG = "MainImageWord";
    /**
     * Labels for the seven wheel slices in slice order: index 0 is the no-prize slice, and indices
     * 1 to 6 name the coin amounts that showCustomDialog adds for the same index (5, 10, 15, 25,
     * 35 and 50).
     */
    public static String[] categories = {"حظ اوفر", "5 قطعه ", "10 قطعه ", "15 قطعه ", "25 قطعه ", "35 قطعه ",
            "50 قطعه "};
    private static CountDownTimer countDownTimer;
    private int lastPositon = 1;
    private int currentGamePosition;
    private int finalIndex;
    /**
     * Bound by ButterKnife to the window's content view, so it is only valid after
     * ButterKnife.bind in onCreate.
     */
    @BindView(android.R.id.content)
    View mRootView;
    @BindView(R.id.settings_img)
    ImageView mSettingsImg;
    Dialog alertDialog;
    /**
     * Shows how many levels remain before the wheel unlocks; checkWheel fills it and toggles its
     * visibility.
     */
    @BindView(R.id.timer)
    TextView mLuckTimer;
    /**
     * Home-screen wheel icon: it spins and shows the active image when a spin is available and
     * shows the inactive image otherwise.
     */
    @BindView(R.id.luck_wheel)
    ImageView mLuckWheel;
    /**
     * Share message built in onCreate from the store link and reused by the share option in
     * moreCoins.
     */
    private String shareTxt;
    /**
     * Written only by checkWheel and read by wheelClicked to choose between opening the wheel
     * dialog and explaining how many levels are left.
     */
    private boolean wheelEnable = false;
    /**
     * Consent form kept as a field because it is built in the consent callback but shown later
     * from showform, once its onConsentFormLoaded fires.
     */
    private ConsentForm form;
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * The one ready rewarded ad, or null when none has loaded yet, the last load failed, or the ad
     * has already been shown.
     */
    private RewardedAd mRewardedVideoAd;

    private String appLink;

    /**
     * Holds only the most recent sound player; each sound method replaces it with a fresh player
     * that releases itself on completion.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Views inside wheelDialog, looked up once in setupWheelDialog and reused on every open.
     */
    private LuckyWheelView mLuckyView;
    private List<LuckyItem> mLuckyItems;
    private Random random;
    private ImageView choice;
    private View mWhiteView;
    Dialog wheelDialog;

    /**
     * remainingLevel is the level count left until the next spin, computed in checkWheel and
     * quoted by showNoWheelDialog.
     */
    int ranNumber, remainingLevel;


    /**
     * Play Games connection, built in setupGoogleGames, connected in onStart and
     * onConnectionSuspended, and disconnected in onStop.
     */
    private GoogleApiClient mGoogleApiClient;
    // Request code to use when launching the resolution activity
    private static final int RC_RESOLVE = 5000;
    // Whether a connection failure is currently being resolved
    private boolean mResolvingConnectionFailure = false;
    // Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 9001;
    // Request code used when invoking Google Play Games to show leaderboards
    private static final int RC_UNUSED = 5001;
    // Whether the user explicitly asked to sign in
    private boolean mSignInClicked = false;
    // Flag indicating whether we should automatically try to sign the user in.
    private boolean mAutoStartSignInFlow = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound ids exist, and
        // setupGoogleGames must run before onStart calls connect on the client.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);
        setupGoogleGames();
        Utils.printKeyHash(this);
        ButterKnife.bind(this);
        initAdsAndsetVideoReward();
        // The banner starts hidden and is only made visible here, after an ad actually loads and
        // the no-ads flag is not set.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (!Utils.getBoolean(NO_ADS, false))
                    mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        mAdView.setVisibility(View.GONE);
        // Banner ads are requested only from the consent callbacks, so no ad loads until a consent
        // status is known.
        checkGDBRUserConsent();
        Utils.initSharedPref(this);
        mMediaPlayer = new MediaPlayer();
        String share = "\n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        shareTxt = "اختبر معلوماتك الان مع لعبة سناك كراش قم بتنزيل اللعبة من " + share;
        appLink = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        // Passing true has no effect on the method; it registers the product ids and starts the
        // billing connection.
        setupInAppBilling(true);
        // Picks the settings icon from the stored sound flag, which defaults to on.
        if (Utils.getBoolean(SOUND, true)) {
            mSettingsImg.setImageDrawable(getDrawable(R.drawable.circle_shadow_btn_red));
        } else {
            mSettingsImg.setImageDrawable(getDrawable(R.drawable.circle_shadow_btn_red_off));
        }
        // Builds the wheel dialog once here; onStart's checkWheel then decides whether the home
        // icon spins.
        setupLuckwheel();
    }

    /**
     * Creates the single reusable wheel dialog and fills it; wheelClicked shows this same instance
     * each time.
     */
    private void setupLuckwheel() {

        wheelDialog = new Dialog(this);
        setupWheelDialog();
    }

    /**
     * Billing client built in setupInAppBilling; buyCoins checks isReady before querying products,
     * and onDestroy ends its connection.
     */
    BillingClient bp;
    /**
     * Product ids queried for prices in buyCoins; they must match the ids checked in the purchase
     * listener.
     */
    private final List<String> skuList = new ArrayList<>();

    private void setupInAppBilling(boolean active) {
        skuList.add("no_ads");
        skuList.add("package_one");
        skuList.add("package_two");
        skuList.add("package_three");
        skuList.add("package_four");
        // Pending purchases are enabled, and the listener below only grants items whose state is
        // PURCHASED, so pending ones get no reward here.
        bp = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // A null purchase list with an OK code falls through to the generic error toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                        for (Purchase purchase : purchases) {
                            // Each product, including no_ads, is consumed before it is granted,
                            // and the grant runs only when consumption reports OK, so a failed
                            // consume gives nothing and the purchase stays unconsumed.
                            if(purchase.getSkus().contains("no_ads") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                        (billingResult1, purchaseToken) -> {
                                            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                // The no-ads flag is stored permanently and the
                                                // banner is hidden at once; onResume and the ad
                                                // listener also read this flag.
                                                Utils.putBoolean(NO_ADS, true);
                                                hideAds();
                                                Toast.makeText(getApplicationContext(), "SKU_NO_ADS Purchased!", Toast.LENGTH_LONG).show();
                                            } else if (billingResult1.getDebugMessage() != null) {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                // continue stops the later id checks, so one purchase triggers at
                                // most one consume and one grant.
                                continue;
                            }
                            if(purchase.getSkus().contains("package_one") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                        (billingResult1, purchaseToken) -> {
                                            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                // Adds 10 coins to the stored balance, read with
                                                // coinsStart as the default; for example a balance
                                                // of 40 becomes 50.
                                                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 10);
                                                showToastCoins(10);
                                                coinsSound();
                                                Toast.makeText(getApplicationContext(), "SKU_PACKAGE_ONE Purchased!", Toast.LENGTH_LONG).show();
                                            } else if (billingResult1.getDebugMessage() != null) {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                continue;
                            }
                            if(purchase.getSkus().contains("package_two") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                        (billingResult1, purchaseToken) -> {
                                            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                // Adds 100 coins; a balance of 40 becomes 140.
                                                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 100);
                                                showToastCoins(100);
                                                coinsSound();
                                                Toast.makeText(getApplicationContext(), "SKU_PACKAGE_TWO Purchased!", Toast.LENGTH_LONG).show();
                                            } else if (billingResult1.getDebugMessage() != null) {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                continue;
                            }
                            if(purchase.getSkus().contains("package_three") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                        (billingResult1, purchaseToken) -> {
                                            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                // Adds 250 coins; a balance of 40 becomes 290.
                                                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 250);
                                                showToastCoins(250);
                                                coinsSound();
                                                Toast.makeText(getApplicationContext(), "SKU_PACKAGE_THREE Purchased!", Toast.LENGTH_LONG).show();
                                            } else if (billingResult1.getDebugMessage() != null) {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                continue;
                            }
                            // Last id check, so it needs no continue; a purchase matching none of
                            // the five ids is skipped without a consume.
                            if(purchase.getSkus().contains("package_four") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                        (billingResult1, purchaseToken) -> {
                                            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                // Adds 1000 coins; a balance of 40 becomes 1040.
                                                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 1000);
                                                showToastCoins(1000);
                                                coinsSound();
                                                Toast.makeText(getApplicationContext(), "SKU_PACKAGE_FOUR Purchased!", Toast.LENGTH_LONG).show();
                                            } else if (billingResult1.getDebugMessage() != null) {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                            }
                                        });
                            }
                        }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }).build();


        // Connection is asynchronous, so buyCoins may run before setup completes, which is why it
        // checks isReady first.
        bp.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Each failing setup code gets a toast; OK and codes not listed here produce no
                // message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "BILLING UNAVAILABLE", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                    Toast.makeText(getApplicationContext(), "FEATURE NOT SUPPORTED", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "ITEM UNAVAILABLE", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                    Toast.makeText(getApplicationContext(), "SERVICE TIMEOUT", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "SERVICE UNAVAILABLE", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                    Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
                    Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    Toast.makeText(getApplicationContext(), "Billing Disconnected", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only a toast is shown and no reconnect is attempted here, so later purchases
                // depend on isReady in buyCoins.
                Toast.makeText(getApplicationContext(), "Billing Disconnected", Toast.LENGTH_SHORT).show();
            }
        });

    }





    /**
     * Signed in means the client exists and currently holds a connection; leaderboardClicked uses
     * this to pick between the leaderboard and a dialog.
     */
    private boolean isSignedIn() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG,"onStart(): connecting");
        // Connects each time the screen becomes visible; onConnected then pushes the level score,
        // and a failure goes to onConnectionFailed.
        mGoogleApiClient.connect();
        // Re-evaluated on every start, so finishing levels in another screen unlocks the wheel
        // when the player returns.
        checkWheel();
    }

    private void checkWheel2() {
        long lastTimeUsed = Utils.getLong(WHELL_TIME_USED, 0);
        if (lastTimeUsed == 0) {
            mLuckWheel.setImageResource(R.drawable.wheel_active);
            rotateWheel();
            wheelEnable = true;
            mLuckTimer.setVisibility(View.GONE);
            return;
        }
        if (System.currentTimeMillis() > lastTimeUsed + Constants.WHEEL_INTERVAL) {
            mLuckWheel.setImageResource(R.drawable.wheel_active);
            rotateWheel();
            wheelEnable = true;
            mLuckTimer.setVisibility(View.GONE);
        } else {
            mLuckWheel.clearAnimation();
            mLuckWheel.setImageResource(R.drawable.wheel_inactive);
            wheelEnable = false;
            mLuckTimer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A stored last level of 0 means the wheel has never been used, so it is active at once;
     * otherwise it unlocks when the current level reaches the last-used level plus
     * WHEEL_INTERVAL_LEVEL.
     */
    private void checkWheel() {
        long lastLevel = Utils.getLong(WHELL_LAST_LEVEL, 0);
        if (lastLevel == 0) {
            mLuckWheel.setImageResource(R.drawable.wheel_active);
            rotateWheel();
            wheelEnable = true;
            mLuckTimer.setVisibility(View.GONE);
        } else {
            // Reads the level as int with LEVELStart as default and widens it to long for the
            // comparisons below.
            long currentLevel = Utils.getInt(LEVEL, LEVELStart);
            // notifyStage, starting at 1, counts how many intervals have been announced; when the
            // completed intervals reach it, a notification alarm is set and the stage moves up by
            // one, so at most one alarm is set per call.
            if ((int) (currentLevel / WHEEL_INTERVAL_LEVEL) >= Utils.getInt("notifyStage", 1)) {
                // The argument is the absolute trigger time in epoch milliseconds that
                // pushNotificationAfterTime hands to AlarmManager.
                pushNotificationAfterTime(1);
                Utils.putInt("notifyStage", Utils.getInt("notifyStage", 1) + 1);
            }
            // Example with an interval of 15: last-used level 30 and current level 40 leave the
            // wheel inactive with remaining 30 + 15 - 40 = 5; at level 45 the wheel becomes
            // active.
            if (currentLevel >= lastLevel + WHEEL_INTERVAL_LEVEL) {
                mLuckWheel.setImageResource(R.drawable.wheel_active);
                rotateWheel();
                wheelEnable = true;
                mLuckTimer.setVisibility(View.GONE);
            } else {
                // Stops the endless spin started by rotateWheel before the inactive image is
                // shown.
                mLuckWheel.clearAnimation();
                mLuckWheel.setImageResource(R.drawable.wheel_inactive);
                wheelEnable = false;
                mLuckTimer.setVisibility(View.VISIBLE);
                remainingLevel = (int) (lastLevel + WHEEL_INTERVAL_LEVEL - currentLevel);
                // Concatenation with an empty string turns the count into text for the TextView.
                mLuckTimer.setText(remainingLevel + "");
            }
        }
    }

    private void startTimer(int millis) {
        countDownTimer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                String remaning = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                mLuckTimer.setText(remaning);
            }

            public void onFinish() {
                stopCountdown();
                checkWheel();
            }
        }.start();

    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Spins the icon one full turn around its own centre every 3000 ms at constant speed; a repeat
     * count of -1 repeats without end until clearAnimation is called.
     */
    private void rotateWheel() {
        RotateAnimation r = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(new LinearInterpolator());
        r.setDuration(3000);
        r.setRepeatCount(-1);
        mLuckWheel.startAnimation(r);
    }

    @OnClick(R.id.luck_wheel)
    void wheelClicked() {
        // The click sound plays before the state check, whether or not a spin is available.
        pressSound();
        if (wheelEnable) {
            if (wheelDialog != null)
                wheelDialog.show();
        } else {

            // When the wheel is locked, the dialog quotes remainingLevel from the last checkWheel
            // call; the index argument is not used inside.
            showNoWheelDialog(0);
        }
        // Restores the wheel views and re-enables touches, since the spin click in
        // setupWheelDialog disables the wheel to block a second spin while one runs.
        mLuckyView.setVisibility(View.VISIBLE);
        mWhiteView.setVisibility(View.VISIBLE);
        choice.setVisibility(View.VISIBLE);

        mLuckyView.setEnabled(true);
    }

    /**
     * Fills wheelDialog with the wheel layout, caches its views, loads the slice data and installs
     * the spin handler; it runs once from setupLuckwheel.
     */
    private void setupWheelDialog() {
        wheelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wheelDialog.setContentView(R.layout.custom_wheel_dialog);
        // A transparent window background lets the layout's own shapes show without the default
        // dialog frame.
        wheelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLuckyView = wheelDialog.findViewById(R.id.luckyWheel);
        mLuckyView.pielView.setBackground(getDrawable(R.drawable.a6th_game_back_circle));

        mWhiteView = wheelDialog.findViewById(R.id.white_view);
        choice = wheelDialog.findViewById(R.id.choice);
        random = new Random();
        initLuckyWheelView(mLuckyView);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelSound();
                // Disabled until the next wheelClicked, so repeated taps cannot start overlapping
                // spins or grant twice.
                mLuckyView.setEnabled(false);
                // The slice is chosen before the animation starts; the wheel only animates toward
                // it and reports it back through the selected-item listener.
                int index = getRandomIndex();
                mLuckyView.startLuckyWheelWithTargetIndex(index);
            }
        };
        mLuckyView.setOnClickListener(onClickListener);
    }

    /**
     * Plays the spin sound only when sound is on; each call creates a new player that releases
     * itself when playback ends.
     */
    private void wheelSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.wheel_spin);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Builds the seven slices in the same order as categories, a sad-face icon for the no-prize
     * slice and coin icons for the rest, then hands them and the round count to the wheel.
     */
    private void initLuckyWheelView(LuckyWheelView luckyWheelView) {
        mLuckyItems = new ArrayList<>();
        // 1
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.text = categories[0];
        luckyItem1.icon = R.drawable.sad_face;
        luckyItem1.color = 0;
        mLuckyItems.add(luckyItem1);
        // 2
        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = categories[1];
        luckyItem2.icon = R.drawable.acoins_icon;
        luckyItem2.color = 0;
        mLuckyItems.add(luckyItem2);
        // 3
        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = categories[2];
        luckyItem3.icon = R.drawable.acoins_icon;
        luckyItem3.color = 0;
        mLuckyItems.add(luckyItem3);
        // 4
        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = categories[3];
        luckyItem4.icon = R.drawable.acoins_icon;
        luckyItem4.color = 0;
        mLuckyItems.add(luckyItem4);
        // 5
        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = categories[4];
        luckyItem5.icon = R.drawable.acoins_icon;
        luckyItem5.color = 0;
        mLuckyItems.add(luckyItem5);
        // 6
        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = categories[5];
        luckyItem6.icon = R.drawable.acoins_icon;
        luckyItem6.color = 0;
        mLuckyItems.add(luckyItem6);
        // 7
        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = categories[6];
        luckyItem7.icon = R.drawable.acoins_icon;
        luckyItem7.color = 0;
        mLuckyItems.add(luckyItem7);

        // Slice order here fixes which index the listener reports, and that index selects the
        // prize case in showCustomDialog.
        luckyWheelView.setData(mLuckyItems);
        luckyWheelView.setRound(getRandomRound());

        // Fires when a spin stops on its slice; the reported index is treated as one-based and
        // shifted down by one to match categories, so targets 1 to 7 from getRandomIndex arrive as
        // 0 to 6.
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Skips the result dialog when the activity is finishing, since showing a dialog
                // on a closing window fails; in that case no coins are added and the wheel's
                // last-used level is not recorded.
                if (!isFinishing()) {
                    showCustomDialog(index - 1);
                }
            }
        });
    }

    /**
     * Builds a new one-button warning dialog on each call, explaining that more levels must be
     * solved; its text includes the remainingLevel count.
     */
    private void showNoWheelDialog(int index) {
        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_dialog);
        // requireNonNull fails fast if the dialog has no window instead of failing later on the
        // background call.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = alertDialog.findViewById(R.id.main_txt);
        TextView desc = alertDialog.findViewById(R.id.sub_txt);
        Button btn_ok = alertDialog.findViewById(R.id.agree_btn);
        title.setText("مراحل جديده تنتظرك");
        desc.setText("عليك حل " + remainingLevel + " مرحلة لتتمكن من استخدام عجلة الحظ");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
            }
        });
        title.setVisibility(View.VISIBLE);
        desc.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
        alertDialog.show();
    }

    /**
     * Shows the prize for a zero-based slice index, adds the matching coins, closes the wheel, and
     * records the current level as the wheel's last use so checkWheel locks it again.
     */
    private void showCustomDialog(int index) {
        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = alertDialog.findViewById(R.id.main_txt);
        TextView desc = alertDialog.findViewById(R.id.sub_txt);
        Button btn_ok = alertDialog.findViewById(R.id.agree_btn);
        title.setText("مراحل جديده تنتظرك");
        // These texts are placeholders that every case below overwrites; an index outside 0 to 6
        // keeps them and adds no coins.
        desc.setText("عليك حل المراحل السابقه قبل فتح المراحل الجديده");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
            }
        });
        title.setVisibility(View.VISIBLE);
        desc.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
        // finalIndex keeps the last result index in the activity.
        finalIndex = index;
        switch (index) {
            case 0:
                // Slice 0 is the no-prize slice: no coins are added and the error sound plays.
                title.setText("حظ اوفر");
                desc.setText("حظ اوفر المره القادمه يمكنك إعاده المحاوله بعد 15 مرحلة");
                SoundError();
                break;
            case 1:
                title.setText("مبروك");
                desc.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                // Each prize case adds the amount named by categories at the same index, here 5
                // coins; a balance of 20 becomes 25.
                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 5);
                SoundCorrect();
                break;
            case 2:
                title.setText("مبروك");
                desc.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 10);
                SoundCorrect();
                break;
            case 3:
                title.setText("مبروك");
                desc.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 15);
                SoundCorrect();
                break;
            case 4:
                title.setText("مبروك");
                desc.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 25);
                SoundCorrect();
                break;
            case 5:
                title.setText("مبروك");
                desc.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 35);
                SoundCorrect();
                break;
            case 6:
                title.setText("مبروك");
                desc.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 50);
                SoundCorrect();
                break;
        }
        // The wheel dialog is closed before the result dialog opens, so only the result remains on
        // screen.
        wheelDialog.dismiss();
        alertDialog.show();
        // Stores the current level as the last-used level; if that level is 0, checkWheel reads
        // the stored 0 as never used and the wheel stays active.
        Utils.putLong(WHELL_LAST_LEVEL, Utils.getInt(LEVEL, LEVELStart));
        // Runs right away so the home icon stops spinning and shows the new remaining count
        // without waiting for onStart.
        checkWheel();
    }

    /**
     * Schedules one RTC_WAKEUP broadcast to NotificationReciver at the given epoch-millisecond
     * time; request code 0 with FLAG_UPDATE_CURRENT means each call replaces the same pending
     * alarm instead of adding another.
     */
    private void pushNotificationAfterTime(long time) {
        Intent alarmIntent = new Intent(this, NotificationReciver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            // Wakes up the device in Doze Mode
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // Wakes up the device in Idle Mode
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            // Old APIs
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    /**
     * Gets a random index for Lucky Wheel
     */
    private int getRandomIndex() {
        // Picks uniformly among 1 to 7, one value per slice; for example nextInt returning 3
        // selects 4, which arrives in showCustomDialog as index 3 and adds 15 coins.
        List<Integer> numberList = Arrays.asList(1, 2, 3, 4, 5, 6, 7);
        return numberList.get(random.nextInt(numberList.size()));
    }

    /**
     * Gets the number of rounds for Lucky Wheel
     */
    private int getRandomRound() {
        // Fixed at 7 rounds and passed to setRound once in initLuckyWheelView.
        return 7;
    }


    /**
     * Plays the no-prize sound when sound is on; the player releases itself on completion.
     */
    private void SoundError() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.clear);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Plays the prize sound when sound is on; the player releases itself on completion.
     */
    private void SoundCorrect() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.win);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop(): disconnecting");
        // Disconnects only when connected, pairing with the connect in onStart.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

    }
    /**
     * Builds the Play Games client with this activity as both the connection and failure callback,
     * asking for the Games API and its scope; it must run before onStart connects it.
     */
    private void setupGoogleGames() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }
    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Only sign-in results are handled; the leaderboard result code RC_UNUSED falls through
        // unhandled.
        if (requestCode == RC_SIGN_IN) {
            // Clearing both flags lets a later connection failure start a new resolution.
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (responseCode == RESULT_OK) {
                // After a successful sign-in the connection is retried, and onConnected then
                // submits the score.
                mGoogleApiClient.connect();
            } else {
                // Bring up an error dialog to alert the user that sign-in failed.
                Utils.showActivityResultError(HomeActivity.this, requestCode,
                        responseCode, R.string.signin_other_error);
            }
        }
    }
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected(): connected to Google APIs");
        // The player lookup only logs a warning when null; the score push below runs either way.
        Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
        if (p == null) {
            Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
        } else {
            String displayName;
            displayName = p.getDisplayName();
        }

        // Each successful connection submits the stored level, so the leaderboard follows progress
        // made since the last visit.
        pushScore();
    }

    /**
     * Submits the stored level as the score only when it is above 0, to the leaderboard whose id
     * is the string resource.
     */
    private void pushScore() {
        if (Utils.getInt(LEVEL, LEVELStart) > 0) {
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard____), Utils.getInt(LEVEL, LEVELStart));
        }
    }
    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended(): attempting to connect");
        // A suspended connection is simply reconnected; a failure then goes to onConnectionFailed.
        mGoogleApiClient.connect();
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed(): attempting to resolve");
        // Only one resolution may run at a time; a second failure while one is in progress is
        // ignored.
        if (mResolvingConnectionFailure) {
            Log.d(TAG, "onConnectionFailed(): already resolving");
            return;
        }
        // Automatic sign-in is tried once, since the flag is cleared here, and afterwards only
        // when mSignInClicked is set.
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;
            // resolveConnectionFailure returns false when it could not start a resolution, so the
            // in-progress flag is reset to allow a later attempt.
            if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
                    connectionResult, RC_SIGN_IN, R.string.signin_other_error)) {
                mResolvingConnectionFailure = false;
            }
        }
    }
    @OnClick(R.id.leaderboard)
    public void leaderboardClicked() {
        pressSound();
        if (isSignedIn()) {
            // Opens the list of all leaderboards; the result uses RC_UNUSED, which
            // onActivityResult ignores.
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
        } else {
            BaseGameUtils
                    .makeSimpleDialog(this, getString(R.string.leaderboards_not_available))
                    .show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on each resume so the banner stays hidden once the no-ads flag is set, even
        // if it had been made visible before.
        if (Utils.getBoolean(NO_ADS, false)) {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the consent SDK for the user's status under the publisher id and loads the banner only
     * once a status is set, showing a consent form first when the status is unknown and the
     * request location is in the EEA or unknown.
     */
    private void checkGDBRUserConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.d(TAG, "onConsentInfoUpdated");
                // Known statuses are saved and ads load directly; only UNKNOWN may lead to a form.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "PERSONALIZED");
                        ConsentInformation.
                                getInstance(HomeActivity.this).
                                setConsentStatus(ConsentStatus.PERSONALIZED);
                        loadAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "NON_PERSONALIZED");
                        ConsentInformation.
                                getInstance(HomeActivity.this).
                                setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        loadAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "UNKNOWN");
                        if (ConsentInformation.
                                getInstance(HomeActivity.this).
                                isRequestLocationInEeaOrUnknown()) {
                            // If the privacy URL resource is malformed, privacyUrl stays null and
                            // is still passed to the form builder.
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL(getString(R.string.privacy_policy));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                Log.d(TAG, "MalformedURLException");
                            }
                            // The form offers both personalized and non-personalized ads; load is
                            // asynchronous and the form is shown from onConsentFormLoaded.
                            form = new ConsentForm.Builder(HomeActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            // Consent form loaded successfully.
                                            Log.d(TAG, "onConsentFormLoaded");
                                            showform();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            // Consent form was displayed.
                                            Log.d(TAG, "onConsentFormOpened");
                                        }

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            // Consent form was closed.
                                            Log.d(TAG, "onConsentFormClosed");
                                            // The choice made in the form is saved and then ads
                                            // load, so the request below uses the new status.
                                            ConsentInformation.
                                                    getInstance(HomeActivity.this).
                                                    setConsentStatus(consentStatus);
                                            loadAds();
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            // Consent form error.
                                            Log.d(TAG, "onConsentFormError");
                                            // A form error only logs, so no ad request is made and
                                            // the banner stays hidden.
                                            Log.d(TAG, errorDescription);
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            form.load();
                        } else {
                            // Outside the EEA an unknown status is stored as personalized and ads
                            // load.
                            Log.d(TAG, "PERSONALIZED else");
                            ConsentInformation.
                                    getInstance(HomeActivity.this).
                                    setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d(TAG, "onFailedToUpdateConsentInfo");
                // When the update fails no ads are loaded, so the banner stays hidden this
                // session.
                Log.d(TAG, errorDescription);
            }
        });
    }

    /**
     * Builds the banner request through GDBRUtils and loads it; the banner becomes visible only in
     * the onAdLoaded listener set in onCreate.
     */
    private void loadAds() {
        mAdView.loadAd(GDBRUtils.constructAdRequestBuilder(this).build());
    }


    /**
     * Shows the ready rewarded ad and adds its reward amount to the coin balance; with no ad ready
     * it shows a toast and starts a new load for the next try.
     */
    private void showRewardedVideoAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("showRewardedVideoAd : ", "Ad was shown.");
                    // The shown ad is cleared at once so the same ad object cannot be shown a
                    // second time.
                    mRewardedVideoAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d("showRewardedVideoAd : ", "Ad failed to show.");

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d("showRewardedVideoAd : ", "Ad was dismissed.");
                    // A dismissal starts loading the next ad so the option works again later.
                    loadRewardedVideoAd();
                }
            });
            mRewardedVideoAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("TAG", "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                    loadRewardedVideoAd();
                    // The granted amount comes from the ad's reward item, not a fixed number; a
                    // reward of 5 on a balance of 20 makes 25.
                    Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + rewardAmount);
                    coinsSound();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", Toast.LENGTH_SHORT).show();
            loadRewardedVideoAd();
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Starts an asynchronous load of the rewarded ad unit named by the string resource; the field
     * is set only when the callback reports success and is cleared on failure.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("loadRewardedVideoAd : ", loadAdError.getMessage());
                        mRewardedVideoAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedVideoAd = rewardedAd;
                        Log.d("loadRewardedVideoAd : ", "onAdLoaded");
                    }
                });
    }

    /**
     * Initializes the ads SDK with an empty completion callback and starts the first rewarded load
     * right away, so an ad may be ready by the time the coins dialog is opened.
     */
    private void initAdsAndsetVideoReward() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadRewardedVideoAd();
    }

    /**
     * Shows the consent form if one was built; it is called from onConsentFormLoaded, so the form
     * is loaded by then.
     */
    private void showform() {
        if (form != null) {
            Log.d(TAG, "show ok");
            form.show();
        }
    }



    @OnClick(R.id.play_img)
    public void playClicked() {
        pressSound();
        // Opens the map screen; returning here runs onStart, which refreshes the wheel state.
        startActivity(new Intent(this, MapActivity.class));
    }

    @OnClick(R.id.settings_img)
    public void settingsClicked() {
        pressSound();
        // The click sound plays before the switch, so it follows the old setting; the stored flag
        // is then flipped.
        if (Utils.getBoolean(SOUND, true)) {
            Utils.putBoolean(SOUND, false);
        } else {
            Utils.putBoolean(SOUND, true);
        }
        // Rereads the flag just written so the icon always matches the stored value.
        if (Utils.getBoolean(SOUND, true)) {
            mSettingsImg.setImageDrawable(getDrawable(R.drawable.circle_shadow_btn_red));
        } else {
            mSettingsImg.setImageDrawable(getDrawable(R.drawable.circle_shadow_btn_red_off));
        }
    }

    @OnClick(R.id.face_book)
    public void facebookClicked() {
        pressSound();
        // The link comes from Utils and opens in whatever app handles a view intent for it.
        String facebookURL = Utils.getFacebookURL_2(this);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookURL));
        startActivity(browserIntent);
    }


    /**
     * Opens the coins dialog with four ways to earn: share, rate, rewarded video and purchase;
     * each option closes the dialog before acting.
     */
    @OnClick(R.id.add_help)
    void moreCoins() {
        pressSound();
        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_more_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout share = alertDialog.findViewById(R.id.share_linear);
        LinearLayout rate = alertDialog.findViewById(R.id.rate_linear);
        LinearLayout watch_video = alertDialog.findViewById(R.id.watch_video);
        LinearLayout buy_coins = alertDialog.findViewById(R.id.buy_coins);
        // Rating pays only once, so its row is hidden after it has been completed.
        if (Utils.getBoolean("rateCompleted", false)) {
            rate.setVisibility(View.GONE);
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                Utils.shareGame(shareTxt, HomeActivity.this);
                // Sharing pays 10 coins only the first time, tracked by shareCompleted; later
                // shares still open the share sheet but add nothing.
                if (!Utils.getBoolean("shareCompleted", false)) {
                    Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 10);
                    showToastCoins(10);
                    coinsSound();
                    Utils.putBoolean("shareCompleted", true);
                }
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();

                // startActivity throws when no app can open the link, and the catch then shows an
                // error toast before any coins or flag are written.
                try {
                    String facebookURL = Utils.getFacebookURL(HomeActivity.this);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookURL));
                    startActivity(browserIntent);
                    // Adds 30 coins once the link opens and marks rating complete so the row is
                    // hidden next time.
                    Utils.putInt(COINS, Utils.getInt(COINS, coinsStart) + 30);
                    showToastCoins(30);
                    coinsSound();
                    Utils.putBoolean("rateCompleted", true);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "حدث خطأ من فضلك حاول مرة اخرى فى وقت لاحق", Toast.LENGTH_SHORT).show();
                }
            }
        });

        watch_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                showRewardedVideoAd();
            }
        });
        buy_coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                // Passes the billing client's readiness so buyCoins can refuse to query products
                // while the connection is not set up.
                buyCoins(bp.isReady());
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the purchase dialog and attaches a buy action to each product row once its store
     * details arrive; completed purchases return to the listener built in setupInAppBilling.
     */
    private void buyCoins(boolean isReady) {
        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_buy_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout buy_no_ads = alertDialog.findViewById(R.id.buy_no_ads);
        LinearLayout buy_item_1 = alertDialog.findViewById(R.id.buy_package_1);
        LinearLayout buy_item_2 = alertDialog.findViewById(R.id.buy_package_2);
        LinearLayout buy_item_3 = alertDialog.findViewById(R.id.buy_package_3);
        LinearLayout buy_item_4 = alertDialog.findViewById(R.id.buy_package_4);

        // The no-ads row is hidden once that item is owned, so it cannot be bought twice from
        // here.
        if (Utils.getBoolean(NO_ADS, false)) {
            buy_no_ads.setVisibility(View.GONE);
        }

        // When billing is not ready, only a toast is shown and the dialog is never opened.
        if (!isReady) {
            Toast.makeText(getApplicationContext(), "Billing Client is not ready", Toast.LENGTH_SHORT).show();
            return;
        } else {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            // Details arrive asynchronously while the dialog is already showing; rows get click
            // actions only when their product appears in the reply, so a row tapped earlier or
            // missing from the reply does nothing.
            bp.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                // A null list ends the callback with no message, leaving every row without an
                // action.
                if (skuDetailsList == null) {
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if(skuDetails.getSku().equals("no_ads")){
                            buy_no_ads.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    // The details object for this product is captured by the
                                    // listener, so the billing flow starts for exactly the product
                                    // in this row.
                                    bp.launchBillingFlow(HomeActivity.this,
                                            BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetails)
                                                    .build());
                                }
                            });
                        }

                        if(skuDetails.getSku().equals("package_one")){
                            buy_item_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    bp.launchBillingFlow(HomeActivity.this,
                                            BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetails)
                                                    .build());
                                }
                            });
                        }

                        if(skuDetails.getSku().equals("package_two")){
                            buy_item_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    bp.launchBillingFlow(HomeActivity.this,
                                            BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetails)
                                                    .build());
                                }
                            });
                        }

                        if(skuDetails.getSku().equals("package_three")){
                            buy_item_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    bp.launchBillingFlow(HomeActivity.this,
                                            BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetails)
                                                    .build());
                                }
                            });
                        }

                        if(skuDetails.getSku().equals("package_four")){
                            buy_item_4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    bp.launchBillingFlow(HomeActivity.this,
                                            BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetails)
                                                    .build());
                                }
                            });
                        }
                    }

                }
            });
        }

        // Shown right after the query starts, not after it returns, so rows can appear before they
        // are tappable.
        alertDialog.show();

    }

    /**
     * Confirms a grant by quoting the added amount in a long toast; the balance itself is updated
     * by the caller.
     */
    private void showToastCoins(int coins) {
        Toast.makeText(this, "تم اضافه " + coins + " كوينز ", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Runtime.getRuntime().gc();
        // Ending the billing connection releases the service binding held since onCreate.
        super.onDestroy();
        if(bp != null) bp.endConnection();
    }

    /**
     * Removing the listener keeps a later banner load from making the banner visible again after
     * no-ads is bought.
     */
    private void hideAds() {
        mAdView.setAdListener(null);
        mAdView.setVisibility(View.GONE);
    }

    /**
     * Plays the click sound when sound is on, using a new self-releasing player each time.
     */
    private void pressSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.click);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }
    /**
     * Plays the coins sound after a grant when sound is on, using a new self-releasing player each
     * time.
     */
    private void coinsSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.add_coins);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }


}
