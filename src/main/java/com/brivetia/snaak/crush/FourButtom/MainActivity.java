/*
 * Runs one level of a word-grid puzzle. The level's words and their cell positions come from
 * DataBaseAccess, and letters from mainChars sit on four or five buttons around a ring. Each edit
 * of the input field is checked against the word list, and found words are written into a 6 x 8
 * grid. A coin balance stored through Utils pays for single-letter hints; purchases, sharing,
 * rating and rewarded ads add to it. Solving every word adds coins, may unlock the next level and
 * may show an interstitial before the activity closes. Board state lives in static fields that
 * onCreate fills, the static intializeGame reads, and the inner drawing view uses to place the
 * buttons, so views must be bound before a level is loaded.
 */
package com.brivetia.snaak.crush.FourButtom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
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

/**
 * Most board state is static, so it is shared by the static intializeGame and the inner view, and
 * a new instance of the activity overwrites it in onCreate.
 */
public class MainActivity extends AppCompatActivity  {
    private static final String TAG = "ContentValues";
    public static myView2 mV;
    public static Drawable blankBox, rightBox;
    /**
     * One-element holder for the application context, set in onCreate so the static intializeGame
     * can open DataBaseAccess without an activity reference.
     */
    public static Context[] context = new Context[1];
    public static int rows, columns;
    /**
     * The five letter buttons around the ring; when mainChars has four letters, the drawing view
     * hides index 4.
     */
    public static Button[] button = new Button[5];
    /**
     * Grid cells addressed as [row][column]; a cell index n from the word data maps to row n / 8
     * and column n % 8, so valid indexes run from 0 to 47.
     */
    public static Button[][] characters = new Button[6][8];
    /**
     * Words already found in the current level; a word already here is answered with the not-found
     * sound, and the level ends when this list's size equals the number of words.
     */
    public static ArrayList<String> highLightedWords = new ArrayList<>();
    /**
     * Letters for the buttons, read by intializeGame and adJustButtons; its length (4 or 5)
     * chooses the layout and must not exceed the five buttons.
     */
    public static String mainChars;
    /**
     * Centres of the letter buttons in the drawing view's coordinates, filled by adJustButtons on
     * each draw.
     */
    public static Point[] p = new Point[5];
    /**
     * 60 dp in pixels, set in onCreate; adJustButtons subtracts half of it so each button is
     * centred on its point.
     */
    public static float dimen;
    /**
     * Result of DataBaseAccess.getWords. Index 0 holds the level's words, and index 1 holds one
     * list of cell indexes per word, whose j-th entry receives that word's j-th character.
     */
    public static ArrayList[] mainArray;
    public static TextView[] typed = new TextView[1]; //just store reference to the input textview
    /**
     * Input field; every text change runs checkWord on the text of typed[0].
     */
    public static EditText lestener;
    public static CustomScrollView scrollView;
    /**
     * Application context handed to Utils.initSharedPref.
     */
    private static Context appContext;
    RelativeLayout boardContainer;
    TextView mCoinsCount;
    AdView mAdView;
    View mRootView;
    BillingClient billingClient;
    private RewardedAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    private MediaPlayer mMediaPlayer;
    private ImageView triple_circle;
    /**
     * Screen height in pixels, used only to size the top layout.
     */
    private int Hight;
    /**
     * Position chosen by the launching screen (default 1). It selects the level data, decides
     * whether a win unlocks the next level, and picks the win sound.
     */
    private int currentGamePosition;
    private String appLink;
    private ConsentForm form;
    private String shareTxt;
    /**
     * Product ids that buyCoins queries; setupInAppBilling fills the list.
     */
    private final List<String> skuList = new ArrayList<>();

    /**
     * Builds everything for one level in a fixed order. Billing and ad listeners are set up first.
     * The shared preferences are initialised before showIntroDialog and showCoins read stored
     * values, and views are bound before intializeGame touches characters and button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_button);

        appContext = getApplicationContext();
        // Builds and connects the billing client. buyCoins later checks isReady(), so a tap made
        // before the connection finishes only shows a toast.
        setupInAppBilling(true);
        // For example, at 480 dpi the 60 dp become 60 * 3 = 180 pixels.
        dimen = convertDpToPixel(60, this);
        rightBox = this.getDrawable(R.drawable.right);
        blankBox = this.getDrawable(R.drawable.blank);
        context[0] = getApplicationContext();
        mMediaPlayer = new MediaPlayer();

        mCoinsCount = findViewById(R.id.coins_count);

        mAdView = findViewById(R.id.adView);
        mRootView = findViewById(android.R.id.content);
        scrollView = findViewById(R.id.scrollView);

        // The banner stays hidden until an ad has loaded. It is shown then only if no-ads has not
        // been bought.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!Utils.getBoolean(Constants.NO_ADS, false)) mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        // Ads are requested only from the consent callbacks, once a consent status is settled.
        checkGDBRUserConsent();

        Utils.initSharedPref(appContext);
        showIntroDialog();
        // A missing extra falls back to position 1.
        currentGamePosition = getIntent().getIntExtra(Constants.POSITION_EXTRA, 1);
        showCoins();

        MainActivity.lestener = findViewById(R.id.lestener);

        // Each edit re-checks the whole typed word, so a word is found as soon as its last letter
        // is entered.
        lestener.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkWord(MainActivity.typed[0].getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Screen size in pixels from the default display.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Hight = size.y;

        RelativeLayout.LayoutParams topLayout = (RelativeLayout.LayoutParams) ((LinearLayout) findViewById(R.id.toplayout)).getLayoutParams();
        // The top area gets five sixteenths of the screen height; for example, 1920 px gives 600
        // px.
        topLayout.height = (Hight * 5) / 16;

        ((LinearLayout) findViewById(R.id.toplayout)).setLayoutParams(topLayout);
        // The ring the letter buttons sit on; the drawing view takes its radius from this view's
        // layout width.
        this.triple_circle = (ImageView) findViewById(R.id.triple_circle);
        boardContainer = findViewById(R.id.fff);
        // The drawing view is added to the board container so its onDraw can place the buttons
        // relative to its own size.
        mV = new myView2(this);
        boardContainer.addView(mV);
        button[0] = (Button) findViewById(R.id.button_0);
        button[1] = (Button) findViewById(R.id.button_1);
        button[2] = (Button) findViewById(R.id.button_2);
        button[3] = (Button) findViewById(R.id.button_3);
        button[4] = (Button) findViewById(R.id.button_4);
        this.typed[0] = (TextView) findViewById(R.id.typed);
        // Must run before intializeGame, which dereferences every grid cell.
        setCharacters();
        // Maps a position to a level id. Each block of GAMES_REPEAT * GAMES_COUNT positions cycles
        // through the same GAMES_REPEAT levels, then the next block moves on. If GAMES_REPEAT were
        // 3 and GAMES_COUNT 4, position 14 gives 13 % 3 + 1 = 2 plus (13 / 12) * 3 = 3, so level
        // 5.
        intializeGame((currentGamePosition - 1) % Constants.GAMES_REPEAT + 1 +
                ((currentGamePosition - 1) / (Constants.GAMES_REPEAT * Constants.GAMES_COUNT)) * Constants.GAMES_REPEAT);

        // Store page link built from the package name; the share text below appends it to fixed
        // text.
        appLink = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        shareTxt = "اختبر معلوماتك الان مع لعبة صدى الكلمات قم بتنزيل اللعبة "
                + "من \n " + appLink;

        // Starts the ads SDK and begins loading the first rewarded ad.
        initAdsAndsetVideoReward();
    }

    public static void moveSound() {

    }

    /**
     * Resets all 48 cells to hidden, blank and empty and clears the found words. It then loads the
     * level, reveals only the cells that its words use, and writes mainChars onto the buttons.
     * Being static, it works only after onCreate has filled characters, button, context and
     * blankBox.
     */
    public static void intializeGame(int level) {

        // Every cell is reset, so cells of the previous level do not survive into this one.
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 8; j++) {
                characters[i][j].setVisibility(View.INVISIBLE);
                characters[i][j].setBackground(blankBox);
                characters[i][j].setText("");
                // Runs for every cell but clears only once; later iterations see an empty list.
                if (!highLightedWords.isEmpty()) highLightedWords.clear();
            }
        }

        //load the words of the level from the database
        DataBaseAccess databaseAccess = DataBaseAccess.getInstance(context[0]);
        // The database is opened on every level load, and the returned arrays stay in mainArray
        // for the whole level.
        databaseAccess.open();
        mainArray = databaseAccess.getWords(level);

        //make every cell that holds a character of a word visible
        for (int i = 0; i < mainArray[1].size(); i++) {
            // Each entry of mainArray[1] is the cell list of one word.
            ArrayList list = (ArrayList) mainArray[1].get(i);
            for (int j = 0; j < list.size(); j++) {
                int n = (int) list.get(j);
                // For example, n = 19 shows row 2, column 3. A cell shared by crossing words is
                // simply made visible more than once.
                characters[n / 8][n % 8].setVisibility(View.VISIBLE);
            }
        }

        //at last we show the characters of mainChars on the letter buttons
        for (int i = 0; i < mainChars.length(); i++) {
            // Buttons past mainChars' length keep their previous text; for four letters the
            // drawing view hides the fifth.
            button[i].setText("" + mainChars.charAt(i));
        }
    }

    /**
     * Binds the 48 grid buttons from layout ids named by row and column digits, so
     * characters[r][c] is button_rc.
     */
    public void setCharacters() {
        characters[0][0] = (Button) findViewById(R.id.button_00);
        characters[0][1] = (Button) findViewById(R.id.button_01);
        characters[0][2] = (Button) findViewById(R.id.button_02);
        characters[0][3] = (Button) findViewById(R.id.button_03);
        characters[0][4] = (Button) findViewById(R.id.button_04);
        characters[0][5] = (Button) findViewById(R.id.button_05);
        characters[0][6] = (Button) findViewById(R.id.button_06);
        characters[0][7] = (Button) findViewById(R.id.button_07);

        characters[1][0] = (Button) findViewById(R.id.button_10);
        characters[1][1] = (Button) findViewById(R.id.button_11);
        characters[1][2] = (Button) findViewById(R.id.button_12);
        characters[1][3] = (Button) findViewById(R.id.button_13);
        characters[1][4] = (Button) findViewById(R.id.button_14);
        characters[1][5] = (Button) findViewById(R.id.button_15);
        characters[1][6] = (Button) findViewById(R.id.button_16);
        characters[1][7] = (Button) findViewById(R.id.button_17);

        characters[2][0] = (Button) findViewById(R.id.button_20);
        characters[2][1] = (Button) findViewById(R.id.button_21);
        characters[2][2] = (Button) findViewById(R.id.button_22);
        characters[2][3] = (Button) findViewById(R.id.button_23);
        characters[2][4] = (Button) findViewById(R.id.button_24);
        characters[2][5] = (Button) findViewById(R.id.button_25);
        characters[2][6] = (Button) findViewById(R.id.button_26);
        characters[2][7] = (Button) findViewById(R.id.button_27);

        characters[3][0] = (Button) findViewById(R.id.button_30);
        characters[3][1] = (Button) findViewById(R.id.button_31);
        characters[3][2] = (Button) findViewById(R.id.button_32);
        characters[3][3] = (Button) findViewById(R.id.button_33);
        characters[3][4] = (Button) findViewById(R.id.button_34);
        characters[3][5] = (Button) findViewById(R.id.button_35);
        characters[3][6] = (Button) findViewById(R.id.button_36);
        characters[3][7] = (Button) findViewById(R.id.button_37);

        characters[4][0] = (Button) findViewById(R.id.button_40);
        characters[4][1] = (Button) findViewById(R.id.button_41);
        characters[4][2] = (Button) findViewById(R.id.button_42);
        characters[4][3] = (Button) findViewById(R.id.button_43);
        characters[4][4] = (Button) findViewById(R.id.button_44);
        characters[4][5] = (Button) findViewById(R.id.button_45);
        characters[4][6] = (Button) findViewById(R.id.button_46);
        characters[4][7] = (Button) findViewById(R.id.button_47);

        characters[5][0] = (Button) findViewById(R.id.button_50);
        characters[5][1] = (Button) findViewById(R.id.button_51);
        characters[5][2] = (Button) findViewById(R.id.button_52);
        characters[5][3] = (Button) findViewById(R.id.button_53);
        characters[5][4] = (Button) findViewById(R.id.button_54);
        characters[5][5] = (Button) findViewById(R.id.button_55);
        characters[5][6] = (Button) findViewById(R.id.button_56);
        characters[5][7] = (Button) findViewById(R.id.button_57);

    }

    /**
     * Reveals one letter. It takes the first word, in list order, that is not yet found, and fills
     * that word's first empty cell with the word's character at the same position. If the letter
     * completes all of the word's cells, the word is marked found as if typed.
     */
    public void helpHim() {
        ArrayList list;
        // A word whose cells are all filled through crossing words yields no letter, and the
        // search moves on to the next word.
        for (int i = 0; i < mainArray[0].size(); i++) {
            if (!highLightedWords.contains(mainArray[0].get(i).toString())) {
                list = (ArrayList) mainArray[1].get(i);
                for (int j = 0; j < list.size(); j++) {
                    // A cell that already shows a letter, for example from a crossing word or an
                    // earlier hint, is skipped.
                    if (characters[(int) list.get(j) / 8][(int) list.get(j) % 8].getText().toString().isEmpty()) {
                        characters[(int) list.get(j) / 8][(int) list.get(j) % 8].setText(
                                "" + mainArray[0].get(i).toString().charAt(j));
                        // Completion looks at all of this word's cells, including those filled by
                        // other words.
                        if (isCompletedWord(list)) {
                            highLightkWord(mainArray[0].get(i).toString(), i);
                        }
                        // Returning after one cell limits each paid hint to a single letter.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns true when every listed cell shows text, and also for an empty list. It checks only
     * that cells are filled, not which letters they hold.
     */
    public boolean isCompletedWord(ArrayList<Integer> allCharacters) {
        boolean done = true;
        for (int i = 0; i < allCharacters.size(); i++) {
            if (characters[(int) allCharacters.get(i) / 8][(int) allCharacters.get(i) % 8].getText().toString().isEmpty()) {
                done = false;
            }
        }
        return done;
    }

    /**
     * Compares the typed text with every word of the level and marks each equal word found. If
     * nothing matches, the not-found sound plays, and because this runs on every text change,
     * partial words trigger it too.
     */
    public void checkWord(String word) {
        boolean notFound = true;
        for (int i = 0; i < mainArray[0].size(); i++) {
            if (word.equals(mainArray[0].get(i).toString())) {
                highLightkWord(mainArray[0].get(i).toString(), i);
                notFound = false;
            }
        }
        if (notFound) wordNotFoundSound();
    }
    /**
     * Marks word number index as found: its characters go into its cells, the cells get the
     * rightBox background, and the word is recorded. A word already recorded only plays the
     * not-found sound.
     */
    public void highLightkWord(String word, int index) {
        if (highLightedWords.contains(word)) wordNotFoundSound();
        else {
            wordFoundSound();
            ArrayList allWordCharacters = (ArrayList) mainArray[1].get(index);
            for (int i = 0; i < allWordCharacters.size(); i++) {
                // Character i of the word goes into the i-th listed cell, so a word and its cell
                // list must have the same length.
                characters[(int) allWordCharacters.get(i) / 8][(int) allWordCharacters.get(i) % 8].setText(
                        "" + mainArray[0].get(index).toString().charAt(i));
                characters[(int) allWordCharacters.get(i) / 8][(int) allWordCharacters.get(i) % 8].setBackground(rightBox);
            }
            highLightedWords.add(word);
            // For example, in a level with four words, the fourth distinct word found calls
            // finishGame.
            if (highLightedWords.size() == mainArray[0].size()) {
                finishGame();
            }
        }
    }

    /**
     * Transparent view whose only work is to lay the ring and the letter buttons out around its
     * own centre each time it draws.
     */
    public class myView2 extends View {
        Paint paint;
        Canvas can;
        int x, y;

        public myView2(Context context) {
            super(context);
        }

        /**
         * Runs on every draw, so the layout follows the view's current size; width and height are
         * cached in x and y for adJustButtons.
         */
        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);
            can = canvas;
            x = getWidth();
            y = getHeight();
            // Fills with transparent paint, so the view draws nothing visible over the board.
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.TRANSPARENT);
            canvas.drawPaint(paint);
            adJustButtons();
        }

        // places the letter buttons on a square (4 letters) or a regular pentagon (5 letters) around the circle
        private void adJustButtons() {
            // The radius is half the ring's current layout width, truncated to an int.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) triple_circle.getLayoutParams();
            int radius = (int) (params.width * 0.5);
            if (mainChars.length() == 4) {
                // For four letters the buttons go to the top, right, bottom and left of the
                // centre. On a 600 x 400 view with radius 100 these are (300,100), (400,200),
                // (300,300) and (200,200).
                MainActivity.p[0] = new Point(x / 2, y / 2 - radius);
                MainActivity.p[1] = new Point(x / 2 + radius, y / 2);
                MainActivity.p[2] = new Point(x / 2, y / 2 + radius);
                MainActivity.p[3] = new Point(x / 2 - radius, y / 2);
                // The unused fifth point is pushed far off-screen, and its button is hidden.
                MainActivity.p[4] = new Point(-1000000, -1000000);
                MainActivity.button[4].setVisibility(View.INVISIBLE);


            } else if (mainChars.length() == 5) {
                // The pentagon side is 2 r sin 36 degrees, the chord between neighbouring
                // vertices; for r = 100 that is about 117.6 px.
                Double side = (2 * Math.sin((2 * Math.PI) * 0.1) * radius);
                // The upper side vertices lie side * sin 54 degrees (equal to r cos 18 degrees)
                // left and right of centre, about 95 px for r = 100.
                int upperRightX = (int) (x / 2 + (side * Math.sin((3 * Math.PI) * 0.1)));
                int upperLeftX = (int) (x / 2 - (side * Math.sin((3 * Math.PI) * 0.1)));
                int lowerRightX = (int) (x / 2 + (side * 0.5));
                int lowerLeftX = (int) (x / 2 - (side * 0.5));
                // The upper pair sits r sin 18 degrees above centre (about 31 px for r = 100). The
                // lower pair sits r sin 54 degrees below (about 80 px after truncation) and side /
                // 2 to each side (about 59 px).
                int upperY = (int) (y / 2 - (Math.sin(Math.PI * 0.1) * radius));
                int lowerY = (int) (y / 2 + (Math.sin((3 * Math.PI) * 0.1) * radius));

                // Points run clockwise on screen from the top vertex, so button i, holding
                // character i of mainChars, follows that order.
                MainActivity.p[0] = new Point(x / 2, y / 2 - radius);
                MainActivity.p[1] = new Point(upperRightX, upperY);
                MainActivity.p[2] = new Point(lowerRightX, lowerY);
                MainActivity.p[3] = new Point(lowerLeftX, lowerY);
                MainActivity.p[4] = new Point(upperLeftX, upperY);
                MainActivity.button[4].setVisibility(View.VISIBLE);
            }

            // The ring becomes exactly twice the truncated radius. Its box is then centred on the
            // view: left is centre x minus radius, and top is the top point's y, which is centre y
            // minus radius.
            params.width = params.height = radius * 2;
            params.leftMargin = p[0].x - radius;
            params.topMargin = p[0].y;
            triple_circle.setLayoutParams(params);

            for (int i = 0; i < mainChars.length(); i++) {
                params = (RelativeLayout.LayoutParams) button[i].getLayoutParams();
                // The top-left corner is offset by half of dimen, so a button dimen pixels square
                // is centred on its point.
                params.leftMargin = (int) (p[i].x - dimen / 2);
                params.topMargin = (int) (p[i].y - dimen / 2);
                button[i].setLayoutParams(params);
            }
        }
    }

    /**
     * Scales dp by densityDpi / 160, the baseline density; for example, 60 dp at 320 dpi gives 120
     * px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Shows the hint dialog only on the first open. The stored flag defaults to true and is set to
     * false right after the first show, so later launches skip it.
     */
    private void showIntroDialog() {
        boolean isFirstOpen = Utils.getBoolean("FourButtonIntro", true);
        if (isFirstOpen) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_inro);

            // A transparent window background lets only the custom layout's own shapes show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView edit_profile = (TextView) dialog.findViewById(R.id.hint_text);
            edit_profile.setText(getString(R.string.game_hint2));

            // Tapping the hint text closes the dialog.
            edit_profile.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
            Utils.putBoolean("FourButtonIntro", false);
        }

    }

    /**
     * Creates the billing client and starts its connection. A purchase reported to the listener is
     * consumed, and its reward is applied only after the consume succeeds: no_ads sets NO_ADS and
     * hides the banner, and each package adds a fixed number of coins. The connection callback
     * only shows toasts for failure codes.
     */
    private void setupInAppBilling(boolean isMain) {

        // buyCoins queries exactly these ids, so a row in the store dialog is wired only if the
        // store returns its id.
        skuList.add("no_ads");
        skuList.add("package_one");
        skuList.add("package_two");
        skuList.add("package_three");
        skuList.add("package_four");

        // Pending purchases are enabled, so a purchase can arrive in a state other than PURCHASED;
        // the checks below leave those untouched.
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // The purchase list can be null even with an OK code, hence the null
                        // check.
                        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
                            for (Purchase purchase : purchases) {

                                // Each purchase is matched by product id and must be PURCHASED.
                                // The first matching branch wins, so a purchase listing several
                                // ids is rewarded only once.
                                if (purchase.getSkus().contains("no_ads") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                                    // Consuming makes the product buyable again. The reward is
                                    // granted only in this callback; a failed consume grants
                                    // nothing and shows the debug message, or the response code
                                    // when there is no message.
                                    billingClient.consumeAsync(consumeParams, (billingResult1, purchaseToken) -> {
                                        if (billingResult1.getResponseCode() == BillingResponseCode.OK) {
                                            // The stored flag suppresses banners and interstitials
                                            // from now on; hideAds removes the banner that is
                                            // already showing.
                                            Utils.putBoolean(Constants.NO_ADS, true);
                                            hideAds();
                                            Toast.makeText(getApplicationContext(), "SKU_NO_ADS Purchased!", Toast.LENGTH_LONG).show();
                                        } else {
                                            if (billingResult1.getDebugMessage() != null)
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else if (purchase.getSkus().contains("package_one") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();

                                    billingClient.consumeAsync(consumeParams, (billingResult1, purchaseToken) -> {
                                        if (billingResult1.getResponseCode() == BillingResponseCode.OK) {
                                            // Adds 10 coins to the stored balance, which defaults
                                            // to coinsStart when none is stored; for example, 40
                                            // becomes 50.
                                            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 10);
                                            showCoins();
                                            coinsSound();
                                            Toast.makeText(getApplicationContext(), "SKU_PACKAGE_ONE Purchased!", Toast.LENGTH_LONG).show();
                                        } else {
                                            if (billingResult1.getDebugMessage() != null)
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else if (purchase.getSkus().contains("package_two") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                                    billingClient.consumeAsync(consumeParams, (billingResult1, purchaseToken) -> {
                                        if (billingResult1.getResponseCode() == BillingResponseCode.OK) {
                                            // Same flow as package_one, with 100 coins.
                                            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 100);
                                            showCoins();
                                            coinsSound();
                                            Toast.makeText(getApplicationContext(), "SKU_PACKAGE_TWO Purchased!", Toast.LENGTH_LONG).show();
                                        } else {
                                            if (billingResult1.getDebugMessage() != null)
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else if (purchase.getSkus().contains("package_three") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                                    billingClient.consumeAsync(consumeParams, (billingResult1, purchaseToken) -> {
                                        if (billingResult1.getResponseCode() == BillingResponseCode.OK) {
                                            // Same flow, with 250 coins.
                                            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 250);
                                            showCoins();
                                            coinsSound();
                                            Toast.makeText(getApplicationContext(), "SKU_PACKAGE_THREE Purchased!", Toast.LENGTH_LONG).show();
                                        } else {
                                            if (billingResult1.getDebugMessage() != null)
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else if (purchase.getSkus().contains("package_four") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                                    billingClient.consumeAsync(consumeParams, (billingResult1, purchaseToken) -> {
                                        if (billingResult1.getResponseCode() == BillingResponseCode.OK) {
                                            // Same flow, with 1000 coins.
                                            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 1000);
                                            showCoins();
                                            coinsSound();
                                            Toast.makeText(getApplicationContext(), "SKU_PACKAGE_FOUR Purchased!", Toast.LENGTH_LONG).show();
                                        } else {
                                            if (billingResult1.getDebugMessage() != null)
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getDebugMessage(), Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(getApplicationContext(), "Error: " + billingResult1.getResponseCode(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
                            // A cancel by the user gets its own toast instead of the generic
                            // error.
                            Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .build();

        // The connection is started once, here; neither callback starts a new one.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // An OK result needs no action, because buyCoins checks isReady() when it is
                // opened.
                if (billingResult.getResponseCode() == BillingResponseCode.BILLING_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "BILLING UNAVAILABLE", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                    Toast.makeText(getApplicationContext(), "FEATURE NOT SUPPORTED", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingResponseCode.ITEM_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "ITEM UNAVAILABLE", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingResponseCode.SERVICE_TIMEOUT) {
                    Toast.makeText(getApplicationContext(), "SERVICE TIMEOUT", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingResponseCode.SERVICE_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "SERVICE UNAVAILABLE", Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingResponseCode.DEVELOPER_ERROR) {
                    Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingResponseCode.ERROR) {
                    Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                } else if (billingResult.getResponseCode() == BillingResponseCode.SERVICE_DISCONNECTED) {
                    Toast.makeText(getApplicationContext(), "Billing Disconnected", Toast.LENGTH_LONG).show();
                }
            }

            // Loss of the service only shows a toast; isReady() then reports false, so buyCoins
            // shows its not-ready toast.
            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(getApplicationContext(), "Billing Disconnected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes the activity; level progress is stored only by finishGame.
     */
    public void backPress(View v) {
        pressSound();
        finish();
    }

    /**
     * Offers four ways to get coins in one dialog: share, rate, watch a rewarded ad, or buy. Each
     * option closes the dialog before it acts.
     */
    public void moreCoins(View v) {
        pressSound();

        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_more_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout shareLL = (LinearLayout) alertDialog.findViewById(R.id.share_linear);
        LinearLayout rateLL = (LinearLayout) alertDialog.findViewById(R.id.rate_linear);
        LinearLayout watchVideoLL = (LinearLayout) alertDialog.findViewById(R.id.watch_video);
        LinearLayout buyCoinsLL = (LinearLayout) alertDialog.findViewById(R.id.buy_coins);

        // Rating pays once; after it, the rate row is hidden on later opens.
        if (Utils.getBoolean("rateCompleted", false)) rateLL.setVisibility(View.GONE);

        shareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();

                Utils.shareGame(shareTxt, MainActivity.this);

                // Sharing always launches, but only the first share ever adds 10 coins.
                if (!Utils.getBoolean("shareCompleted", false)) {
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 10);
                    showCoins();
                    coinsSound();
                    Utils.putBoolean("shareCompleted", true);
                }
            }
        });

        rateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();

                // Opens the URL from Utils.getFacebookURL in whatever app handles ACTION_VIEW.
                String url = Utils.getFacebookURL(MainActivity.this);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                // The 30 coins are added as soon as the link is opened, without waiting for the
                // user to come back.
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 30);
                showCoins();
                coinsSound();
                Utils.putBoolean("rateCompleted", true);
            }
        });

        watchVideoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                showRewardedVideoAd();
            }
        });

        buyCoinsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                // Passes whether the billing connection is ready, so buyCoins can stop early.
                buyCoins(billingClient.isReady());
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the store dialog and wires each row to its product once SkuDetails arrive. The dialog
     * appears before the query finishes, so rows become clickable only after the callback runs,
     * and rows whose product is not returned stay inert.
     */
    private void buyCoins(boolean isSetup) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_buy_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout noAdsLL = (LinearLayout) alertDialog.findViewById(R.id.buy_no_ads);
        LinearLayout package1LL = (LinearLayout) alertDialog.findViewById(R.id.buy_package_1);
        LinearLayout package2LL = (LinearLayout) alertDialog.findViewById(R.id.buy_package_2);
        LinearLayout package3LL = (LinearLayout) alertDialog.findViewById(R.id.buy_package_3);
        LinearLayout package4LL = (LinearLayout) alertDialog.findViewById(R.id.buy_package_4);

        // The no-ads row is hidden once no-ads has been bought.
        if (Utils.getBoolean(Constants.NO_ADS, false)) noAdsLL.setVisibility(View.GONE);

        // Returns before show(), so when billing is not ready only the toast appears.
        if (!isSetup) {
            Toast.makeText(getApplicationContext(), "Billing Client is not ready", Toast.LENGTH_SHORT).show();
            return;
        }

        // Queries every id in skuList as one-time in-app products.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(SkuType.INAPP).build();

        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // A null list ends the callback without wiring any row.
            if (skuDetailsList == null) return;
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                if (!skuDetailsList.isEmpty()) {
                    // Each returned SkuDetails is captured by its row's listener and passed to
                    // launchBillingFlow. The purchase result then reaches the
                    // PurchasesUpdatedListener built in setupInAppBilling.
                    for (final SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails.getSku().equals("no_ads")) {
                            noAdsLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    billingClient.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build()
                                    );
                                }
                            });
                        }
                        if (skuDetails.getSku().equals("package_one")) {
                            package1LL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    billingClient.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build()
                                    );
                                }
                            });
                        }
                        if (skuDetails.getSku().equals("package_two")) {
                            package2LL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    billingClient.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build()
                                    );
                                }
                            });
                        }
                        if (skuDetails.getSku().equals("package_three")) {
                            package3LL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    billingClient.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build()
                                    );
                                }
                            });
                        }
                        if (skuDetails.getSku().equals("package_four")) {
                            package4LL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pressSound();
                                    alertDialog.dismiss();
                                    billingClient.launchBillingFlow(MainActivity.this, BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build()
                                    );
                                }
                            });
                        }
                    }
                }
            }
        });
        alertDialog.show();
    }


    /**
     * Removing the listener stops later banner loads from making the banner visible again.
     */
    private void hideAds() {
        mAdView.setAdListener(null);
        mAdView.setVisibility(View.GONE);
    }

    /**
     * Asks the consent SDK for the user's status and calls loadAds once it is settled. Known
     * statuses load right away. An UNKNOWN user who may be in the EEA first sees the form, and ads
     * load after it closes; other UNKNOWN users are set to PERSONALIZED. Failures of the request
     * or of the form are only logged, so no ads load on those paths.
     */
    private void checkGDBRUserConsent() {

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The request is keyed by the publisher id from resources.
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d(TAG, "onConsentInfoUpdated");
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "PERSONALIZED");
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        loadAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "NON_PERSONALIZED");
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        loadAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "UNKNOWN");
                        // Only users whose location may be in the EEA are shown the form.
                        if (ConsentInformation.getInstance(MainActivity.this).isRequestLocationInEeaOrUnknown()) {
                            // A malformed privacy URL leaves privacyUrl null, and the form is
                            // still built with it.
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL(getString(R.string.privacy_policy));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                Log.d(TAG, "MalformedURLException");
                            }
                            form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            // Consent form loaded successfully.
                                            Log.d(TAG, "onConsentFormLoaded");
                                            // The form can be shown only after it has loaded, so
                                            // showing waits for this callback.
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

                                            // The status chosen in the form is stored before ads
                                            // are requested.
                                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(consentStatus);
                                            loadAds();
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            Log.d(TAG, "onConsentFormError");
                                            Log.d(TAG, errorDescription);
                                            // Consent form error.
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            // Loading is asynchronous; onConsentFormLoaded shows the form when it
                            // is ready.
                            form.load();

                        } else {
                            Log.d(TAG, "PERSONALIZED else");
                            // Outside the EEA an UNKNOWN status is replaced with PERSONALIZED
                            // before ads load.
                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAds();
                        }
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
     * Spends coinsCost coins on one revealed letter, or offers the store when the balance is
     * lower. For example, with 30 coins and a cost of 25, 5 remain and helpHim runs.
     */
    public void hintsClicked(View v) {
        pressSound();
        // A balance exactly equal to the cost is enough.
        if (Utils.getInt(Constants.COINS, Constants.coinsStart) < Constants.coinsCost) {
            final Dialog alertDialog = new Dialog(MainActivity.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.custom_warning_game_dialog);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button agree_btn = (Button) alertDialog.findViewById(R.id.agree_btn);
            Button no_btn = (Button) alertDialog.findViewById(R.id.no_btn);

            TextView main_txt = (TextView) alertDialog.findViewById(R.id.main_txt);
            TextView sub_txt = (TextView) alertDialog.findViewById(R.id.sub_txt);

            // The shared warning layout's title and body are replaced with this dialog's own text.
            main_txt.setText("شراء كوينز");
            sub_txt.setText(getString(R.string.no_coins));

            agree_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // The agree button opens the store dialog and, unlike the other buttons here,
                    // plays no click sound.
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

        } else {
            // Coins are deducted and the label refreshed before the letter is revealed.
            Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) - Constants.coinsCost);
            showCoins();
            helpHim();
        }
    }

    /**
     * Confirms through the shared warning layout, then shows a rewarded ad.
     */
    public void watchVideoPress(View v) {
        pressSound();
        final Dialog alertDialog = new Dialog(MainActivity.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_game_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button agree_btn = (Button) alertDialog.findViewById(R.id.agree_btn);
        Button no_btn = (Button) alertDialog.findViewById(R.id.no_btn);

        TextView main_txt = (TextView) alertDialog.findViewById(R.id.main_txt);
        TextView sub_txt = (TextView) alertDialog.findViewById(R.id.sub_txt);

        // Sets this dialog's title and body text on the shared layout.
        main_txt.setText("مشاهده فيديو");
        sub_txt.setText("اسمع فيديو قصير كى تحصل على 10 قطعات نقديه");

        agree_btn.setOnClickListener(new View.OnClickListener() {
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
     * Confirms, then shares a screenshot of the current puzzle.
     */
    public void sharePress(View v) {
        pressSound();
        final Dialog alertDialog = new Dialog(MainActivity.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_game_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button agree_btn = (Button) alertDialog.findViewById(R.id.agree_btn);
        Button no_btn = (Button) alertDialog.findViewById(R.id.no_btn);

        TextView main_txt = (TextView) alertDialog.findViewById(R.id.main_txt);
        TextView sub_txt = (TextView) alertDialog.findViewById(R.id.sub_txt);

        main_txt.setText("مساعده صديق");
        sub_txt.setText("اطلب مساعده من صديق لحل اللغز الحالى؟");

        agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
                // The dialog is dismissed before the capture.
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
     * Captures the content view, writes it to screenshot.jpg in the directory from
     * ScreenshotUtils, and shares the file. A null bitmap and a failed save show the same failure
     * toast.
     */
    private void shareScreen() {
        Bitmap screenShot = ScreenshotUtils.getScreenShot(mRootView);
        if (screenShot != null) {
            // The same file name is written on every share.
            File saved = ScreenshotUtils.store(screenShot, "screenshot.jpg", ScreenshotUtils.getMainDirectoryName(this));
            if (saved != null) shareScreenshot(saved);
            else Toast.makeText(this, R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the file through a FileProvider content URI. The authority must match a provider
     * declared for the app, and getUriForFile throws IllegalArgumentException for a file outside
     * the provider's configured paths.
     */
    private void shareScreenshot(File file) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent();
        // Lets the receiving app read the content URI without needing storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_text));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * form is set only on the UNKNOWN consent path; while it is null there is nothing to show.
     */
    private void showform() {
        if (form != null) {
            Log.d(TAG, "show ok");
            form.show();
        }
    }

    /**
     * Requests the banner with the request built by GDBRUtils, then the interstitial; it is called
     * only from the consent callbacks.
     */
    private void loadAds() {
        AdRequest adRequest = GDBRUtils.constructAdRequestBuilder(this).build();
        mAdView.loadAd(adRequest);

        loadInterstitialAd();
    }

    /**
     * Shows a loaded rewarded ad and adds its reward amount to the coin balance. Without a loaded
     * ad, the user gets a toast and a load starts, so a later tap can succeed.
     */
    private void showRewardedVideoAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("showRewardedVideoAd : ", "Ad was shown.");
                    // Cleared when shown, because a RewardedAd object can be shown only once.
                    mRewardedVideoAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("showRewardedVideoAd : ", "Ad failed to show.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("showRewardedVideoAd : ", "Ad was dismissed.");
                    // Reloads after dismissal so the next request has an ad ready.
                    loadRewardedVideoAd();
                }
            });

            // The reward callback, not dismissal, is where coins are granted.
            mRewardedVideoAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("TAG", "The user earned the reward.");
                    // The amount comes from the shown ad; for example, an amount of 10 turns 50
                    // coins into 60.
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                    loadRewardedVideoAd();

                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + rewardAmount);
                    showCoins();
                    coinsSound();
                }
            });
        } else {
            // The toast tells the user no ad is available yet, and a load is started for the next
            // try.
            Toast.makeText(getApplicationContext(), "لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", Toast.LENGTH_SHORT).show();
            loadRewardedVideoAd();
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Loads into mRewardedVideoAd with a default AdRequest. A failure resets the field to null, so
     * showRewardedVideoAd falls into its not-ready branch.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(MainActivity.this, getString(R.string.rewarded_ad), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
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
     * Shows the interstitial and closes the activity once the ad is dismissed or fails to show.
     * Only dismissal advances the ad counter and starts a new load. With no ad loaded, it only
     * starts a load and does not finish.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    loadInterstitialAd();
                    int count = Utils.getInt(Constants.ADS_COUNT, 0);
                    // The counter wraps within 0 to ADS_REPEAT - 1; with ADS_REPEAT 3 it runs 0,
                    // 1, 2, 0.
                    count = (count + 1) % Constants.ADS_REPEAT;
                    Utils.putInt(Constants.ADS_COUNT, count);
                    // The activity closes only after the ad is gone, so the ad is not cut short.
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                    // A failed show still closes the level, but the counter stays put, so the next
                    // win tries again.
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared once shown, since an interstitial object is single-use.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(MainActivity.this);
        } else {
            loadInterstitialAd();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Also reloads the banner before requesting the interstitial. The loaded ad is kept in
     * mInterstitialAd, which finishGame checks.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = GDBRUtils.constructAdRequestBuilder(this).build();
        mAdView.loadAd(adRequest);

        InterstitialAd.load(MainActivity.this, getString(R.string.interestitial_ad_id),
                GDBRUtils.constructAdRequestBuilder(this).build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("loadAds", "onAdLoaded");
                        super.onAdLoaded(interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        System.out.println("------------------------------------------- ??? " + " failed");
                        super.onAdFailedToLoad(loadAdError);
                    }

                });
    }


    /**
     * Initialises the ads SDK with an empty completion callback and starts the rewarded load right
     * away, without waiting for initialisation.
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
     * Ends a solved level. It plays the win sound, adds coinsWin, and unlocks the next level when
     * this was the highest unlocked one. It then either shows an interstitial, which finishes the
     * activity itself, or finishes straight away.
     */
    private void finishGame() {
        SoundWin();
        Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + Constants.coinsWin);
        int level = Utils.getInt(Constants.LEVEL, Constants.LEVELStart);
        // For example, with LEVEL at 7, winning position 7 stores 8, while replaying position 3
        // leaves it at 7.
        if (level == currentGamePosition)
            Utils.putInt(Constants.LEVEL, level + 1);

        // An ad shows only when one is loaded, the counter is 0 and no-ads is not set. Otherwise
        // the counter advances here, so with ads available one win in every ADS_REPEAT shows an
        // ad.
        if (mInterstitialAd != null && Utils.getInt(Constants.ADS_COUNT, 0) % Constants.ADS_REPEAT == 0 && !Utils.getBoolean(Constants.NO_ADS, false)) {
            showInterstitialAd();
        } else {
            Utils.putInt(Constants.ADS_COUNT, (Utils.getInt(Constants.ADS_COUNT, 0) + 1) % Constants.ADS_REPEAT);
            finish();
        }
    }


    /**
     * Each sound helper plays its clip only when the SOUND setting (default on) is set. It creates
     * a fresh player, starts it and releases it on completion; mMediaPlayer only keeps the latest
     * one.
     */
    private void pressSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.click);
            mMediaPlayer.start();
            // Releasing on completion frees each short-lived player without tracking it elsewhere.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Plays the coin clip under the same sound setting.
     */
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

    /**
     * Plays the win clip under the same sound setting.
     */
    private void SoundWin() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            // Every GAMES_REPEAT-th position plays a different win clip; with GAMES_REPEAT 3 that
            // is positions 3, 6, 9 and so on.
            if (currentGamePosition % Constants.GAMES_REPEAT == 0)
                mMediaPlayer = MediaPlayer.create(this, R.raw.stars_achieve1);
            else
                mMediaPlayer = MediaPlayer.create(this, R.raw.play);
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
     * Plays the found-word clip under the same sound setting.
     */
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

    /**
     * Plays the not-found clip, used both for unmatched text and for words already found.
     */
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

    /**
     * The label is refreshed only here, so every change to the balance must be followed by a call.
     */
    private void showCoins() {
        mCoinsCount.setText("" + Utils.getInt(Constants.COINS, Constants.coinsStart));
    }

    /**
     * Hides the banner again on return when no-ads is set, so a banner that loaded earlier stays
     * hidden.
     */
    @Override
    public void onResume() {

        if (Utils.getBoolean(Constants.NO_ADS, false)) {
            mAdView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Ends the billing connection when the activity is destroyed; the gc call is only a hint to
     * the runtime.
     */
    @Override
    public void onDestroy() {
        Runtime.getRuntime().gc();
        super.onDestroy();

        if (billingClient != null)
            billingClient.endConnection();

    }

}
