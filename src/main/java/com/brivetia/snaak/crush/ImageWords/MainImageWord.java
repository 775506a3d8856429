/*
 * Runs one level of a letter-grid word hunt shown beside a picture. newGame loads the level's
 * answer words and grid string from DataBaseAccess, fills up to 25 tiles and hides the answer
 * slots, then a touch listener on the grid builds a word from a drag through adjacent tiles, and
 * checkWordIsRight tests that word on release. Coins kept through Utils are spent on letter hints
 * and earned by finishing, sharing, rating, rewarded video ads and consumable Play Billing
 * purchases, with showCoins refreshing the counter after each change. Ads load only after the
 * consent callback reaches loadAds, and a finished level counts toward an interstitial that closes
 * the activity once it is dismissed.
 */
package com.brivetia.snaak.crush.ImageWords;

import static android.content.ContentValues.TAG;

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
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.android.billingclient.api.PurchasesUpdatedListener;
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

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MainImageWord extends AppCompatActivity {
    /**
     * Built and connected in setupInAppBilling. The purchase listener, buyCoins and the dialogs
     * that call buyCoins all use it, and onDestroy ends its connection.
     */
    BillingClient billingClient;
    RelativeLayout gameLayout;
    AdView mAdView;
    /**
     * selectedList holds the tiles of the drag in progress, in the order they were touched, and
     * stays in step with wordChars. markedList collects every tile of an accepted word, so isValid
     * keeps those tiles out of later drags and ACTION_UP leaves their background alone.
     */
    ArrayList<CustomTextViewFontMedium> selectedList = new ArrayList<>(), markedList = new ArrayList<>();
    /**
     * The last tile added to the current drag; isNeighbor measures distance from it. At each
     * touch-down it first points at a sentinel tile placed at row 100, column 100.
     */
    CustomTextViewFontMedium currentMedium;
    /**
     * Tiles whose grid character is '*' or '#'. isValid rejects them, so they can never join a
     * word, and ACTION_UP never resets their background.
     */
    ArrayList<CustomTextViewFontMedium> damageList = new ArrayList<>();
    /**
     * wordChars holds the first character of each tile in selectedList, in the same order and with
     * the same length. gameChars is the level's grid string split into one character per tile.
     */
    ArrayList<Character> wordChars = new ArrayList<>(), gameChars = new ArrayList<>();
    /**
     * gameStrings comes from DataBaseAccess.getWords: every entry except the last is an answer
     * word, and the last is the grid string. markedWords lists the answers already found; it
     * rejects repeats and tells checkWordIsRight when the level is done.
     */
    ArrayList<String> gameStrings = new ArrayList<>(), markedWords = new ArrayList<>();
    ImageView mExpandedImage;
    TextView mCoinsCount;
    View mRootView;
    private ConsentForm form;
    /**
     * Filled once with the five product ids in setupInAppBilling, and sent whole to
     * querySkuDetailsAsync in buyCoins.
     */
    private final List<String> skuList = new ArrayList<>();
    /**
     * Replaced by each sound method with a new player, and each player releases itself when its
     * clip completes.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Null until a load callback stores an ad, and set back to null in onAdShowedFullScreenContent
     * because each loaded ad is shown only once.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedVideoAd;
    /**
     * level_id is the database key computed in onCreate. currentGamePosition is the position
     * passed in the intent, and finishGame compares it with the stored LEVEL to decide whether to
     * unlock the next one.
     */
    private int level_id, currentGamePosition;
    private String appLink, shareTxt;
    private ImageView mainImage;
    /**
     * The zoom animation now running, or null. Both end and cancel listeners clear it, so a new
     * zoom or shrink can cancel whatever is still playing.
     */
    private Animator mCurrentAnimator;
    /**
     * Read from the platform's short animation time in zoomImage before every zoom, and reused by
     * the shrink animation.
     */
    private int mShortAnimationDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_words);
        // Billing and ad setup start first. Their results arrive later through callbacks, after
        // the views below have been looked up.
        setupInAppBilling(true);
        initAdsAndsetVideoReward();

        mExpandedImage = (ImageView) findViewById(R.id.expanded_image);
        mRootView = findViewById(android.R.id.content);
        // mainImage must be found before newGame runs, because newGame puts the level bitmap into
        // it.
        mainImage =  (ImageView) findViewById(R.id.imageView);
        Intent intent = getIntent();
        // With no extra in the intent, the activity plays position 1.
        currentGamePosition = intent.getIntExtra(Constants.POSITION_EXTRA, 1);

        // Maps a play position to a database level. Example with GAMES_REPEAT 3 and GAMES_COUNT 2:
        // positions 1 to 6 give levels 1, 2, 3, 1, 2, 3, and position 7 gives (6 % 3) + 1 + (6 /
        // 6) * 3 = 4. Each block of GAMES_REPEAT * GAMES_COUNT positions cycles through the next
        // GAMES_REPEAT levels.
        level_id = (currentGamePosition - 1) % Constants.GAMES_REPEAT + 1 + ((currentGamePosition - 1) / (Constants.GAMES_REPEAT * Constants.GAMES_COUNT)) * Constants.GAMES_REPEAT;
        // Runs before the loop near the end of onCreate that gives each tile its row and column,
        // so the neighbour checks only work once onCreate has finished.
        newGame();

        // The listener is attached to gameLayout, so event coordinates are in that layout's space.
        // That is the same space as each child's getLeft and getTop, which is why the rectangles
        // below can be compared with event.getX and getY directly.
        View.OnTouchListener mListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every child of the grid layout is cast to CustomTextViewFontMedium, so the
                // layout must hold only those views.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Starts each drag at a sentinel tile far off the 5x5 grid. If the
                        // touch-down misses every selectable tile, no grid tile is a neighbour of
                        // (100, 100), so ACTION_MOVE can add nothing until a new touch-down.
                        CustomTextViewFontMedium c = findViewById(R.id.textView100);
                        c.setRow(100);
                        c.setColumn(100);
                        currentMedium = c;
                        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                            View v = relativeLayout.getChildAt(i);
                            CustomTextViewFontMedium t = (CustomTextViewFontMedium) v;
                            // A touch-down uses each tile's full bounds, while ACTION_MOVE below
                            // uses an inset box.
                            if (new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()).contains((int) event.getX(), (int) event.getY())) {
                                if (isValid(t)) {
                                    CustomScrollView scrollView = findViewById(R.id.scrollView);
                                    // Scrolling stays off while a word is dragged, so the finger's
                                    // movement selects tiles instead of moving the page. ACTION_UP
                                    // turns it back on.
                                    scrollView.setEnableScrolling(false);
                                    currentMedium = t;
                                    currentMedium.setBackground(getDrawable(R.drawable.active_tile));
                                    selectedList.add(t);
                                    // Only the first character of a tile's text goes into the
                                    // word.
                                    wordChars.add(t.getText().toString().charAt(0));
                                    moveSound();
                                }
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                            View v = relativeLayout.getChildAt(i);
                            CustomTextViewFontMedium t = (CustomTextViewFontMedium) v;
                            // The hit box is shrunk by 10 px on every side. The finger must reach
                            // well inside a tile before it counts, which makes it less likely that
                            // passing near a corner picks up a diagonal tile by accident.
                            Rect rect = new Rect(v.getLeft() + 10, v.getTop() + 10, v.getRight() - 10, v.getBottom() - 10);
                            if (rect.contains((int) event.getX(), (int) event.getY())) {
                                // A tile is added when it touches the last selected tile
                                // (including diagonally), is not already in the drag, and is
                                // neither found nor damaged.
                                if (isNeighbor(t) && !selectedList.contains(t) && isValid(t)) {
                                    currentMedium = t;
                                    currentMedium.setBackground(getDrawable(R.drawable.active_tile));
                                    selectedList.add(t);
                                    wordChars.add(t.getText().toString().charAt(0));
                                    moveSound();
                                } else if (selectedList.contains(t) && selectedList.size() > 1) {
                                    if (isSameNode(t, selectedList.get(selectedList.size() - 2))) {
                                        currentMedium = t;
                                        selectedList.get(selectedList.size() - 1).setBackground(getDrawable(R.drawable.inactive_tile));
                                        selectedList.remove(selectedList.size() - 1);
                                        wordChars.remove(wordChars.size() - 1);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Scrolling is enabled again on release, whether or not a word was formed.
                        CustomScrollView scrollView = findViewById(R.id.scrollView);
                        scrollView.setEnableScrolling(true);
                        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                            View v = relativeLayout.getChildAt(i);
                            CustomTextViewFontMedium t = (CustomTextViewFontMedium) v;
                            // Clears the highlight from every tile except found and damaged ones.
                            // This runs before checkWordIsRight, which then paints the tiles of a
                            // correct word with their found background.
                            if (!markedList.contains(t) && !damageList.contains(t)) {
                                t.setBackground(getDrawable(R.drawable.inactive_tile));
                            }
                        }
                        // The word is checked before the lists are cleared, because
                        // checkWordIsRight reads selectedList to mark the winning tiles. A tap
                        // that selected nothing sends an empty string.
                        String word = ArrayListToString(wordChars);
                        checkWordIsRight(word);
                        wordChars.clear();
                        selectedList.clear();
                        break;
                    }
                }
                // Returning true for every action keeps the layout receiving the MOVE and UP
                // events of the same gesture.
                return true;
            }
        };
        mMediaPlayer = new MediaPlayer();
        mCoinsCount = findViewById(R.id.coins_count);
        mAdView = findViewById(R.id.adView);
        // The banner starts hidden. It appears only when an ad loads and NO_ADS has not been set
        // by a purchase.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!Utils.getBoolean(Constants.NO_ADS, false))
                    mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // Ads in this activity load only after the consent callback calls loadAds.
        checkGDBRUserConsent();
        // Runs before showIntroDialog and showCoins, which are the first calls here that read
        // values through Utils synchronously.
        Utils.initSharedPref(getApplicationContext());
        showIntroDialog();
        showCoins();
        // Builds the share message from the Play Store page of this package and an Arabic message.
        // The share option in moreCoins sends it.
        appLink = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        shareTxt = "اختبر معلوماتك الان مع لعبة صدى الكلمات قم بتنزيل اللعبة من \n " + appLink;
        gameLayout = findViewById(R.id.middleLayout);
        gameLayout.setOnTouchListener(mListener);
        // Gives each tile grid coordinates from its order in gameLayout, 5 per row. Example: child
        // 7 gets row 1, column 2. isNeighbor and isSameNode depend only on these values.
        for (int i = 0; i < gameLayout.getChildCount(); i++) {
            CustomTextViewFontMedium child = (CustomTextViewFontMedium) gameLayout.getChildAt(i);
            child.setColumn(i % 5);
            child.setRow(i / 5);
        }
    }

    /**
     * A tile can join a drag only if it is neither part of a found word nor a damaged or hidden
     * tile.
     */
    private boolean isValid(CustomTextViewFontMedium child) {
        return !(markedList.contains(child) || damageList.contains(child));
    }

    /**
     * Tests a released word against the answers. On a match it reveals that answer's slot and
     * locks in the dragged tiles; in every case it then checks whether the level is complete.
     */
    private void checkWordIsRight(String word) {
        // A word already found is treated like a wrong one, so it plays the not-found sound and is
        // not counted twice.
        if (gameStrings.contains(word) && !markedWords.contains(word)) {
            wordFoundSound();
            markedWords.add(word);
            LinearLayout linearLayout = findViewById(R.id.words);
            // Answer slots in the words layout share their index with gameStrings. The loop stops
            // before the last entry because that entry is the grid string, not an answer.
            for (int i = 0; i < gameStrings.size() - 1; i++) {
                CustomTextViewFontMedium child = (CustomTextViewFontMedium) linearLayout.getChildAt(i);
                if (gameStrings.get(i).equals(word)) {
                    child.setBackground(getDrawable(R.drawable.word));
                    child.setText(gameStrings.get(i));
                    // Dark text replaces the transparent colour newGame set, so the whole found
                    // word becomes visible.
                    child.setTextColor(Color.parseColor("#02255C"));
                }
            }
            for (int i = 0; i < selectedList.size(); i++) {
                // These tiles get the found background and go into markedList, so isValid excludes
                // them from later drags.
                selectedList.get(i).setBackground(getDrawable(R.drawable.right2));
                markedList.add(selectedList.get(i));
            }
        } else {
            wordNotFoundSound();
        }
        // The level ends when every answer, meaning all entries but the grid string, has been
        // found. Example: five entries mean four answers, and finishGame runs on the fourth match.
        if (markedWords.size() == gameStrings.size() - 1) {
            finishGame();
        }
    }

    /**
     * Resets per-level state, lays out the letter grid from the level's last database string,
     * prepares one hidden slot per answer, and shows the level picture.
     */
    private void newGame() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Each tile is one sixth of the display width. Example: a 1080 px wide display gives 180
        // px square tiles.
        int tileSize = (size.x / 6);
        // Fresh lists, so that no found or damaged tile from earlier state stays locked.
        markedWords = new ArrayList<>();
        markedList = new ArrayList<>();
        damageList = new ArrayList<>();
        DataBaseAccess databaseAccess = DataBaseAccess.getInstance(this);
        databaseAccess.open();
        gameStrings = databaseAccess.getWords(level_id);
        // Splits the grid string into characters. Character i fills tile i + 1 through mapId,
        // going across rows of 5.
        gameChars = DataBaseAccess.split(gameStrings.get(gameStrings.size() - 1));
        for (int i = 0; i < gameChars.size(); i++) {
            TextView child = findViewById(mapId(i));
            CustomTextViewFontMedium custom = (CustomTextViewFontMedium) child;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) custom.getLayoutParams();
            lp.width = tileSize;
            lp.height = tileSize;
            custom.setLayoutParams(lp);
            switch (gameChars.get(i)) {
                // '*' keeps an empty tile visible with the damage background. '#' removes the tile
                // from the layout. Both go into damageList, so neither can be selected.
                case '*':
                    child.setText("");
                    child.setBackground(getDrawable(R.drawable.damage));
                    child.setVisibility(View.VISIBLE);
                    damageList.add(custom);
                    break;
                case '#':
                    child.setText("");
                    child.setVisibility(View.GONE);
                    damageList.add(custom);
                    break;
                default:
                    // Any other character is shown as a letter on a normal, unselected tile.
                    child.setText("" + gameChars.get(i));
                    child.setVisibility(View.VISIBLE);
                    child.setBackground(getDrawable(R.drawable.inactive_tile));
                    break;
            }
        }
        LinearLayout linearLayout = findViewById(R.id.words);
        // Hides every answer slot, then re-shows only as many slots as this level has answers.
        for (int i = 0; i < linearLayout.getChildCount(); i++)
            ((CustomTextViewFontMedium) linearLayout.getChildAt(i)).setVisibility(View.GONE);
        for (int i = 0; i < gameStrings.size() - 1; i++) {
            CustomTextViewFontMedium child = (CustomTextViewFontMedium) linearLayout.getChildAt(i);
            child.setBackground(getDrawable(R.drawable.word_hide));
            // The slot holds one dash per letter. With text colour 0, which is fully transparent,
            // the dashes are not visible until helpHim or a match sets a visible colour.
            child.setText(whiteString(gameStrings.get(i).length()));
            child.setTextColor(0);
            child.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Slot width is proportional to word length. Example: answers of 3 and 5 letters split
            // the row 3:5.
            layoutParams.weight = gameStrings.get(i).length();
            child.setLayoutParams(layoutParams);
        }
        Bitmap image = DataBaseAccess.getInstance(this).getImage(level_id);
        // If the level has no image, the picture already in the view stays.
        if (image != null) {
            mainImage.setImageBitmap(image);
        }
    }

    /**
     * Builds the dash placeholder used in answer slots; a length of 0 gives an empty string.
     * helpHim counts these dashes to know how many letters are still hidden.
     */
    private String whiteString(int length) {
        String s = "";
        for (int i = 0; i < length; i++) {
            s += "-";
        }
        return s;
    }

    /**
     * Neighbours are tiles whose squared grid distance is at most 2, meaning the 8 surrounding
     * tiles plus the tile itself. Example from (1,1): (2,2) gives 1 + 1 = 2, so it counts; (1,3)
     * gives 0 + 4 = 4, so it does not.
     */
    private boolean isNeighbor(CustomTextViewFontMedium target) {
        return !(Math.pow(target.getRow() - currentMedium.getRow(), 2) + Math.pow(target.getColumn() - currentMedium.getColumn(), 2) > 2)
                || isSameNode(target, currentMedium);
    }

    /**
     * Compares grid coordinates, not object identity. The sentinel at (100, 100) therefore never
     * equals a grid tile.
     */
    private boolean isSameNode(CustomTextViewFontMedium target, CustomTextViewFontMedium other) {
        return (target.getRow() == other.getRow() && target.getColumn() == other.getColumn());
    }

    /**
     * Joins the dragged characters in order. An empty drag produces an empty string.
     */
    private String ArrayListToString(ArrayList<Character> chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.size(); i++) {
            sb.append(chars.get(i));
        }
        return sb.toString();
    }

    /**
     * Public, with a single View parameter, which is the form an android:onClick attribute in a
     * layout calls.
     */
    public void zoomImage(View view) {
        mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        zoomImageFromThumb(mainImage, mExpandedImage);
    }

    /**
     * Animates a copy of the level picture from the thumbnail's on-screen box to the full content
     * area. A tap on the enlarged image reverses the animation.
     */
    private void zoomImageFromThumb(final View thumbView, ImageView expandedImageView) {
        // Stops a zoom or shrink still in progress, so two animator sets never move the expanded
        // view at once.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        expandedImageView.setImageDrawable(mainImage.getDrawable());
        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();
        // Both boxes are read in window coordinates, then shifted by the root's offset so they are
        // relative to the root view. That is the space the X and Y properties animate in.
        thumbView.getGlobalVisibleRect(startBounds);
        if (mRootView == null) {
            mRootView = findViewById(R.id.content);
            mRootView.getGlobalVisibleRect(finalBounds, globalOffset);
        } else {
            mRootView.getGlobalVisibleRect(finalBounds, globalOffset);
        }
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        float startScale;
        // Widens or heightens the start box so it has the final box's aspect ratio, which lets one
        // scale value serve both axes. Example: thumb 200x100, final 1000x2000. 0.5 is not above
        // 2, so startScale = 200/1000 = 0.2, startHeight = 0.2*2000 = 400, deltaHeight =
        // (400-100)/2 = 150, and the start box grows to 200x400 around its centre.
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
        // The thumbnail is hidden while the enlarged copy covers it, and only the shrink animation
        // makes it visible again.
        thumbView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);
        // With the pivot at the top-left corner, scaling grows from the same point that the X and
        // Y animations move, so the image stays on the computed boxes.
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        // Position and scale animate together from the start box to the full box under one
        // duration and interpolator.
        set.play(ObjectAnimator
                .ofFloat(expandedImageView, View.X, startBounds.left,
                        finalBounds.left))
                .with(ObjectAnimator
                        .ofFloat(expandedImageView, View.Y, startBounds.top,
                                finalBounds.top))
                .with(ObjectAnimator
                        .ofFloat(expandedImageView, View.SCALE_X, startScaleFinal, 1f))
                .with(ObjectAnimator
                        .ofFloat(expandedImageView, View.SCALE_Y, startScaleFinal, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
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
        mCurrentAnimator = set;
        // The shrink uses the startBounds and startScaleFinal captured from this zoom, so it
        // returns to the thumbnail's box as it was when the zoom began.
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }
                AnimatorSet set = new AnimatorSet();
                // Only end values are given, so each animator starts from the view's current
                // position and scale. A shrink begun halfway through a zoom still runs smoothly.
                set.play(ObjectAnimator
                        .ofFloat(expandedImageView, View.X, startBounds.left))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView,
                                        View.Y, startBounds.top))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView,
                                        View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView,
                                        View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // End and cancel both restore the thumbnail and hide the copy, so an
                        // interrupted shrink never leaves both images hidden.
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

    /**
     * Registers the five product ids, builds the billing client with a purchase listener that
     * consumes each completed purchase and then grants its reward, and starts the connection. The
     * debug parameter is not read in this method.
     */
    private void setupInAppBilling(final boolean debug) {
        skuList.add("no_ads");
        skuList.add("package_one");
        skuList.add("package_two");
        skuList.add("package_three");
        skuList.add("package_four");
        // Each purchase is matched to at most one product by the else-if chain. A purchase that is
        // not in the PURCHASED state, such as a pending one, is skipped here.
        final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase p : purchases) {
                        // no_ads is also consumed, so only the NO_ADS value saved through Utils
                        // records that it was bought. Consuming lets every product be bought
                        // again.
                        if (p.getSkus().contains("no_ads") && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            billingClient.consumeAsync(
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(p.getPurchaseToken())
                                            .build(),
                                    (result, str) -> {
                                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            // Stored before hideAds, so onResume and the banner's
                                            // onAdLoaded keep ads hidden later too.
                                            Utils.putBoolean(Constants.NO_ADS, true);
                                            hideAds();
                                            Toast.makeText(getApplicationContext(), "SKU_NO_ADS Purchased!", Toast.LENGTH_LONG).show();
                                        } else if (result.getDebugMessage() != null) {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getDebugMessage(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getResponseCode(), Toast.LENGTH_LONG).show();
                                        }
                                    });

                        } else if (p.getSkus().contains("package_one") && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            billingClient.consumeAsync(
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(p.getPurchaseToken())
                                            .build(),
                                    (result, str) -> {
                                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            // Coin packages grant 10, 100, 250 and 1000 coins for
                                            // package_one to package_four. The coins are added
                                            // only after a successful consume, on top of the saved
                                            // balance, which defaults to coinsStart.
                                            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 10);
                                            showCoins();
                                            coinsSound();
                                            Toast.makeText(getApplicationContext(), "SKU_PACKAGE_ONE Purchased!", Toast.LENGTH_LONG).show();
                                        } else if (result.getDebugMessage() != null) {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getDebugMessage(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getResponseCode(), Toast.LENGTH_LONG).show();
                                        }
                                    });

                        } else if (p.getSkus().contains("package_two") && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            billingClient.consumeAsync(
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(p.getPurchaseToken())
                                            .build(),
                                    (result, str) -> {
                                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 100);
                                            showCoins();
                                            coinsSound();
                                            Toast.makeText(getApplicationContext(), "SKU_PACKAGE_TWO Purchased!", Toast.LENGTH_LONG).show();
                                        } else if (result.getDebugMessage() != null) {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getDebugMessage(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getResponseCode(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else if (p.getSkus().contains("package_three") && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            billingClient.consumeAsync(
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(p.getPurchaseToken())
                                            .build(),
                                    (result, str) -> {
                                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 250);
                                            showCoins();
                                            coinsSound();
                                            Toast.makeText(getApplicationContext(), "SKU_PACKAGE_THREE Purchased!", Toast.LENGTH_LONG).show();
                                        } else if (result.getDebugMessage() != null) {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getDebugMessage(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getResponseCode(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else if (p.getSkus().contains("package_four") && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            billingClient.consumeAsync(
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(p.getPurchaseToken())
                                            .build(),
                                    (result, str) -> {
                                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 1000);
                                            showCoins();
                                            coinsSound();
                                            Toast.makeText(getApplicationContext(), "SKU_PACKAGE_FOUR Purchased!", Toast.LENGTH_LONG).show();
                                        } else if (result.getDebugMessage() != null) {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getDebugMessage(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Error: " + result.getResponseCode(), Toast.LENGTH_LONG).show();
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
        };
        // The builder takes this activity as context and sends every purchase update to the
        // listener above.
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        // A successful setup shows nothing. Only the listed failure codes produce a toast.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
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
                Toast.makeText(getApplicationContext(), "Billing Disconnected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the hint dialog the first time this activity runs. The flag is cleared right after
     * show, so the dialog never appears again, even if it is closed without a tap.
     */
    private void showIntroDialog() {
        if (Utils.getBoolean("MainImageWordIntro", true)) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_inro);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView textView = dialog.findViewById(R.id.hint_text);
            textView.setText(getString(R.string.game_hint1));
            textView.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            Utils.putBoolean("MainImageWordIntro", false);
        }
    }

    /**
     * Plays the click sound and closes the level without saving any progress.
     */
    public void backPress(View view) {
        pressSound();
        finish();
    }

    /**
     * Offers four ways to get coins in one dialog; each option dismisses the dialog before acting.
     */
    public void moreCoins(View view) {
        pressSound();
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_more_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout share_linear = alertDialog.findViewById(R.id.share_linear);
        LinearLayout rate_linear = alertDialog.findViewById(R.id.rate_linear);
        LinearLayout watch_video = alertDialog.findViewById(R.id.watch_video);
        LinearLayout buy_coins = alertDialog.findViewById(R.id.buy_coins);
        // Rating is rewarded only once, so its row is hidden after it has been used.
        if (Utils.getBoolean("rateCompleted", false)) {
            rate_linear.setVisibility(View.GONE);
        }
        share_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                Utils.shareGame(shareTxt, MainImageWord.this);
                // Sharing always opens the share sheet, but only the first share ever grants its
                // 10 coins.
                if (!Utils.getBoolean("shareCompleted", false)) {
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + (10));
                    showCoins();
                    coinsSound();
                    Utils.putBoolean("shareCompleted", true);
                }
            }
        });
        rate_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                final Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(Utils.getFacebookURL(MainImageWord.this)));
                startActivity(myIntent);
                // The 30 coins are credited as soon as the view intent is started, and
                // rateCompleted then hides this option in later dialogs.
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + (30));
                showCoins();
                coinsSound();
                Utils.putBoolean("rateCompleted", true);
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
                // Passes the client's current readiness, so buyCoins can refuse at once when
                // billing is not connected.
                buyCoins(billingClient.isReady());
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the product dialog and wires each row to launch the billing flow for its product once
     * product details arrive.
     */
    private void buyCoins(boolean isReady) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_buy_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout buy_no_ads = alertDialog.findViewById(R.id.buy_no_ads);
        LinearLayout buy_package_1 = alertDialog.findViewById(R.id.buy_package_1);
        LinearLayout buy_package_2 = alertDialog.findViewById(R.id.buy_package_2);
        LinearLayout buy_package_3 = alertDialog.findViewById(R.id.buy_package_3);
        LinearLayout buy_package_4 = alertDialog.findViewById(R.id.buy_package_4);
        // The no-ads row is hidden once NO_ADS is stored.
        if (Utils.getBoolean(Constants.NO_ADS, false))
            buy_no_ads.setVisibility(View.GONE);
        // Returns before show, so without a ready client the user sees only the toast and no
        // dialog.
        if (!isReady) {
            Toast.makeText(getApplicationContext(), "Billing Client is not ready", Toast.LENGTH_SHORT).show();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // With no details list, no row gets a click listener, so tapping one does nothing.
            if (skuDetailsList == null) {
                return;
            }
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                // Rows are matched to details by product id. A product missing from the response
                // leaves its row without a listener.
                for (final SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getSku().equals("no_ads")) {
                        buy_no_ads.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                billingClient.launchBillingFlow(MainImageWord.this, BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails).build());
                            }
                        });
                    }
                    if (skuDetails.getSku().equals("package_one")) {
                        buy_package_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                billingClient.launchBillingFlow(MainImageWord.this, BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails).build());
                            }
                        });
                    }
                    if (skuDetails.getSku().equals("package_two")) {
                        buy_package_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                billingClient.launchBillingFlow(MainImageWord.this, BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails).build());
                            }
                        });
                    }
                    if (skuDetails.getSku().equals("package_three")) {
                        buy_package_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                billingClient.launchBillingFlow(MainImageWord.this, BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails).build());
                            }
                        });
                    }
                    if (skuDetails.getSku().equals("package_four")) {
                        buy_package_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                alertDialog.dismiss();
                                billingClient.launchBillingFlow(MainImageWord.this, BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails).build());
                            }
                        });
                    }
                }
            }
        });
        // The dialog is shown right after the query starts. Its rows become active only when the
        // query callback has attached their listeners.
        alertDialog.show();
    }

    /**
     * Only the banner is hidden here; finishGame checks NO_ADS itself before showing an
     * interstitial.
     */
    private void hideAds() {
        mAdView.setVisibility(View.GONE);
    }

    /**
     * Requests the stored consent status. Known statuses load ads right away, an unknown status in
     * or possibly in the EEA shows a consent form first, and an unknown status elsewhere is
     * treated as personalized.
     */
    private void checkGDBRUserConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d(TAG, "onConsentInfoUpdated");
                switch (consentStatus) {
                    // The status is saved again before loadAds, and GDBRUtils builds the ad
                    // requests.
                    case PERSONALIZED:
                        Log.d(TAG, "PERSONALIZED");
                        ConsentInformation.getInstance(MainImageWord.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        loadAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "NON_PERSONALIZED");
                        ConsentInformation.getInstance(MainImageWord.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        loadAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "UNKNOWN");
                        // Only users whose location is in the EEA or unknown get the form;
                        // everyone else is set to personalized below.
                        if (ConsentInformation.getInstance(MainImageWord.this)
                                .isRequestLocationInEeaOrUnknown()) {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL(getString(R.string.privacy_policy));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                Log.d(TAG, "MalformedURLException");
                            }
                            // The form offers both personalized and non-personalized ads. The
                            // privacy URL comes from a string resource and is null if that string
                            // is not a valid URL.
                            form = new ConsentForm.Builder(MainImageWord.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            Log.d(TAG, "onConsentFormLoaded");
                                            showform();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            Log.d(TAG, "onConsentFormOpened");
                                        }

                                        @Override
                                        public void onConsentFormClosed(
                                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            Log.d(TAG, "onConsentFormClosed");
                                            ConsentInformation.getInstance(MainImageWord.this).setConsentStatus(consentStatus);
                                            loadAds();
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            Log.d(TAG, "onConsentFormError");
                                            Log.d(TAG, errorDescription);
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            // Loading runs asynchronously; showform runs from onConsentFormLoaded.
                            form.load();
                        } else {
                            Log.d(TAG, "PERSONALIZED else");
                            ConsentInformation.getInstance(MainImageWord.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d(TAG, "onFailedToUpdateConsentInfo");
                Log.d(TAG, errorDescription);
            }
        });
    }

    /**
     * Spends coinsCost coins to reveal one more letter of an answer not yet found, or offers coin
     * packages when the balance is too low.
     */
    public void hintsClicked(View view) {
        pressSound();
        // The balance read defaults to coinsStart when nothing is stored, matching every other
        // coin update in this class.
        if (Utils.getInt(Constants.COINS, Constants.coinsStart) < Constants.coinsCost) {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.custom_warning_game_dialog);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button agree_button = (Button) alertDialog.findViewById(R.id.agree_btn);
            Button no_btn = (Button) alertDialog.findViewById(R.id.no_btn);
            TextView main_txt = alertDialog.findViewById(R.id.main_txt);
            TextView sub_txt = alertDialog.findViewById(R.id.sub_txt);
            main_txt.setText("شراء كوينز");
            sub_txt.setText(getString(R.string.no_coins));
            agree_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // The agree button goes straight to the buy dialog, using the client's
                    // readiness at the moment of the tap.
                    buyCoins(billingClient.isReady());
                }
            });
            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressSound();
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        } else if (helpHim()) {
            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) - Constants.coinsCost);
            showCoins();
        }
    }

    /**
     * Reveals the next letter of the first answer that is neither found nor fully revealed, and
     * returns whether a letter was revealed.
     */
    public boolean helpHim() {
        LinearLayout linearLayout = findViewById(R.id.words);
        for (int i = 0; i < gameStrings.size() - 1; i++) {
            CustomTextViewFontMedium child = (CustomTextViewFontMedium) linearLayout.getChildAt(i);
            if (markedWords.contains(gameStrings.get(i))) {
                continue;
            }
            StringBuilder word = new StringBuilder();
            int revealedCount = 0;
            for (int j = 0; j < gameStrings.get(i).length(); j++) {
                // Counts the positions in the slot that are no longer dashes. Because only
                // prefixes are ever written, this equals the number of leading letters already
                // revealed.
                if (!("" + child.getText().toString().charAt(j)).equals("-")) revealedCount++;
            }
            if (revealedCount == gameStrings.get(i).length())
                continue;
            // Writes one more letter of the prefix and dashes for the rest. Example: CAT shown as
            // --- becomes C--, and the next hint makes CA-.
            for (int j = 0; j < revealedCount + 1; j++) {
                word.append(gameStrings.get(i).charAt(j));
            }
            for (int j = revealedCount + 1; j < gameStrings.get(i).length(); j++) {
                word.append("-");
            }
            child.setText(word.toString());
            // White text makes the partial word visible, since newGame had set the slot's text
            // colour to transparent.
            child.setTextColor(Color.WHITE);
            return true;
        }
        return false;
    }

    /**
     * True when every character is a dash, and also true for an empty string.
     */
    public boolean isEmptyDash(String word) {
        for (int i = 0; i < word.length(); i++) {
            if (word.charAt(i) != '-')
                return false;
        }
        return true;
    }

    /**
     * Asks for confirmation and, if the user agrees, shows a rewarded ad. The coins credited are
     * the amount in the ad's reward item, not a fixed value.
     */
    public void watchVideoPress(View view) {
        pressSound();
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_game_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button agree_button = (Button) alertDialog.findViewById(R.id.agree_btn);
        Button no_btn = (Button) alertDialog.findViewById(R.id.no_btn);
        TextView main_txt = alertDialog.findViewById(R.id.main_txt);
        TextView sub_txt = alertDialog.findViewById(R.id.sub_txt);
        main_txt.setText("مشاهده فيديو");
        sub_txt.setText("اسمع فيديو قصير كى تحصل على 10 قطعات نقديه");
        agree_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                showRewardedVideoAd();
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Asks for confirmation before sharing a screenshot of the current puzzle.
     */
    public void sharePress(View view) {
        pressSound();
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_game_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button agree_button = alertDialog.findViewById(R.id.agree_btn);
        Button no_btn = alertDialog.findViewById(R.id.no_btn);
        TextView main_txt = alertDialog.findViewById(R.id.main_txt);
        TextView sub_txt = alertDialog.findViewById(R.id.sub_txt);
        sub_txt.setText("اطلب مساعده من صديق لحل اللغز الحالى؟");
        main_txt.setText("مساعده صديق");
        agree_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                shareScreen();
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Captures the whole content view, stores it as screenshot.jpg in the directory
     * ScreenshotUtils names, and shares it. A null capture shows a failure toast instead.
     */
    private void shareScreen() {
        Bitmap bitmap = ScreenshotUtils.getScreenShot(mRootView);
        if (bitmap != null) {
            File saveFile = ScreenshotUtils.store(bitmap, "screenshot" + ".jpg",
                    ScreenshotUtils.getMainDirectoryName(MainImageWord.this));

            shareScreenshot(saveFile);
        } else {
            Toast.makeText(MainImageWord.this, R.string.screenshot_take_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The file is exposed through a FileProvider whose authority is the package name plus
     * .fileprovider, and the read grant lets the receiving app open it. That authority must match
     * the provider declared for this package.
     */
    private void shareScreenshot(File file) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_text));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * Called from onConsentFormLoaded, so form has been built by then; the null check covers calls
     * made before that.
     */
    private void showform() {
        if (form != null) {
            Log.d(TAG, "show ok");
            form.show();
        }
    }

    /**
     * Requests the banner, then the interstitial. Ads load only after the consent handling in
     * checkGDBRUserConsent reaches this method.
     */
    private void loadAds() {
        mAdView.loadAd(GDBRUtils.constructAdRequestBuilder(this).build());
        loadInterstitialAd();
    }

    /**
     * Shows the loaded rewarded ad, or loads one and tells the user to try again later when none
     * is ready yet.
     */
    private void showRewardedVideoAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("showRewardedVideoAd : ", "Ad was shown.");
                    // The shown ad cannot be shown again, so the field is cleared the moment it
                    // appears on screen.
                    mRewardedVideoAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("showRewardedVideoAd : ", "Ad failed to show.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("showRewardedVideoAd : ", "Ad was dismissed.");
                    // Dismissal starts loading the next ad, so a later tap can find one ready.
                    loadRewardedVideoAd();
                }
            });
            mRewardedVideoAd.show(MainImageWord.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("TAG", "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    rewardItem.getType();
                    loadRewardedVideoAd();
                    // Adds the ad's reward amount to the stored balance.
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + rewardAmount);
                    showCoins();
                    coinsSound();
                }
            });
        } else {
            // Nothing is granted here. The load started on the next line only helps a later
            // attempt.
            Toast.makeText(getApplicationContext(), "لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", Toast.LENGTH_SHORT).show();
            loadRewardedVideoAd();
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Uses a plain ad request rather than the consent-aware builder, and stores the ad only when
     * loading succeeds.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("loadRewardedVideoAd : ", loadAdError.getMessage());
                        mRewardedVideoAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedVideoAd = rewardedAd;
                        Log.d("loadRewardedVideoAd : ", "onAdLoaded");
                    }
                });
    }


    /**
     * Shows the interstitial. Dismissal counts it and closes the activity, while a show failure
     * closes the activity without counting.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    loadInterstitialAd();
                    int AdsCount = Utils.getInt(Constants.ADS_COUNT, 0);
                    // The counter wraps at ADS_REPEAT, so with ADS_REPEAT 3 it moves 0, 1, 2, 0
                    // across finished levels.
                    AdsCount = (1 + AdsCount) % Constants.ADS_REPEAT;
                    Utils.putInt(Constants.ADS_COUNT, AdsCount);
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared as soon as the ad shows. A new one is loaded only after dismissal.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(MainImageWord.this);
        } else {
            // Without a loaded ad this only starts a load; the activity stays open.
            loadInterstitialAd();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    private void loadInterstitialAd() {
        // Each call also requests a new banner ad before loading the interstitial with a
        // consent-aware request.
        mAdView.loadAd(GDBRUtils.constructAdRequestBuilder(this).build());
        InterstitialAd.load(this, getString(R.string.interestitial_ad_id),
                GDBRUtils.constructAdRequestBuilder(this).build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("loadAds", "onAdLoaded");
                        super.onAdLoaded(interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        System.out.println("------------------------------------------- ???  failed");
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
    }

    /**
     * Starts the Mobile Ads SDK with an empty completion callback and loads the first rewarded ad
     * right away, without waiting for the consent check.
     */
    private void initAdsAndsetVideoReward() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        loadRewardedVideoAd();
    }

    /**
     * Rewards a completed level, unlocks the next position when this was the highest unlocked one,
     * then either shows an interstitial or closes.
     */
    private void finishGame() {
        SoundWin();
        // Adds coinsWin to the saved balance, which defaults to coinsStart.
        Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + Constants.coinsWin);
        int level = Utils.getInt(Constants.LEVEL, Constants.LEVELStart);
        // Replaying an older level does not move the stored LEVEL. Only finishing the position
        // equal to it unlocks the one after.
        if (level == currentGamePosition)
            Utils.putInt(Constants.LEVEL, level + 1);
        // An interstitial shows only when one is loaded, the counter is at 0 and NO_ADS is not
        // set. Example with ADS_REPEAT 3: counter 0 shows an ad and dismissal makes it 1, then 1
        // and 2 just close. If no ad is loaded at 0, the counter still advances and that turn is
        // skipped.
        if (mInterstitialAd != null && Utils.getInt(Constants.ADS_COUNT, 0) % Constants.ADS_REPEAT == 0 && !Utils.getBoolean(Constants.NO_ADS, false)) {
            showInterstitialAd();
        } else {
            Utils.putInt(Constants.ADS_COUNT, (Utils.getInt(Constants.ADS_COUNT, 0) + 1) % Constants.ADS_REPEAT);
            finish();
        }
    }

    /**
     * Each sound method first checks the SOUND preference, which defaults to on, then plays a
     * fresh player that releases itself when done.
     */
    private void pressSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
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

    private void coinsSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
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

    private void SoundWin() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            // Positions that are multiples of GAMES_REPEAT get a different win clip. Example with
            // GAMES_REPEAT 3: positions 3, 6 and 9.
            if (currentGamePosition % Constants.GAMES_REPEAT == 0) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.stars_achieve1);
            } else {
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
     * Shows the stored balance, or coinsStart when nothing has been stored yet.
     */
    private void showCoins() {
        mCoinsCount.setText("" + Utils.getInt(Constants.COINS, Constants.coinsStart));
    }

    @Override
    public void onResume() {
        // Hides the banner on every resume once NO_ADS is set, including after a purchase made on
        // another screen.
        if (Utils.getBoolean(Constants.NO_ADS, false)) {
            mAdView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Runtime.getRuntime().gc();
        super.onDestroy();
        // Ends the billing connection when the activity is destroyed, so the client does not
        // outlive it.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    private void wordFoundSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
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

    private void wordNotFoundSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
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

    private void moveSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            // Uses a local player instead of mMediaPlayer, so the rapid sounds of a drag do not
            // replace the field that the other sounds set.
            MediaPlayer player = MediaPlayer.create(this, R.raw.move_letter_to_answer);
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }

            });
        }
    }

    /**
     * Turns a zero-based grid index into the id of tiles textView1 to textView25. Any index
     * outside 0 to 24 returns 0.
     */
    private int mapId(int i) {
        switch (i + 1) {
            case 1:
                return R.id.textView1;
            case 2:
                return R.id.textView2;
            case 3:
                return R.id.textView3;
            case 4:
                return R.id.textView4;
            case 5:
                return R.id.textView5;
            case 6:
                return R.id.textView6;
            case 7:
                return R.id.textView7;
            case 8:
                return R.id.textView8;
            case 9:
                return R.id.textView9;
            case 10:
                return R.id.textView10;
            case 11:
                return R.id.textView11;
            case 12:
                return R.id.textView12;
            case 13:
                return R.id.textView13;
            case 14:
                return R.id.textView14;
            case 15:
                return R.id.textView15;
            case 16:
                return R.id.textView16;
            case 17:
                return R.id.textView17;
            case 18:
                return R.id.textView18;
            case 19:
                return R.id.textView19;
            case 20:
                return R.id.textView20;
            case 21:
                return R.id.textView21;
            case 22:
                return R.id.textView22;
            case 23:
                return R.id.textView23;
            case 24:
                return R.id.textView24;
            case 25:
                return R.id.textView25;
            default:
                return 0;
        }
    }

}
