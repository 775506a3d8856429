/*
 * Robolectric tests for MainImageWord, a screen where the player traces words across a 25-tile
 * letter board while slots fill in as words are found, with a picture, coins, hints, ads and
 * sharing around it. Each test starts the activity with a position extra and plays it through
 * trace(), which turns a list of tile indexes into one down, move and up touch gesture at the
 * tiles' window centres. Results are read from the word slots and from the coins, level and ad
 * counter values stored through Utils' shared preferences, which Utils.initSharedPref must set up
 * before any put. Fixed boards and word paths for level ids 1 and 2 let every win and miss be
 * checked exactly. The last tests pin the tracing rules for neighbours, stepping back and used
 * tiles, and how DataBaseAccess splits a stored board.
 */
package com.brivetia.snaak.crush.ImageWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.brivetia.snaak.crush.FakeAds;
import com.brivetia.snaak.crush.FileProviderRoots;
import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainImageWordTest {
    // Level id 1 (map levels 10-12 start at id 1): the board in row order and a path (tile indexes) for each word.
    private static final String BOARD_1 = "ناعمزلرمنوشابتبمشقر*محافت";
    /**
     * WORDS_1[i] fills slot i, and PATHS_1[i] traces WORDS_1[i] with tile index = row * 5 +
     * column. For example, 7 is row 1 column 2, and its diagonal neighbour 1 is row 0 column 1.
     */
    private static final String[] WORDS_1 = {"برتقال", "تفاح", "رمان", "مشمش", "موز", "عنب"};
    private static final int[][] PATHS_1 = {{12, 18, 13, 17, 11, 5}, {24, 23, 22, 21}, {6, 7, 1, 0},
            {20, 16, 15, 10}, {3, 9, 4}, {2, 8, 14}};
    // Level id 2 (map level 11).
    private static final int[][] PATHS_2 = {{18, 24, 23, 17, 21}, {14, 8, 12, 6}, {13, 9, 3, 7},
            {22, 16, 11}, {15, 10, 5}, {0, 1, 2}};

    private Context context;

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        context = RuntimeEnvironment.getApplication();
        // The preferences must be bound to the application before the puts below and before any
        // activity reads them.
        Utils.initSharedPref(context);
        // With the intro turned off, no dialog is shown at launch except in introShowsOnlyOnce,
        // which turns it back on.
        Utils.putBoolean("MainImageWordIntro", false);
    }

    private MainImageWord start(int pos) {
        // The tests only use positions 10 and 11.
        Intent intent = new Intent(context, MainImageWord.class).putExtra(Constants.POSITION_EXTRA, pos);
        MainImageWord activity = Robolectric.buildActivity(MainImageWord.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup board(MainImageWord a) {
        return a.findViewById(R.id.middleLayout);
    }

    /** Moves a finger on the screen over the centres of the given tiles (indexes in row order) and lifts it. */
    private static void trace(MainImageWord a, int... tiles) {
        // One timestamp serves every event of the gesture, so the whole trace happens at a single
        // instant.
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        // The loop runs tiles.length + 1 times, and the last pass clamps to the final tile to lift
        // the finger there. For example, {3, 9, 4} sends DOWN on 3, MOVE on 9, MOVE on 4 and UP on
        // 4.
        for (int i = 0; i <= tiles.length; i++) {
            View v = board(a).getChildAt(tiles[Math.min(i, tiles.length - 1)]);
            // Window coordinates are what dispatchTouchEvent on the activity expects, so the
            // tile's centre is its window offset plus half its size.
            v.getLocationInWindow(at);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < tiles.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        idle();
    }

    private static String slot(MainImageWord a, int i) {
        // Slot i is the i-th child of the words row. An unfound word shows one dash per letter.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.words)).getChildAt(i)).getText().toString();
    }

    private static Dialog latestDialog() {
        // The helper fails the test unless a dialog exists and is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    // ---- jobs ----

    @Test
    public void levelBuildsFromItsDataWithBoardSlotsAndPicture() {
        MainImageWord a = start(10);
        ViewGroup board = board(a);
        assertEquals(25, board.getChildCount());
        for (int i = 0; i < 25; i++) {
            // A '*' tile must show empty text, and every other tile shows its single character.
            String expected = BOARD_1.charAt(i) == '*' ? "" : "" + BOARD_1.charAt(i);
            assertEquals("tile " + i, expected, ((TextView) board.getChildAt(i)).getText().toString());
            // A positive width shows that the board has been laid out, which trace() relies on for
            // touch positions.
            assertTrue(board.getChildAt(i).getWidth() > 0);
        }
        ViewGroup words = a.findViewById(R.id.words);
        for (int i = 0; i < words.getChildCount(); i++) {
            // The words row has more slot views than this level needs, and the unused ones are
            // hidden.
            assertEquals(i < WORDS_1.length ? View.VISIBLE : View.GONE, words.getChildAt(i).getVisibility());
        }
        // The dash counts match the word lengths: 6 for the first word and 3 for the sixth.
        assertEquals("------", slot(a, 0));
        assertEquals("---", slot(a, 5));
        assertNotNull(((ImageView) a.findViewById(R.id.imageView)).getDrawable());
        // With no coins stored, the label starts at 200.
        assertEquals("200", ((TextView) a.findViewById(R.id.coins_count)).getText().toString());
    }

    @Test
    public void pictureZoomsOnClickAndBack() {
        MainImageWord a = start(10);
        a.findViewById(R.id.imageView).performClick();
        ImageView expanded = a.findViewById(R.id.expanded_image);
        assertEquals(View.VISIBLE, expanded.getVisibility());
        assertNotNull(expanded.getDrawable());
        expanded.performClick();
        // Hiding the expanded image waits on an animation, so one second of looper time passes
        // before it is GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, expanded.getVisibility());
    }

    @Test
    public void tracedRightWordShowsInItsSlotAndAWrongOneDoesNot() {
        MainImageWord a = start(10);
        // These are the first four tiles of PATHS_1[0], a prefix that must not fill slot 0.
        trace(a, 12, 18, 13, 17);   // "برتق": not a word of the level
        assertEquals("------", slot(a, 0));
        trace(a, PATHS_1[1]);       // "تفاح"
        assertEquals("تفاح", slot(a, 1));
        assertEquals("------", slot(a, 0));
        assertFalse(a.isFinishing());
    }

    @Test
    public void findingAllWordsWinsAndOpensTheNextLevelWhenNewest() {
        // The stored level equals the played map level, so the win raises it to 11 and pays 10
        // coins (200 to 210).
        Utils.putInt(Constants.LEVEL, 10);
        MainImageWord a = start(10);
        for (int[] path : PATHS_1) trace(a, path);
        for (int i = 0; i < WORDS_1.length; i++) assertEquals(WORDS_1[i], slot(a, i));
        assertEquals(210, Utils.getInt(Constants.COINS, 0));
        assertEquals(11, Utils.getInt(Constants.LEVEL, 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void winningAnOlderLevelKeepsTheLevel() {
        // The stored level 14 is above the played 11, so the win pays 10 coins but leaves the
        // level at 14.
        Utils.putInt(Constants.LEVEL, 14);
        MainImageWord a = start(11);    // level id 2
        for (int[] path : PATHS_2) trace(a, path);
        assertEquals(210, Utils.getInt(Constants.COINS, 0));
        assertEquals(14, Utils.getInt(Constants.LEVEL, 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void hintTakesTenCoinsAndShowsOneMoreLetter() {
        MainImageWord a = start(10);
        // Each hint costs 10 coins and reveals the next letter of slot 0, so two hints take coins
        // from 200 to 190 to 180, and the label follows.
        a.hintsClicked(null);
        assertEquals("ب-----", slot(a, 0));
        a.hintsClicked(null);
        assertEquals("بر----", slot(a, 0));
        assertEquals(180, Utils.getInt(Constants.COINS, 0));
        assertEquals("180", ((TextView) a.findViewById(R.id.coins_count)).getText().toString());
    }

    @Test
    public void hintWithTooFewCoinsOffersToBuyCoins() {
        // Five coins are below the 10-coin hint cost, so the hint opens a buy dialog and nothing
        // is spent or revealed.
        Utils.putInt(Constants.COINS, 5);
        MainImageWord a = start(10);
        a.hintsClicked(null);
        Dialog d = latestDialog();
        assertEquals(a.getString(R.string.no_coins), ((TextView) d.findViewById(R.id.sub_txt)).getText().toString());
        assertEquals(5, Utils.getInt(Constants.COINS, 0));
        assertEquals("------", slot(a, 0));
        // Agreeing to buy reaches billing, which is not connected under test, hence the toast.
        d.findViewById(R.id.agree_btn).performClick();
        idle();
        assertEquals("Billing Client is not ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreCoinsSharePaysOnceAndRatePays() {
        MainImageWord a = start(10);
        // Share pays 10 only once and rate pays 30, so coins go 200, 210, 210, 240, and the
        // on-screen label is refreshed.
        a.moreCoins(null);
        latestDialog().findViewById(R.id.share_linear).performClick();
        idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(210, Utils.getInt(Constants.COINS, 0));
        a.moreCoins(null);
        latestDialog().findViewById(R.id.share_linear).performClick();
        assertEquals(210, Utils.getInt(Constants.COINS, 0));
        a.moreCoins(null);
        latestDialog().findViewById(R.id.rate_linear).performClick();
        assertEquals(240, Utils.getInt(Constants.COINS, 0));
        assertEquals("240", ((TextView) a.findViewById(R.id.coins_count)).getText().toString());
    }

    @Test
    public void watchVideoWithoutAnAdSaysSo() {
        MainImageWord a = start(10);
        a.watchVideoPress(null);
        // Agreeing with no rewarded ad loaded shows a toast and pays nothing.
        latestDialog().findViewById(R.id.agree_btn).performClick();
        idle();
        assertEquals("لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", ShadowToast.getTextOfLatestToast());
        assertEquals(200, Utils.getInt(Constants.COINS, 200));
    }

    @Test
    public void shareSendsAScreenshotThroughAChooser() throws Exception {
        MainImageWord a = start(10);
        a.sharePress(null);
        // Confirming the share sends a send intent inside a chooser, with the screenshot as a
        // content URI.
        latestDialog().findViewById(R.id.agree_btn).performClick();
        idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString().endsWith("screenshot.jpg"));
        assertEquals("content", image.getScheme());
        // A read that is not -1 shows that the shared file has at least one byte that can be read
        // back through the resolver.
        assertTrue(a.getContentResolver().openInputStream(image).read() >= 0);
    }

    @Test
    public void bannerStaysHiddenWhenAdsWereBought() throws Exception {
        Utils.putBoolean(Constants.NO_ADS, true);
        MainImageWord a = start(10);
        FakeAds.bannerLoaded(a.mAdView);
        assertEquals(View.GONE, a.mAdView.getVisibility());
    }

    @Test
    public void winWithoutItsInterstitialTurnAdvancesTheAdCounter() throws Exception {
        // With the counter at 1, the test expects the win to finish the activity and move the
        // counter to 2 even though an interstitial has been loaded.
        Utils.putInt(Constants.ADS_COUNT, 1);
        MainImageWord a = start(10);
        FakeAds.loadInterstitial(a, MainImageWord.class);
        for (int[] path : PATHS_1) trace(a, path);
        assertTrue(a.isFinishing());
        assertEquals(2, Utils.getInt(Constants.ADS_COUNT, 0));
    }

    @Test
    public void backCloses() {
        MainImageWord a = start(10);
        a.backPress(null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void introShowsOnlyOnce() {
        // The intro dialog shows on the first launch, and the test expects the second launch to
        // show none, so the first showing must turn the flag off.
        Utils.putBoolean("MainImageWordIntro", true);
        start(10);
        Dialog d = latestDialog();
        assertEquals(context.getString(R.string.game_hint1), ((TextView) d.findViewById(R.id.hint_text)).getText().toString());
        d.dismiss();
        start(10);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- rules ----

    @Test
    public void neighbourRuleTakesTheEightAroundAndStepsBack() {
        MainImageWord a = start(10);
        // A jump over a tile adds nothing: م(7) to و(9) skips a column, so "موز" is not found.
        trace(a, 7, 9, 4);
        assertEquals("---", slot(a, 4));
        // Going on to a wrong neighbour and back to the tile before it drops that letter again.
        trace(a, 24, 23, 18, 23, 22, 21);
        assertEquals("تفاح", slot(a, 1));
        // Diagonal steps are neighbours: ر(6) م(7) ا(1) ن(0) uses a diagonal 7 -> 1.
        trace(a, PATHS_1[2]);
        assertEquals("رمان", slot(a, 2));
    }

    @Test
    public void wordIsCheckedExactlyAndFoundTilesCannotBeUsedAgain() {
        MainImageWord a = start(10);
        // The reversed path, a three-tile part of it, and a path starting on tile 19 must all
        // leave slot 1 unfilled.
        trace(a, 21, 22, 23, 24);   // the word backwards
        trace(a, 24, 23, 22);       // a part of it
        trace(a, 19, 24, 23, 22, 21); // starting on a damaged tile takes nothing
        assertEquals("----", slot(a, 1));
        trace(a, PATHS_1[1]);
        assertEquals("تفاح", slot(a, 1));
        // The word's tiles are used up: tracing them again finds no second word, so no early win.
        for (int i = 0; i < 5; i++) trace(a, PATHS_1[1]);
        assertFalse(a.isFinishing());
        assertEquals("------", slot(a, 0));
    }

    @Test
    public void boardIsBuiltFromCharsAndWordsComeBeforeThem() {
        // split returns the single characters between dashes, and the last field, here 2, is not
        // part of the result.
        assertEquals(Arrays.asList('ن', 'ا', '*', '#'), DataBaseAccess.split("ن-ا-*-#-2"));
        DataBaseAccess db = DataBaseAccess.getInstance(context);
        db.open();
        // The words of level id 1 come in slot order, followed by the board string as the final
        // element.
        ArrayList words = db.getWords(1);
        assertEquals(WORDS_1.length + 1, words.size());
        assertEquals(Arrays.asList(WORDS_1), words.subList(0, WORDS_1.length));
        StringBuilder board = new StringBuilder();
        for (char c : DataBaseAccess.split((String) words.get(WORDS_1.length))) board.append(c);
        assertEquals(BOARD_1, board.toString());
        // An unknown id gives an empty word list and a null image.
        assertTrue(db.getWords(999).isEmpty());
        assertNull(db.getImage(999));
    }
}
