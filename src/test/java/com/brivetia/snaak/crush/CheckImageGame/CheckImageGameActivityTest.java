/*
 * Drives CheckImageGameActivity under Robolectric. Each test starts the screen for one map
 * position, acts through real clicks and typed text, and drains the main looper. It then checks
 * the word rows, the coin label and the coins and level that Utils keeps in shared preferences.
 * From the assertions, coins start at 200: a win adds 10, a hint takes 10, sharing pays 10 only
 * once and rating pays 30.
 */
package com.brivetia.snaak.crush.CheckImageGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;


import com.brivetia.snaak.crush.FileProviderRoots;
import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class CheckImageGameActivityTest {
    // level id 1 (map levels 1..3 and 4..15 map to ids 1..3)
    private static final String[] LEVEL_1 = {"دائرة", "كرة", "تفاحة", "طماطم", "فراولة"};

    @Before
    public void setUp() throws Exception {
        // This must run before any screen starts, because shareSendsScreenshot builds a content
        // URI through FileProvider for this test's own files folder.
        FileProviderRoots.forget();
        // Every MediaPlayer source is reported as 100 ms long with no preparation delay, so the
        // sounds the screen plays can prepare and complete under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Shared preferences must be bound to this test's application before any Utils get or put;
        // each test gets a new application, so coins and level read their defaults.
        Utils.initSharedPref(RuntimeEnvironment.getApplication());
        // With the intro flag off, start opens no dialog, so ShadowDialog.getLatestDialog returns
        // the dialog the test itself opened; introShowsOnce turns the flag on instead.
        Utils.putBoolean("CheckImageIntro", false);
    }

    private CheckImageGameActivity start(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckImageGameActivity.class);
        intent.putExtra(Constants.POSITION_EXTRA, pos);
        // setup() takes the activity through create, start, resume and visible, so the GridView is
        // laid out and its rows exist for row().
        CheckImageGameActivity activity = Robolectric.buildActivity(CheckImageGameActivity.class, intent).setup().get();
        // Work posted to the main looper during startup only runs when the looper is idled, so
        // assertions see the finished screen.
        idle();
        return activity;
    }

    private static void idle() {
        // Robolectric's paused looper runs posted tasks only when told to; click and start both
        // end here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(CheckImageGameActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(CheckImageGameActivity a, String text) {
        ((EditText) a.findViewById(R.id.typed_text)).setText(text);
        // The typed text is checked on the enter button's click, and the idle inside click lets
        // the resulting row update happen.
        click(a, R.id.check_image_enter);
    }

    private static String row(CheckImageGameActivity a, int i) {
        GridView list = a.findViewById(R.id.check_image_words);
        // getChildAt counts only the child views that exist, so this relies on every row of the
        // five-word levels being laid out at once.
        return ((TextView) list.getChildAt(i).findViewById(R.id.txt_word)).getText().toString();
    }

    private static int coins() {
        // Uses the same default as the app, so a store that was never written reads as the
        // starting 200 coins.
        return Utils.getInt(Constants.COINS, Constants.coinsStart);
    }

    @Test
    public void levelBuildsFromData() {
        CheckImageGameActivity a = start(2);
        GridView list = a.findViewById(R.id.check_image_words);
        assertEquals(5, list.getAdapter().getCount());
        // A hidden row holds one blank character per letter, so it has the word's length but trims
        // to nothing.
        assertEquals("مستطيل".length(), row(a, 0).length());
        assertEquals("", row(a, 0).trim());
        assertNotNull(a.mImageView.getDrawable());
        // The label mirrors the stored coins, which start at 200.
        assertEquals("200", a.mCoinsCount.getText().toString());
    }

    @Test
    public void rightAnswerShowsFoundWrongDoesNot() {
        CheckImageGameActivity a = start(1);
        type(a, "قطة");
        // Neither a word outside the level nor a prefix of one of its words matches, so every row
        // stays blank.
        type(a, "كر");
        for (int i = 0; i < LEVEL_1.length; i++) assertEquals("", row(a, i).trim());
        // Spaces around and inside the entry are dropped before comparing, so " ك رة " matches row
        // 1.
        type(a, " ك رة ");
        assertEquals("كرة", row(a, 1));
        // A match clears the input field.
        assertEquals("", ((EditText) a.findViewById(R.id.typed_text)).getText().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void allAnswersWin() {
        Utils.putInt(Constants.LEVEL, 2);
        CheckImageGameActivity a = start(2);
        // The fifth entry repeats a word already found, so only four distinct words are found and
        // the screen stays open.
        for (String w : new String[]{"مستطيل", "سبورة", "عشب", "ورقة", "عشب"}) type(a, w);
        assertFalse("a repeated answer counts once", a.isFinishing());
        // The fifth distinct word wins: coins go from 200 to 210, and the level goes from 2 to 3
        // because the level played equals the stored one.
        type(a, "علم");
        assertTrue(a.isFinishing());
        assertEquals(210, coins());
        assertEquals(3, Utils.getInt(Constants.LEVEL, 1));
    }

    @Test
    public void winOfOlderLevelKeepsLevel() {
        // The stored level 9 is above position 3, so the win pays its 10 coins but leaves the
        // level at 9.
        Utils.putInt(Constants.LEVEL, 9);
        CheckImageGameActivity a = start(3);
        for (String w : new String[]{"سداسي", "خلية", "سماء", "بحر", "ماء"}) type(a, w);
        assertTrue(a.isFinishing());
        assertEquals(210, coins());
        assertEquals(9, Utils.getInt(Constants.LEVEL, 1));
    }

    @Test
    public void hintRevealsOneLetterPerHintOnly() {
        CheckImageGameActivity a = start(1);
        // A hint costs 10 coins and shows the next hidden letter of the first word not yet found;
        // its other letters show as dashes.
        click(a, R.id.hint_img);
        assertEquals(190, coins());
        assertEquals("190", a.mCoinsCount.getText().toString());
        assertEquals("د----", row(a, 0));
        // A relayout and rebinding of the rows must not reveal another letter, because the
        // revealed count is advanced only by a hint click.
        a.findViewById(R.id.check_image_words).requestLayout();
        ((GridView) a.findViewById(R.id.check_image_words)).invalidateViews();
        idle();
        assertEquals("drawing the row again shows no more", "د----", row(a, 0));
        click(a, R.id.hint_img);
        assertEquals("دا---", row(a, 0));
        // Once the first word is found, the next hint goes to the next unfound row, so "كرة"
        // becomes "ك--".
        type(a, "دائرة");
        click(a, R.id.hint_img);
        assertEquals("a found word is skipped", "ك--", row(a, 1));
    }

    @Test
    public void hintWithoutCoinsOpensBuyDialog() {
        // Five coins is below the hint price of 10, so the hint opens the buy dialog and changes
        // neither the coins nor the row.
        Utils.putInt(Constants.COINS, 5);
        CheckImageGameActivity a = start(1);
        click(a, R.id.hint_img);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.no_coins), ((TextView) d.findViewById(R.id.sub_txt)).getText().toString());
        assertEquals(5, coins());
        assertEquals("", row(a, 0).trim());
        d.findViewById(R.id.agree_btn).performClick();
        idle();
        // No billing connection is made under Robolectric, so agreeing to buy only shows this
        // toast.
        assertEquals("Billing Client is not ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreCoinsShareAndRateOnce() {
        CheckImageGameActivity a = start(1);
        click(a, R.id.coins_count);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_linear).performClick();
        idle();
        // The first share from the coins dialog opens a chooser and pays 10 coins.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        click(a, R.id.coins_count);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_linear).performClick();
        idle();
        // A second share still runs, but the total stays at 210, so share coins are paid only
        // once.
        assertEquals(210, coins());
        click(a, R.id.coins_count);
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_linear).performClick();
        idle();
        // Rating pays 30 coins, from 210 to 240.
        assertEquals(240, coins());
        assertEquals("240", a.mCoinsCount.getText().toString());
        click(a, R.id.coins_count);
        // After rating, the rate row is hidden the next time the coins dialog opens.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.rate_linear).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_video).performClick();
        idle();
        assertEquals("لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchVideoWithoutAdShowsToast() {
        CheckImageGameActivity a = start(1);
        click(a, R.id.wat_video_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        idle();
        // No rewarded ad loads under Robolectric, so agreeing to watch shows this toast and pays
        // nothing.
        assertEquals("لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", ShadowToast.getTextOfLatestToast());
        assertEquals(200, coins());
    }

    @Test
    public void shareSendsScreenshot() {
        CheckImageGameActivity a = start(1);
        click(a, R.id.share_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        idle();
        // Sharing opens a chooser that wraps a send intent carrying the screenshot as an image
        // stream.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backCloses() {
        CheckImageGameActivity a = start(1);
        click(a, R.id.back_img);
        assertTrue(a.isFinishing());
    }

    @Test
    public void introShowsOnce() {
        // With the flag on, the first start shows the intro with the game_hint3 text and clears
        // the flag.
        Utils.putBoolean("CheckImageIntro", true);
        CheckImageGameActivity a = start(1);
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.game_hint3), ((TextView) intro.findViewById(R.id.hint_text)).getText().toString());
        // This clears the recorded dialogs, so a null result below means the second start opened
        // none.
        ShadowDialog.reset();
        start(1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pictureZoomsInAndBack() {
        CheckImageGameActivity a = start(1);
        click(a, R.id.puzzle_image);
        assertEquals(View.VISIBLE, a.mExpandedImage.getVisibility());
        // The zoomed view shows the very same Drawable object as the puzzle image, not a copy.
        assertSame(a.mImageView.getDrawable(), a.mExpandedImage.getDrawable());
        a.mExpandedImage.performClick();
        // The view hides only after the zoom-out animation ends, so the clock is moved on by a
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, a.mExpandedImage.getVisibility());
    }
}
