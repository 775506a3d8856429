/*
 * Runs the proverb guessing game in Robolectric and checks both its screen jobs and its rules. The
 * jobs are building a level, hints, coins, sharing, help and ads; the rules are whole-word checks,
 * scoring, kept hidden rows and free hints. box finds letter buttons button_1 to button_81 by
 * name. boxesRow and shownWord reach the row holding a box and that row's given word, hiddenRows
 * lists rows whose letter boxes are shown, and type enters a guess. Tests write the default shared
 * preferences before starting the activity, then read coins, level, score and counters back from
 * the same preferences.
 */
package com.brivetia.snaak.crush.guessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.brivetia.snaak.crush.FakeAds;
import com.brivetia.snaak.crush.FileProviderRoots;
import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.guessGame.db.DatabaseAccessor;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.junit.After;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuessGameActivityTest {
    /** The proverb of level id 1 (map levels 1, 4, 7, 10, 13), one word a row. */
    private static final List<String> LEVEL_1 = Arrays.asList("من", "جد", "وجد", "ومن", "زرع", "حصد");
    /**
     * The toast shown when a video is asked for and no ad is loaded.
     */
    private static final String NO_AD = "لم يتوفر اعلان في الوقت الحالي جرب بعد قليل";

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // With this flag false the intro dialog stays closed; introShowsOnce removes it to see the
        // intro.
        prefs.edit().putBoolean("GuessGameIntro", false).commit();
    }

    @After
    public void tearDown() {
        // The database accessor is closed after every test, including one that fails.
        DatabaseAccessor.closeDB();
    }

    private ActivityController<GuessGameActivity> controller(int position) {
        // The position extra is the map level, which picks the level's data.
        Intent intent = new Intent(app, GuessGameActivity.class).putExtra("position_extra", position);
        ActivityController<GuessGameActivity> c = Robolectric.buildActivity(GuessGameActivity.class, intent).setup();
        // setup runs create, start and resume; idle lets the posted work that builds the level
        // finish before the test looks.
        idle();
        return c;
    }

    private GuessGameActivity start(int position) {
        return controller(position).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button box(GuessGameActivity a, int row, int col) {
        // The 81 buttons form nine rows of nine, numbered from 1 row by row, so row 2, column 3 is
        // button_22.
        return a.findViewById(a.getResources().getIdentifier("button_" + (row * 9 + col + 1), "id", a.getPackageName()));
    }

    private static View boxesRow(GuessGameActivity a, int row) {
        return (View) box(a, row, 0).getParent();
    }

    /** The row's given word, shown on the button of the row's first child. */
    private static TextView shownWord(GuessGameActivity a, int row) {
        ViewGroup shown = (ViewGroup) ((ViewGroup) boxesRow(a, row).getParent()).getChildAt(0);
        // The word is read only while that first child is visible; a hidden first child gives
        // null.
        return shown.getVisibility() == View.VISIBLE ? (TextView) shown.getChildAt(2) : null;
    }

    /** Rows whose word is to be found: their letter boxes are on screen. */
    private static List<Integer> hiddenRows(GuessGameActivity a) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (boxesRow(a, i).getVisibility() == View.VISIBLE) rows.add(i);
        }
        return rows;
    }

    private static String boxesText(GuessGameActivity a, int row) {
        StringBuilder text = new StringBuilder();
        for (int j = 0; j < 9; j++) {
            // Boxes past the word's length are invisible and skipped, so the text holds just the
            // letters the row has shown.
            if (box(a, row, j).getVisibility() == View.VISIBLE) text.append(box(a, row, j).getText());
        }
        return text.toString();
    }

    private static void type(GuessGameActivity a, String word) {
        ((EditText) a.findViewById(R.id.typed_text)).setText(word);
        // Enter submits whatever the field holds, and idle lets the check's posted work run.
        a.findViewById(R.id.guess_enter).performClick();
        idle();
    }

    private static String coins(GuessGameActivity a) {
        return ((TextView) a.findViewById(R.id.coins_count)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The game started a chooser that carries an image file as a content URI the receiver may read. */
    private static void assertSharesAPicture(GuessGameActivity a) throws Exception {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(a.getContentResolver().openInputStream(image).read() >= 0);
    }

    // ---- jobs ----

    @Test
    public void levelBuildsFromItsData() {
        GuessGameActivity a = start(1);

        assertNotNull(((ImageView) a.findViewById(R.id.imageView)).getDrawable());
        assertNotNull(((ImageView) a.findViewById(R.id.frame)).getDrawable());
        assertEquals("200", coins(a));
        List<Integer> hidden = hiddenRows(a);
        // Level 1's proverb has six words and hides two of them; the other rows show their word in
        // place of boxes.
        assertEquals(2, hidden.size());
        for (int i = 0; i < LEVEL_1.size(); i++) {
            if (hidden.contains(i)) {
                assertEquals("", boxesText(a, i));
                assertNull(shownWord(a, i));
            } else {
                assertEquals(LEVEL_1.get(i), shownWord(a, i).getText().toString());
            }
        }
        // Rows 6 to 8 have no word in this level and are gone.
        for (int i = LEVEL_1.size(); i < 9; i++) {
            assertEquals(View.GONE, boxesRow(a, i).getVisibility());
            assertNull(shownWord(a, i));
        }
    }

    @Test
    public void rightWordShowsFoundWrongOneDoesNot() {
        GuessGameActivity a = start(1);
        int row = hiddenRows(a).get(0);

        type(a, "كلمة");
        // A wrong guess fills nothing but still clears the typed field.
        assertEquals("", boxesText(a, row));
        assertEquals("", ((EditText) a.findViewById(R.id.typed_text)).getText().toString());

        type(a, LEVEL_1.get(row));
        assertEquals(LEVEL_1.get(row), boxesText(a, row));
        // The found word's letters go into its boxes, which take the right drawable; one found
        // word of two does not end the level.
        assertEquals(R.drawable.right, shadowOf(box(a, row, 0).getBackground()).getCreatedFromResId());
        assertFalse(a.isFinishing());
    }

    @Test
    public void findingAllWinsAndRaisesOnlyTheNewestLevel() {
        prefs.edit().putInt("level", 4).commit();
        GuessGameActivity a = start(4);
        for (int row : hiddenRows(a)) type(a, LEVEL_1.get(row));
        assertTrue(a.isFinishing());
        // Winning the newest level pays 10 coins and raises the stored level from 4 to 5.
        assertEquals(210, prefs.getInt("coins", 0));
        assertEquals(5, prefs.getInt("level", 0));

        // Map level 1 uses the same words but is older than the stored level, so winning it pays
        // again yet leaves the level at 5.
        a = start(1);
        for (int row : hiddenRows(a)) type(a, LEVEL_1.get(row));
        assertTrue(a.isFinishing());
        assertEquals(220, prefs.getInt("coins", 0));
        assertEquals(5, prefs.getInt("level", 0));
    }

    @Test
    public void hintCostsTenCoinsAndShowsALetterElseOffersToBuy() {
        GuessGameActivity a = start(1);
        int row = hiddenRows(a).get(0);
        a.findViewById(R.id.guess_coins_hint).performClick();
        idle();
        // A hint costs 10 coins and writes only the first letter of the first hidden row.
        assertEquals("190", coins(a));
        assertEquals(LEVEL_1.get(row).substring(0, 1), box(a, row, 0).getText().toString());
        assertEquals("", box(a, row, 1).getText().toString());

        // 9 coins is less than the hint costs, so nothing is written or taken and the buy-coins
        // dialog opens.
        prefs.edit().putInt("coins", 9).commit();
        a.findViewById(R.id.guess_coins_hint).performClick();
        idle();
        assertEquals("", box(a, row, 1).getText().toString());
        assertEquals(9, prefs.getInt("coins", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("شراء كوينز", ((TextView) dialog.findViewById(R.id.main_txt)).getText().toString());
        click(dialog, R.id.agree_btn);
        // billing answers unpaid here, so buying stops at its toast
        assertEquals("Billing Client is not ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreCoinsPaysShareAndRateOnceAndHasNoVideo() {
        GuessGameActivity a = start(1);
        a.findViewById(R.id.coins_count).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.share_linear);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        // Sharing pays 10 coins, and only the first time.
        assertEquals("210", coins(a));
        a.findViewById(R.id.coins_count).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.share_linear);
        assertEquals("210", coins(a));

        a.findViewById(R.id.coins_count).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.rate_linear);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        // Rating pays 30 coins, taking 210 to 240, and the rate item is hidden the next time the
        // dialog opens.
        assertEquals("240", coins(a));
        a.findViewById(R.id.coins_count).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.rate_linear).getVisibility());

        click(dialog, R.id.watch_video);
        // The video item pays nothing while no ad is loaded.
        assertEquals(NO_AD, ShadowToast.getTextOfLatestToast());
        assertEquals("240", coins(a));
    }

    @Test
    public void watchVideoShowsTheNoAdToast() {
        GuessGameActivity a = start(1);
        a.findViewById(R.id.guess_video).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.agree_btn);
        assertEquals(NO_AD, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsAScreenshot() throws Exception {
        GuessGameActivity a = start(1);
        a.findViewById(R.id.guess_share).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.agree_btn);
        assertSharesAPicture(a);
    }

    @Test
    public void backCloses() {
        GuessGameActivity a = start(1);
        a.findViewById(R.id.guess_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void introShowsOnce() {
        prefs.edit().remove("GuessGameIntro").commit();
        start(1);
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.game_hint5),
                ((TextView) intro.findViewById(R.id.hint_text)).getText().toString());
        start(1);
        // Opening the level again shows no new dialog, so the latest dialog is still the first
        // intro.
        assertEquals(intro, ShadowDialog.getLatestDialog());
    }

    @Test
    public void helpListOffersVideoPageShareAndAskAFriend() {
        // Sets up the permission library's provider under the app's authority before the game can
        // ask for permissions.
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.brivetia.snaak.crush.tedpermissionprovider");
        GuessGameActivity a = start(1);
        String[] started = new String[3];
        // Items 0 to 3 of the help list are clicked in turn, reopening the list each time: 0 is
        // the video, 1 and 2 launch from the activity, and 3 asks a friend.
        for (int item = 0; item < 4; item++) {
            a.findViewById(R.id.guess_help).performClick();
            idle();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
            idle();
            if (item == 0) {
                assertEquals(NO_AD, ShadowToast.getTextOfLatestToast());
            } else if (item < 3) {
                started[item] = shadowOf(a).getNextStartedActivity().getAction();
            }
        }
        assertEquals(Intent.ACTION_VIEW, started[1]);
        assertEquals(Intent.ACTION_CHOOSER, started[2]);
        // asking a friend first asks for the storage permissions
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
    }

    @Test
    public void askAFriendSharesAPictureOfTheGame() throws Exception {
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.brivetia.snaak.crush.tedpermissionprovider");
        // With both storage permissions granted up front, running the permission activity from the
        // request below completes it, and the game goes on to share.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GuessGameActivity a = start(1);
        a.findViewById(R.id.guess_help).performClick();
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        idle();
        Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        assertSharesAPicture(a);
    }

    @Test
    public void askAFriendAdKeepsTheLevelOpenWinAdClosesIt() throws Exception {
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.brivetia.snaak.crush.tedpermissionprovider");
        GuessGameActivity a = start(1);
        // Even with an ad loaded, asking a friend must leave the level open.
        FakeAds.loadInterstitial(a, GuessGameActivity.class);
        a.findViewById(R.id.guess_help).performClick();
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        idle();
        assertFalse(a.isFinishing());

        // From an ad counter of 0, winning with an ad loaded raises the counter to 1 and closes
        // the level.
        prefs.edit().putInt("adsCount", 0).commit();
        FakeAds.loadInterstitial(a, GuessGameActivity.class);
        for (int row : hiddenRows(a)) type(a, LEVEL_1.get(row));
        assertEquals(1, prefs.getInt("adsCount", 0));
        assertTrue(a.isFinishing());
    }

    // ---- rules ----

    @Test
    public void typedWordIsCheckedWholeAndOnce() {
        GuessGameActivity a = start(1);
        int row = hiddenRows(a).get(0);
        String word = LEVEL_1.get(row);

        // a single letter is not checked and stays typed
        ((EditText) a.findViewById(R.id.typed_text)).setText(word.substring(0, 1));
        // There is no idle here: the field is read right after the click, and a one-letter guess
        // is not checked, so the letter stays.
        a.findViewById(R.id.guess_enter).performClick();
        assertEquals(word.substring(0, 1), ((EditText) a.findViewById(R.id.typed_text)).getText().toString());
        // part of the word, or the word with another letter, is wrong
        type(a, word + "ا");
        type(a, word.substring(1));
        assertEquals("", boxesText(a, row));
        // a given word is no find and no score
        int given = 0;
        while (hiddenRows(a).contains(given)) given++;
        type(a, LEVEL_1.get(given));
        assertEquals(0, prefs.getInt("score", 0));

        type(a, word);
        int score = prefs.getInt("score", 0);
        // The score depends on the found word's row: 500 for row 0, 50 less for each row after,
        // down to 300 for rows 4 and 5.
        assertEquals(new int[]{500, 450, 400, 350, 300, 300}[row], score);
        type(a, word);
        // Typing a found word again adds no score and does not end the level.
        assertEquals(score, prefs.getInt("score", 0));
        assertFalse(a.isFinishing());
    }

    @Test
    public void boardRowsFollowTheLevelAndKeepTheirHiddenWords() {
        // map level 17 is level id 5 of the data
        GuessGameActivity a = start(17);
        List<String> level5 = Arrays.asList("الوقت", "كالسيف", "إن", "لم", "تقطعه", "قطعك");
        for (int row : hiddenRows(a)) {
            String word = level5.get(row);
            for (int j = 0; j < 9; j++) {
                // Boxes up to the word's length are visible and the rest invisible, so a
                // five-letter word shows boxes 0 to 4.
                assertEquals(j < word.length() ? View.VISIBLE : View.INVISIBLE, box(a, row, j).getVisibility());
            }
            type(a, word);
            assertEquals(word, boxesText(a, row));
        }
        assertTrue(a.isFinishing());

        // level 1 hides the same rows when opened again, whatever level 2 drew meanwhile
        List<Integer> first = hiddenRows(start(1));
        List<Integer> other = hiddenRows(start(2));
        // A level draws its hidden rows at random on first opening and keeps them; removing the
        // firstTimeToLevel2 flag makes level 2 draw again, up to 50 times, until its rows differ
        // from level 1's.
        for (int tries = 0; other.equals(first) && tries < 50; tries++) {
            prefs.edit().remove("firstTimeToLevel2").commit();
            other = hiddenRows(start(2));
        }
        assertNotEquals(first, other);
        // Level 1 still hides the rows it drew first.
        assertEquals(first, hiddenRows(start(1)));
    }

    @Test
    public void freeHintsRevealLettersUntilTheWordsAreFoundAndRunOut() {
        GuessGameActivity a = start(1);
        List<Integer> hidden = hiddenRows(a);
        int first = hidden.get(0);
        a.findViewById(R.id.guess_free_hint).performClick();
        idle();
        assertEquals(LEVEL_1.get(first).substring(0, 1), boxesText(a, first));
        assertEquals("200", coins(a));
        // A free hint costs no coins but uses one of the stored free hints, leaving 29 after this
        // first one.
        assertEquals(29, prefs.getInt("hints", 0));

        int letters = LEVEL_1.get(hidden.get(0)).length() + LEVEL_1.get(hidden.get(1)).length();
        // One free hint per letter of the two hidden words fills both; the first was used above,
        // so the loop starts at 1, and the last letter ends the level.
        for (int i = 1; i < letters; i++) {
            a.findViewById(R.id.guess_free_hint).performClick();
            idle();
        }
        assertEquals(LEVEL_1.get(hidden.get(1)), boxesText(a, hidden.get(1)));
        assertTrue(a.isFinishing());

        prefs.edit().putInt("hints", 0).commit();
        a = start(2);
        a.findViewById(R.id.guess_free_hint).performClick();
        idle();
        // With no free hints left, a hint on level 2 reveals nothing.
        assertEquals("", boxesText(a, hiddenRows(a).get(0)));
    }
}
