/*
 * Runs one level of a picture-and-words guessing game. onCreate wires nine rows of nine letter
 * boxes and calls newGame, which loads the level's image and word list from DatabaseAccessor. The
 * player solves rows by typing words in enterClicked or by revealing letters with hints or coins,
 * and every path goes through checkText, which scores rows and calls finishGame once every word is
 * found. Two shared-preference helpers, the guessGame Utils and the app-wide Utils, hold score,
 * hints, coins, level progress, ad counters and one-time flags, so both must be initialised before
 * anything reads them. Around the game sit a Play Billing client that sells coin packs and ad
 * removal, an ad flow in which consent resolution triggers banner and interstitial loading while
 * the rewarded ad loads at start, and dialogs for sharing and earning coins.
 */
package com.brivetia.snaak.crush.guessGame;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.guessGame.db.DataBaseHelper;
import com.brivetia.snaak.crush.guessGame.db.DatabaseAccessor;
import com.brivetia.snaak.crush.guessGame.utils.Utils;
import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.GDBRUtils;
import com.brivetia.snaak.crush.utils.ScreenshotUtils;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Holds the board as nine lists of nine Buttons plus one star image per row. mWords is the level's
 * answer list and mFoundWords grows toward it; the level ends when their sizes match.
 */
public class GuessGameActivity extends AppCompatActivity {
    /**
     * Set to true when the object is created and set to false in onStop.
     */
    boolean active = true;
    /**
     * Web address of the page. getFacebookURL wraps it in an app deep link, or returns it
     * unchanged when the app is missing.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/Example.Page/";
    public static String FACEBOOK_PAGE_ID = "Example.Page";
    /**
     * Preference key for the running score kept in mTotalScore. checkText rewrites it after each
     * newly found word and resets it to 0 when the last question is finished.
     */
    public static String SCORE = "score";
    View mRootView;
    final String TAG = "GuessGameActivity";
    /**
     * Play Billing client built in setupInAppBilling. buyCoins queries it, the purchase dialogs
     * launch flows through it, and onDestroy ends its connection.
     */
    BillingClient bp;
    private RewardedAd rewardedAd;

    /**
     * Product IDs registered in skuList and matched against purchases in purchaseUpdateListener.
     * buyCoins matches the same IDs as literal strings, so renaming one means changing both places
     * and the store listing.
     */
    private static final String SKU_NO_ADS = "no_ads";
    private static final String SKU_PACKAGE_ONE = "package_one";
    private static final String SKU_PACKAGE_TWO = "package_two";
    private static final String SKU_PACKAGE_THREE = "package_three";
    private static final String SKU_PACKAGE_FOUR = "package_four";

    /**
     * Clears active once the activity is no longer visible.
     */
    protected void onStop() {
        super.onStop();
        active = false;
    }


    // For Save last Saved Game
    public static String WORD1 = "word1";
    /**
     * Together with WORD1 above, there is one key per board row: onPause writes row i of the board
     * under the key numbered i+1, so WORD1 holds row 0 and WORD9 holds row 8.
     */
    public static String WORD2 = "word2";
    public static String WORD3 = "word3";
    public static String WORD4 = "word4";
    public static String WORD5 = "word5";
    public static String WORD6 = "word6";
    public static String WORD7 = "word7";
    public static String WORD8 = "word8";
    public static String WORD9 = "word9";
    /**
     * Preference key for progress. finishGame raises it past currentGamePosition, showNextGame
     * stores mCurrentLevel in it, and checkText resets it to 1 after the last question.
     */
    public static String LEVEL = "level";
    /**
     * Preference key for the stored hint count, which useHints lowers by one on each use.
     */
    public static String HINTS = "hints";
    /**
     * Preference key under which onPause stores the level whose partial board it saved.
     */
    public static String SAVED_LEVEL = "save_level";


    /**
     * Saves an unfinished board when the activity pauses: first the level number, then one string
     * per word row built from the box texts. Padding boxes hold '*' text, so a row for "house"
     * with only the "h" revealed is saved as "h----****", nine characters, one per box.
     */
    protected void onPause() {
        super.onPause();

        // Skips saving once every word is found, so a finished level leaves the earlier save
        // untouched.
        if ((mFoundWords.size() < mWords.size() ) ){
            Utils.putInt(SAVED_LEVEL,mCurrentLevel);
            for (int i = 0; i < mWords.size(); i++) {
                String word = "";
                // Reads all nine boxes of the row, including the invisible padding ones.
                for (Button box : getBoxesBasedOnLevel(i)
                ) {
                    // An empty box becomes '-' so the saved string keeps exactly one character per
                    // box.
                    if (!box.getText().equals("")){
                        word +=  box.getText().toString();
                    } else {
                        word += "-";
                    }
                }
                // Row index i selects the key numbered i+1.
                if (i == 0) {
                    Utils.putString(WORD1, word);
                } else if (i == 1) {
                    Utils.putString(WORD2, word);
                } else if (i == 2) {
                    Utils.putString(WORD3, word);
                } else if (i == 3) {
                    Utils.putString(WORD4, word);
                } else if (i == 4) {
                    Utils.putString(WORD5, word);
                } else if (i == 5) {
                    Utils.putString(WORD6, word);
                } else if (i == 6) {
                    Utils.putString(WORD7, word);
                } else if (i == 7) {
                    Utils.putString(WORD8, word);
                } else if (i == 8) {
                    Utils.putString(WORD9, word);
                }
            }
        }

    }

    /**
     * mainImage shows the level picture and frameImage an overlay from DatabaseAccessor.getframe.
     * The overlay is hidden while the picture is zoomed and restored when it shrinks back.
     */
    ImageView mainImage,frameImage;
    /**
     * Full-size copy of the picture that zoomImageFromThumb animates over the layout.
     */
    ImageView mExpandedImage;
    /**
     * Shows the coin balance. showCoins refreshes it from the COINS preference after every change.
     */
    TextView mCoinsCount;

    private int mWordCount = 1;

    Random rand = new Random();
    private int nextHints=800;

    /**
     * Level whose image and words are shown. onCreate derives it from the launch position and
     * showNextGame advances it.
     */
    private int mCurrentLevel = 1;

    /**
     * Click handler that plays the click sound and closes the level; onPause then saves the board
     * if it is unfinished.
     */
    public void backPress(View view) {
        pressSound();
        finish();
    }

    /**
     * Read from the platform's short animation time on each zoom click, before either animation is
     * built.
     */
    private int mShortAnimationDuration;
    /**
     * Click handler for the picture. It loads the duration first because zoomImageFromThumb uses
     * it for both the open and the close animation.
     */
    public void zoomImage(View view) {
        mShortAnimationDuration =
                getResources().getInteger(android.R.integer.config_shortAnimTime);
        zoomImageFromThumb(mainImage, mExpandedImage);
    }

    /**
     * Grows the picture from its thumbnail bounds to fill the root view, then installs a click
     * listener on the expanded view that shrinks it back. Both directions share startBounds and
     * startScaleFinal, which are captured once here, so the close animation returns exactly to the
     * rectangle the open animation began from.
     */
    private void zoomImageFromThumb(final View thumbView, final ImageView expandedImageView) {
        // Cancel any running animation before starting a new one
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }

        // Shows the bitmap that newGame stored in imageViewed. That field is null when the
        // database returned no image for the level.
        expandedImageView.setImageBitmap(imageViewed);
        frameImage.setVisibility(View.INVISIBLE);

        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        // The start bounds come from the thumbnail and the final bounds from the root view, both
        // in screen coordinates. Subtracting the root's global offset moves both into the root's
        // own coordinate space, which is what View.X and View.Y animate in.
        thumbView.getGlobalVisibleRect(startBounds);
        // Looks the root up by R.id.content if it is still null at this point.
        if (mRootView == null) {
            mRootView = findViewById(R.id.content);
        }
        mRootView.getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        // Keep the aspect ratio of the final bounds by widening the start bounds
        float startScale;
        // Compares aspect ratios and pads the shorter side of the start rectangle to match the
        // final rectangle's shape, so one uniform scale covers both axes. Example: a 100x100 thumb
        // and a 400x800 root take the else branch, startScale = 100/400 = 0.25 and deltaHeight =
        // (800*0.25 - 100)/2 = 50. The start rectangle becomes 100x200, the same 1:2 shape as the
        // root.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float deltaWidth = (finalBounds.width() * startScale - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float deltaHeight = (finalBounds.height() * startScale - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }
        // Copied into a final local so the close listener created below can read it.
        final float startScaleFinal = startScale;

        // Hides the thumbnail while the copy animates over it. Both close listeners set its alpha
        // back to 1.
        thumbView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);
        // The pivot sits at the top-left corner so scaling grows from the same point that View.X
        // and View.Y move, keeping the scaled image aligned with startBounds throughout.
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScaleFinal, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScaleFinal, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // Clears mCurrentAnimator whether the animation ends or is cancelled, so a later click
        // never cancels an animator that has already finished.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        // Stored after start so a click during the opening animation can cancel it before the
        // reverse begins.
        mCurrentAnimator = set;

        // Zoom back to the thumbnail when the expanded image is clicked
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }
                // Restores the overlay before the picture shrinks back under it.
                frameImage.setVisibility(View.VISIBLE);

                AnimatorSet set = new AnimatorSet();
                // These single-value animators run from the current values back to the start
                // rectangle and scale. A close started mid-zoom therefore reverses from wherever
                // the image is at that moment.
                set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    // The end and cancel callbacks both restore the thumbnail and remove the
                    // expanded copy, so the picture is never left hidden even when the close
                    // animation is interrupted.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        thumbView.setAlpha(1f);
                        expandedImageView.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        thumbView.setAlpha(1f);
                        expandedImageView.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    }
                });
                set.start();
                mCurrentAnimator = set;
            }
        });
    }

    private Animator mCurrentAnimator;
    /**
     * Reused for every sound effect. Each sound method replaces it with a new player that releases
     * itself when playback completes.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Banner at R.id.adView. It stays hidden until an ad loads and stays hidden whenever NO_ADS is
     * set.
     */
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_game);


        // Initialises the Mobile Ads SDK and starts loading the rewarded ad. Banner and
        // interstitial loading waits for the consent result in checkGDBRUserConsent.
        initAdsAndsetVideoReward();


        // Registers the product IDs and connects the billing client. The connection finishes
        // asynchronously, so buyCoins is passed isReady instead of assuming a connection.
        setupInAppBilling(true);
        // Prepares the word database that newGame reads. Failures are printed and not rethrown, so
        // onCreate carries on regardless.
        initDatabase();


        mainImage = findViewById(R.id.imageView);
        frameImage = findViewById(R.id.frame);

        mExpandedImage = (ImageView) findViewById(R.id.expanded_image);
        // Root view used for the zoom bounds, the screenshot share and the friend-help share.
        mRootView = findViewById(android.R.id.content);

        mAdView = findViewById(R.id.adView);

        // Box order in each list follows the layout IDs, so list index j is letter position j of
        // that row. button_1 to button_9 form row 0 and button_73 to button_81 form row 8.
        mBoxesButton1.add((Button) findViewById(R.id.button_1));
        mBoxesButton1.add((Button) findViewById(R.id.button_2));
        mBoxesButton1.add((Button) findViewById(R.id.button_3));
        mBoxesButton1.add((Button) findViewById(R.id.button_4));
        mBoxesButton1.add((Button) findViewById(R.id.button_5));
        mBoxesButton1.add((Button) findViewById(R.id.button_6));
        mBoxesButton1.add((Button) findViewById(R.id.button_7));
        mBoxesButton1.add((Button) findViewById(R.id.button_8));
        mBoxesButton1.add((Button) findViewById(R.id.button_9));
        mBoxesButton2.add((Button) findViewById(R.id.button_10));
        mBoxesButton2.add((Button) findViewById(R.id.button_11));
        mBoxesButton2.add((Button) findViewById(R.id.button_12));
        mBoxesButton2.add((Button) findViewById(R.id.button_13));
        mBoxesButton2.add((Button) findViewById(R.id.button_14));
        mBoxesButton2.add((Button) findViewById(R.id.button_15));
        mBoxesButton2.add((Button) findViewById(R.id.button_16));
        mBoxesButton2.add((Button) findViewById(R.id.button_17));
        mBoxesButton2.add((Button) findViewById(R.id.button_18));
        mBoxesButton3.add((Button) findViewById(R.id.button_19));
        mBoxesButton3.add((Button) findViewById(R.id.button_20));
        mBoxesButton3.add((Button) findViewById(R.id.button_21));
        mBoxesButton3.add((Button) findViewById(R.id.button_22));
        mBoxesButton3.add((Button) findViewById(R.id.button_23));
        mBoxesButton3.add((Button) findViewById(R.id.button_24));
        mBoxesButton3.add((Button) findViewById(R.id.button_25));
        mBoxesButton3.add((Button) findViewById(R.id.button_26));
        mBoxesButton3.add((Button) findViewById(R.id.button_27));
        mBoxesButton4.add((Button) findViewById(R.id.button_28));
        mBoxesButton4.add((Button) findViewById(R.id.button_29));
        mBoxesButton4.add((Button) findViewById(R.id.button_30));
        mBoxesButton4.add((Button) findViewById(R.id.button_31));
        mBoxesButton4.add((Button) findViewById(R.id.button_32));
        mBoxesButton4.add((Button) findViewById(R.id.button_33));
        mBoxesButton4.add((Button) findViewById(R.id.button_34));
        mBoxesButton4.add((Button) findViewById(R.id.button_35));
        mBoxesButton4.add((Button) findViewById(R.id.button_36));
        mBoxesButton5.add((Button) findViewById(R.id.button_37));
        mBoxesButton5.add((Button) findViewById(R.id.button_38));
        mBoxesButton5.add((Button) findViewById(R.id.button_39));
        mBoxesButton5.add((Button) findViewById(R.id.button_40));
        mBoxesButton5.add((Button) findViewById(R.id.button_41));
        mBoxesButton5.add((Button) findViewById(R.id.button_42));
        mBoxesButton5.add((Button) findViewById(R.id.button_43));
        mBoxesButton5.add((Button) findViewById(R.id.button_44));
        mBoxesButton5.add((Button) findViewById(R.id.button_45));
        mBoxesButton6.add((Button) findViewById(R.id.button_46));
        mBoxesButton6.add((Button) findViewById(R.id.button_47));
        mBoxesButton6.add((Button) findViewById(R.id.button_48));
        mBoxesButton6.add((Button) findViewById(R.id.button_49));
        mBoxesButton6.add((Button) findViewById(R.id.button_50));
        mBoxesButton6.add((Button) findViewById(R.id.button_51));
        mBoxesButton6.add((Button) findViewById(R.id.button_52));
        mBoxesButton6.add((Button) findViewById(R.id.button_53));
        mBoxesButton6.add((Button) findViewById(R.id.button_54));
        mBoxesButton7.add((Button) findViewById(R.id.button_55));
        mBoxesButton7.add((Button) findViewById(R.id.button_56));
        mBoxesButton7.add((Button) findViewById(R.id.button_57));
        mBoxesButton7.add((Button) findViewById(R.id.button_58));
        mBoxesButton7.add((Button) findViewById(R.id.button_59));
        mBoxesButton7.add((Button) findViewById(R.id.button_60));
        mBoxesButton7.add((Button) findViewById(R.id.button_61));
        mBoxesButton7.add((Button) findViewById(R.id.button_62));
        mBoxesButton7.add((Button) findViewById(R.id.button_63));
        mBoxesButton8.add((Button) findViewById(R.id.button_64));
        mBoxesButton8.add((Button) findViewById(R.id.button_65));
        mBoxesButton8.add((Button) findViewById(R.id.button_66));
        mBoxesButton8.add((Button) findViewById(R.id.button_67));
        mBoxesButton8.add((Button) findViewById(R.id.button_68));
        mBoxesButton8.add((Button) findViewById(R.id.button_69));
        mBoxesButton8.add((Button) findViewById(R.id.button_70));
        mBoxesButton8.add((Button) findViewById(R.id.button_71));
        mBoxesButton8.add((Button) findViewById(R.id.button_72));
        mBoxesButton9.add((Button) findViewById(R.id.button_73));
        mBoxesButton9.add((Button) findViewById(R.id.button_74));
        mBoxesButton9.add((Button) findViewById(R.id.button_75));
        mBoxesButton9.add((Button) findViewById(R.id.button_76));
        mBoxesButton9.add((Button) findViewById(R.id.button_77));
        mBoxesButton9.add((Button) findViewById(R.id.button_78));
        mBoxesButton9.add((Button) findViewById(R.id.button_79));
        mBoxesButton9.add((Button) findViewById(R.id.button_80));
        mBoxesButton9.add((Button) findViewById(R.id.button_81));

        // One star per row, indexed in the same way as the box lists.
        mStarsImg.add((ImageView) findViewById(R.id.start_1));
        mStarsImg.add((ImageView) findViewById(R.id.start_2));
        mStarsImg.add((ImageView) findViewById(R.id.start_3));
        mStarsImg.add((ImageView) findViewById(R.id.start_4));
        mStarsImg.add((ImageView) findViewById(R.id.start_5));
        mStarsImg.add((ImageView) findViewById(R.id.start_6));
        mStarsImg.add((ImageView) findViewById(R.id.start_7));
        mStarsImg.add((ImageView) findViewById(R.id.start_8));
        mStarsImg.add((ImageView) findViewById(R.id.start_9));


        // Input field whose text enterClicked checks against the word list.
        mTypedText = (EditText) findViewById(R.id.typed_text);

        // Takes the hiddenText view out of the layout while the soft keyboard is open and brings
        // it back when the keyboard closes.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Looked up on every visibility change. Setting it to GONE rather than INVISIBLE
                // lets the surrounding views take its space while typing.
                TextView desTXT = (TextView)findViewById(R.id.hiddenText);

                if(isOpen){
                    desTXT.setVisibility(View.GONE);
                }
                else{
                    desTXT.setVisibility(View.VISIBLE);
                }
            }
        });
        Utils.showAd(mAdView,this);
        // Both preference helpers are initialised here, before showIntroDialog, showCoins and the
        // score read below use them.
        Utils.initSharedPref(this);
        com.brivetia.snaak.crush.utils.Utils.initSharedPref(getApplicationContext());

//----------------- Super Coins -----------------------
        mMediaPlayer = new MediaPlayer();
        mCoinsCount = (TextView)findViewById(R.id.coins_count);
//====================================================

        //-------------AdMob------------------------------
        mAdView = findViewById(R.id.adView);
        mRootView = findViewById(android.R.id.content);
        // Starts hidden. The listener below reveals it on load unless the NO_ADS flag is set.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The flag is read when the load completes, so a purchase made after onCreate
                // still keeps the banner hidden.
                if (!com.brivetia.snaak.crush.utils.Utils.getBoolean(Constants.NO_ADS, false))
                    mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        //=========================================================================
        checkGDBRUserConsent();

        // The intro dialog appears only on the first visit. The coin display is filled in before
        // play starts.
        showIntroDialog();
        showCoins();

        // Restores the running score. A stored value of exactly 1 is treated as 0.
        mTotalScore = Utils.getInt(SCORE);

        if (mTotalScore == 1) {
            mTotalScore = 0;
        }

        // Position of this game in the caller's list, defaulting to 1 when the intent carries no
        // extra.
        currentGamePosition = getIntent().getIntExtra(Constants.POSITION_EXTRA, 1);
        // Maps the position to a database level. Within each block of GAMES_REPEAT*GAMES_COUNT
        // positions the level cycles through GAMES_REPEAT values, and each completed block shifts
        // the range up by GAMES_REPEAT. Example with GAMES_REPEAT = 5 and GAMES_COUNT = 4:
        // positions 1 to 5 give levels 1 to 5, position 6 gives (5%5)+1+(5/20)*5 = 1, and position
        // 21 gives (20%5)+1+(20/20)*5 = 6.
        mCurrentLevel = (currentGamePosition-1 ) % Constants.GAMES_REPEAT + 1 + ((currentGamePosition-1 ) / ( Constants.GAMES_REPEAT * Constants.GAMES_COUNT )) * (Constants.GAMES_REPEAT) ;

        // Get Proverbs for Current Level;
        newGame();
        // Share text used by the share option in getHints and the share row in moreCoins: a fixed
        // message followed by the store listing link built from this package name.
        String link = "\n https://play.google.com/store/apps/details?id="
                + getApplicationContext().getPackageName();
        shareTxt = "قم باختبار معلوماتك الان قم بتنزيل اللعبه من " + link;
    }


    /**
     * Words solved on this board. It is compared by size with mWords to detect the end of the
     * level, and contains checks keep each word from scoring twice.
     */
    private List<String> mFoundWords;


    /**
     * One nine-character pattern per word, with '-' for a hidden letter and '*' for padding past
     * the word's end.
     */
    private List<String> mShownWord;
    /**
     * Bitmap of the current level, kept here for zoomImageFromThumb.
     */
    Bitmap imageViewed;

    /**
     * Loads the level's image and words, then rebuilds the board in a fixed order. The patterns
     * are built first, clearBoard wipes all 81 boxes, the stars are reset, and setWordOnBoxes
     * writes the patterns and pre-solves all but two rows. Calling clearBoard after setWordOnBoxes
     * would erase the letters just placed.
     */
    private void newGame() {

        Bitmap image = DatabaseAccessor.getImage(mCurrentLevel);
        imageViewed = image;
        // When the database returns no image, the previous picture and frame stay on screen.
        if (image != null) {
            mainImage.setImageBitmap(image);
            frameImage.setImageBitmap(DatabaseAccessor.getframe());
        }
        // Replaces the word list. mFoundWords is reset on the next line so the size comparison
        // starts from zero for the new level.
        mWords = DatabaseAccessor.getWordsUpDate(mCurrentLevel);
        mFoundWords = new ArrayList<>();
        createShownWords();
        clearBoard();
        silverStarts();
        setWordOnBoxes();


    }

    /**
     * Sets every row's star to the stargold drawable. It runs from newGame before any row of the
     * new level is solved.
     */
    private void silverStarts() {
        mStarsImg.get(0).setImageResource(R.drawable.stargold);
        mStarsImg.get(1).setImageResource(R.drawable.stargold);
        mStarsImg.get(2).setImageResource(R.drawable.stargold);
        mStarsImg.get(3).setImageResource(R.drawable.stargold);
        mStarsImg.get(4).setImageResource(R.drawable.stargold);
        mStarsImg.get(5).setImageResource(R.drawable.stargold);
        mStarsImg.get(6).setImageResource(R.drawable.stargold);
        mStarsImg.get(7).setImageResource(R.drawable.stargold);
        mStarsImg.get(8).setImageResource(R.drawable.stargold);
    }

    /**
     * Builds mShownWord from mWords. Each letter position other than index 1000 becomes '-', then
     * '*' is appended until the pattern is nine characters long. Example: "house" becomes
     * "-----****".
     */
    private void createShownWords() {
        mShownWord = new ArrayList<>();
        for (String word : mWords
        ) {
            String shownWord = "";
            for (int i = 0; i < word.length(); i++) {
                if (i != 1000) {
                    shownWord += "-";
                } else {
                    shownWord += word.charAt(1000);
                }
            }
            // Pads to exactly nine characters so the pattern lines up with the nine boxes of a
            // row.
            while (shownWord.length() != 9) {
                shownWord += "*";
            }

            mShownWord.add(shownWord);
        }
    }


    /**
     * Empties the text and resets the background of all 81 boxes. Indexing by mBoxesButton1's size
     * relies on all nine lists having the same length.
     */
    private void clearBoard() {
        for (int i = 0; i < mBoxesButton1.size(); i++) {
            mBoxesButton1.get(i).setText("");
            mBoxesButton1.get(i).setBackgroundResource(R.drawable.blank);
            mBoxesButton2.get(i).setText("");
            mBoxesButton2.get(i).setBackgroundResource(R.drawable.blank);
            mBoxesButton3.get(i).setText("");
            mBoxesButton3.get(i).setBackgroundResource(R.drawable.blank);
            mBoxesButton4.get(i).setText("");
            mBoxesButton4.get(i).setBackgroundResource(R.drawable.blank);
            mBoxesButton5.get(i).setText("");
            mBoxesButton5.get(i).setBackgroundResource(R.drawable.blank);
            mBoxesButton6.get(i).setText("");
            mBoxesButton6.get(i).setBackgroundResource(R.drawable.blank);
            mBoxesButton7.get(i).setText("");
            mBoxesButton7.get(i).setBackgroundResource(R.drawable.blank);
            mBoxesButton8.get(i).setText("");
            mBoxesButton8.get(i).setBackgroundResource(R.drawable.blank);
            mBoxesButton9.get(i).setText("");
            mBoxesButton9.get(i).setBackgroundResource(R.drawable.blank);
        }


    }

    /**
     * Rows 0 to 8 of the board, nine boxes each. getBoxesBasedOnLevel returns them by row index.
     */
    List<Button> mBoxesButton1 = new ArrayList<>();
    List<Button> mBoxesButton2 = new ArrayList<>();
    List<Button> mBoxesButton3 = new ArrayList<>();
    List<Button> mBoxesButton4 = new ArrayList<>();
    List<Button> mBoxesButton5 = new ArrayList<>();
    List<Button> mBoxesButton6 = new ArrayList<>();
    List<Button> mBoxesButton7 = new ArrayList<>();
    List<Button> mBoxesButton8 = new ArrayList<>();
    List<Button> mBoxesButton9 = new ArrayList<>();
    /**
     * Star image per row, set by goldStart when that row's word is found.
     */
    List<ImageView> mStarsImg = new ArrayList<>();

    EditText mTypedText;
    /**
     * Answers for the current level in row order; row i of the board holds mWords.get(i).
     */
    private List<String> mWords;

    /**
     * Sets the star of a 1-based row number to stargold. Values outside 1 to 9, including the 0
     * that means no match, change nothing.
     */
    private void goldStart(int wordLineNum) {
        if (wordLineNum == 1) {
            mStarsImg.get(0).setImageResource(R.drawable.stargold);
        } else if (wordLineNum == 2) {
            mStarsImg.get(1).setImageResource(R.drawable.stargold);
        } else if (wordLineNum == 3) {
            mStarsImg.get(2).setImageResource(R.drawable.stargold);
        } else if (wordLineNum == 4) {
            mStarsImg.get(3).setImageResource(R.drawable.stargold);
        } else if (wordLineNum == 5) {
            mStarsImg.get(4).setImageResource(R.drawable.stargold);
        } else if (wordLineNum == 6) {
            mStarsImg.get(5).setImageResource(R.drawable.stargold);
        } else if (wordLineNum == 7) {
            mStarsImg.get(6).setImageResource(R.drawable.stargold);
        } else if (wordLineNum == 8) {
            mStarsImg.get(7).setImageResource(R.drawable.stargold);
        } else if (wordLineNum == 9) {
            mStarsImg.get(8).setImageResource(R.drawable.stargold);
        }

    }

    /**
     * Writes each pattern into its row. Any character other than '-' becomes box text, '-' leaves
     * the box empty, and '*' boxes are also made invisible. Rows beyond the word count have their
     * whole LinearLayout hidden, so a five-word level shows five rows.
     */
    private void setWordOnBoxes() {
        for (int i = 0; i < mShownWord.size(); i++) {
            for (int j = 0; j < mShownWord.get(i).length(); j++) {
                if (!String.valueOf(mShownWord.get(i).charAt(j)).equals("-")) {
                    getBoxesBasedOnLevel(i).get(j).setText("" + mShownWord.get(i).charAt(j));
                }
                // Padding boxes keep their '*' text while invisible. The hint code skips '*' when
                // it rebuilds a row for exactly this reason.
                if (String.valueOf(mShownWord.get(i).charAt(j)).equals("*")) {
                    getBoxesBasedOnLevel(i).get(j).setVisibility(View.INVISIBLE);
                }
            }
        }

        // Starting at mShownWord.size() hides only the unused rows and leaves rows 0 to size-1
        // visible.
        for (int i = mShownWord.size(); i < 9; i++) {
            LinearLayout linearLayout = (LinearLayout) getBoxesBasedOnLevel(i).get(0).getParent();
            linearLayout.setVisibility(View.GONE);
        }
        // Runs last so the prefilled answers overwrite the blank patterns written above.
        setNewProverbsOnBoxes();

    }

    /**
     * Chooses the two rows the player must solve and fills every other row with its answer. On the
     * first visit to a level it draws two distinct random rows and stores them under per-level
     * keys, so reopening the level keeps the same two rows unsolved; later visits read them back,
     * with defaults 0 and 1. Prefilled rows are added to mFoundWords, which is why solving the two
     * chosen rows completes the level.
     */
    private void setNewProverbsOnBoxes() {
        int rand1;
        int rand2 ;
        if (com.brivetia.snaak.crush.utils.Utils.getBoolean("firstTimeToLevel" + mCurrentLevel, true)) {
            rand1 = anotherRandom();
            rand2 = anotherRandom();

            // Draws again until the second row differs from the first.
            while (rand2 == rand1) {
                rand2 = anotherRandom();
            }
            com.brivetia.snaak.crush.utils.Utils.putBoolean("firstTimeToLevel" + mCurrentLevel, false);
            com.brivetia.snaak.crush.utils.Utils.putInt("rand_1" + mCurrentLevel, rand1);
            com.brivetia.snaak.crush.utils.Utils.putInt("rand_2" + mCurrentLevel, rand2);
        } else {
            com.brivetia.snaak.crush.utils.Utils.putBoolean("firstTimeToLevel", false);
            rand1 = com.brivetia.snaak.crush.utils.Utils.getInt("rand_1" + mCurrentLevel,0);
            rand2 = com.brivetia.snaak.crush.utils.Utils.getInt("rand_2" + mCurrentLevel,1);
        }
        for (int i = 0; i < mShownWord.size(); i++) {

            if (i == rand1 || i == rand2) {
                continue;
            } else {
                // Writes the full answer into the row's boxes.
                for (int j = 0; j < mWords.get(i).length(); j++) {
                    getBoxesBasedOnLevel(i).get(j).setText("" + mWords.get(i).charAt(j));
                }
                // Walks up from the row's first box to the RelativeLayout holding the row, then
                // shows child 0 and hides child 1. Child 0 must be a LinearLayout whose child 1 is
                // a RelativeLayout and child 2 a Button, or the casts below throw
                // ClassCastException.
                RelativeLayout parentLayout = (RelativeLayout) ((LinearLayout) getBoxesBasedOnLevel(i).get(0).getParent()).getParent();

                parentLayout.getChildAt(0).setVisibility(View.VISIBLE);
                parentLayout.getChildAt(1).setVisibility(View.INVISIBLE);
                RelativeLayout rl = (RelativeLayout) ((LinearLayout) parentLayout.getChildAt(0)).getChildAt(1);
                Button btnShow = (Button) ((LinearLayout) parentLayout.getChildAt(0)).getChildAt(2);
                // The answer Button shows the whole word.
                btnShow.setText(mWords.get(i));
                int mBtnWegiht;
                // Gives the answer button a layout weight based on word length: lengths 1 to 4 get
                // 2, 5 and 6 get 3, 7 to 9 get 4, and anything else gets 0. Example: "house" has
                // length 5, so the button gets weight 3.
                switch (mWords.get(i).length()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        mBtnWegiht = 2;
                        break;
                    }
                    case 5:
                    case 6: {
                        mBtnWegiht = 3;
                        break;
                    }
                    case 7:
                    case 8:
                    case 9: {
                        mBtnWegiht = 4;
                        break;
                    }
                    default: {
                        mBtnWegiht = 0;
                        break;
                    }
                }


                LinearLayout.LayoutParams mRL_Param = (LinearLayout.LayoutParams) rl.getLayoutParams();
                // The two weights add up to nine, so the layout and the button split the row width
                // in that proportion; for "house" the layout gets 6 and the button 3.
                mRL_Param.weight= 9-mBtnWegiht;
                rl.setLayoutParams(mRL_Param);

                LinearLayout.LayoutParams mBTN_Param = (LinearLayout.LayoutParams) btnShow.getLayoutParams();
                mBTN_Param.weight=mBtnWegiht;
                btnShow.setLayoutParams(mBTN_Param);


                // Prefilled rows count as found. The contains check keeps each word in the list
                // only once.
                if (checkWordisCorrect(mWords.get(i)) > 0) {
                    if (!mFoundWords.contains(mWords.get(i)))
                        mFoundWords.add(mWords.get(i));
                }

            }
        }
    }

    /**
     * Returns a row index from 0 to mShownWord.size()-1, using a new Random on each call.
     */
    private int anotherRandom() {
        Random r = new Random();
        return r.nextInt(mShownWord.size());
    }

    /**
     * Runs DataBaseHelper.manageDatabase and then DatabaseAccessor.initDB, in that order. Any
     * exception is printed and swallowed.
     */
    private void initDatabase() {
        try {
            DataBaseHelper.manageDatabase(this);
            DatabaseAccessor.initDB(this);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Opens a list dialog built from shareItems; the chosen index picks the action. Index 0 shows
     * the rewarded ad, 1 opens the Facebook page, and 2 shares shareTxt through a chooser. Index 3
     * shows an interstitial and, once storage permissions are granted, shares the root view
     * through Utils.shareViaIntent.
     */
    public void getHints(View view) {
        pressSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("احصل على مساعده!");
        builder.setItems(shareItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the list before starting the action so the ad or chooser is not covered
                // by it.
                dialog.cancel();
                switch (which) {
                    case 0: {
                        showRewardedVideoAd();
                        break;
                    }
                    case 1: {
                        pressSound();
                        // Uses this class's getFacebookURL, which prefers the Facebook app when it
                        // is installed.
                        String facebookUrl = getFacebookURL(GuessGameActivity.this);
                        final Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                        // Starts the view intent directly. If no installed app can handle the URI,
                        // startActivity throws ActivityNotFoundException.
                        startActivity(facebook);


                        break;

                    }
                    case 2: {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT,shareTxt);
                        sharingIntent.setType("text/plain");

                        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_via)));

                        break;

                    }
                    case 3: {
                        showInterstitialAd();

                        // The share runs only after both storage permissions are granted. A denial
                        // shows a toast listing the refused permissions.
                        PermissionListener permissionListener = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Utils.shareViaIntent(GuessGameActivity.this,
                                        mRootView);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(GuessGameActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                            }
                        };

                        TedPermission.create()
                                .setPermissionListener(permissionListener)
                                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .check();
                        break;
                    }
                    default: {
                    }
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Built at the end of onCreate and read later by the click handlers.
     */
    private String shareTxt ;

    /**
     * Labels for the getHints dialog. Their positions are the indices its switch acts on, so
     * reordering them changes which action each label triggers.
     */
    private String[] shareItems = new String[]{
            "مشاهده اعلان +500"
            , "اعجاب فيس بوك +200"
            , "مشاركه التطبيق +200"
            , "اسال صديق"
    };

    /**
     * Checks the typed text only when it has at least two characters. Shorter input plays the
     * clear sound and leaves the field as it is, while accepted input is cleared after checking.
     */
    public void enterClicked(View v) {


        String typeText = mTypedText.getText().toString();
        if (typeText.length() >= 2) {
            pressSound();
            checkText(typeText, false);
            mTypedText.setText("");
        } else {
            clearSound();
        }
    }


    /**
     * Spends one stored hint to reveal a single letter: the first empty box, scanning rows from
     * the top and letters from left to right, gets its correct letter. The row is then rebuilt
     * into a string and passed to checkText as a hint. A row completed by this letter scores like
     * a typed answer, and an incomplete one stays silent.
     */
    public void useHints(View v) {
        if (Utils.getHints() > 0) {
            pressSound();
            // Stays 0 if no empty box exists, in which case the first row is rebuilt and checked
            // again.
            int selectLine = 0;
            // Reveal the first empty box of the first unfinished word
            findEmptyBox:
            for (int i = 0; i < mWords.size(); i++) {
                for (int j = 0; j < mWords.get(i).length(); j++) {
                    // Empty text marks an unrevealed letter. Padding boxes never match because
                    // they hold '*'.
                    if (getBoxesBasedOnLevel(i).get(j).getText().toString().equals("")) {
                        getBoxesBasedOnLevel(i).get(j).setText("" + mWords.get(i).charAt(j));
                        selectLine = i;
                        break findEmptyBox;
                    }
                }
            }
            // Rebuilds the row text. '*' padding is skipped and each empty box adds '-', so
            // "house" with "h" and "o" shown gives "ho---", which matches no word; once the last
            // box is filled the string equals the word.
            String newWord = "";
            for (Button box : getBoxesBasedOnLevel(selectLine)
            ) {
                if (!box.getText().toString().equals("*")) {
                    newWord += box.getText().toString();
                }
                if (box.getText().toString().equals("")) {
                    newWord += "-";
                }
            }
            checkText(newWord, true);
            // The hint count drops after checkText, even when the revealed letter did not complete
            // the row.
            Utils.putInt(HINTS, Utils.getHints() -1);
        } else {
            clearSound();
        }
    }

    /**
     * 1-based launch position from the intent. finishGame compares it with LEVEL, and the win
     * sounds test it against GAMES_REPEAT.
     */
    private int currentGamePosition;

    /**
     * Scores a word and ends the level when everything is found. A match found for the first time
     * is recorded, lights its star, paints its boxes with the right background and letters, and
     * adds points by row: row 1 gives 500, row 2 450, row 3 400, row 4 350, and rows 5 to 9 give
     * 300 each, saved under SCORE. A miss plays the error sound only for typed input and clears
     * the field.
     */
    private void checkText(String text, boolean isUsedHintsButton) {
        int correctWordLineNum = checkWordisCorrect(text);
        if (correctWordLineNum > 0) {
            // A word already found skips scoring but still reaches the completion check below.
            if (!mFoundWords.contains(text)) {
                mFoundWords.add(text);
                correctSound();
                goldStart(correctWordLineNum);
                // The box row index is the 1-based match minus one.
                for (int i = 0; i < text.length(); i++) {
                    getBoxesBasedOnLevel(correctWordLineNum - 1).get(i).setBackgroundResource(R.drawable.right);
                    getBoxesBasedOnLevel(correctWordLineNum - 1).get(i).setText("" + text.charAt(i));
                }
                switch (correctWordLineNum) {
                    case 1: {
                        mTotalScore += 500;
                        Utils.putInt(SCORE,mTotalScore);
                        break;
                    }
                    case 2: {
                        mTotalScore += 450;
                        Utils.putInt(SCORE,mTotalScore);
                        break;
                    }
                    case 3: {
                        mTotalScore += 400;
                        Utils.putInt(SCORE,mTotalScore);
                        break;
                    }
                    case 4: {
                        mTotalScore += 350;
                        Utils.putInt(SCORE,mTotalScore);
                        break;
                    }
                    case 5: {
                        mTotalScore += 300;
                        Utils.putInt(SCORE,mTotalScore);
                        break;
                    }
                    case 6: {
                        mTotalScore += 300;
                        Utils.putInt(SCORE,mTotalScore);

                        break;
                    }
                    case 7: {
                        mTotalScore += 300;
                        Utils.putInt(SCORE,mTotalScore);
                        break;
                    }
                    case 8: {
                        mTotalScore += 300;
                        Utils.putInt(SCORE,mTotalScore);

                        break;
                    }
                    case 9: {
                        mTotalScore += 300;
                        Utils.putInt(SCORE,mTotalScore);
                        break;
                    }
                    default: {
                    }
                }
            }
        } else {
            // Hint-built strings that still contain '-' never match, so the error sound is
            // suppressed for them.
            if (!isUsedHintsButton) {
                errorSound();
            }
            mTypedText.setText("");
        }
        // Runs after every check, whether it matched or not.
        if (mFoundWords.size() == mWords.size()) {
            // On the last question the game plays the win sound and resets LEVEL to 1 and SCORE to
            // 0 without calling finishGame, so the activity stays open. On any other level,
            // finishGame pays coins and closes it.
            if (DatabaseAccessor.getQuestionCount() == mCurrentLevel){
                winSound();
                Utils.putInt(LEVEL,1);
                Utils.putInt(SCORE,0);
            }else {
                finishGame();
            }
        }
    }



    /**
     * Returns the 1-based row of an exact, case-sensitive match, or 0 when there is none. If a
     * word appears twice, the first row wins.
     */
    private int checkWordisCorrect(String text) {
        for (int i = 0; i < mWords.size(); i++) {
            if (mWords.get(i).equals(text)) {
                return i + 1;
            }
        }
        return 0;
    }


    /**
     * Advances to the following level in place: it stores the new level under LEVEL and rebuilds
     * the board through newGame.
     */
    private void showNextGame() {
        mCurrentLevel++;
        Utils.putInt(LEVEL, mCurrentLevel);
        newGame();

    }

    /**
     * Maps a 0-based row to its box list. Any other value returns null, so callers must stay
     * within 0 to 8.
     */
    private List<Button> getBoxesBasedOnLevel(int row) {
        if (row == 0) {
            return mBoxesButton1;
        } else if (row == 1) {
            return mBoxesButton2;
        } else if (row == 2) {
            return mBoxesButton3;
        } else if (row == 3) {
            return mBoxesButton4;
        } else if (row == 4) {
            return mBoxesButton5;
        } else if (row == 5) {
            return mBoxesButton6;
        } else if (row == 6) {
            return mBoxesButton7;
        } else if (row == 7) {
            return mBoxesButton8;
        } else if (row == 8) {
            return mBoxesButton9;
        }
        return null;
    }

    /**
     * Running score across levels, loaded from SCORE in onCreate.
     */
    private int mTotalScore = 0;


    /**
     * Shows the intro dialog once. The GuessGameIntro flag defaults to true and is set to false
     * right after the first show, and tapping the hint text closes the dialog.
     */
    private void showIntroDialog() {
        boolean showIntroState = com.brivetia.snaak.crush.utils.Utils.getBoolean("GuessGameIntro",true);
        if (showIntroState) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_inro);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView hintText = (TextView) dialog.findViewById(R.id.hint_text);
            hintText.setText(getString(R.string.game_hint5));
            hintText.setOnClickListener(view -> dialog.dismiss());

            dialog.show();
            // The flag is written right after show, so the dialog does not return on the next
            // launch however it is closed.
            com.brivetia.snaak.crush.utils.Utils.putBoolean("GuessGameIntro", false);
        }
    }



    /**
     * Plays the correct-answer sound when the guessGame SOUND flag is on, which is the default.
     * The player releases itself when playback completes.
     */
    private void correctSound() {
        if (Utils.getBoolean(com.brivetia.snaak.crush.guessGame.utils.Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.correct_answer2);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Plays the clear sound for a wrong typed word, gated like correctSound by the guessGame SOUND
     * flag.
     */
    private void errorSound() {
        if (Utils.getBoolean(com.brivetia.snaak.crush.guessGame.utils.Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.clear);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Plays stars_achieve1 when the launch position is a multiple of GAMES_REPEAT and play
     * otherwise. checkText uses it on the last question.
     */
    private void winSound() {
        if (Utils.getBoolean(com.brivetia.snaak.crush.guessGame.utils.Constants.SOUND, true)) {
            if (currentGamePosition % Constants.GAMES_REPEAT== 0){
                mMediaPlayer = MediaPlayer.create(this, R.raw.stars_achieve1);
            }else {
                mMediaPlayer = MediaPlayer.create(this, R.raw.play);
            }

            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Plays the clear sound for rejected input and for hints the player cannot afford, using the
     * guessGame SOUND flag.
     */
    private void clearSound() {
        if (Utils.getBoolean(com.brivetia.snaak.crush.guessGame.utils.Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.clear);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Plays the coin sound after any coin grant. Unlike the sounds above, it reads the app-wide
     * Utils and Constants.SOUND.
     */
    private void coinsSound() {

        if (com.brivetia.snaak.crush.utils.Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.add_coins);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Shows the earn-coins dialog with four rows. Share pays 10 coins only the first time, tracked
     * by shareCompleted. Rate opens the Facebook page, pays 30 coins and sets rateCompleted, which
     * hides the rate row on later openings. Watch shows the rewarded ad, and buy opens the
     * purchase dialog.
     */
    public void moreCoins(View view) {
        pressSound();
        final Dialog alertDialog = new Dialog(GuessGameActivity.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_more_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout share = (LinearLayout) alertDialog.findViewById(R.id.share_linear);
        LinearLayout rate = (LinearLayout) alertDialog.findViewById(R.id.rate_linear);
        LinearLayout watch = (LinearLayout) alertDialog.findViewById(R.id.watch_video);
        LinearLayout buy = (LinearLayout) alertDialog.findViewById(R.id.buy_coins);

        //----------- Hidden if completed----------
        if (com.brivetia.snaak.crush.utils.Utils.getBoolean("rateCompleted", false)){
            rate.setVisibility(View.GONE);
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                com.brivetia.snaak.crush.utils.Utils.shareGame(shareTxt, GuessGameActivity.this);
                if (!com.brivetia.snaak.crush.utils.Utils.getBoolean("shareCompleted", false)) {
                    // Reads the balance with coinsStart as the default, so a player with no stored
                    // balance starts from coinsStart before the bonus is added.
                    int coins = com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart);
                    int newValue = coins + 10;
                    com.brivetia.snaak.crush.utils.Utils.putInt(Constants.COINS, newValue);
                    showCoins();
                    coinsSound();

                    // The flag is set only after paying, so shares after the first one pay
                    // nothing.
                    com.brivetia.snaak.crush.utils.Utils.putBoolean("shareCompleted", true);
                }
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                // Uses the app-wide Utils.getFacebookURL rather than this class's method.
                String facebookUrl = com.brivetia.snaak.crush.utils.Utils.getFacebookURL(GuessGameActivity.this);
                final Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                startActivity(facebook);
                // The 30 coins are added as soon as the link is opened; nothing waits for a result
                // from the page.
                int coins = com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart);
                int newValue = coins + 30;
                com.brivetia.snaak.crush.utils.Utils.putInt(Constants.COINS, newValue);
                showCoins();
                coinsSound();
                com.brivetia.snaak.crush.utils.Utils.putBoolean("rateCompleted", true);
            }
        });
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                showRewardedVideoAd ();

            }
        });

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                // Passes the client's current readiness, and buyCoins refuses to open when the
                // connection is not up.
                buyCoins(bp.isReady());
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the product dialog and wires each row to a billing flow once product details arrive.
     * The no-ads row is hidden when NO_ADS is set. If billing is not ready, only a toast appears
     * and the dialog is never shown. Rows stay inert until their listener is attached, and a row
     * whose product is missing from the result never gets one.
     */
    private void buyCoins(boolean ready) {

        final Dialog alertDialog = new Dialog(GuessGameActivity.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_buy_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout buy_no_ads = (LinearLayout) alertDialog.findViewById(R.id.buy_no_ads);
        LinearLayout buy_package_1 = (LinearLayout) alertDialog.findViewById(R.id.buy_package_1);
        LinearLayout buy_package_2 = (LinearLayout) alertDialog.findViewById(R.id.buy_package_2);
        LinearLayout buy_package_3 = (LinearLayout) alertDialog.findViewById(R.id.buy_package_3);
        LinearLayout buy_package_4 = (LinearLayout) alertDialog.findViewById(R.id.buy_package_4);
        //------------------- Check if NO_ADS Bought ---------
        if (com.brivetia.snaak.crush.utils.Utils.getBoolean(Constants.NO_ADS, false)) {
            buy_no_ads.setVisibility(View.GONE);
        }
        //=================================================

        if (!ready) {
            Toast.makeText(getApplicationContext(), "Billing Client is not ready", Toast.LENGTH_SHORT).show();
            return;
        }
        // Queries all five IDs in skuList as one-time in-app products.
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)

                .build();

        // The callback's result decides which rows become clickable. Whichever row is tapped
        // dismisses the dialog captured here.
        bp.querySkuDetailsAsync(skuDetailsParams, (billingResult, skuDetailsList) -> {


            // A null list ends here without attaching any listener, which leaves every row inert.
            if (skuDetailsList == null) {
                return;
            }

            // Listeners are wired only when the response is OK and the list is non-empty.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                for (final SkuDetails skuDetails : skuDetailsList) {

                    // Each branch closes the dialog and launches the purchase for its product. The
                    // purchase result arrives in purchaseUpdateListener, not here.
                    if (skuDetails.getSku().equals("no_ads")) {



                        buy_no_ads.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                bp.launchBillingFlow(GuessGameActivity.this, flowParams);
                            }
                        });
                    }
                    if (skuDetails.getSku().equals("package_one")) {



                        buy_package_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                bp.launchBillingFlow(GuessGameActivity.this, flowParams);
                            }
                        });
                    }
                    if (skuDetails.getSku().equals("package_two")) {



                        buy_package_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                bp.launchBillingFlow(GuessGameActivity.this, flowParams);
                            }
                        });
                    }
                    if (skuDetails.getSku().equals("package_three")) {



                        buy_package_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                bp.launchBillingFlow(GuessGameActivity.this, flowParams);
                            }
                        });
                    }
                    if (skuDetails.getSku().equals("package_four")) {



                        buy_package_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                bp.launchBillingFlow(GuessGameActivity.this, flowParams);
                            }
                        });
                    }
                }
            }
        });




        // Shown right away, before the asynchronous details query has returned.
        alertDialog.show();

    }


    /**
     * Handles finished purchases. Each purchased item is consumed, and its reward is granted only
     * after consumption succeeds, so a failed consume grants nothing and shows an error toast.
     * no_ads sets the NO_ADS flag and hides the banner; package one adds 10 coins, two adds 100,
     * three adds 250 and four adds 1000.
     */
    PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {

            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Only items in the PURCHASED state are acted on; purchases in any other state
                    // pass through untouched.
                    if (purchase.getSkus().contains(SKU_NO_ADS) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Consuming the token lets the same product be bought again, which is how
                        // coin packs can be bought repeatedly.
                        bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult, purchaseToken) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // Setting the flag before hideAds also keeps the banner hidden on
                                // later loads and on every resume.
                                com.brivetia.snaak.crush.utils.Utils.putBoolean(Constants.NO_ADS, true);
                                hideAds();
                                Toast.makeText(getApplicationContext(), "SKU_NO_ADS Purchased!", Toast.LENGTH_LONG).show();
                            } else if (billingResult.getDebugMessage() != null) {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (purchase.getSkus().contains(SKU_PACKAGE_ONE) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult, purchaseToken) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // Reads the balance inside the consume callback, then adds the
                                // pack's coins, with coinsStart as the default when nothing is
                                // stored.
                                com.brivetia.snaak.crush.utils.Utils.putInt(Constants.COINS, com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart)+10);
                                showCoins();
                                coinsSound();
                                Toast.makeText(getApplicationContext(), "SKU_PACKAGE_ONE Purchased!", Toast.LENGTH_LONG).show();
                            } else if (billingResult.getDebugMessage() != null) {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
                            }
                        });

                    } else if (purchase.getSkus().contains(SKU_PACKAGE_TWO) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult, purchaseToken) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                com.brivetia.snaak.crush.utils.Utils.putInt(Constants.COINS, com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart)+100);
                                showCoins();
                                coinsSound();
                                Toast.makeText(getApplicationContext(), "SKU_PACKAGE_TWO Purchased!", Toast.LENGTH_LONG).show();
                            } else if (billingResult.getDebugMessage() != null) {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (purchase.getSkus().contains(SKU_PACKAGE_THREE) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult, purchaseToken) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                com.brivetia.snaak.crush.utils.Utils.putInt(Constants.COINS, com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart)+250);
                                showCoins();
                                coinsSound();
                                Toast.makeText(getApplicationContext(), "SKU_PACKAGE_THREE Purchased!", Toast.LENGTH_LONG).show();
                            } else if (billingResult.getDebugMessage() != null) {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (purchase.getSkus().contains(SKU_PACKAGE_FOUR) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        bp.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult, purchaseToken) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                com.brivetia.snaak.crush.utils.Utils.putInt(Constants.COINS, com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart)+1000);
                                showCoins();
                                coinsSound();
                                Toast.makeText(getApplicationContext(), "SKU_PACKAGE_FOUR Purchased!", Toast.LENGTH_LONG).show();
                            } else if (billingResult.getDebugMessage() != null) {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error: " + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // User cancellation and every other failure only show a toast.
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Error: " + result.getDebugMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Fills skuList with the five product IDs, builds the client with pending purchases enabled
     * and purchaseUpdateListener as its listener, and starts the connection. The setup callback
     * shows toasts only for the listed failure codes; an OK result shows nothing. Calling this
     * twice would add the IDs to skuList a second time.
     */
    private void setupInAppBilling(boolean autoConsume) {
        //create array of Product Ids
        skuList.add(SKU_NO_ADS);
        skuList.add(SKU_PACKAGE_ONE);
        skuList.add(SKU_PACKAGE_TWO);
        skuList.add(SKU_PACKAGE_THREE);
        skuList.add(SKU_PACKAGE_FOUR);
        //initialize in-app billing service
        bp = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener(purchaseUpdateListener)
                .build();
        //setting up in-app billing with listener for various failure cases
        bp.startConnection(new BillingClientStateListener() {
                               // Executed when billing setup finishes
                               @Override
                               public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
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

                               // Reports a dropped connection with a toast; no reconnect is
                               // attempted here.
                               @Override
                               public void onBillingServiceDisconnected() {
                                   Toast.makeText(getApplicationContext(), "Billing Disconnected", Toast.LENGTH_SHORT).show();
                               }
                           }
        );
    }

    /**
     * Hides the banner right after no_ads is consumed. onResume and the banner's load listener
     * keep it hidden afterwards through the NO_ADS flag.
     */
    private void hideAds() {
        mAdView.setVisibility(View.GONE);

    }

    /**
     * Asks for confirmation in the shared warning dialog before showing the rewarded ad.
     */
    public void watchVideoPress(View view) {
        pressSound();

        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_game_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button agree = (Button) alertDialog.findViewById(R.id.agree_btn);
        Button no = (Button) alertDialog.findViewById(R.id.no_btn);
        TextView mainTxt = (TextView)alertDialog.findViewById(R.id.main_txt);
        TextView subTxt = (TextView)alertDialog.findViewById(R.id.sub_txt);
        mainTxt.setText("مشاهده فيديو");
        subTxt.setText("اسمع فيديو قصير كى تحصل على 10 قطعات نقديه");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                showRewardedVideoAd();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }




    /**
     * Spends Constants.coinsCost coins to reveal one letter, using the same scan and row rebuild
     * as useHints. With too few coins it offers the purchase dialog instead, and choosing yes
     * calls buyCoins with the billing client's readiness.
     */
    public void hintsClicked(View view) {
        pressSound();
        // Coins are checked and deducted before the scan, so the cost is charged even when no
        // empty box remains.
        int coinsCount = com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart);
        if (coinsCount >= Constants.coinsCost) {
            int coins = com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart);
            int newValue = coins - Constants.coinsCost;
            com.brivetia.snaak.crush.utils.Utils.putInt(Constants.COINS, newValue);
            showCoins();
            int selectLine = 0;
            // Reveal the first empty box of the first unfinished word
            findEmptyBox:
            for (int i = 0; i < mWords.size(); i++) {
                for (int j = 0; j < mWords.get(i).length(); j++) {
                    if (getBoxesBasedOnLevel(i).get(j).getText().toString().equals("")) {
                        getBoxesBasedOnLevel(i).get(j).setText("" + mWords.get(i).charAt(j));
                        selectLine = i;
                        break findEmptyBox;
                    }
                }
            }
            String newWord = "";
            for (Button box : getBoxesBasedOnLevel(selectLine)
            ) {
                if (!box.getText().toString().equals("*")) {
                    newWord += box.getText().toString();
                }
                if (box.getText().toString().equals("")) {
                    newWord += "-";
                }
            }
            // Checked as a hint so that an incomplete row makes no error sound.
            checkText(newWord, true);
        }else {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.custom_warning_game_dialog);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button agree = (Button) alertDialog.findViewById(R.id.agree_btn);
            Button no = (Button) alertDialog.findViewById(R.id.no_btn);
            TextView mainTxt = (TextView) alertDialog.findViewById(R.id.main_txt);
            TextView subTxt = (TextView) alertDialog.findViewById(R.id.sub_txt);
            mainTxt.setText("شراء كوينز");
            subTxt.setText(getString(R.string.no_coins));
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    buyCoins(bp.isReady());
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressSound();
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }


    /**
     * Confirms in the shared warning dialog before sharing a screenshot of the board.
     */
    public void sharePress(View view) {
        pressSound();

        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_game_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button agree = (Button) alertDialog.findViewById(R.id.agree_btn);
        Button no = (Button) alertDialog.findViewById(R.id.no_btn);
        TextView mainTxt = (TextView)alertDialog.findViewById(R.id.main_txt);
        TextView subTxt = (TextView)alertDialog.findViewById(R.id.sub_txt);
        subTxt.setText("اطلب مساعده من صديق لحل اللغز الحالى؟");
        mainTxt.setText("مساعده صديق");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                shareScreen ();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
            }
        });

        alertDialog.show();


    }

    /**
     * Captures the root view. A successful capture is stored as screenshot.jpg in the directory
     * from ScreenshotUtils.getMainDirectoryName and then shared; a null capture shows a failure
     * toast.
     */
    private void shareScreen() {
        Bitmap b = ScreenshotUtils.getScreenShot(mRootView);
        if(b!= null) {
            shareScreenshot(ScreenshotUtils.store(b, "screenshot.jpg",ScreenshotUtils.getMainDirectoryName(this)));
        } else {
            Toast.makeText(this, R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shares the file through a content URI. The authority, the package name plus ".fileprovider",
     * must match the declared FileProvider or getUriForFile throws. The read-permission flag lets
     * the receiving app open the URI.
     */
    private void shareScreenshot(File file) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent share = new Intent();
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_text));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, getString(R.string.share_via)));
    }




    /**
     * Consent form built when the consent status is unknown. showform displays it once it has
     * loaded.
     */
    private ConsentForm form;
    /**
     * Looks up the user's ad consent for the publisher ID, then loads ads. A known personalised or
     * non-personalised status is stored and ads load at once. An unknown status inside the EEA, or
     * at an unknown location, loads a form offering both options and loads ads after the user
     * closes it; elsewhere, personalised status is stored and ads load. If the lookup fails,
     * nothing is loaded, so the banner and interstitial stay empty.
     */
    private void checkGDBRUserConsent() {
        String publisher_id = getString(R.string.publisher_id);
        final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {publisher_id};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(final ConsentStatus consentStatus) {
                Log.d(TAG, "onConsentInfoUpdated");
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "PERSONALIZED");
                        // Saves the returned status on the shared ConsentInformation instance
                        // before loading ads.
                        ConsentInformation.getInstance(GuessGameActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        loadAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "NON_PERSONALIZED");
                        ConsentInformation.getInstance(GuessGameActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        loadAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "UNKNOWN");
                        // The form is built only when the request location is in the EEA or
                        // unknown.
                        if (ConsentInformation.getInstance(GuessGameActivity.this).isRequestLocationInEeaOrUnknown()) {
                            URL privacyUrl = null;
                            try {
                                // A malformed privacy URL is only logged, which leaves privacyUrl
                                // null for the builder.
                                privacyUrl = new URL(getString(R.string.privacy_policy));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                Log.d(TAG, "MalformedURLException");
                            }
                            form = new ConsentForm.Builder(GuessGameActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            // Consent form loaded successfully.
                                            Log.d(TAG, "onConsentFormLoaded");
                                            // The form is shown only from this callback, after it
                                            // has finished loading.
                                            showform();

                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            // Consent form was displayed.
                                            Log.d(TAG, "onConsentFormOpened");
                                        }

                                        @Override
                                        public void onConsentFormClosed(
                                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            Log.d(TAG, "onConsentFormClosed");
                                            // Stores the choice the user made in the form, then
                                            // loads ads.
                                            ConsentInformation.getInstance(GuessGameActivity.this).setConsentStatus(consentStatus);
                                            loadAds();
                                            // Consent form was closed.
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            // Consent form error.
                                            Log.d(TAG, "onConsentFormError");
                                            Log.d(TAG, errorDescription);
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            // Starts loading the form; onConsentFormLoaded shows it when ready.
                            form.load();
                        } else {
                            Log.d(TAG, "PERSONALIZED else");
                            ConsentInformation.getInstance(GuessGameActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAds();
                        }
                    // The UNKNOWN branch falls through to here, and this case only breaks.
                    default:
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d(TAG, "onFailedToUpdateConsentInfo");
                Log.d(TAG, errorDescription);
                // User's consent status failed to update.
            }
        });
    }

    /**
     * Shows the form only when one has been built.
     */
    private void showform() {
        if (form != null) {
            Log.d(TAG, "show ok");
            form.show();
        }
    }

    /**
     * Loads the banner and starts loading an interstitial, both using requests from GDBRUtils.
     */
    private void loadAds() {
        AdRequest adRequest = GDBRUtils.constructAdRequestBuilder(GuessGameActivity.this).build();
        mAdView.loadAd(adRequest);
        loadInterstitialAd();
    }
    /**
     * Shows the rewarded ad if one is loaded and adds the reward amount to COINS when the user
     * earns it. The reference is cleared as soon as the ad shows, and a new ad is requested on
     * dismissal and on reward. With no ad loaded, a toast appears and loading starts so a later
     * tap can succeed.
     */
    private void showRewardedVideoAd () {

        if (mRewardedVideoAd != null)
        {
            mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    Log.d("showRewardedVideoAd : ", "Ad was shown.");
                    mRewardedVideoAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("showRewardedVideoAd : ", "Ad failed to show.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("showRewardedVideoAd : ", "Ad was dismissed.");
                    loadRewardedVideoAd();
                }
            });
            mRewardedVideoAd.show(GuessGameActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.d("TAG", "The user earned the reward.");
                    // The credited amount comes from the RewardItem passed in, not from a constant
                    // in this class.
                    int rewardAmount = rewardItem.getAmount();
                    rewardItem.getType();
                    loadRewardedVideoAd();
                    int coins = com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart);
                    int newValue = coins + rewardAmount;
                    com.brivetia.snaak.crush.utils.Utils.putInt(Constants.COINS, newValue);
                    showCoins();
                    coinsSound();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", Toast.LENGTH_SHORT).show();
            // A missing ad triggers a load so that a later tap can succeed.
            loadRewardedVideoAd();
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    private RewardedAd mRewardedVideoAd;
    /**
     * Requests a rewarded ad for the rewarded_ad unit. The result lands in mRewardedVideoAd, or
     * null on failure, which is why showRewardedVideoAd checks it before use.
     */
    private void loadRewardedVideoAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getString(R.string.rewarded_ad),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("loadRewardedVideoAd : ", loadAdError.getMessage());
                        // Clearing the field on failure sends showRewardedVideoAd down its
                        // toast-and-reload branch.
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
     * Loaded interstitial, or null. loadInterstitialAd sets it and it is cleared when the ad
     * shows.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Shows the loaded interstitial. On dismissal it reloads one, advances ADS_COUNT modulo
     * ADS_REPEAT and finishes the activity when the level is complete. Without a loaded ad it only
     * starts loading and nothing finishes, so finishGame checks mInterstitialAd before relying on
     * dismissal to close the activity.
     */
    private void showInterstitialAd() {


        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    loadInterstitialAd();

                    // Counts the shown ad in the same cycle that finishGame uses, so the next ad
                    // waits a full ADS_REPEAT cycle.
                    int adsCount = (com.brivetia.snaak.crush.utils.Utils.getInt(Constants.ADS_COUNT, 0) + 1) % Constants.ADS_REPEAT;
                    com.brivetia.snaak.crush.utils.Utils.putInt(Constants.ADS_COUNT, adsCount);
                    // the ad of the fourth help option comes mid-level; only finishGame's ad ends it
                    if (mFoundWords.size() == mWords.size()) {
                        finish();
                    }

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);
        } else {
            // Starts a load instead. From getHints option 3, the permission request then follows
            // with no ad.
            loadInterstitialAd();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");

        }
    }

    /**
     * Reloads the banner with a fresh request and requests an interstitial for the
     * interestitial_ad_id unit. A failure is only printed and leaves mInterstitialAd as it was.
     */
    private void loadInterstitialAd(){
        // Because each interstitial load also reloads the banner, every dismissed interstitial
        // refreshes both.
        mAdView.loadAd(GDBRUtils.constructAdRequestBuilder(this).build() );
        AdRequest adRequest = GDBRUtils.constructAdRequestBuilder(this).build();
        InterstitialAd.load(this,getString(R.string.interestitial_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("loadInterstitialAd", "onAdLoaded");
                        super.onAdLoaded(interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        System.out.println("------------------------------------------- ???  failed");
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
    }
    /**
     * Initialises Mobile Ads with an empty completion listener and loads the first rewarded ad.
     */
    private void initAdsAndsetVideoReward(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        loadRewardedVideoAd();

    }

    /**
     * Ends a solved level: it plays the win sound, adds coinsWin coins, and raises LEVEL by one
     * only when this game was the furthest unlocked one. An interstitial is shown when one is
     * loaded, ADS_COUNT is a multiple of ADS_REPEAT and NO_ADS is off, and its dismissal advances
     * the count and closes the activity. Otherwise the count advances here and the activity closes
     * immediately.
     */
    private void finishGame() {
        SoundWin();
        int coins = com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart);
        int newValue = coins + Constants.coinsWin;
        com.brivetia.snaak.crush.utils.Utils.putInt(Constants.COINS, newValue);
        int level = com.brivetia.snaak.crush.utils.Utils.getInt(GuessGameActivity.LEVEL, Constants.LEVELStart);
        // Replaying an earlier position leaves LEVEL unchanged. For example, with LEVEL 7,
        // finishing position 7 stores 8, while finishing position 3 stores nothing.
        if (level == currentGamePosition) {
            com.brivetia.snaak.crush.utils.Utils.putInt(GuessGameActivity.LEVEL, level + 1);
        }

        // With ADS_REPEAT = 3 the count cycles 0, 1, 2, 0, so an ad is offered on every third
        // finished level. If no ad is loaded at count 0, the count still moves on and that slot is
        // skipped.
        if (mInterstitialAd != null && com.brivetia.snaak.crush.utils.Utils.getInt(Constants.ADS_COUNT, 0)%Constants.ADS_REPEAT == 0 && !com.brivetia.snaak.crush.utils.Utils.getBoolean(Constants.NO_ADS,false)) {
            showInterstitialAd();
        } else {
            com.brivetia.snaak.crush.utils.Utils.putInt(Constants.ADS_COUNT, (com.brivetia.snaak.crush.utils.Utils.getInt(Constants.ADS_COUNT, 0) + 1) % Constants.ADS_REPEAT);
            finish();

        }

    }

    /**
     * Click sound used by most buttons, gated by the app-wide SOUND flag.
     */
    private void pressSound() {
        if (com.brivetia.snaak.crush.utils.Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.click);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Makes the same sound choice as winSound but is gated by the app-wide SOUND flag; finishGame
     * uses it.
     */
    private void SoundWin() {
        if (com.brivetia.snaak.crush.utils.Utils.getBoolean(Constants.SOUND, true)) {
            if (currentGamePosition % Constants.GAMES_REPEAT== 0){
                mMediaPlayer = MediaPlayer.create(this, R.raw.stars_achieve1);
            }else {
                mMediaPlayer = MediaPlayer.create(this, R.raw.play);
            }
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }
    /**
     * Displays the stored coin balance, or coinsStart when none has been stored.
     */
    private void showCoins() {
        mCoinsCount.setText(""+com.brivetia.snaak.crush.utils.Utils.getInt(Constants.COINS, Constants.coinsStart));
    }

    /**
     * Product IDs queried by buyCoins; setupInAppBilling fills it.
     */
    private final List<String> skuList = new ArrayList<>();

    /**
     * Builds the link used to open the page. With the Facebook app installed, versions at or above
     * the fixed threshold get a facewebmodal link wrapping the web address, and older versions get
     * a page-ID link. If the package is not found, the web address itself is returned.
     */
    public static String getFacebookURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Check if Facebook app is installed
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;

            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Facebook app is not installed
            return FACEBOOK_URL;
        }
    }

    /**
     * Rechecks NO_ADS on every resume so the banner stays hidden after ad removal.
     */
    @Override
    public void onResume() {
        if (com.brivetia.snaak.crush.utils.Utils.getBoolean(Constants.NO_ADS,false)) {
            mAdView.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {

        Runtime.getRuntime().gc();

        super.onDestroy();
        if(bp != null){
            bp.endConnection();
        }

    }
}
