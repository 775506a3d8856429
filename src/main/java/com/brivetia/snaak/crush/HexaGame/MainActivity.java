/*
 * Runs one level of a hexagon word-search game. It loads the level's words, builds a honeycomb of
 * cells at runtime and places each word's letters along a random path of neighbouring cells. One
 * touch listener grows and trims selectedList; on release it checks the spelled letters and the
 * exact cell path against worded and mPosition, hides solved cells and reveals the word in the
 * pager's fragments. Coins kept through Utils pay for hints and come from rewarded video, sharing,
 * rating, wins and Play Billing packages, while banner, interstitial and consent code decide when
 * ads load.
 */
package com.brivetia.snaak.crush.HexaGame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The activity plays exactly one level, chosen by POSITION_EXTRA. It ends itself through finish()
 * after a won level (after the interstitial when one is shown) or from backPress, and it never
 * starts a second level in place.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Banner view. It stays GONE until an ad loads, and it is hidden again whenever the NO_ADS
     * preference is set.
     */
    AdView mAdView;

    private RelativeLayout gameLayout;
    ViewPager viewPager;
    TabLayout tabs;
    View mRootView;

    /**
     * Holds a loaded rewarded ad that has not been shown yet. It is set to null as soon as the ad
     * shows or a load fails, so a non-null value means an ad can be shown now.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * Holds a loaded interstitial. It is cleared when the ad is shown, so finishGame's null check
     * stops the same ad being shown twice.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Play Billing client built in setupInAppBilling. Its isReady() result decides whether
     * buyCoins queries product details or only shows a toast.
     */
    BillingClient bp;
    TextView mCoinsCount;


    /**
     * Cell height in pixels, always hexaLength * sqrt(3), the distance between opposite flat sides
     * of a hexagon with side hexaLength.
     */
    private double hexaHight;
    /**
     * Hexagon side length in pixels. Each cell is 2 * hexaLength wide, and the touch hit test, the
     * margins and the line overlays are all derived from this value.
     */
    private double hexaLength;
    private int width;
    private int hight;
    private String shareTxt;

    /**
     * Overwritten by each sound method with a new player. Every player releases itself in its
     * completion listener, so this field only refers to the latest one.
     */
    private MediaPlayer mMediaPlayer;


    /**
     * Two line overlays that trace the selected path. swapeFingerLayout clears one and draws on
     * the other on each call.
     */
    FingerLine fingerLine;
    FingerLine fingerLine2;


    //game
    private ArrayList<ArrayList<Integer>> mPosition;

    /**
     * Starts with 70 slots, but adjustHexaListViewForTheGame replaces it with an array sized for
     * the board. Cell k sits at row k / 7 and column k % 7, and its index equals k.
     */
    CustomTextViewFontMedium[] mainCells = new CustomTextViewFontMedium[70];
    /**
     * The cell the current drag path last reached. ACTION_MOVE only extends the path to a
     * neighbour of this cell.
     */
    CustomTextViewFontMedium currentMedium;

    /**
     * Reset to an empty list in newGame. On release, each entry pairs an orherArray, compared with
     * the selected path, with a realArray that must equal a placed track for the word to count.
     */
    public static ArrayList<OtherPos> otherPosition;
    /**
     * Level words from the database. A "*" entry is skipped during placement and not counted in
     * wordsLeft, and index i also addresses PlaceholderFragment.texts[i].
     */
    public static String[] worded;
    public static String[] grouped;

    /**
     * True when fingerLine holds the current drawing, so swapeFingerLayout next draws on
     * fingerLine2.
     */
    boolean finger1 = true;
    public static int wordsCountOfChars;
    /**
     * The path being dragged, in order; its first element is always a word start cell.
     */
    ArrayList<CustomTextViewFontMedium> selectedList = new ArrayList<>();
    /**
     * Cells of solved words. They are made INVISIBLE and are refused by validMedium and isValid.
     */
    ArrayList<CustomTextViewFontMedium> markedList = new ArrayList<>();
    /**
     * Cells left empty after placement. They are hidden and can never be selected.
     */
    ArrayList<CustomTextViewFontMedium> damageList = new ArrayList<>();
    /**
     * Number of words still to find. newGame sets it to the count of non-"*" words, it drops by
     * one per solved word, and the level finishes when it reaches 0.
     */
    private int wordsLeft = 100;



    /**
     * Set when a press lands on the path's last cell (or on the lone selected start) without
     * moving. ACTION_UP then removes that cell, so a tap toggles it off; any path change during
     * ACTION_MOVE clears the flag.
     */
    private boolean oneTouch = false;
    private CustomScrollView scrollView;
    /**
     * Counts newGame calls up to 2. Further calls (failed placements restarting) grow the board by
     * 20 characters each.
     */
    private int gameRepeter = 0;
    /**
     * Level id used for the database query and the preference key; several positions can map to
     * the same id (see onCreate).
     */
    private int currentGameID;
    /**
     * 1-based level number from the intent; it is compared with the stored LEVEL in finishGame.
     */
    private int currentGamePosition;
    /**
     * Product ids queried in buyCoins. It is filled once by setupInAppBilling.
     */
    private final List<String> skuList = new ArrayList<>();
    private ConsentForm form;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_hexagon);

        // Starts the ads SDK and requests the first rewarded ad. Banner and interstitial loading
        // waits for the consent result in checkGDBRUserConsent.
        initAdsAndsetVideoReward();

        // Preferences must be ready before newGame, because newGame stores the tracks through
        // Utils and the coin and sound lookups also read through Utils.
        Utils.initSharedPref(getApplicationContext());

        gameLayout = findViewById(R.id.gameLayout);
        scrollView = findViewById(R.id.scrollView);
        fingerLine = findViewById(R.id.lines);
        fingerLine2 = findViewById(R.id.lines2);


        // The screen width must be known before newGame, because adjustHexaListViewForTheGame
        // derives every cell size from it.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        hight = size.y;

        //get level and rebuild game
        currentGamePosition = getIntent().getIntExtra(Constants.POSITION_EXTRA, 1);
        // Folds the position into a level id. For example, with GAMES_REPEAT 3 and GAMES_COUNT 2,
        // position 8 gives 7 % 3 + 1 = 2 plus (7 / 6) * 3 = 3, so id 5; positions 1 to 6 all map
        // into ids 1 to 3.
        currentGameID = (currentGamePosition - 1) % Constants.GAMES_REPEAT + 1 + ((currentGamePosition - 1) / (Constants.GAMES_REPEAT * Constants.GAMES_COUNT)) * Constants.GAMES_REPEAT;
        // The board is built here, before the touch listener and the pager exist; newGame itself
        // creates the pager adapter and tabs.
        newGame();


        // new MediaPlayer
        mMediaPlayer = new MediaPlayer();


        mCoinsCount = findViewById(R.id.coins_count);

        // show banner ad

        mAdView = findViewById(R.id.adView);

        mRootView = findViewById(android.R.id.content);
        // The banner stays hidden until it has actually loaded, so an empty ad slot never takes
        // space.
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the banner only when the no-ads product has not been bought.
                if (!Utils.getBoolean(Constants.NO_ADS, false)) mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        // The consent result triggers loadAds, so no banner or interstitial is requested before
        // the consent status is known.
        checkGDBRUserConsent();

        // The intro dialog appears only on the first level ever opened; showIntroDialog then
        // clears its flag.
        showIntroDialog();


        showCoins();


        // Coordinates from getX/getY are relative to gameLayout, which is the frame inRegionOf
        // converts each cell into. Returning true at the end claims every event, so the gesture
        // stays with this listener.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Scrolling is on by default for each press and turned off once the finger
                        // lands on a cell, so drags on the board do not scroll the page.
                        scrollView.setEnableScrolling(true);

                        // Parks currentMedium on a view with index 10000, far above any board
                        // index. A press that misses every cell therefore does not leave the old
                        // path end as the anchor for ACTION_MOVE.
                        CustomTextViewFontMedium offBoard = findViewById(R.id.textView100);
                        offBoard.setIndex(10000);
                        currentMedium = offBoard;

                        for (int i = 0; i < mainCells.length; i++) {
                            CustomTextViewFontMedium temp = mainCells[i];
                            // validMedium accepts only unsolved word start cells, so a fresh path
                            // can begin only at a hexa_first cell.
                            if (inRegionOf(temp, (int) event.getX(), (int) event.getY()) && validMedium(temp)) {
                                scrollView.setEnableScrolling(false);

                                // Pressing the lone selected start cell again sets oneTouch
                                // instead of restarting, so releasing without a drag deselects it.
                                if (selectedList.size() == 1 && Distributer.isSameNode(temp, selectedList.get(0))) {
                                    oneTouch = true;
                                    currentMedium = temp;
                                } else {
                                    // Starting a new path repaints all unsolved, non-empty cells
                                    // plain and then repaints every track start, which wipes the
                                    // colours of the abandoned path.
                                    for (int k = 0; k < mainCells.length; k++) {

                                        CustomTextViewFontMedium view = mainCells[k];
                                        if (!markedList.contains(view) && !damageList.contains(view)) {
                                            view.setBackground(getDrawable(R.drawable.hexa));
                                        }
                                    }

                                    for (int x = 0; x < mPosition.size(); x++) {

                                        CustomTextViewFontMedium view = mainCells[mPosition.get(x).get(0)];
                                        if (!markedList.contains(view) && !damageList.contains(view)) {
                                            view.setBackground(getDrawable(R.drawable.hexa_first));
                                        }
                                    }

                                    // Restarting on the same start after building a longer path
                                    // plays the clear sound; any other restart plays the move
                                    // sound.
                                    if (selectedList.size() > 1 && Distributer.isSameNode(temp, selectedList.get(0))) {
                                        wordNotFoundSound();
                                    } else {
                                        moveSound();
                                    }

                                    selectedList.clear();
                                    currentMedium = temp;
                                    currentMedium.setBackground(getDrawable(R.drawable.selected));
                                    selectedList.add(temp);

                                    swapeFingerLayout();
                                }
                            } else if (inRegionOf(temp, (int) event.getX(), (int) event.getY()) && selectedList.size() > 0) {
                                scrollView.setEnableScrolling(false);

                                // A tap may extend the path by one cell if the cell is a neighbour
                                // of the path end, not already used, and neither a start cell,
                                // solved nor empty (isValid).
                                if (Distributer.isNeighbor(selectedList.get(selectedList.size() - 1), temp) && !selectedList.contains(temp) && isValid(temp)) {
                                    currentMedium = temp;
                                    currentMedium.setBackground(getDrawable(R.drawable.selected));
                                    selectedList.add(temp);
                                    swapeFingerLayout();
                                    moveSound();
                                } else if (selectedList.contains(temp)) {
                                    boolean flag = true;

                                    if (Distributer.isSameNode(temp, selectedList.get(selectedList.size() - 1))) {
                                        flag = false;
                                        oneTouch = true;
                                    }

                                    if (selectedList.size() > 1) {
                                        currentMedium = temp;
                                        while (selectedList.size() != selectedList.indexOf(temp) + 1) {
                                            selectedList.get(selectedList.size() - 1).setBackground(getDrawable(R.drawable.hexa));
                                            selectedList.remove(selectedList.size() - 1);
                                            flag = true;
                                        }


                                        swapeFingerLayout();

                                        if (flag) {

                                            wordNotFoundSound();

                                        }
                                    }
                                } else {
                                    // A press on an unrelated cell gives scrolling back to the
                                    // scroll view.
                                    scrollView.setEnableScrolling(true);
                                }
                            }
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:

                        for (int i = 0; i < mainCells.length; i++) {
                            CustomTextViewFontMedium temp = mainCells[i];

                            if (inRegionOf(temp, (int) event.getX(), (int) event.getY())) {


                                // Dragging onto an unused, valid neighbour of currentMedium
                                // appends it. Only neighbours of the current end qualify, so a
                                // fast swipe that skips a cell adds nothing for the skipped cell.
                                if (Distributer.isNeighbor(currentMedium, temp) && !selectedList.contains(temp) && isValid(temp)) {
                                    currentMedium = temp;
                                    currentMedium.setBackground(getDrawable(R.drawable.selected));
                                    selectedList.add(temp);
                                    swapeFingerLayout();
                                    moveSound();
                                    oneTouch = false;

                                } else if (selectedList.contains(temp) && selectedList.size() > 1 && Distributer.isSameNode(temp, selectedList.get(selectedList.size() - 2))) {
                                    currentMedium = temp;
                                    selectedList.get(selectedList.size() - 1).setBackground(getDrawable(R.drawable.hexa));
                                    selectedList.remove(selectedList.size() - 1);
                                    swapeFingerLayout();

                                    wordNotFoundSound();

                                    oneTouch = false;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A press that only tapped the path end removes it. A lone start cell gets
                        // hexa_first back because it is a track start; any other cell goes back to
                        // plain hexa.
                        if (oneTouch) {
                            if (selectedList.size() == 1) {
                                selectedList.get(selectedList.size() - 1).setBackground(getDrawable(R.drawable.hexa_first));
                                selectedList.remove(selectedList.size() - 1);
                            } else {
                                selectedList.get(selectedList.size() - 1).setBackground(getDrawable(R.drawable.hexa));
                                selectedList.remove(selectedList.size() - 1);
                            }
                            swapeFingerLayout();

                            wordNotFoundSound();

                            oneTouch = false;


                        }
                        // Reads the letters of the path in order, shows them in a toast and
                        // compares them with every level word.
                        if (!selectedList.isEmpty()) {

                            String combinedString = "";
                            for (int i = 0; i < selectedList.size(); i++) {
                                combinedString += selectedList.get(i).getText().toString();
                            }
                            Toast.makeText(getApplicationContext(), combinedString , Toast.LENGTH_SHORT).show();

                            for (int i = 0; i < worded.length; i++) {

                                if (worded[i].equals(combinedString)) {

                                    // Matching letters are not enough: checkWordIsRight also
                                    // requires the exact placed cell sequence, so the same letters
                                    // along a different path, or in reverse, do not count here.
                                    if (checkWordIsRight(selectedList)) {

                                        // Words 0 to 5 are shown on tab 1 and later words on tab
                                        // 0, so the pager jumps to the tab holding the solved
                                        // word.
                                        if (i / 6 == 0) {
                                            selectTabIndex(1, tabs, viewPager);
                                        } else {
                                            selectTabIndex(0, tabs, viewPager);
                                        }

                                       // Reveals the word in its slot; texts shares indices with
                                       // worded.
                                       PlaceholderFragment.texts[i].setText(combinedString);

                                        SoundCorrect();
                                        // Once every slot in the first half of texts is filled,
                                        // the pager moves to tab 0.
                                        if (isFristTabComplete()) {
                                            selectTabIndex(0, tabs, viewPager);
                                        }
                                        if (wordsLeft == 0) {
                                            finishGame();
                                        }
                                    } else {
                                        // When the path is not a placed track, each otherPosition
                                        // entry whose orherArray equals the path gets a second
                                        // chance through its realArray.
                                        for (int k = 0; k < otherPosition.size(); k++) {
                                            if (isSameArrayList(selectedList, otherPosition.get(k).orherArray)) {
                                                if (checkWordIsRight2(otherPosition
                                                        .get(k).realArray)) {

                                                    if (i / 6 == 0) {
                                                        selectTabIndex(1, tabs, viewPager);
                                                    } else {
                                                        selectTabIndex(0, tabs, viewPager);
                                                    }


                                                    PlaceholderFragment.texts[i].setText(combinedString);

                                                    SoundCorrect();
                                                    if (isFristTabComplete()) {
                                                        selectTabIndex(0, tabs, viewPager);
                                                    }
                                                    if (wordsLeft == 0) {
                                                        finishGame();
                                                    }
                                                } else {
                                                    // Tells the player the word is right but should be
                                                    // traced on other cells.
                                                    Toast.makeText(getApplicationContext(), "الكلمة صحيحة لكن جرب مربعات اخرى", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        break;
                    default:
                        break;
                }

                return true;
            }
        };
        gameLayout.setOnTouchListener(touchListener);

        //get SKUs

        setupInAppBilling(true);
        // Store listing link for this package, appended to the Arabic invitation text that
        // moreCoins shares.
        String url = "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();
        shareTxt = "اختبر معلوماتك الان مع لعبة صدى الكلمات قم بتنزيل اللعبة من \n "+url;
    }

    /**
     * Builds a fresh board for currentGameID. Any exception during placement or the final board
     * check sends control to the catch block, which calls newGame again, so a level keeps retrying
     * with new random positions until one succeeds.
     */
    private void newGame() {
        // All path and solved state is replaced, so nothing from a failed attempt leaks into the
        // next one.
        mPosition = new ArrayList<ArrayList<Integer>>();

        otherPosition = new ArrayList<>();
        markedList = new ArrayList<>();
        selectedList = new ArrayList<>();
        damageList = new ArrayList<>();
        DataBaseAccess databaseAccess = DataBaseAccess.getInstance(this);
        databaseAccess.open();
        // Words for this level, written into the static worded array that the touch listener and
        // helpHim also read.
        worded = databaseAccess.getWords(currentGameID);


        // Builds the honeycomb for the current wordsCountOfChars and replaces mainCells. Every
        // index used below refers to this new array.
        adjustHexaListViewForTheGame(gameLayout, this, width, getDrawable(R.drawable.hexa), wordsCountOfChars);

        // mark to known solved words
        int[] retries = new int[worded.length];
        for (int i = 0; i < worded.length; i++) {
            retries[i] = 0;
        }
        // For example, words A, *, B give wordsLeft 3 - 1 = 2, because "*" words are never placed.
        wordsLeft = worded.length;
        for (int i = 0; i < worded.length; i++) {
            if (worded[i].equals("*")) {
                wordsLeft -= 1;
            }
        }


        // The first two calls only count. From the third call on, each one adds 20 to
        // wordsCountOfChars and rebuilds a larger grid, so repeated placement failures get more
        // room.
        if (gameRepeter >= 2) {
            wordsCountOfChars += 20;
            adjustHexaListViewForTheGame(gameLayout, this, width, getDrawable(R.drawable.hexa), wordsCountOfChars);

        } else {
            gameRepeter++;
        }

        CustomTextViewFontMedium cell = null;

        ArrayList<CustomTextViewFontMedium> listCells = new ArrayList<>();
        // listCells holds the cells in index order, so listCells.get(k) is mainCells[k] and track
        // indices address both.
        for (int i = 0; i < mainCells.length; i++) {
            mainCells[i].setVisibility(View.VISIBLE);
            mainCells[i].setBackground(getDrawable(R.drawable.hexa));
            mainCells[i].setText(null);
            listCells.add(mainCells[i]);
        }

        try {

            for (int i = 0; i < worded.length; i++) {

                if (!worded[i].equals("*")) {

                    ArrayList<ArrayList<Integer>> list0 = new ArrayList<>();
                    ArrayList<ArrayList<Integer>> list1 = new ArrayList<>();
                    ArrayList<ArrayList<Integer>> list2 = new ArrayList<>();
                    CustomTextViewFontMedium secondCell = new CustomTextViewFontMedium(this, null);
                    CustomTextViewFontMedium thirdCell = new CustomTextViewFontMedium(this, null);
                    CustomTextViewFontMedium forthCell = new CustomTextViewFontMedium(this, null);
                    // Three candidate start cells are drawn so that a word has up to three sets of
                    // tracks to choose from.
                    Random random1 = new Random();
                    int randomNumber1 = random1.nextInt(listCells.size());
                    int randomNumber2 = random1.nextInt(listCells.size());
                    int randomNumber3 = random1.nextInt(listCells.size());

                    // avoid place two char of one word near together
                    while (true) {
                        if (listCells.get(randomNumber1).
                                getText().toString().isEmpty() &&
                                !Distributer.hasNeighborsWithSameValue(worded[i]
                                        .charAt(0), listCells.get(randomNumber1), listCells, mPosition)) {
                            break;
                        }
                        randomNumber1 = random1.nextInt(listCells.size());
                    }
                    while (true) {
                        if (listCells.get(randomNumber2).
                                getText().toString().isEmpty() && !Distributer.hasNeighborsWithSameValue(worded[i].charAt(0), listCells.get(randomNumber2), listCells, mPosition)) {
                            break;
                        }
                        randomNumber2 = random1.nextInt(listCells.size());
                    }
                    while (true) {
                        if (listCells.get(randomNumber3).
                                getText().toString().isEmpty() && !Distributer.hasNeighborsWithSameValue(worded[i].charAt(0), listCells.get(randomNumber3), listCells, mPosition)) {
                            break;
                        }
                        randomNumber3 = random1.nextInt(listCells.size());
                    }

                    cell = listCells.get(randomNumber1);
                    secondCell = listCells.get(randomNumber2);
                    thirdCell = listCells.get(randomNumber3);


                    // Each getTracks_N call returns candidate index paths of length N from one
                    // start. Words shorter than 2 or longer than 10 leave all three lists empty
                    // and fall through to the retry branch.
                    switch (worded[i].length()) {
                        case 2:
                            list0 = Distributer.getTracks_2(cell, listCells);
                            list1 = Distributer.getTracks_2(secondCell, listCells);
                            list2 = Distributer.getTracks_2(thirdCell, listCells);
                            break;
                        case 3:
                            list0 = Distributer.getTracks_3(cell, listCells);
                            list1 = Distributer.getTracks_3(secondCell, listCells);
                            list2 = Distributer.getTracks_3(thirdCell, listCells);
                            break;
                        case 4:
                            list0 = Distributer.getTracks_4(cell, listCells);
                            list1 = Distributer.getTracks_4(secondCell, listCells);
                            list2 = Distributer.getTracks_4(thirdCell, listCells);
                            break;
                        case 5:
                            list0 = Distributer.getTracks_5(cell, listCells);
                            list1 = Distributer.getTracks_5(secondCell, listCells);
                            list2 = Distributer.getTracks_5(thirdCell, listCells);
                            break;
                        case 6:
                            list0 = Distributer.getTracks_6(cell, listCells);
                            list1 = Distributer.getTracks_6(secondCell, listCells);
                            list2 = Distributer.getTracks_6(thirdCell, listCells);
                            break;
                        case 7:
                            list0 = Distributer.getTracks_7(cell, listCells);
                            list1 = Distributer.getTracks_7(secondCell, listCells);
                            list2 = Distributer.getTracks_7(thirdCell, listCells);
                            break;

                        case 8:
                            list0 = Distributer.getTracks_8(cell, listCells);
                            list1 = Distributer.getTracks_8(secondCell, listCells);
                            list2 = Distributer.getTracks_8(thirdCell, listCells);
                            break;

                        case 9:
                            list0 = Distributer.getTracks_9(cell, listCells);
                            list1 = Distributer.getTracks_9(secondCell, listCells);
                            list2 = Distributer.getTracks_9(thirdCell, listCells);
                            break;
                        case 10:
                            list0 = Distributer.getTracks_10(cell, listCells);
                            list1 = Distributer.getTracks_10(secondCell, listCells);
                            list2 = Distributer.getTracks_10(thirdCell, listCells);
                            break;
                    }

                    // divide all into three cases :
                    //#case 1 : if all of them is no empty list
                    //#case 2 : if one of them is empty list
                    //#case 3 : if 2 or more is empty list

                    if (list0.size() != 0 && list1.size() != 0 && list2.size() != 0) {

                        ArrayList<ArrayList<Integer>> list = null;

                        random1 = new Random();
                        randomNumber1 = random1.nextInt(list0.size());
                        int count = 0;
                        list = list0;
                        while (true) {
                            if (Distributer.isSatisfyTrack(listCells, mPosition, list.get(randomNumber1), worded[i])) {
                                break;
                            }
                            if (count % 3 == 0) {
                                randomNumber1 = random1.nextInt(list0.size());
                                list = list0;
                            } else if (count % 3 == 1) {
                                randomNumber1 = random1.nextInt(list1.size());
                                list = list1;
                            } else {
                                randomNumber1 = random1.nextInt(list2.size());
                                list = list2;
                            }
                            count++;

                            // After 30 failed tries the exception hands control to the catch
                            // block, which restarts the whole board.
                            if (count >= 30) {
                                throw new Exception(" repeated element ..... ");
                            }
                        }


                        // Letter j of the word goes into the cell at track position j, so the
                        // track's first index is the cell holding the first letter.
                        for (int j = 0; j < list.get(randomNumber1).size(); j++) {
                            listCells.get(list.get(randomNumber1).get(j)).setText("" + worded[i].charAt(j));
                        }


                        mPosition.add(list.get(randomNumber1));

                        // Cells showing "*" are emptied so they count as free again, since every
                        // free-cell check here tests for empty text.
                        for (int j = 0; j < mainCells.length; j++) {
                            if (mainCells[j].getText().toString().equals("*")) {
                                mainCells[j].setText(null);
                            }
                        }


                    } else if (list0.size() != 0 && list1.size() != 0) { //if list 0 or list 1 is not empty


                        ArrayList<ArrayList<Integer>> list = null;


                        random1 = new Random();
                        randomNumber1 = random1.nextInt(list0.size());
                        int count = 0;
                        list = list0;
                        while (true) {
                            if (Distributer.isSatisfyTrack(listCells, mPosition, list.get(randomNumber1), worded[i])) {
                                break;
                            }
                            // Two non-empty lists alternate on count % 2, starting with list0
                            // twice (after list1 in the last pair), with the same 30-try limit.
                            if (count % 2 == 0) {
                                randomNumber1 = random1.nextInt(list0.size());
                                list = list0;
                            } else {
                                randomNumber1 = random1.nextInt(list1.size());
                                list = list1;
                            }
                            count++;
                            if (count >= 30) {
                                throw new Exception(" repeated element ..... ");
                            }
                        }


                        for (int j = 0; j < list.get(randomNumber1).size(); j++) {
                            listCells.get(list.get(randomNumber1).get(j)).setText("" + worded[i].charAt(j));
                        }


                        mPosition.add(list.get(randomNumber1));

                        for (int j = 0; j < mainCells.length; j++) {
                            if (mainCells[j].getText().toString().equals("*")) {
                                mainCells[j].setText(null);
                            }
                        }


                    } else if (list0.size() != 0 && list2.size() != 0) { //if list 0 or list 2 is not empty

                        ArrayList<ArrayList<Integer>> list = null;

                        random1 = new Random();
                        randomNumber1 = random1.nextInt(list0.size());
                        int count = 0;
                        list = list0;
                        while (true) {
                            if (Distributer.isSatisfyTrack(listCells, mPosition, list.get(randomNumber1), worded[i])) {
                                break;
                            }
                            if (count % 2 == 0) {
                                randomNumber1 = random1.nextInt(list0.size());
                                list = list0;
                            } else {
                                randomNumber1 = random1.nextInt(list2.size());
                                list = list2;
                            }
                            count++;
                            if (count >= 30) {
                                throw new Exception(" repeated element ..... ");
                            }
                        }


                        for (int j = 0; j < list.get(randomNumber1).size(); j++) {
                            listCells.get(list.get(randomNumber1).get(j)).setText("" + worded[i].charAt(j));
                        }


                        mPosition.add(list.get(randomNumber1));

                        for (int j = 0; j < mainCells.length; j++) {
                            if (mainCells[j].getText().toString().equals("*")) {
                                mainCells[j].setText(null);
                            }
                        }


                    } else if (list1.size() != 0 && list2.size() != 0) { //if list 1 or list 2 is not empty
                        ArrayList<ArrayList<Integer>> list = null;


                        random1 = new Random();
                        randomNumber1 = random1.nextInt(list1.size());
                        int count = 0;
                        list = list1;
                        while (true) {
                            if (Distributer.isSatisfyTrack(listCells, mPosition, list.get(randomNumber1), worded[i])) {
                                break;
                            }
                            if (count % 2 == 0) {
                                randomNumber1 = random1.nextInt(list1.size());
                                list = list1;
                            } else {
                                randomNumber1 = random1.nextInt(list2.size());
                                list = list2;
                            }
                            count++;
                            if (count >= 30) {
                                throw new Exception(" repeated element ..... ");
                            }
                        }

                        for (int j = 0; j < list.get(randomNumber1).size(); j++) {
                            listCells.get(list.get(randomNumber1).get(j)).setText("" + worded[i].charAt(j));
                        }

                        mPosition.add(list.get(randomNumber1));

                        for (int j = 0; j < mainCells.length; j++) {
                            if (mainCells[j].getText().toString().equals("*")) {
                                mainCells[j].setText(null);
                            }
                        }


                    } else {
                        // With at most one non-empty list, tracks are drawn only from that list.
                        if (list0.size() != 0) {

                            int randomTrack = new Random().nextInt(list0.size());
                            int count = 0;
                            while (true) {
                                if (Distributer.isSatisfyTrack(listCells, mPosition, list0.get(randomTrack), worded[i])) {
                                    break;
                                }
                                randomTrack = new Random().nextInt(list0.size());
                                count++;
                                if (count >= 30) {
                                    throw new Exception(" repeated element ..... ");
                                }
                            }

                            for (int j = 0; j < list0.get(randomTrack).size(); j++) {
                                listCells.get(list0.get(randomTrack).get(j)).setText("" + worded[i].charAt(j));
                            }

                            mPosition.add(list0.get(randomTrack));

                            for (int j = 0; j < mainCells.length; j++) {
                                if (mainCells[j].getText().toString().equals("*")) {
                                    mainCells[j].setText(null);
                                }
                            }
                        } else if (list1.size() != 0) {

                            int randomTrack = new Random().nextInt(list1.size());
                            int count = 0;
                            while (true) {
                                if (Distributer.isSatisfyTrack(listCells, mPosition, list1.get(randomTrack), worded[i])) {
                                    break;
                                }
                                randomTrack = new Random().nextInt(list1.size());
                                count++;
                                if (count >= 30) {
                                    throw new Exception(" repeated element ..... ");
                                }
                            }

                            for (int j = 0; j < list1.get(randomTrack).size(); j++) {
                                listCells.get(list1.get(randomTrack).get(j)).setText("" + worded[i].charAt(j));
                            }

                            mPosition.add(list1.get(randomTrack));

                            for (int j = 0; j < mainCells.length; j++) {
                                if (mainCells[j].getText().toString().equals("*")) {
                                    mainCells[j].setText(null);
                                }
                            }
                        } else if (list2.size() != 0) {

                            int randomTrack = new Random().nextInt(list2.size());
                            int count = 0;
                            while (true) {
                                if (Distributer.isSatisfyTrack(listCells, mPosition, list2.get(randomTrack), worded[i])) {
                                    break;
                                }
                                randomTrack = new Random().nextInt(list2.size());
                                count++;
                                if (count >= 30) {
                                    throw new Exception(" repeated element ..... ");
                                }
                            }

                            for (int j = 0; j < list2.get(randomTrack).size(); j++) {
                                listCells.get(list2.get(randomTrack).get(j)).setText("" + worded[i].charAt(j));
                            }

                            mPosition.add(list2.get(randomTrack));

                            for (int j = 0; j < mainCells.length; j++) {
                                if (mainCells[j].getText().toString().equals("*")) {
                                    mainCells[j].setText(null);
                                }
                            }
                        } else {
                            // no track found for this word: count the retry and place the same word again
                            // if repeated too often : so throw an Exception
                            retries[i]++;
                            // retries only grows for word i, so in effect this aborts once the
                            // current word has failed 70 times. The i-- makes the next loop pass
                            // place the same word again with new random starts.
                            for (int k = 0; k < retries.length; k++) {
                                if (retries[k] >= 70) {
                                    throw new Exception(" repeated element ..... ");
                                }
                            }
                            i--;
                        }
                    }
                }
            }



                    // check the Distributer after complete board
                    if (Distributer.checkTheBoard(listCells, mPosition) == false) {


                        throw new Exception("Distributer Wrong ..... ");
                    }

                    // end Distributer

        } catch (Exception e) {
            // start new game when any error like repetition size ,,,,,, etc..
            System.out.println("xxxxxxxxxxxxxxxxx " + e.toString());
            // After this nested call returns, the steps below run again here on the fields the
            // nested call rebuilt, so styling, hiding and pager setup happen once more on the
            // final board.
            newGame();
        }

        // Saves the tracks under "mPosition" + currentGameID; see putArrayListInSharedPreferences
        // for the format.
        putArrayListInSharedPreferences(mPosition);

        // mark first position of each word
        for (int i = 0; i < mPosition.size(); i++) {
            // Start cells get the hexa_first look, the same look the touch code restores when a
            // path is dropped.
            mainCells[mPosition.get(i).get(0)].
                    setBackground(getDrawable(R.drawable.hexa_first));
        }


        // mark all empty cells

        for (int i = 0; i < mainCells.length; i++) {
            // Cells without a letter become INVISIBLE rather than GONE, so they keep their place
            // in the honeycomb and the neighbours stay aligned.
            if (mainCells[i].getText().toString().isEmpty()) {
                damageList.add(mainCells[i]);

                mainCells[i].setVisibility(View.INVISIBLE);
            }
        }
        // Despite its name, this ends as the index of the last cell holding a letter. With 70
        // cells and the last letter at 40, cells 69 down to 41 set it to i - 1, ending at 40, and
        // cell 40 stops the loop.
        int lastEmptyCell = mainCells.length - 1;
        for (int i = mainCells.length - 1; i >= 0; i--) {
            if (mainCells[i].getText().toString().isEmpty()) {
                lastEmptyCell = i - 1;
            } else {
                break;
            }
        }


        // Rows needed up to that cell: 40 / 7 + 1 = 6 rows, indices 0 to 41.
        int rowsCount = (lastEmptyCell / 7) + 1;
        boolean isRowOfEmptyCell = true;

        //hide all cells after the last used row
        for (int i = (rowsCount * 7); i < mainCells.length; i++) {
            // Whole rows after the last used one are removed from layout so they take no height.
            mainCells[i].setVisibility(View.GONE);
        }
        // Even columns (0, 2, 4, 6) sit half a cell lower than odd ones. If none of them in the
        // last row holds a letter, the board can stop half a cell higher.
        for (int i = (rowsCount * 7) - 7; i < (rowsCount * 7); i++) {
            if ((i % 7) % 2 == 0) {
                if (!mainCells[i].getText().toString().isEmpty()) {
                    isRowOfEmptyCell = false;
                }
            }
        }

        // The board height is rowsCount steps of hexaHight + hexaLength / 10 plus a bottom gap,
        // and half a cell more when the lower half-row is in use.
        int hight;

        if (isRowOfEmptyCell) {
            hight = (int) ((rowsCount * (hexaHight + hexaLength / 10)) + (hexaLength / 10));
        } else {
            hight = (int) ((rowsCount * ((hexaLength / 10) + hexaHight)) + ((hexaHight / 2) + (hexaLength / 10)));

        }


        // The same params object is given to both overlays, so they always share the board height.
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) fingerLine.getLayoutParams();


        linearParams2.height = hight;


        fingerLine.setLayoutParams(linearParams2);
        fingerLine2.setLayoutParams(linearParams2);

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gameLayout.getLayoutParams();


        linearParams.height = hight;

        gameLayout.setLayoutParams(linearParams);

        // A new pager adapter is built over grouped on each call, and viewPager and tabs are
        // looked up here, so selectTabIndex can only be used after newGame has run.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(),grouped);
         viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
         tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        selectTabIndex(1,tabs,viewPager);
    }

    /**
     * Binds 70 views from the layout file into mainCells by fixed ids and resets their index and
     * state. It writes slots 0 to 69, so mainCells must have at least 70 entries when this runs.
     */
    public void findAllCells() {

        mainCells[0] = findViewById(R.id.hexa0);
        mainCells[1] = findViewById(R.id.hexa1);
        mainCells[2] = findViewById(R.id.hexa2);
        mainCells[3] = findViewById(R.id.hexa3);
        mainCells[4] = findViewById(R.id.hexa4);
        mainCells[5] = findViewById(R.id.hexa5);
        mainCells[6] = findViewById(R.id.hexa6);

        mainCells[7] = findViewById(R.id.hexa7);
        mainCells[8] = findViewById(R.id.hexa8);
        mainCells[9] = findViewById(R.id.hexa9);
        mainCells[10] = findViewById(R.id.hexa10);
        mainCells[11] = findViewById(R.id.hexa11);
        mainCells[12] = findViewById(R.id.hexa12);
        mainCells[13] = findViewById(R.id.hexa13);

        mainCells[14] = findViewById(R.id.hexa14);
        mainCells[15] = findViewById(R.id.hexa15);
        mainCells[16] = findViewById(R.id.hexa16);
        mainCells[17] = findViewById(R.id.hexa17);
        mainCells[18] = findViewById(R.id.hexa18);
        mainCells[19] = findViewById(R.id.hexa19);
        mainCells[20] = findViewById(R.id.hexa20);

        mainCells[21] = findViewById(R.id.hexa21);
        mainCells[22] = findViewById(R.id.hexa22);
        mainCells[23] = findViewById(R.id.hexa23);
        mainCells[24] = findViewById(R.id.hexa24);
        mainCells[25] = findViewById(R.id.hexa25);
        mainCells[26] = findViewById(R.id.hexa26);
        mainCells[27] = findViewById(R.id.hexa27);

        mainCells[28] = findViewById(R.id.hexa28);
        mainCells[29] = findViewById(R.id.hexa29);
        mainCells[30] = findViewById(R.id.hexa30);
        mainCells[31] = findViewById(R.id.hexa31);
        mainCells[32] = findViewById(R.id.hexa32);
        mainCells[33] = findViewById(R.id.hexa33);
        mainCells[34] = findViewById(R.id.hexa34);

        mainCells[35] = findViewById(R.id.hexa35);
        mainCells[36] = findViewById(R.id.hexa36);
        mainCells[37] = findViewById(R.id.hexa37);
        mainCells[38] = findViewById(R.id.hexa38);
        mainCells[39] = findViewById(R.id.hexa39);
        mainCells[40] = findViewById(R.id.hexa40);
        mainCells[41] = findViewById(R.id.hexa41);

        mainCells[42] = findViewById(R.id.hexa42);
        mainCells[43] = findViewById(R.id.hexa43);
        mainCells[44] = findViewById(R.id.hexa44);
        mainCells[45] = findViewById(R.id.hexa45);
        mainCells[46] = findViewById(R.id.hexa46);
        mainCells[47] = findViewById(R.id.hexa47);
        mainCells[48] = findViewById(R.id.hexa48);

        mainCells[49] = findViewById(R.id.hexa49);
        mainCells[50] = findViewById(R.id.hexa50);
        mainCells[51] = findViewById(R.id.hexa51);
        mainCells[52] = findViewById(R.id.hexa52);
        mainCells[53] = findViewById(R.id.hexa53);
        mainCells[54] = findViewById(R.id.hexa54);
        mainCells[55] = findViewById(R.id.hexa55);

        mainCells[56] = findViewById(R.id.hexa56);
        mainCells[57] = findViewById(R.id.hexa57);
        mainCells[58] = findViewById(R.id.hexa58);
        mainCells[59] = findViewById(R.id.hexa59);
        mainCells[60] = findViewById(R.id.hexa60);
        mainCells[61] = findViewById(R.id.hexa61);
        mainCells[62] = findViewById(R.id.hexa62);

        mainCells[63] = findViewById(R.id.hexa63);
        mainCells[64] = findViewById(R.id.hexa64);
        mainCells[65] = findViewById(R.id.hexa65);
        mainCells[66] = findViewById(R.id.hexa66);
        mainCells[67] = findViewById(R.id.hexa67);
        mainCells[68] = findViewById(R.id.hexa68);
        mainCells[69] = findViewById(R.id.hexa69);

        for (int i = 0; i < mainCells.length; i++) {
            mainCells[i].setIndex(i);
            mainCells[i].setDefaultState(true);
        }


    }



    /**
     * True only for a cell that starts a placed track and is neither solved nor empty. The loop
     * returns at the first track whose start index matches, and a cell that starts no track gives
     * false.
     */
    private boolean validMedium(CustomTextViewFontMedium cell) {
        boolean flag = false;

        for (int i = 0; i < mPosition.size(); i++) {

            if (cell.getIndex() == mPosition.get(i).get(0)) {

                if (markedList.contains(cell) || damageList.contains(cell)) {
                    flag = false;
                } else {
                    flag = true;
                }
                return flag;
            }
        }
        return flag;
    }

    /**
     * Refuses every track start cell, even an unsolved one, so a path can never run through
     * another word's first letter; any other cell passes unless it is solved or empty.
     */
    private boolean isValid(CustomTextViewFontMedium cell) {
        boolean flag = true;

        for (int i = 0; i < mPosition.size(); i++) {

            if (cell.getIndex() == mPosition.get(i).get(0)) {

                return false;
            }

        }

        if (markedList.contains(cell) || damageList.contains(cell)) {
            flag = false;
        } else {
            flag = true;
        }


        return flag;
    }

    /**
     * Hit test in gameLayout coordinates. Subtracting the layout's window position turns the cell
     * origin into board space, and adding hexaLength and hexaHight / 2 gives the centre of the 2 *
     * hexaLength by hexaHight box. A point counts only within hexaHight / 2 of that centre, the
     * hexagon's inscribed circle, so touches near the corners miss every cell.
     */
    public boolean inRegionOf(CustomTextViewFontMedium cell, int x, int y) {
        boolean isInRegion = false;
        int[] cellPosition = new int[2];
        cell.getLocationInWindow(cellPosition);
        int cellX = cellPosition[0];
        int cellY = cellPosition[1];

        int[] mainLayoutPosition = new int[2];

        gameLayout.getLocationInWindow(mainLayoutPosition);

        int layoutX = mainLayoutPosition[0];
        int layoutY = mainLayoutPosition[1];
        int x1 = (int) ((cellX - layoutX) + hexaLength);
        int y1 = (int) ((cellY - layoutY) + (hexaHight / 2));

        double subX = (Math.pow((x1 - (x)), 2));
        double subY = (Math.pow((y1 - y), 2));
        int distance = (int) Math.sqrt(subX + subY);
        if (distance < (hexaHight / 2)) {
            isInRegion = true;
        }


        return isInRegion;
    }

    /**
     * Sizes the 70 layout-file cells, with a side of width * 0.9 / 12, and sets the row, strip and
     * column margins from it. It relies on the layout nesting of cell, then RelativeLayout, then
     * LinearLayout strip, then row RelativeLayout.
     */
    public void adjustLongs() {

        hexaLength = (width * 9) / 10.0 / 12.0;
        hexaHight = hexaLength * Math.sqrt(3);


        for (int i = 0; i < mainCells.length; i++) {

            RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) mainCells[i].getLayoutParams();
            linearParams2.width = (int) (2 * hexaLength);
            linearParams2.height = (int) (hexaHight);
            mainCells[i].setLayoutParams(linearParams2);


            RelativeLayout thisRL = (RelativeLayout) mainCells[i].getParent();
            LinearLayout.LayoutParams linearParams0 = (LinearLayout.LayoutParams) thisRL.getLayoutParams();
            // Columns 0 and 1 are the first cell of their strip and get no start margin; later
            // cells are spaced 1.2 sides apart.
            if (i % 7 == 0 || i % 7 == 1) {
                linearParams0.setMarginStart(0);
            } else {
                linearParams0.setMarginStart((int) ((hexaLength) + (hexaLength / 5)));
            }
            linearParams0.topMargin = (int) (hexaLength / 10);

            thisRL.setLayoutParams(linearParams0);
        }

        // Ids 1, 8, 15 and so on are column 1 of each of the ten rows, and their grandparent is
        // the odd-column strip, shifted right by 1.6 sides.
        int[] firstPosChild = {1, 8, 15, 22, 29, 36, 43, 50, 57, 64};
        for (int i = 0; i < 10; i++) {
            LinearLayout superLayout = (LinearLayout) mainCells[firstPosChild[i]].getParent().getParent();
            RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) superLayout.getLayoutParams();
            linearParams2.setMarginStart((int) ((hexaLength) + (hexaLength / 2) + (hexaLength / 10)));
            superLayout.setLayoutParams(linearParams2);
        }
        // Column 0 of each row leads to the even-column strip, which is pushed down half a cell,
        // and to the row container, placed row by row.
        int[] firstPosChildA = {0, 7, 14, 21, 28, 35, 42, 49, 56, 63};
        for (int i = 0; i < 10; i++) {
            LinearLayout superLayout = (LinearLayout) mainCells[firstPosChildA[i]].getParent().getParent();
            RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) superLayout.getLayoutParams();
            linearParams2.topMargin = (int) ((hexaHight / 2) + (hexaLength / 20));
            superLayout.setLayoutParams(linearParams2);
            RelativeLayout parentLayout = (RelativeLayout) superLayout.getParent();
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
            // The cast applies before the multiplication, so the row step is truncated first: a
            // step of 58.7 places row 3 at 58 * 3 = 174.
            params2.topMargin = (int) (hexaHight + hexaLength / 10) * i;
            parentLayout.setLayoutParams(params2);


        }
    }

    /**
     * Rebuilds the whole honeycomb inside rl from code and assigns a fresh mainCells array. Each
     * row is a centred RelativeLayout with two horizontal strips: odd columns shifted right and
     * even columns shifted down half a cell. This gives an interlocking layout of seven columns
     * with flat-topped cells.
     */
    public void adjustHexaListViewForTheGame(RelativeLayout rl
            , Context context, int width, Drawable drawable, int wordsCountOfChars) {


        for (int i = 2; i < rl.getChildCount(); i++) {

            rl.removeView(rl.getChildAt(i));
        }
        // Every previous child is removed, so the board is always rebuilt from nothing.
        rl.removeAllViews();


        // Grows the cell count with the letter count and rounds down to whole rows of 7. For
        // example, 30 letters give 50 + 3 = 53, minus 53 % 7 = 4, so 49 cells in 7 rows.
        int arraySize = ((wordsCountOfChars + 20) + (wordsCountOfChars / 10));
        int rem = arraySize % 7;
        arraySize = arraySize - rem;

        mainCells = new CustomTextViewFontMedium[arraySize];

        // Seven interlocking columns need 7 * 1.5 + 1 = 11.5 side lengths across, and the board
        // uses 90% of the width. At 1080 px wide that is 972 / 11.5, about 84.5 px per side and
        // about 146.4 px per cell.
        hexaLength = (width * 9) / 10.0 / ((7.0) * 1.5 + 1);

        hexaHight = hexaLength * Math.sqrt(3);


        // Because arraySize is a multiple of 7, this runs arraySize / 7 times, one row each, so
        // every slot in mainCells is filled.
        for (int i = 0; i < (arraySize - 1) / 7 + 1; i++) {


            RelativeLayout layout = new RelativeLayout(context);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Row i sits i steps of hexaHight + hexaLength / 10 from the top, truncated before
            // multiplying as in adjustLongs.
            params.topMargin = (int) (hexaHight + hexaLength / 10) * i;
            rl.addView(layout, params);


            LinearLayout linearLayout2 = new LinearLayout(context);

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // The odd-column strip starts 1.6 sides to the right, half of the 3.2-side step
            // between cells in a strip, so the columns interleave.
            ll.setMarginStart((int) (hexaLength + (hexaLength / 2) + (hexaLength / 10)));
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(linearLayout2, ll);

            LinearLayout linearLayout1 = new LinearLayout(context);
            LinearLayout.LayoutParams ll6 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The even-column strip drops by half a cell plus a small gap, so each odd cell sits
            // between two even cells.
            ll6.topMargin = (int) ((hexaHight / 2) + (hexaLength / 20));

            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(linearLayout1, ll6);


            for (int j = 0; j < 7; j++) {


                RelativeLayout rel = new RelativeLayout(context);

                RelativeLayout.LayoutParams lpView2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (j == 0 || j == 1) {
                    lpView2.setMarginStart((int) (hexaLength / 10));
                } else {
                    lpView2.setMarginStart((int) (hexaLength + (hexaLength / 5)));
                }


                lpView2.topMargin = (int) (hexaLength / 10);
                rel.setLayoutParams(lpView2);


                CustomTextViewFontMedium textView = new CustomTextViewFontMedium(context, null);

                // Slot row * 7 + column ties the array index to the board position that neighbour
                // and track indices rely on.
                mainCells[(i * 7) + j] = textView;
                rel.addView(textView);
                // Changes the height and width to the specified *pixels*
                RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                linearParams3.width = (int) (2 * hexaLength);
                linearParams3.height = (int) (hexaHight);
                textView.setLayoutParams(linearParams3);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                textView.setTextColor(Color.WHITE);
                textView.setBackground(drawable);

                // Odd columns go into the shifted strip and even columns into the lowered one, so
                // within each strip the cells appear in column order.
                if (j % 2 == 1) {
                    linearLayout2.addView(rel);
                } else {
                    linearLayout1.addView(rel);
                }

            }
        }

        // index all cells and reset their state

        for (int i = 0; i < mainCells.length; i++) {
            mainCells[i].setIndex(i);
            mainCells[i].setDefaultState(true);
        }

    }

    /**
     * Succeeds only when the selected cells, in order, equal one placed track. The cells are then
     * marked solved and hidden, the path and its lines are cleared, and wordsLeft drops by one.
     * The search stops at the first matching track.
     */
    private boolean checkWordIsRight(ArrayList<CustomTextViewFontMedium> arrayList) {
        boolean flag = false;
        for (int i = 0; i < mPosition.size(); i++) {
            if (isSameArrayList(arrayList, mPosition.get(i))) {
                for (int x = 0; x < arrayList.size(); x++) {
                    markedList.add(arrayList.get(x));
                    arrayList.get(x).setVisibility(View.INVISIBLE);
                }
                selectedList.clear();
                swapeFingerLayout();

                wordNotFoundSound();

                flag = true;
                wordsLeft--;
                return flag;
            }
        }
        return flag;
    }

    /**
     * Same effect as checkWordIsRight, but it compares a given realArray with the placed tracks
     * and then marks the first arrayList.size() cells of selectedList. selectedList must hold at
     * least that many cells.
     */
    private boolean checkWordIsRight2(ArrayList<Integer> arrayList) {
        boolean flag = false;
        for (int i = 0; i < mPosition.size(); i++) {
            if (isSameArrayList2(arrayList, mPosition.get(i))) {
                for (int x = 0; x < arrayList.size(); x++) {
                    markedList.add(selectedList.get(x));
                    selectedList.get(x).setVisibility(View.INVISIBLE);
                }
                selectedList.clear();
                swapeFingerLayout();

                wordNotFoundSound();

                flag = true;
                wordsLeft--;
                return flag;
            }
        }
        return flag;
    }

    /**
     * Order-sensitive match of the cells' indices against a track; lists of different length never
     * match. Each Integer is unboxed for the != test.
     */
    private boolean isSameArrayList(ArrayList<CustomTextViewFontMedium> arrayList, ArrayList<Integer> intList) {
        boolean isSame = true;
        if (arrayList.size() == intList.size()) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getIndex() != intList.get(i)) {
                    isSame = false;
                    return isSame;
                }

            }

        } else {
            isSame = false;
        }


        return isSame;
    }

    /**
     * Uses equals because == on two Integer objects compares references, which fails for equal
     * values outside the small boxed-integer cache.
     */
    private boolean isSameArrayList2(ArrayList<Integer> arrayList, ArrayList<Integer> intList) {
        boolean isSame = true;
        if (arrayList.size() == intList.size()) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (!arrayList.get(i).equals(intList.get(i))) {
                    isSame = false;
                    return isSame;
                }

            }

        } else {
            isSame = false;
        }


        return isSame;
    }

    /*******************************************Ads_and_Inapp************************************************************/
    private void loadAds() {
        // Banner plus interstitial, both built through GDBRUtils after consent is known.
        mAdView.loadAd(GDBRUtils.constructAdRequestBuilder(this).build());
        loadInterstitialAd();
    }

    /**
     * Shows the rewarded ad if one is loaded, otherwise tells the player none is available yet and
     * starts a new load.
     */
    private void showRewardedVideoAd() {

        if (mRewardedVideoAd != null) {

            mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("showRewardedVideoAd : ", "Ad was shown.");
                    // Cleared on show so the same ad cannot be shown twice; a replacement is
                    // loaded on dismissal or reward.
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
                    loadRewardedVideoAd();
                }
            });

            mRewardedVideoAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("TAG", "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                    loadRewardedVideoAd();
                    // The coins granted come from the reward item's amount, not from the dialog
                    // text, and are added to the stored total.
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + rewardAmount);
                    showCoins();
                    coinsSound();

                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", Toast.LENGTH_SHORT).show();
            loadRewardedVideoAd();
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    private void loadRewardedVideoAd() {
        // Unlike the banner and interstitial, this request uses a plain builder rather than
        // GDBRUtils.
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getString(R.string.rewarded_ad), adRequest, new RewardedAdLoadCallback() {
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
     * Shown at the end of a won level. Every outcome except "not loaded" ends in finish(), so the
     * activity closes after the ad.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                    finish();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    // Loads the next ad and advances the win counter modulo ADS_REPEAT before
                    // closing, the same counter finishGame reads.
                    loadInterstitialAd();

                    int adsCount = (Utils.getInt(Constants.ADS_COUNT, 0) + 1) % Constants.ADS_REPEAT;
                    Utils.putInt(Constants.ADS_COUNT, adsCount);
                    finish();
                }
            });
            mInterstitialAd.show(MainActivity.this);

        } else {
            loadInterstitialAd();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    private void loadInterstitialAd() {
        // Reloads the banner as well, each time an interstitial is requested.
        mAdView.loadAd(GDBRUtils.constructAdRequestBuilder(this).build());

        InterstitialAd.load(this,
                getString(R.string.interestitial_ad_id),
                GDBRUtils.constructAdRequestBuilder(this).build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        Log.i("loadAds", "onAdLoaded");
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
     * The initialization callback is empty, and the first rewarded load is started at once,
     * without waiting for it.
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
     * Asks the consent SDK for the stored status, and every resolved branch ends in loadAds. If
     * the update fails, only logs are written and no banner or interstitial is requested in this
     * activity.
     */
    private void checkGDBRUserConsent() {

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);

        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.d("ContentValues", "onConsentInfoUpdated");
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d("ContentValues", "PERSONALIZED");

                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        loadAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d("ContentValues", "NON_PERSONALIZED");

                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        loadAds();
                        break;
                    case UNKNOWN:
                        Log.d("ContentValues", "UNKNOWN");

                        // Inside the EEA, or when location is unknown, the player must choose
                        // through the consent form before ads load; elsewhere PERSONALIZED is
                        // stored directly.
                        if (ConsentInformation
                                .getInstance(MainActivity.this)
                                .isRequestLocationInEeaOrUnknown()) {

                            URL privacyUrl = null;
                            try {
                                // If the string is not a valid URL, privacyUrl stays null and the
                                // form is still built with it.
                                privacyUrl = new URL(getString(R.string.privacy_policy));

                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                Log.d("ContentValues", "MalformedURLException");
                            }

                            // The form is kept in a field so showform can reach it once loading
                            // has finished.
                            form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            // Consent form loaded successfully.
                                            Log.d("ContentValues", "onConsentFormLoaded");
                                            showform();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            Log.d("ContentValues", "onConsentFormOpened");
                                            // Consent form was displayed.
                                        }

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            Log.d("ContentValues", "onConsentFormClosed");
                                            // The player's choice is saved before the ads load, so
                                            // the requests use it.
                                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(consentStatus);
                                            loadAds();
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            // Consent form error.
                                            Log.d("ContentValues", "onConsentFormError");
                                            Log.d("ContentValues", errorDescription);

                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();

                            // Loading is asynchronous; onConsentFormLoaded shows the form.
                            form.load();
                        } else {
                            Log.d("ContentValues", "PERSONALIZED else");
                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                // User's consent status failed to update.
                Log.d("ContentValues", "onFailedToUpdateConsentInfo");
                Log.d("ContentValues", s);

            }
        });
    }

    /*********************************In_game****************************************************/
    public void hintsClicked(View view) {
        // With fewer coins than the hint cost, it offers a purchase dialog; otherwise it reveals
        // one more letter.
        pressSound();

        if (Utils.getInt(Constants.COINS, Constants.coinsStart) < Constants.coinsCost) {
            Dialog customDialog = new Dialog(MainActivity.this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.custom_warning_game_dialog);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final Button btnShare = customDialog.findViewById(R.id.agree_btn);
            final Button btnSkip = customDialog.findViewById(R.id.no_btn);

            TextView mainTxt = customDialog.findViewById(R.id.main_txt);
            TextView subTxt = customDialog.findViewById(R.id.sub_txt);
            mainTxt.setText("شراء كوينز");
            subTxt.setText(getString(R.string.no_coins));

            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                    // The billing client's readiness is passed along so buyCoins can refuse early.
                    buyCoins(bp.isReady());
                }
            });

            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressSound();
                    customDialog.dismiss();
                }
            });


            customDialog.show();


        } else {
            if (helpHim()) {
                // Coins are charged only when helpHim actually revealed something.
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) - Constants.coinsCost);
                showCoins();
            }
        }
    }

    /**
     * True when no slot in the first half of texts still shows a "-" placeholder; with 12 slots it
     * checks indices 0 to 5.
     */
    public boolean isFristTabComplete() {
        boolean isComplete = true;
        for (int i = 0; i < PlaceholderFragment.texts.length / 2; i++) {
            if (PlaceholderFragment.texts[i].getText().toString().contains("-")) {
                isComplete = false;
            }
        }
        return isComplete;
    }

    /**
     * Reveals one more letter of the first slot, in index order, that still has placeholders and
     * can grow. It switches to that slot's tab and returns false with a toast when every word is
     * already as open as hints allow.
     */
    public boolean helpHim() {
        boolean isDone = false;
        for (int i = 0; i < PlaceholderFragment.texts.length; i++) {

            String current = PlaceholderFragment.texts[i].getText().toString();
            if (current.contains("-")) {
                String hidden=  PlaceholderFragment.texts[i].getHiddenText();
              String result =  getMoreshowedChar(current,hidden);

                if(result !=null) {
                    if (i / 6 == 0) {
                        selectTabIndex(1,tabs,viewPager);
                    } else {
                        selectTabIndex(0,tabs,viewPager);
                    }


                    PlaceholderFragment.texts[i].setText(result);


                    isDone = true;
                    break;
                }
            }
        }
        if (!isDone) {

            Toast.makeText(getApplicationContext(), "كل الكلمات واضحة", Toast.LENGTH_SHORT).show();
        }
        return isDone;

    }

    /**
     * Counts the letters already shown, ignoring "-" and spaces, and returns one more letter of
     * realText followed by "- " for each hidden one. For real text HOUSE, "H- - - - " becomes "HO-
     * - - ". Once four letters show, 5 > 5 fails and null is returned, so hints never reveal the
     * last letter.
     */
    public String getMoreshowedChar(String currentText,String realText){
        StringBuilder builder = new StringBuilder();

        int countChars = 0;
        for (int i = 0; i < currentText.length(); i++) {
            if (!("" + currentText.charAt(i)).equals("-") && !("" + currentText.charAt(i)).equals(" ")) {
                countChars++;
            }
        }
        countChars++;

        if (realText.length() > countChars) {
            for (int i = 0; i < countChars; i++) {
                builder.append(realText.charAt(i));
            }
        } else {
            return null;
        }

        for (int i = countChars; i < realText.length(); i++) {
            builder.append("- ");
        }
        return builder.toString();
    }

    /**
     * Confirm dialog before a rewarded video; the actual reward is added in showRewardedVideoAd's
     * reward callback.
     */
    public void watchVideoPress(View view) {
        pressSound();
        Dialog customDialog = new Dialog(MainActivity.this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_warning_game_dialog);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button btnShare = customDialog.findViewById(R.id.agree_btn);
        final Button btnSkip = customDialog.findViewById(R.id.no_btn);
        TextView mainTxt = customDialog.findViewById(R.id.main_txt);
        TextView subTxt = customDialog.findViewById(R.id.sub_txt);
        mainTxt.setText("مشاهده فيديو");
        subTxt.setText("اسمع فيديو قصير كى تحصل على 10 قطعات نقديه");
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pressSound();

                customDialog.dismiss();
                showRewardedVideoAd();


            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                customDialog.dismiss();
            }
        });


        customDialog.show();
    }

    /**
     * Confirm dialog that leads to sharing a screenshot of the current board.
     */
    public void sharePress(View view) {
        pressSound();
        Dialog customDialog = new Dialog(MainActivity.this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_warning_game_dialog);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button btnShare = customDialog.findViewById(R.id.agree_btn);
        final Button btnSkip = customDialog.findViewById(R.id.no_btn);
        TextView mainTxt = customDialog.findViewById(R.id.main_txt);
        TextView subTxt = customDialog.findViewById(R.id.sub_txt);
        mainTxt.setText("مساعده صديق");
        subTxt.setText("اطلب مساعده من صديق لحل اللغز الحالى؟");
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                customDialog.dismiss();

                shareScreen();


            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                customDialog.dismiss();
            }
        });


        customDialog.show();

    }

    private void shareScreen() {
        // Captures the activity's whole content view, saves it as screenshot.jpg and shares it,
        // with a toast if either step returns null.
        Bitmap bitmap = ScreenshotUtils.getScreenShot(mRootView);
        if (bitmap != null) {
            File saveFile = ScreenshotUtils.store(bitmap, "screenshot.jpg", ScreenshotUtils.getMainDirectoryName(this));
            if (saveFile != null) shareScreenshot(saveFile);
            else Toast.makeText(this, R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareScreenshot(File imageFile) {
        // The authority must match the FileProvider declared for this app, or getUriForFile
        // throws. The read-permission flag lets the receiving app open the image.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        Intent share = new Intent();
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_text));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, getString(R.string.share_via)));
    }

    private void showform() {
        // The form is set only in the UNKNOWN consent path, so this is a no-op elsewhere.
        if (form != null) {
            Log.d("ContentValues", "show ok");
            form.show();
        }
    }

    /**
     * Pays the win coins, unlocks the next level only when this level is the newest unlocked one,
     * then either shows an interstitial or closes. With stored LEVEL 5, playing position 5 of 40
     * stores 6, while replaying position 3 leaves 5.
     */
    private void finishGame() {

        SoundWin();
        Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + Constants.coinsWin);
        int currentLevel = Utils.getInt(Constants.LEVEL, Constants.LEVELStart);

        if (currentLevel == currentGamePosition && currentLevel + 1 <= Constants.LEVELCount) {
            Utils.putInt(Constants.LEVEL, currentLevel + 1);
        } else if (currentLevel + 1 > Constants.LEVELCount) {
            Utils.putInt(Constants.LEVEL, currentLevel    );
            Toast.makeText(getApplicationContext(), "لقد انتهت مراحل هذه اللعبة نهائيا", Toast.LENGTH_LONG).show();
        }

        // An interstitial appears only when one is loaded, the win counter is at 0 modulo
        // ADS_REPEAT, and no-ads was not bought. With ADS_REPEAT 3, counters 0, 1, 2 give ad,
        // none, none, then ad again.
        if (mInterstitialAd != null &&
                Utils.getInt(Constants.ADS_COUNT, 0) % Constants.ADS_REPEAT == 0 &&
                !Utils.getBoolean(Constants.NO_ADS, false)) {

            showInterstitialAd();

        } else {
            // Without an ad, the counter still advances, so the next ad comes after the same
            // number of wins.
            Utils.putInt(Constants.ADS_COUNT, (Utils.getInt(Constants.ADS_COUNT, 0) + 1) % Constants.ADS_REPEAT);
            finish();
        }

    }

    /******************************Sound*****************************/

    private void SoundWin() {
        // Every sound method checks the SOUND preference, which defaults to on.
        if (Utils.getBoolean(Constants.SOUND, true)) {
            // Positions that are a multiple of GAMES_REPEAT get a different win sound.
            if (currentGamePosition % Constants.GAMES_REPEAT == 0) {
                mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.stars_achieve1);
            } else {
                mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.play);
            }
            mMediaPlayer.start(); // no need to call prepare(); create() does that for you
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

        }
    }

    private void pressSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.click);
            mMediaPlayer.start(); // no need to call prepare(); create() does that for you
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
            mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.clear);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    private void SoundCorrect() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.correct_answer2);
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
            // Uses a local player rather than mMediaPlayer, so rapid drag sounds do not replace
            // that field.
            MediaPlayer mp = MediaPlayer.create(this, R.raw.move_letter_to_answer);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    private void coinsSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.add_coins);
            mMediaPlayer.start(); // no need to call prepare(); create() does that for you
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

        }
    }

    /**************************************MainButtons****************************************************/
    public void backPress(View view) {
        pressSound();
        finish();

    }

    /**
     * Offers four ways to get coins. Rating is hidden once done, and sharing pays only the first
     * time.
     */
    public void moreCoins(View view) {
        pressSound();

        Dialog customDialog = new Dialog(MainActivity.this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_more_coions_dialog);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        LinearLayout shareLinear = customDialog.findViewById(R.id.share_linear);
        LinearLayout rateLinear = customDialog.findViewById(R.id.rate_linear);
        LinearLayout watchVideo = customDialog.findViewById(R.id.watch_video);
        LinearLayout buyCoins = customDialog.findViewById(R.id.buy_coins);

        if(Utils.getBoolean("rateCompleted",false)){
            rateLinear.setVisibility(View.GONE);
        }

        shareLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                customDialog.dismiss();
                Utils.shareGame(shareTxt,MainActivity.this);

                // The 10-coin share bonus is granted once per install, tracked by the
                // shareCompleted flag.
                if(!Utils.getBoolean("shareCompleted",false)) {
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 10);
                    showCoins();
                    coinsSound();
                    Utils.putBoolean("shareCompleted",true);
                }


            }
        });
        rateLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                customDialog.dismiss();
                String url = Utils.getFacebookURL(MainActivity.this);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);


                    // The 30 coins are granted as soon as the link opens, and rateCompleted then
                    // hides this option for good.
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 30);
                    showCoins();
                    coinsSound();
                Utils.putBoolean("rateCompleted",true);


            }
        });
        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                customDialog.dismiss();
                showRewardedVideoAd();

            }
        });
        buyCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                customDialog.dismiss();
                buyCoins(bp.isReady());
            }
        });
        customDialog.show();
    }

    /**
     * Builds the purchase dialog and attaches click handlers only for products whose details the
     * store returns. If billing is not ready, it shows a toast and returns before the dialog is
     * shown.
     */
    private void buyCoins(boolean isReady) {

        Dialog customDialog = new Dialog(MainActivity.this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_buy_coions_dialog);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        LinearLayout noAdsLinear = customDialog.findViewById(R.id.buy_no_ads);
        LinearLayout package1 = customDialog.findViewById(R.id.buy_package_1);
        LinearLayout package2 = customDialog.findViewById(R.id.buy_package_2);
        LinearLayout package3 = customDialog.findViewById(R.id.buy_package_3);
        LinearLayout package4 = customDialog.findViewById(R.id.buy_package_4);

        // An already bought no-ads option is hidden.
        if(Utils.getBoolean(Constants.NO_ADS,false)) {
           noAdsLinear.setVisibility(View.GONE);
        }

        if (!isReady) {
            Toast.makeText(getApplicationContext(), "Billing Client is not ready", Toast.LENGTH_SHORT).show();
            return;
        }

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP);
        // The query is asynchronous while the dialog is shown at once below, so package rows do
        // nothing until their details arrive, and they stay inert on failure or an empty result.
        bp.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList1) -> {
            if (skuDetailsList1 == null) {
                return;
            }

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList1.isEmpty()) {
                for (SkuDetails skuDetails : skuDetailsList1) {

                    if (skuDetails.getSku().equals("no_ads")) {
                        noAdsLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                customDialog.dismiss();
                        bp.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());


                    }
                });
            }
            if (skuDetails.getSku().equals("package_one")) {

                        package1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                customDialog.dismiss();
                        bp.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());


                    }
                });
            }
            if (skuDetails.getSku().equals("package_two")) {

                        package2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                customDialog.dismiss();
                        bp.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());


                    }
                });
            }
            if (skuDetails.getSku().equals("package_three")) {

                        package3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                customDialog.dismiss();
                        bp.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());


                    }
                        });
            }
            if (skuDetails.getSku().equals("package_four")) {

                        package4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pressSound();
                                customDialog.dismiss();
                        bp.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());


                    }
                });
            }

        }

            }
        });

        // Shown right away, before product details arrive.
        customDialog.show();

    }

    private void hideAds() {
        mAdView.setVisibility(View.GONE);
    }

    /**
     * The HexaIntro flag defaults to true and is cleared after the first show, so the hint dialog
     * appears once per install; tapping the hint text dismisses it.
     */
    private void showIntroDialog() {

        if (Utils.getBoolean("HexaIntro", true)) {
            Dialog customDialog = new Dialog(MainActivity.this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.custom_dialog_inro);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView mainText = (TextView) customDialog.findViewById(R.id.hint_text);
            mainText.setText(getString(R.string.game_hint6));

            mainText.setOnClickListener(view -> customDialog.dismiss());
            customDialog.show();
            Utils.putBoolean("HexaIntro", false);
        }
    }

    private void showCoins() {

        // A missing value shows coinsStart, the same default every coin calculation uses.
        mCoinsCount.setText("" + Utils.getInt(Constants.COINS, Constants.coinsStart));

    }


    /**
     * Redraws the path on the idle overlay and clears the other. After each call exactly one
     * overlay shows selectedList, and an empty list leaves both without lines.
     */
    private void swapeFingerLayout() {

        if (finger1) {
            fingerLine.clear();
            fingerLine2.drawAllLines(selectedList, gameLayout, hexaLength, hexaHight);
            finger1 = false;
        } else {
            fingerLine2.clear();
            fingerLine.drawAllLines(selectedList, gameLayout, hexaLength, hexaHight);
            finger1 = true;
        }
    }

    @Override
    public void onResume() {

        // Covers a no-ads purchase made while the activity was paused, since the banner listener
        // may already have shown the ad.
        if(Utils.getBoolean(Constants.NO_ADS,false)) {
            mAdView.setVisibility(View.GONE);
        }
        // Redraws the path lines after the activity comes back to the foreground.
        swapeFingerLayout();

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
        // Closes the billing connection opened in setupInAppBilling.
        if (bp != null) {
            bp.endConnection();
        }

    }

    /******************************Script****************************************************/

    /*********SKUS****************/

    private void setupInAppBilling(boolean status) {

        {// init SKUs

            // These ids must match the store products and the id checks in buyCoins and
            // onPurchasesUpdated.
            skuList.add("no_ads");
            skuList.add("package_one");
            skuList.add("package_two");
            skuList.add("package_three");
            skuList.add("package_four");


        }
        //build
        bp = BillingClient.newBuilder(MainActivity.this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                        // Local copies of the billing response codes OK (0) and USER_CANCELED (1).
                        final int BILLING_RESPONSE_RESULT_OK = 0;
                        final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

                        if (billingResult.getResponseCode() == BILLING_RESPONSE_RESULT_OK
                                && purchases != null) {
                            for (Purchase purchase : purchases) {
                                // State 1 is PURCHASED, so pending purchases are not granted. The
                                // else-if chain grants at most one product per purchase, checking
                                // no_ads first.
                                if (purchase.getSkus().contains("no_ads") && purchase.getPurchaseState() == 1) {
                                    // Even no_ads is consumed, so after consumption the no-ads
                                    // state lives only in the NO_ADS preference.
                                    bp.consumeAsync(ConsumeParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                                            (billingResult1, s) -> {
                                                if (billingResult1.getResponseCode()==BILLING_RESPONSE_RESULT_OK) {
                                                    Utils.putBoolean(Constants.NO_ADS,true);
                                                    hideAds();
                                                    Toast.makeText(getApplicationContext(), "SKU_NO_ADS Purchased!", Toast.LENGTH_LONG).show();
                                                } else if (billingResult1.getDebugMessage() != null) {
                                                    Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                } else if (purchase.getSkus().contains("package_one") && purchase.getPurchaseState() == 1) {

                                    bp.consumeAsync(ConsumeParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                                            (billingResult1, s) -> {
                                                if (billingResult1.getResponseCode()==BILLING_RESPONSE_RESULT_OK) {
                                                    // Package grants are 10, 100, 250 and 1000 coins,
                                                    // each added only after consumption succeeds.
                                                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 10);
                                                    showCoins();
                                                    coinsSound();
                                                    Toast.makeText(getApplicationContext(), "SKU_PACKAGE_ONE Purchased!", Toast.LENGTH_LONG).show();
                                                } else if (billingResult1.getDebugMessage() != null) {
                                                    Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                } else if (purchase.getSkus().contains("package_two") && purchase.getPurchaseState() == 1) {

                                    bp.consumeAsync(ConsumeParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                                            (billingResult1, s) -> {
                                                if (billingResult1.getResponseCode()==BILLING_RESPONSE_RESULT_OK) {
                                                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 100);
                                                    showCoins();
                                                    coinsSound();
                                                    Toast.makeText(getApplicationContext(), "SKU_PACKAGE_TWO Purchased!", Toast.LENGTH_LONG).show();
                                                } else if (billingResult1.getDebugMessage() != null) {
                                                    Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                } else if (purchase.getSkus().contains("package_three") && purchase.getPurchaseState() == 1) {

                                    bp.consumeAsync(ConsumeParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                                            (billingResult1, s) -> {
                                                if (billingResult1.getResponseCode()==BILLING_RESPONSE_RESULT_OK) {
                                                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 250);
                                                    showCoins();
                                                    coinsSound();
                                                    Toast.makeText(getApplicationContext(), "SKU_PACKAGE_THREE Purchased!", Toast.LENGTH_LONG).show();
                                                } else if (billingResult1.getDebugMessage() != null) {
                                                    Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                } else if (purchase.getSkus().contains("package_four") && purchase.getPurchaseState() == 1) {
                                    bp.consumeAsync(ConsumeParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                                            (billingResult1, s) -> {
                                                if (billingResult1.getResponseCode()==BILLING_RESPONSE_RESULT_OK) {
                                                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 1000);
                                                    showCoins();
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
                        } else if (billingResult.getResponseCode() == BILLING_RESPONSE_RESULT_USER_CANCELED) {
                            Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
                            // Handle an error caused by a user cancelling the purchase flow.

                        } else {
                            Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                            // Handle any other error codes.
                        }
                    }
                }).build();

        //start conn
        bp.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only failure codes show a toast; an OK setup is silent and leaves isReady() true
                // for buyCoins.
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
     * Deferred by 100 ms on a Handler for the calling thread's looper, then moves both the tab
     * indicator and the page. Several calls in one release each post their own switch, and they
     * run in posting order, so the last call wins.
     */
    private void selectTabIndex(final int index, final TabLayout tabLayout,final ViewPager viewPager) {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition(index, 0f, true);
                viewPager.setCurrentItem(index);
            }
        }, 100);
    }

    /**
     * Writes the tracks as comma-separated indices joined by semicolons, with no trailing
     * separators: [[3,10,17],[5,12]] becomes "3,10,17;5,12".
     */
    private void putArrayListInSharedPreferences(ArrayList<ArrayList<Integer>> list) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).size(); j++) {
                sb.append(list.get(i).get(j));
                if (j != list.get(i).size() - 1) {
                    sb.append(",");
                }
            }
            if(i!=list.size()-1) {
                sb.append(";");
            }
        }
        Utils.putString("mPosition" + currentGameID, sb.toString());
    }

    /**
     * Parses the semicolon and comma format back into lists of indices; any non-numeric part makes
     * Integer.parseInt throw.
     */
    private ArrayList<ArrayList<Integer>> getArrayListInSharedPreferences() {

        ArrayList<ArrayList<Integer>> list = new ArrayList<>();

        // Reads under the key built from currentGamePosition.
        String s = Utils.getString("mPosition" + currentGamePosition);

        String[] split2 = s.split(";");
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(split2));

        for (int i = 0; i < arrayList.size(); i++) {
            String[] split = arrayList.get(i).split(",");

            ArrayList<String> arrayList1 = new ArrayList<>(Arrays.asList(split));

            ArrayList<Integer> ints = new ArrayList<>();

            for (int j = 0; j < arrayList1.size(); j++) {
                ints.add(Integer.parseInt(arrayList1.get(j)));
            }
            list.add(ints);
        }



        return list;
    }



}
