/*
 * Tests the HexaGame MainActivity and its helpers under Robolectric. Job tests start a level, read
 * back the cell tracks that newGame stored under "mPosition" plus the level id, and drag a finger
 * over those cells on gameLayout. They then check the word slots in PlaceholderFragment.texts, the
 * cells, the coins and the stored level. Rule tests call Distributer's static checks and
 * DataBaseAccess directly on bare CustomTextViewFontMedium cells with no screen.
 * MainActivity.worded, otherPosition, wordsCountOfChars and grouped are static and are read from
 * the class after the call that fills them.
 */
package com.brivetia.snaak.crush.HexaGame;

import static org.junit.Assert.assertArrayEquals;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetia.snaak.crush.FakeAds;
import com.brivetia.snaak.crush.FileProviderRoots;
import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.ScreenshotUtils;
import com.brivetia.snaak.crush.utils.Utils;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Level 1's twelve words, in slot order: the first six fall under the first tab title and the
     * last six under the second.
     */
    private static final String[] LEVEL_1 = {"جمل", "حصان", "فيل", "نمر", "قرد", "غزال", "تفاح", "موز", "عنب", "رمان", "بطيخ", "تين"};

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Every MediaPlayer source is reported as 100 ms long with no preparation delay, so the
        // game's sounds can prepare and complete.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // This runs before any screen starts, so the screenshot share resolves against this test's
        // files folder.
        FileProviderRoots.forget();
        context = RuntimeEnvironment.getApplication();
        Utils.initSharedPref(context);
        // With the intro flag off, start shows no dialog, so the latest dialog is always one the
        // test opened.
        Utils.putBoolean("HexaIntro", false);
    }

    private MainActivity start(int position) {
        Intent intent = new Intent(context, MainActivity.class).putExtra(Constants.POSITION_EXTRA, position);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // idleFor moves the clock on by 200 ms as well as draining the looper, so delayed posts
        // due within that time run too.
        idle(200);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The cells of each word slot (null for a "*" slot), read back from what newGame stored. */
    private static int[][] tracks(int id) {
        // Tracks are separated by ";" and cells by ","; a "*" slot has no stored track, so k moves
        // only on real words.
        String[] stored = Utils.getString("mPosition" + id).split(";");
        int[][] tracks = new int[MainActivity.worded.length][];
        for (int i = 0, k = 0; i < tracks.length; i++) {
            // Skipping "*" keeps tracks indexed like worded: for worded {a, *, b} and stored
            // "3,4;7,8", the result is {{3,4}, null, {7,8}}.
            if (MainActivity.worded[i].equals("*")) continue;
            tracks[i] = Arrays.stream(stored[k++].split(",")).mapToInt(Integer::parseInt).toArray();
        }
        return tracks;
    }

    /** A finger put on the first cell, moved over the others and lifted, in the board's own coordinates. */
    private static void drag(MainActivity activity, int... cells) {
        RelativeLayout board = activity.findViewById(R.id.gameLayout);
        int[] boardAt = new int[2];
        board.getLocationInWindow(boardAt);
        float x = 0, y = 0;
        for (int k = 0; k < cells.length; k++) {
            View cell = activity.mainCells[cells[k]];
            int[] at = new int[2];
            cell.getLocationInWindow(at);
            // Events go to the board itself, so each point is the cell's centre relative to the
            // board, not to the window.
            x = at[0] - boardAt[0] + cell.getWidth() / 2f;
            y = at[1] - boardAt[1] + cell.getHeight() / 2f;
            // Every event has down time 0 and event time k, so the sequence reads as one gesture
            // moving through the cells in order.
            board.dispatchTouchEvent(MotionEvent.obtain(0, k, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts on the last cell, which ends the gesture and has the path checked as a
        // word.
        board.dispatchTouchEvent(MotionEvent.obtain(0, cells.length, MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
    }

    private static String slot(int i) {
        // While a word is unfound its slot shows "- " once per letter, and revealed letters
        // replace the dashes from the front.
        return PlaceholderFragment.texts[i].getText().toString();
    }

    private static String spelled(MainActivity activity, int[] track) {
        StringBuilder word = new StringBuilder();
        for (int cell : track) word.append(activity.mainCells[cell].getText());
        return word.toString();
    }

    private static int coins() {
        return Utils.getInt(Constants.COINS, Constants.coinsStart);
    }

    private static Dialog clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle(200);
        return dialog;
    }

    // ---- jobs ----

    @Test
    public void levelBuildsFromItsData() {
        // Map position 14 plays level 2, so its stored tracks sit under "mPosition2".
        MainActivity activity = start(14); // map level 14 is level 2
        assertArrayEquals(new String[]{"مصر", "تونس", "لبنان", "ليبيا", "قطر", "اليمن", "باب", "سرير", "كرسي", "طاولة", "مطبخ", "مصباح"}, MainActivity.worded);
        int[][] tracks = tracks(2);
        ArrayList<Integer> used = new ArrayList<>();
        for (int i = 0; i < tracks.length; i++) {
            assertEquals(MainActivity.worded[i], spelled(activity, tracks[i]));
            for (int k = 1; k < tracks[i].length; k++) {
                // Each stored track spells its word and steps only between neighbouring cells.
                assertTrue(Distributer.isNeighbor(activity.mainCells[tracks[i][k - 1]], activity.mainCells[tracks[i][k]]));
            }
            for (int cell : tracks[i]) used.add(cell);
            assertEquals("- ".repeat(MainActivity.worded[i].length()), slot(i));
        }
        for (int i = 0; i < activity.mainCells.length; i++) {
            // A cell is shown exactly when some track uses it.
            assertEquals(used.contains(i), activity.mainCells[i].getVisibility() == View.VISIBLE);
        }
        assertEquals("بلاد", activity.tabs.getTabAt(1).getText().toString());
        assertEquals("البيت", activity.tabs.getTabAt(0).getText().toString());
        // The first six words' tab is at index 1, and that is the page shown first.
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void rightWordShowsAsFoundAndWrongOneDoesNot() {
        MainActivity activity = start(13);
        int[] jamal = tracks(1)[0];

        // The track without its last cell is not a word, so the slot keeps its dashes and the
        // cells stay visible.
        drag(activity, Arrays.copyOf(jamal, jamal.length - 1));
        assertEquals("- - - ", slot(0));
        assertEquals(View.VISIBLE, activity.mainCells[jamal[0]].getVisibility());

        drag(activity, jamal);
        assertEquals("جمل", slot(0));
        // A found word hides its cells and fills its slot but pays no coins until the level is
        // won.
        for (int cell : jamal) assertEquals(View.INVISIBLE, activity.mainCells[cell].getVisibility());
        assertEquals(200, coins());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void findingAllWordsWins() throws Exception {
        // level 7 has two empty slots, "*", that count as solved
        Utils.putInt(Constants.LEVEL, 43);
        // The win moves the ad count from 1 to 2, and the window still finishes because the loaded
        // interstitial dismisses itself.
        Utils.putInt(Constants.ADS_COUNT, 1); // an interstitial is loaded, but shows only every third win
        MainActivity activity = start(43);
        FakeAds.loadInterstitial(activity, MainActivity.class);
        // Slot 5 holds "*", so the slot for the sixth word of the second group, texts[11], is
        // hidden as well.
        assertEquals("*", MainActivity.worded[5]);
        assertEquals(View.INVISIBLE, PlaceholderFragment.texts[11].getVisibility());
        int[][] tracks = tracks(7);
        for (int i = 0; i < tracks.length; i++) {
            // "*" slots have no track and are skipped; they count as solved without a drag.
            if (tracks[i] == null) continue;
            assertFalse(activity.isFinishing());
            drag(activity, tracks[i]);
            assertEquals(MainActivity.worded[i], slot(i));
        }
        assertTrue(activity.isFinishing());
        assertEquals(210, coins());
        // The stored level 43 equals the position played, so it goes up to 44.
        assertEquals(44, Utils.getInt(Constants.LEVEL, 1));
        assertEquals(2, Utils.getInt(Constants.ADS_COUNT, 0));

        // an older level won again gives the coins but leaves the level
        Utils.putInt(Constants.LEVEL, 50);
        activity = start(13);
        for (int[] track : tracks(1)) drag(activity, track);
        assertTrue(activity.isFinishing());
        // The replay pays 10 more, from 210 to 220, but the stored level 50 is above position 13
        // and stays.
        assertEquals(220, coins());
        assertEquals(50, Utils.getInt(Constants.LEVEL, 1));
    }

    @Test
    public void hintTakesTenCoinsForALetterAndWithoutCoinsOffersToBuy() {
        MainActivity activity = start(15);
        int[][] tracks = tracks(3);
        for (int i = 0; i < 6; i++) drag(activity, tracks[i]);
        // With all six words of the first group found, the pager moves to item 0.
        assertEquals(0, activity.viewPager.getCurrentItem());

        activity.hintsClicked(null);
        idle(200);
        assertEquals(190, coins());
        // The hint takes 10 coins and goes to the first unfound slot, 6. It fills in place without
        // moving the pager, which is already on item 0.
        assertEquals("ط- - - ", slot(6)); // طبيب, on the second tab, which stays shown
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.hintsClicked(null);
        // A second hint on the same word shows its next letter.
        assertEquals("طب- - ", slot(6));

        Utils.putInt(Constants.COINS, 5);
        activity.hintsClicked(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.no_coins), ((TextView) dialog.findViewById(R.id.sub_txt)).getText().toString());
        assertEquals("طب- - ", slot(6));
        // At 5 coins the hint opens the buy dialog and changes neither the slot nor the coins.
        assertEquals(5, coins());
    }

    @Test
    public void moreCoinsGivesShareCoinsOnceAndRateCoins() {
        MainActivity activity = start(13);
        TextView shown = activity.findViewById(R.id.coins_count);
        activity.moreCoins(null);
        clickInLatestDialog(R.id.share_linear);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(210, coins());
        // The first share pays 10, and the coin label shows the new total at once.
        assertEquals("210", shown.getText().toString());
        activity.moreCoins(null);
        clickInLatestDialog(R.id.share_linear);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // The second share still opens a chooser but pays nothing.
        assertEquals(210, coins());

        activity.moreCoins(null);
        clickInLatestDialog(R.id.rate_linear);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Rating opens a view intent and pays 30 coins, from 210 to 240.
        assertEquals(240, coins());
        activity.moreCoins(null);
        // Once rated, the rate row is hidden in the coins dialog.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.rate_linear).getVisibility());
    }

    @Test
    public void watchVideoWithNoAdSaysSo() {
        MainActivity activity = start(13);
        activity.watchVideoPress(null);
        clickInLatestDialog(R.id.agree_btn);
        // With no ad loaded, agreeing to watch shows the toast and pays nothing.
        assertEquals("لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", ShadowToast.getTextOfLatestToast());
        assertEquals(200, coins());
    }

    @Test
    public void shareSendsAScreenshotThroughAChooser() throws Exception {
        MainActivity activity = start(13);
        activity.sharePress(null);
        clickInLatestDialog(R.id.agree_btn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // The stream is a readable content URI that yields at least one byte, so the screenshot
        // was written before sharing.
        assertTrue(activity.getContentResolver().openInputStream(image).read() >= 0);

        // a screenshot that cannot be stored (a folder holds its name) is not shared
        File saved = new File(ScreenshotUtils.getMainDirectoryName(activity), "screenshot.jpg");
        // A folder with the screenshot's own name replaces the file, so the next write of the
        // screenshot cannot succeed.
        assertTrue(saved.delete() && saved.mkdir());
        activity.sharePress(null);
        clickInLatestDialog(R.id.agree_btn);
        // The chooser from the first share was already taken, so null means the failed share
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.screenshot_take_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boughtNoAdsKeepsTheLoadedBannerHidden() throws Exception {
        Utils.putBoolean(Constants.NO_ADS, true);
        MainActivity activity = start(13);
        AdView banner = activity.findViewById(R.id.adView);
        // onAdLoaded fires, yet with NO_ADS stored the banner stays GONE.
        FakeAds.bannerLoaded(banner);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backCloses() {
        MainActivity activity = start(13);
        activity.backPress(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introShowsOnce() {
        Utils.putBoolean("HexaIntro", true);
        start(13);
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.game_hint6), ((TextView) intro.findViewById(R.id.hint_text)).getText().toString());
        intro.dismiss();
        start(13);
        // After the intro is dismissed, the second start opens no new dialog, so the latest one is
        // still the intro.
        assertEquals(intro, ShadowDialog.getLatestDialog());
    }

    // ---- rules ----

    private static ArrayList<CustomTextViewFontMedium> board(Context context, int size) {
        ArrayList<CustomTextViewFontMedium> cells = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // A bare cell with only its index set is enough for Distributer's neighbour and track
            // checks.
            CustomTextViewFontMedium cell = new CustomTextViewFontMedium(context, null);
            cell.setIndex(i);
            cells.add(cell);
        }
        return cells;
    }

    @Test
    public void neighboursAreTheSixCellsAroundWithoutWrappingRows() {
        ArrayList<CustomTextViewFontMedium> cells = board(context, 35);
        // Indices run seven to a row, so 16 is row 2, column 2. An even column's lower diagonals
        // fall in the next row, while an odd column's upper diagonals fall in the row above.
        int[][] expected = {
                {16, 9, 15, 17, 23, 22, 24}, // even column: diagonals in the next row
                {10, 3, 9, 11, 17, 2, 4},    // odd column: diagonals in the row above
                {14, 7, 15, 21, 22},         // first column: nothing to its left
                {20, 13, 19, 27, 26},        // last column: nothing to its right
        };
        for (int[] row : expected) {
            ArrayList<Integer> around = new ArrayList<>();
            for (CustomTextViewFontMedium cell : Distributer.getRealNeighbors(cells.get(row[0]), cells)) around.add(cell.getIndex());
            int[] sorted = Arrays.copyOfRange(row, 1, row.length);
            Arrays.sort(sorted);
            // The expected neighbours are sorted, but the result is not, so getRealNeighbors must
            // return cells in ascending index order.
            assertArrayEquals(sorted, around.stream().mapToInt(Integer::intValue).toArray());
        }
    }

    @Test
    public void tracksGoThroughEmptyCellsAndJoinTheWordsPlaced() {
        ArrayList<CustomTextViewFontMedium> cells = board(context, 35);
        // From cell 16, each three-cell track starts there, steps only between neighbours and does
        // not return to 16.
        for (ArrayList<Integer> track : Distributer.getTracks_3(cells.get(16), cells)) {
            assertEquals(3, track.size());
            assertEquals(16, (int) track.get(0));
            assertTrue(Distributer.isNeighbor(cells.get(track.get(0)), cells.get(track.get(1))));
            assertTrue(Distributer.isNeighbor(cells.get(track.get(1)), cells.get(track.get(2))));
            assertFalse(track.get(2) == 16);
        }
        cells.get(17).setText("ب");
        cells.get(18).setText("ا");
        // Once 17 holds a letter, no track passes through it, so tracks use only empty cells.
        for (ArrayList<Integer> track : Distributer.getTracks_3(cells.get(16), cells)) assertFalse(track.contains(17));

        ArrayList<ArrayList<Integer>> placed = new ArrayList<>();
        placed.add(new ArrayList<>(Arrays.asList(17, 18)));
        // A new track must touch a word already placed: cells 25 and 26 both lie next to 18, while
        // 0 and 1 are apart from 17 and 18.
        assertTrue(Distributer.isSatisfyTrack(cells, placed, new ArrayList<>(Arrays.asList(25, 26)), "لم"));
        assertFalse(Distributer.isSatisfyTrack(cells, placed, new ArrayList<>(Arrays.asList(0, 1)), "لم"));
    }

    @Test
    public void theBoardFailsAWordWithTwoReadingsAndKeepsAReorderedOneAsOtherPosition() {
        ArrayList<CustomTextViewFontMedium> cells = board(context, 28);
        MainActivity.otherPosition = new ArrayList<>();
        ArrayList<ArrayList<Integer>> placed = new ArrayList<>();

        // بحر on 0-1-2: one reading, until a second ر lies next to the ح
        MainActivity.worded = new String[]{"بحر"};
        cells.get(0).setText("ب");
        cells.get(1).setText("ح");
        cells.get(2).setText("ر");
        placed.add(new ArrayList<>(Arrays.asList(0, 1, 2)));
        assertTrue(Distributer.checkTheBoard(cells, placed));
        cells.get(8).setText("ر");
        // Cell 8 is below cell 1, so ب ح ر can also be read as 0, 1, 8; a word with two readings
        // fails the board.
        assertFalse(Distributer.checkTheBoard(cells, placed));

        // مشمش on 9-16-24-17 reads the same on 9-17-24-16: the other order is recorded, not refused
        for (int i = 0; i < 3; i++) cells.get(i).setText("");
        cells.get(8).setText("");
        MainActivity.worded = new String[]{"مشمش"};
        MainActivity.otherPosition = new ArrayList<>();
        placed.clear();
        int[] track = {9, 16, 24, 17};
        for (int k = 0; k < 4; k++) cells.get(track[k]).setText("" + "مشمش".charAt(k));
        placed.add(new ArrayList<>(Arrays.asList(9, 16, 24, 17)));
        // This track and its reorder 9, 17, 24, 16 both read the word; the board is accepted and
        // the pair is recorded in otherPosition.
        assertTrue(Distributer.checkTheBoard(cells, placed));
        assertEquals(1, MainActivity.otherPosition.size());
        assertEquals(Arrays.asList(9, 16, 24, 17), MainActivity.otherPosition.get(0).realArray);
        // orherArray keeps the cells of the real track but in the other order, swapping the second
        // and fourth.
        assertEquals(Arrays.asList(9, 17, 24, 16), MainActivity.otherPosition.get(0).orherArray);
    }

    @Test
    public void getWordsGivesTheSlotsTheirLettersCountAndTabTitles() {
        DataBaseAccess access = DataBaseAccess.getInstance(context);
        // The database must be open before getWords, and getWords also sets the static letter
        // count and tab titles read below.
        access.open();
        assertArrayEquals(LEVEL_1, access.getWords(1));
        // Letter counts 3+4+3+3+3+4+4+3+3+4+4+3 give 41.
        assertEquals(41, MainActivity.wordsCountOfChars);
        assertArrayEquals(new String[]{"حيوانات", "فواكه"}, MainActivity.grouped);

        String[] words = access.getWords(7);
        assertEquals("*", words[5]);
        assertEquals("*", words[11]);
        // "*" slots add no letters to the count.
        assertEquals(String.join("", words).replace("*", "").length(), MainActivity.wordsCountOfChars);

        // every level Distributer can place: 2 to 10 plain letters
        for (int id = 1; id <= 7; id++) {
            for (String word : access.getWords(id)) {
                assertNotNull(word);
                // Each word is either "*" or 2 to 10 characters from U+0621 to U+064A, with no
                // spaces, digits or marks.
                assertTrue(word, word.equals("*") || word.matches("[\\u0621-\\u064A]{2,10}"));
            }
        }
    }
}
