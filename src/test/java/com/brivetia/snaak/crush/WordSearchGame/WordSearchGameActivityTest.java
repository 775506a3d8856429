/*
 * Runs the word search game in Robolectric and plays it through the screen. board reads the grid's
 * letters into a row-major string, find locates a word in that string, and drag sends touch events
 * at the cells' centres. Together they let a test select any word without knowing how the board
 * was filled. Each test starts the game with a map level as the position extra and reads coins,
 * level and the kept puzzle back through Utils preferences.
 */
package com.brivetia.snaak.crush.WordSearchGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.GridView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WordSearchGameActivityTest {
    // level id 1 serves map level 7
    private static final String[] LEVEL_1 = {"برتقال", "تفاح", "موز", "عنب", "خوخ", "ليمون"};
    private static final int N = Constants.DEFAULT_GRID_SIZE;

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Utils.initSharedPref(RuntimeEnvironment.getApplication());
        // With this flag true the game opens with its intro dialog, as introShowsOnce checks, so
        // it is turned off for every other test.
        Utils.putBoolean("WordSearchIntro", false);
    }

    private static ActivityController<WordSearchGameActivity> controller(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordSearchGameActivity.class);
        intent.putExtra(Constants.POSITION_EXTRA, pos);
        // setup runs create, start and resume; the idle after it lets the work the game posts
        // while building the grid finish.
        ActivityController<WordSearchGameActivity> c = Robolectric.buildActivity(WordSearchGameActivity.class, intent).setup();
        idle();
        return c;
    }

    private static WordSearchGameActivity start(int pos) {
        return controller(pos).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(WordSearchGameActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String board(WordSearchGameActivity a) {
        GridLayout grid = a.findViewById(R.id.word_search_grid);
        StringBuilder sb = new StringBuilder();
        // Children are read in order, so character r * N + c of the result is the cell at row r,
        // column c.
        for (int i = 0; i < grid.getChildCount(); i++) sb.append(((TextView) grid.getChildAt(i)).getText());
        return sb.toString();
    }

    /** The first and last cell of the word read in a straight line on the screen's grid, or null. */
    private static int[] find(String board, String word) {
        for (int s = 0; s < N * N; s++)
            for (int dr = -1; dr <= 1; dr++)
                for (int dc = -1; dc <= 1; dc++) {
                    // For each start cell and each of the eight directions, the walk advances
                    // while the letters match and stops at the grid's edge.
                    int k = 0, r = s / N, c = s % N;
                    while (k < word.length() && r >= 0 && r < N && c >= 0 && c < N && board.charAt(r * N + c) == word.charAt(k)) {
                        k++; r += dr; c += dc;
                    }
                    // The loop steps one cell past the last match, so the end cell is found by
                    // stepping back once; dr and dc both zero could only match a repeated letter
                    // on one cell and are rejected.
                    if (k == word.length() && (dr != 0 || dc != 0)) return new int[]{s, (r - dr) * N + c - dc};
                }
        return null;
    }

    private static void drag(WordSearchGameActivity a, int from, int to) {
        GridLayout grid = a.findViewById(R.id.word_search_grid);
        touch(grid, MotionEvent.ACTION_DOWN, from);
        touch(grid, MotionEvent.ACTION_MOVE, to);
        touch(grid, MotionEvent.ACTION_UP, to);
        idle();
    }

    private static void touch(GridLayout grid, int action, int cell) {
        View v = grid.getChildAt(cell);
        // The coordinates are the cell's centre relative to the grid, as dispatchTouchEvent on the
        // grid expects; down time, event time and meta state are all zero.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getLeft() + v.getWidth() / 2f, v.getTop() + v.getHeight() / 2f, 0));
    }

    private static void dragWord(WordSearchGameActivity a, String word) {
        int[] ends = find(board(a), word);
        // A word that is not on the board makes find return null, and this line then throws.
        drag(a, ends[0], ends[1]);
    }

    private static String row(WordSearchGameActivity a, int i) {
        GridView list = a.findViewById(R.id.word_search_words);
        return ((TextView) list.getChildAt(i).findViewById(R.id.txt_word)).getText().toString();
    }

    private static int coins() {
        return Utils.getInt(Constants.COINS, Constants.coinsStart);
    }

    @Test
    public void levelBuildsGridWithEveryWordInALine() {
        WordSearchGameActivity a = start(7);
        String board = board(a);
        assertEquals(N * N, board.length());
        String allowed = new String(Constants.letter) + String.join("", LEVEL_1);
        // Every cell holds either a filler letter from Constants.letter or a letter of one of the
        // level's words.
        for (char ch : board.toCharArray()) assertTrue("letter " + ch, allowed.indexOf(ch) >= 0);
        for (String w : LEVEL_1) assertNotNull(w, find(board, w));
        // The word list has one row per word, and an unfound word's row shows no letters.
        assertEquals(LEVEL_1.length, ((GridView) a.findViewById(R.id.word_search_words)).getAdapter().getCount());
        assertEquals("", row(a, 0).trim());
        assertNotNull(((ImageView) a.findViewById(R.id.puzzle_image)).getDrawable());
        assertEquals("200", a.mCoinsCount.getText().toString());
    }

    @Test
    public void dragInStraightLineFindsWordEitherWay() {
        WordSearchGameActivity a = start(7);
        int[] ends = find(board(a), "برتقال");
        int from = ends[0], to = ends[1];
        // bent is two rows and one column away from the start, off any straight line through it;
        // it goes up or left only when down or right would leave the grid.
        int bent = (from / N + 2 < N ? from + 2 * N : from - 2 * N) + (from % N + 1 < N ? 1 : -1);
        drag(a, from, bent);
        // For this six-letter word, to - from is five steps of the direction's offset, so (to -
        // from) / 5 * 4 is four steps: the fifth letter, one short of the end.
        int shortEnd = from + (to - from) / 5 * 4;
        drag(a, from, shortEnd);
        assertEquals("a bent or short line finds nothing", "", row(a, 0).trim());
        drag(a, from, to);
        assertEquals("برتقال", row(a, 0));
        int[] other = find(board(a), "ليمون");
        // Dragging from the last letter to the first still finds the word and marks it in its own
        // row, 5.
        drag(a, other[1], other[0]);
        assertEquals("read from its end", "ليمون", row(a, 5));
        assertEquals("", row(a, 1).trim());
        GridView list = a.findViewById(R.id.word_search_words);
        // Binding the found row's view for word 1 must set the text colour back to white, or a
        // reused view would keep the found colour.
        TextView reused = list.getAdapter().getView(1, list.getChildAt(0), list).findViewById(R.id.txt_word);
        assertEquals("a found row's view drawn again for an unfound word", a.getColor(R.color.white), reused.getCurrentTextColor());
    }

    @Test
    public void allWordsWinAndClearKeptPuzzle() throws Exception {
        Utils.putInt(Constants.LEVEL, 8);
        Utils.putInt(Constants.ADS_COUNT, 1);
        // Map level 8 uses the level whose six words are listed below.
        WordSearchGameActivity a = start(8);
        FakeAds.loadInterstitial(a, WordGameActivity.class);
        String[] level2 = {"بحر", "سمكة", "موجة", "سفينة", "رمل", "شاطئ"};
        for (int i = 0; i < level2.length - 1; i++) dragWord(a, level2[i]);
        assertFalse(a.isFinishing());
        // Only the last of the six words ends the game.
        dragWord(a, level2[5]);
        assertTrue(a.isFinishing());
        // The win adds 10 coins, raises the stored level from 8 to 9 and clears the kept puzzle.
        assertEquals(210, coins());
        assertEquals(9, Utils.getInt(Constants.LEVEL, 1));
        assertNull(new PrefManager(a).getGamePuzzle());
        assertEquals("a win whose ad is not due advances the ad counter", 2, Utils.getInt(Constants.ADS_COUNT, 0));
    }

    @Test
    public void puzzleIsKeptWhenLevelIsOpenedAgain() {
        ActivityController<WordSearchGameActivity> c = controller(9);
        String board = board(c.get());
        // A word is found before the activity is destroyed, so the test checks that found words
        // are kept along with the board.
        dragWord(c.get(), "قمر");
        c.pause().stop().destroy();
        WordSearchGameActivity again = start(9);
        assertEquals(board, board(again));
        assertEquals("قمر", row(again, 1));
        assertEquals("", row(again, 0).trim());
        // Opening another level replaces the kept puzzle, so level 9 builds a new board; the check
        // relies on that random board differing from the old one.
        start(7);
        assertNotEquals("another level's puzzle takes its place", board, board(start(9)));
    }

    @Test
    public void hintRevealsOneLetterOfFirstUnfoundWord() {
        WordSearchGameActivity a = start(7);
        dragWord(a, "برتقال");
        click(a, R.id.hint_img);
        // The hint costs 10 of the 200 coins and goes to row 1, the first unfound word, showing
        // its first letter and a dash for each of its other three.
        assertEquals(190, coins());
        assertEquals("ت---", row(a, 1));
        GridView list = a.findViewById(R.id.word_search_words);
        list.invalidateViews();
        idle();
        assertEquals("drawing the row again shows no more", "ت---", row(a, 1));
        // 9 coins is below the hint's price of 10, so the hint is refused with the no-coins dialog
        // and nothing is taken.
        Utils.putInt(Constants.COINS, 9);
        click(a, R.id.hint_img);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.no_coins), ((TextView) d.findViewById(R.id.sub_txt)).getText().toString());
        assertEquals(9, coins());
    }

    @Test
    public void moreCoinsShareGivesTenOnce() {
        WordSearchGameActivity a = start(7);
        for (int i = 0; i < 2; i++) {
            click(a, R.id.coins_count);
            ShadowDialog.getLatestDialog().findViewById(R.id.share_linear).performClick();
            idle();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        }
        // Both shares open the chooser, yet only the first pays its 10 coins.
        assertEquals(210, coins());
        assertEquals("210", a.mCoinsCount.getText().toString());
    }

    @Test
    public void watchVideoWithoutAdShowsToast() {
        WordSearchGameActivity a = start(7);
        click(a, R.id.wat_video_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        idle();
        // No ad is loaded in this test, so agreeing to watch a video ends at this toast.
        assertEquals("لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsScreenshot() throws Exception {
        WordSearchGameActivity a = start(7);
        click(a, R.id.share_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream must be a readable content URI.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertTrue(a.getContentResolver().openInputStream(image).read() >= 0);
    }

    @Test
    public void backCloses() {
        WordSearchGameActivity a = start(7);
        click(a, R.id.back_img);
        assertTrue(a.isFinishing());
    }

    @Test
    public void introShowsOnce() {
        Utils.putBoolean("WordSearchIntro", true);
        WordSearchGameActivity a = start(7);
        TextView hint = ShadowDialog.getLatestDialog().findViewById(R.id.hint_text);
        assertEquals(a.getString(R.string.game_hint4), hint.getText().toString());
        ShadowDialog.reset();
        start(7);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pictureZoomsInAndBack() {
        WordSearchGameActivity a = start(7);
        click(a, R.id.puzzle_image);
        assertEquals(View.VISIBLE, a.mExpandedImage.getVisibility());
        a.mExpandedImage.performClick();
        // One second of looper time lets the zoom-out animation end and hide the enlarged picture.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, a.mExpandedImage.getVisibility());
    }
}
