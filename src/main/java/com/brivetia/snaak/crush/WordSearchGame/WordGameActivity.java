/*
 * Runs the screen the picture word games share. A subclass supplies its layout, log tag and intro
 * strings; onCreate binds the views, starts billing and ads, turns the launch position into
 * level_id, then calls initGame, which is expected to fill the word list through showWords. Each
 * guess goes through checkWordIsRight, which marks the word found in mWordsAdapter; when every
 * word is found, finishGame pays coins, may unlock the next position and either shows an
 * interstitial or closes the screen. Coins are stored through Utils and change through hints,
 * sharing, rating, rewarded videos and consumed purchases, each change followed by showCoins.
 */
package com.brivetia.snaak.crush.WordSearchGame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.GDBRUtils;
import com.brivetia.snaak.crush.utils.ScreenshotUtils;
import com.brivetia.snaak.crush.utils.Utils;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

// the picture, words list, hints, coins, billing, consent, ads, sharing and sounds that the word games share;
// the public members are reached by the games' *_ViewBinding in their own packages
public abstract class WordGameActivity extends AppCompatActivity {
    /**
     * Tag for the consent and ad log messages.
     */
    private final String TAG;
    /**
     * layout becomes the content view in onCreate. introHint is the string shown in the first-run
     * intro dialog.
     */
    private final int layout, introHint;
    /**
     * Preference key that stays true until this game's intro dialog has been shown once.
     */
    private final String introKey;
    @BindView(R.id.coins_count)
    public TextView mCoinsCount;
    @BindView(R.id.puzzle_image)
    public ImageView mImageView;
    @BindView(R.id.expanded_image)
    public ImageView mExpandedImage;
    @BindView(android.R.id.content)
    public View mRootView;
    /**
     * Built and connected in setupInAppBilling and disconnected in onDestroy.
     */
    BillingClient billingClient;
    protected GridView mWordsView;
    protected WordTableAdapter mWordsAdapter;
    /**
     * Every answer of the level in order, filled by showWords and shared with mWordsAdapter.
     */
    protected ArrayList<Word> words = new ArrayList<>();
    /**
     * Holds the texts of guessed words. When its size reaches words.size(), the game ends.
     */
    protected ArrayList<String> foundWords = new ArrayList<>();
    private ConsentForm form;
    /**
     * The order matters: buyCoins maps each SKU to the dialog row at the same index.
     */
    private final List<String> skuList = new ArrayList<>();
    /**
     * Null until a load succeeds, and set back to null once shown, so each loaded ad is shown at
     * most once.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedVideoAd;
    /**
     * level_id is the database level to load. currentGamePosition is the position the player
     * opened, used for unlocking and for the win sound.
     */
    protected int level_id, currentGamePosition;
    private String appLink, shareTxt;
    /**
     * The zoom animation in progress, kept so a new zoom can cancel it first.
     */
    private Animator mCurrentAnimator;
    private int mShortAnimationDuration;

    /**
     * Subclasses call this from their no-argument constructor, as CheckImageGameActivity does.
     */
    protected WordGameActivity(String tag, int layout, String introKey, int introHint) {
        this.TAG = tag;
        this.layout = layout;
        this.introKey = introKey;
        this.introHint = introHint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the bound ids in
        // this layout.
        setContentView(layout);
        ButterKnife.bind(this);
        setupInAppBilling();
        initAdsAndsetVideoReward();

        // Without the extra, the game opens as position 1.
        currentGamePosition = getIntent().getIntExtra(Constants.POSITION_EXTRA, 1);
        // Turns a launch position into a database level. With R = GAMES_REPEAT and C =
        // GAMES_COUNT, levels 1 to R repeat within each run of R*C positions, and the next run
        // moves up by R. Position 1 gives 1, position R*C+1 gives R+1, and when C is above 1,
        // position R+1 gives 1 again.
        level_id = (currentGamePosition - 1) % Constants.GAMES_REPEAT + 1 + ((currentGamePosition - 1) / (Constants.GAMES_REPEAT * Constants.GAMES_COUNT)) * Constants.GAMES_REPEAT;
        // Runs after level_id is set, because the subclass loads its level from it.
        initGame();
        // Ads are requested only from this method's consent callbacks, so loadAds runs later and
        // asynchronously.
        checkGDBRUserConsent();
        // Comes before showIntroDialog and showCoins, which read stored values through Utils.
        Utils.initSharedPref(getApplicationContext());
        showIntroDialog();
        showCoins();
        appLink = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        shareTxt = "اختبر معلوماتك الان مع لعبة صدى الكلمات قم بتنزيل اللعبة من \n " + appLink;
    }

    // finds the game's views (mWordsView among them) and builds the level of level_id
    protected abstract void initGame();

    // data[0] is the picture's drawable name, the rest are the answers
    protected void showWords(String[] data) {
        // Looks up the drawable whose name is in data[0].
        mImageView.setImageResource(getResources().getIdentifier(data[0], "drawable", getPackageName()));
        // Starts at 1 so the picture name is skipped. Words are appended to the list, so this is
        // meant to run once per level.
        for (int i = 1; i < data.length; i++) {
            words.add(new Word(data[i]));
        }
        mWordsAdapter = new WordTableAdapter(this, words);
        mWordsView.setAdapter(mWordsAdapter);
    }

    // the last word found wins the game
    protected void checkWordIsRight(String word) {
        // The first word that isWord accepts and that is not yet found takes the guess, so a guess
        // counts for at most one word. A guess that matches nothing, or only found words, plays
        // the miss sound.
        for (Word w : words) {
            if (isWord(w, word) && !foundWords.contains(w.getText())) {
                wordFoundSound();
                foundWords.add(w.getText());
                wordFound(w);
                // For example, the fourth correct guess of a four-word level ends the game at
                // once.
                if (foundWords.size() == words.size()) {
                    finishGame();
                }
                return;
            }
        }
        wordNotFoundSound();
    }

    protected boolean isWord(Word w, String word) {
        // An exact, case-sensitive match. Subclasses can override this to accept other forms.
        return w.getText().equals(word);
    }

    // shows w as found
    protected void wordFound(Word w) {
        mWordsAdapter.setWordFound(w);
    }

    /**
     * Gives one hint, through the adapter, to the first word that is neither found nor fully
     * revealed. It returns false when no word qualifies, and hintsClicked then takes no coins.
     */
    public boolean helpHim() {
        for (Word w : words) {
            if (!foundWords.contains(w.getText()) && w.getShowChars() < w.getText().length()) {
                mWordsAdapter.hintWordFound(w);
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.hint_img)
    public void hintsClicked(View view) {
        pressSound();
        // With fewer than coinsCost coins, the player is offered the buy dialog instead. Otherwise
        // coins are taken only if helpHim actually gave a hint.
        if (Utils.getInt(Constants.COINS, Constants.coinsStart) < Constants.coinsCost) {
            // billingClient.isReady() is read when the player agrees, not when the dialog opens.
            showChoiceDialog("شراء كوينز", getString(R.string.no_coins), () -> buyCoins(billingClient.isReady()));
        } else if (helpHim()) {
            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) - Constants.coinsCost);
            showCoins();
        }
    }

    @OnClick(R.id.puzzle_image)
    public void imageClicked() {
        // Read here because zoomImageFromThumb uses it for both directions of the animation.
        mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        zoomImageFromThumb(mImageView, mExpandedImage);
    }

    private void zoomImageFromThumb(final View thumbView, final ImageView expandedImageView) {
        // Cancelling first keeps two zoom animations from moving the same view at once.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        expandedImageView.setImageDrawable(mImageView.getDrawable());
        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();
        thumbView.getGlobalVisibleRect(startBounds);
        // globalOffset is the root's origin on screen. Subtracting it puts both rectangles in the
        // root's coordinates, where the expanded view is placed.
        mRootView.getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        float startScale;
        // The start rectangle is widened to the final aspect ratio so the picture does not
        // stretch. For a 100x100 thumbnail and a 1000x2000 root, 0.5 is not above 1, so startScale
        // = 100/1000 = 0.1, startHeight = 200, deltaHeight = 50, and the start bounds grow to
        // 100x200.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }
        final float startScaleFinal = startScale;
        // The thumbnail is hidden so only the enlarged copy is visible.
        thumbView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);
        // Pivot at the top-left, so scaling grows from the same corner that the X and Y animations
        // move.
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScaleFinal, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScaleFinal, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            // Clearing the field means a later tap does not cancel an animator that has already
            // ended.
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
        mCurrentAnimator = set;
        // A tap on the enlarged picture shrinks it back to the start bounds. On end or cancel, the
        // thumbnail comes back and the enlarged view goes away.
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }
                AnimatorSet set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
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

    private void setupInAppBilling() {
        skuList.add(Constants.SKU_NO_ADS);
        skuList.add(Constants.SKU_PACKAGE_ONE);
        skuList.add(Constants.SKU_PACKAGE_TWO);
        skuList.add(Constants.SKU_PACKAGE_THREE);
        skuList.add(Constants.SKU_PACKAGE_FOUR);
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, purchases) -> {
                    // Only purchases in the PURCHASED state are consumed here. Pending ones are
                    // left alone.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase p : purchases) {
                            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                consumePurchase(p);
                            }
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                    }
                })
                .build();
        // The setup result and disconnects only show toasts. buyCoins checks isReady before it
        // queries.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "BILLING UNAVAILABLE", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(getApplicationContext(), "Billing Disconnected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void consumePurchase(Purchase p) {
        // Every purchase is consumed, no-ads included. The no-ads flag is stored so that later
        // checks and onResume keep the banner hidden.
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
                (result, str) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Toast.makeText(getApplicationContext(), "Error: " + result.getDebugMessage(), Toast.LENGTH_LONG).show();
                    } else if (p.getSkus().contains(Constants.SKU_NO_ADS)) {
                        Utils.putBoolean(Constants.NO_ADS, true);
                        hideAds();
                    } else {
                        // The first matching package decides the amount. Any other SKU falls
                        // through to PACKAGE_4_COINS.
                        int coins = p.getSkus().contains(Constants.SKU_PACKAGE_ONE) ? Constants.PACKAGE_1_COINS
                                : p.getSkus().contains(Constants.SKU_PACKAGE_TWO) ? Constants.PACKAGE_2_COINS
                                : p.getSkus().contains(Constants.SKU_PACKAGE_THREE) ? Constants.PACKAGE_3_COINS
                                : Constants.PACKAGE_4_COINS;
                        // When no total is stored yet, the addition starts from coinsStart.
                        Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + coins);
                        showCoins();
                        coinsSound();
                    }
                });
    }

    private void buyCoins(boolean isReady) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_buy_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // in the order of skuList
        LinearLayout[] items = {alertDialog.findViewById(R.id.buy_no_ads), alertDialog.findViewById(R.id.buy_package_1),
                alertDialog.findViewById(R.id.buy_package_2), alertDialog.findViewById(R.id.buy_package_3),
                alertDialog.findViewById(R.id.buy_package_4)};
        // The no-ads row is hidden once it has been bought.
        if (Utils.getBoolean(Constants.NO_ADS, false))
            items[0].setVisibility(View.GONE);
        // When billing is not ready, the method returns before show, so the dialog never appears.
        if (!isReady) {
            Toast.makeText(getApplicationContext(), "Billing Client is not ready", Toast.LENGTH_SHORT).show();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (skuDetailsList == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            for (final SkuDetails skuDetails : skuDetailsList) {
                // The index in skuList picks the row. Unknown SKUs are skipped, and a row whose
                // details never arrive gets no listener, so tapping it does nothing.
                int index = skuList.indexOf(skuDetails.getSku());
                if (index < 0) continue;
                items[index].setOnClickListener(v -> {
                    pressSound();
                    alertDialog.dismiss();
                    billingClient.launchBillingFlow(WordGameActivity.this, BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails).build());
                });
            }
        });
        // The dialog shows at once, and its rows become tappable only when the details arrive.
        alertDialog.show();
    }

    // a game with a banner hides it here
    protected void hideAds() {
    }

    private void checkGDBRUserConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d(TAG, "onConsentInfoUpdated");
                // A known consent is stored again and ads load. An unknown one asks users in the
                // EEA, or at an unknown location, through the form, and defaults everyone else to
                // personalized ads.
                switch (consentStatus) {
                    case PERSONALIZED:
                    case NON_PERSONALIZED:
                        ConsentInformation.getInstance(WordGameActivity.this).setConsentStatus(consentStatus);
                        loadAds();
                        break;
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(WordGameActivity.this).isRequestLocationInEeaOrUnknown()) {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL(getString(R.string.privacy_policy));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            form = new ConsentForm.Builder(WordGameActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            // The form is shown only after it has loaded.
                                            showform();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            Log.d(TAG, "onConsentFormOpened");
                                        }

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            // The player's choice is stored before ads load, so
                                            // the requests follow it.
                                            ConsentInformation.getInstance(WordGameActivity.this).setConsentStatus(consentStatus);
                                            loadAds();
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            Log.d(TAG, errorDescription);
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            form.load();
                        } else {
                            ConsentInformation.getInstance(WordGameActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // On failure the error is only logged, and no ad is requested for this screen.
                Log.d(TAG, errorDescription);
            }
        });
    }

    private void showform() {
        // Guards against a form that has not been built.
        if (form != null) {
            form.show();
        }
    }

    private void showIntroDialog() {
        // The default is true, so the dialog shows on the first launch. The flag is cleared right
        // after, so it appears once per introKey.
        if (Utils.getBoolean(introKey, true)) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_inro);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView textView = dialog.findViewById(R.id.hint_text);
            textView.setText(getString(introHint));
            // Tapping the text closes the dialog.
            textView.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            Utils.putBoolean(introKey, false);
        }
    }

    @OnClick(R.id.back_img)
    public void backPress() {
        pressSound();
        finish();
    }

    @OnClick(R.id.coins_count)
    public void moreCoins() {
        pressSound();
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_more_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout share_linear = alertDialog.findViewById(R.id.share_linear);
        LinearLayout rate_linear = alertDialog.findViewById(R.id.rate_linear);
        LinearLayout watch_video = alertDialog.findViewById(R.id.watch_video);
        LinearLayout buy_coins = alertDialog.findViewById(R.id.buy_coins);
        // Once the rate reward has been taken, that option no longer appears.
        if (Utils.getBoolean("rateCompleted", false)) {
            rate_linear.setVisibility(View.GONE);
        }
        share_linear.setOnClickListener(v -> {
            pressSound();
            alertDialog.dismiss();
            Utils.shareGame(shareTxt, WordGameActivity.this);
            // The share sheet opens every time, but the 10 coins are paid only for the first
            // share.
            if (!Utils.getBoolean("shareCompleted", false)) {
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + (10));
                showCoins();
                coinsSound();
                Utils.putBoolean("shareCompleted", true);
            }
        });
        rate_linear.setOnClickListener(v -> {
            pressSound();
            alertDialog.dismiss();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getFacebookURL(WordGameActivity.this))));
            // Rating pays 30 coins and sets the flag, which hides the option the next time this
            // dialog opens.
            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + (30));
            showCoins();
            coinsSound();
            Utils.putBoolean("rateCompleted", true);
        });
        watch_video.setOnClickListener(v -> {
            pressSound();
            alertDialog.dismiss();
            showRewardedVideoAd();
        });
        buy_coins.setOnClickListener(v -> {
            pressSound();
            alertDialog.dismiss();
            buyCoins(billingClient.isReady());
        });
        alertDialog.show();
    }

    @OnClick(R.id.wat_video_img)
    public void watchVideoPress() {
        pressSound();
        showChoiceDialog("مشاهده فيديو", "اسمع فيديو قصير كى تحصل على 10 قطعات نقديه", () -> {
            pressSound();
            showRewardedVideoAd();
        });
    }

    @OnClick(R.id.share_img)
    public void sharePress() {
        pressSound();
        showChoiceDialog("مساعده صديق", "اطلب مساعده من صديق لحل اللغز الحالى؟", () -> {
            pressSound();
            shareScreen();
        });
    }

    /** The yes/no dialog of the game: yes closes it and runs onAgree, no only closes it. */
    private void showChoiceDialog(String title, String text, Runnable onAgree) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_game_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button agree_button = alertDialog.findViewById(R.id.agree_btn);
        Button no_btn = alertDialog.findViewById(R.id.no_btn);
        TextView main_txt = alertDialog.findViewById(R.id.main_txt);
        TextView sub_txt = alertDialog.findViewById(R.id.sub_txt);
        main_txt.setText(title);
        sub_txt.setText(text);
        // The agree button plays no sound itself. The runnables passed by watchVideoPress and
        // sharePress play one.
        agree_button.setOnClickListener(v -> {
            alertDialog.dismiss();
            onAgree.run();
        });
        no_btn.setOnClickListener(v -> {
            pressSound();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    private void shareScreen() {
        // Captures the whole content view. A null bitmap shows a failure toast and nothing is
        // shared.
        Bitmap bitmap = ScreenshotUtils.getScreenShot(mRootView);
        if (bitmap != null) {
            File saveFile = ScreenshotUtils.store(bitmap, "screenshot.jpg", ScreenshotUtils.getMainDirectoryName(this));
            shareScreenshot(saveFile);
        } else {
            Toast.makeText(this, R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareScreenshot(File file) {
        // The authority must match a FileProvider declared for packageName + ".fileprovider", or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent();
        // Lets the receiving app read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_text));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * The base loads only the interstitial. A game with a banner overrides this, loads its banner
     * and calls super.
     */
    protected void loadAds() {
        loadInterstitialAd();
    }

    private void showRewardedVideoAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // The ad is nulled as soon as it shows, so the same ad is never shown twice.
                    mRewardedVideoAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Closing the ad starts loading the next one.
                    loadRewardedVideoAd();
                }
            });
            // Adds the amount from the ad's reward item to the stored coins.
            mRewardedVideoAd.show(this, rewardItem -> {
                loadRewardedVideoAd();
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + rewardItem.getAmount());
                showCoins();
                coinsSound();
            });
        } else {
            // When no ad is ready, the player sees a toast and a load starts for the next try.
            Toast.makeText(getApplicationContext(), "لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", Toast.LENGTH_SHORT).show();
            loadRewardedVideoAd();
        }
    }

    private void loadRewardedVideoAd() {
        RewardedAd.load(this, getString(R.string.rewarded_ad), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mRewardedVideoAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedVideoAd = rewardedAd;
            }
        });
    }

    /**
     * mInterstitialAd must be non-null here, which finishGame checks before calling.
     */
    private void showInterstitialAd() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadInterstitialAd();
                // Only a dismissed ad advances the counter and closes the screen.
                Utils.putInt(Constants.ADS_COUNT, (1 + Utils.getInt(Constants.ADS_COUNT, 0)) % Constants.ADS_REPEAT);
                finish();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, "The ad failed to show.");
                // A failed show also closes the screen, but the counter stays the same, so the
                // next win tries again.
                finish();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                mInterstitialAd = null;
            }
        });
        mInterstitialAd.show(this);
    }

    private void loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.interestitial_ad_id),
                GDBRUtils.constructAdRequestBuilder(this).build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    private void initAdsAndsetVideoReward() {
        // The rewarded ad is requested right away, without waiting for initialization to finish.
        MobileAds.initialize(this, initializationStatus -> {
        });
        loadRewardedVideoAd();
    }

    protected void finishGame() {
        SoundWin();
        // coinsWin is paid on every win, replays included.
        Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + Constants.coinsWin);
        int level = Utils.getInt(Constants.LEVEL, Constants.LEVELStart);
        // LEVEL moves only when this position is the highest reached. With LEVEL at 5, winning
        // position 5 stores 6, and winning position 3 leaves 5.
        if (level == currentGamePosition)
            Utils.putInt(Constants.LEVEL, level + 1);
        // ADS_COUNT cycles from 0 to ADS_REPEAT-1. A win at 0 shows an ad if one is loaded and
        // no-ads is off; the next ADS_REPEAT-1 wins just close the screen, so at most one ad shows
        // every ADS_REPEAT wins.
        if (mInterstitialAd != null && Utils.getInt(Constants.ADS_COUNT, 0) % Constants.ADS_REPEAT == 0 && !Utils.getBoolean(Constants.NO_ADS, false)) {
            showInterstitialAd();
        } else {
            // Also counts a win at 0 when no ad is loaded or no-ads is on, so the cycle keeps
            // moving.
            Utils.putInt(Constants.ADS_COUNT, (Utils.getInt(Constants.ADS_COUNT, 0) + 1) % Constants.ADS_REPEAT);
            finish();
        }
    }

    protected void playSound(int sound) {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            // Each sound gets its own player, released when it completes, so overlapping sounds do
            // not share one player.
            MediaPlayer player = MediaPlayer.create(this, sound);
            player.start();
            player.setOnCompletionListener(MediaPlayer::release);
        }
    }

    private void pressSound() {
        playSound(R.raw.click);
    }

    private void coinsSound() {
        playSound(R.raw.add_coins);
    }

    private void SoundWin() {
        // Positions that are multiples of GAMES_REPEAT, the last of each cycle, get a different
        // win sound.
        playSound(currentGamePosition % Constants.GAMES_REPEAT == 0 ? R.raw.stars_achieve1 : R.raw.play);
    }

    protected void wordFoundSound() {
        playSound(R.raw.correct_answer2);
    }

    protected void wordNotFoundSound() {
        playSound(R.raw.clear);
    }

    private void showCoins() {
        mCoinsCount.setText("" + Utils.getInt(Constants.COINS, Constants.coinsStart));
    }

    @Override
    public void onResume() {
        // The banner is hidden on each resume once no-ads has been bought.
        if (Utils.getBoolean(Constants.NO_ADS, false)) {
            hideAds();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the billing connection opened in setupInAppBilling.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}
