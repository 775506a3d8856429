/*
 * Drives the FourButtom MainActivity under Robolectric. It traces words with real touch events
 * over the letter wheel and reads the activity's static arrays: button for the wheel keys, p for
 * the key centres within FingerLine, and characters for the 6 by 8 grid of cells, plus typed. A
 * level is ready only after start has drawn one frame, because key positions are set while
 * drawing. From the assertions, coins start at 200: a win adds 10, a hint takes 10, a first share
 * pays 10 and rating pays 30.
 */
package com.brivetia.snaak.crush.FourButtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivetia.snaak.crush.FakeAds;
import com.brivetia.snaak.crush.FileProviderRoots;
import com.brivetia.snaak.crush.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * FourButtom: letters on a wheel of four or five keys, traced with a finger (FingerLine) to fill the
 * crossword cells of words.db. The jobs first, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Map level 4 is level 1 of words.db: keys ح ن ل م, words ملحن لحم نحل حلم.
    private static final String[] LEVEL_1 = {"ملحن", "لحم", "نحل", "حلم"};

    @Before
    public void setUp() throws Exception {
        // Every MediaPlayer source is reported as 100 ms long with no preparation delay, so the
        // wheel's sounds can prepare and complete.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // This runs before any screen starts, so the screenshot share resolves its content URI
        // against this test's files folder.
        FileProviderRoots.forget();
        Utils.initSharedPref(RuntimeEnvironment.getApplication());
        // With the intro flag off, start shows no dialog, so getLatestDialog returns only dialogs
        // the test itself opens.
        Utils.putBoolean("FourButtonIntro", false);
    }

    private static MainActivity start(int position) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MainActivity.class).putExtra("position_extra", position);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // start returns only after the first frame, so p holds the key centres that trace touches.
        frame(activity);
        return activity;
    }

    // Robolectric lays views out but draws no frame: draw one, as the screen would, then let the
    // layout it asks for happen. The wheel places its keys while it draws.
    private static void frame(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out decor size; Bitmap.createBitmap throws on a zero width
        // or height, so this depends on setup having laid the window out.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int key(String letter) {
        // The loop covers all five key slots but takes only visible ones, so the hidden fifth key
        // of a four-key level is never picked.
        for (int i = 0; i < 5; i++) {
            if (MainActivity.button[i].getVisibility() == View.VISIBLE
                    && MainActivity.button[i].getText().toString().equals(letter)) return i;
        }
        // Any letter that is not on a visible key fails the test here rather than touching a wrong
        // point.
        throw new AssertionError("no key " + letter);
    }

    // A finger put down on the first letter's key and drawn over the others, through the activity's
    // own touch dispatch (scroll view, wheel, FingerLine); then a frame passes.
    private static void trace(MainActivity activity, String word) {
        int[] at = new int[2];
        activity.findViewById(R.id.finger_line).getLocationInWindow(at);
        // Every event of one gesture shares this down time, so they are dispatched as a single
        // gesture.
        long down = SystemClock.uptimeMillis();
        int first = key(word.substring(0, 1));
        // Points are window coordinates: FingerLine's place in the window plus the key centre,
        // which p holds relative to FingerLine.
        touch(activity, down, MotionEvent.ACTION_DOWN, at[0] + MainActivity.p[first].x, at[1] + MainActivity.p[first].y);
        // The first letter is moved over again right after the down, so the wheel must not take
        // that key twice; aTracedWordCountsOnceAndEachKeyOncePerTrace relies on this.
        for (int i = 0; i < word.length(); i++) {
            int k = key(word.substring(i, i + 1));
            touch(activity, down, MotionEvent.ACTION_MOVE, at[0] + MainActivity.p[k].x, at[1] + MainActivity.p[k].y);
        }
        int last = key(word.substring(word.length() - 1));
        // The word is checked when the finger lifts, and the frame that follows lets the cell
        // updates and redraw happen.
        touch(activity, down, MotionEvent.ACTION_UP, at[0] + MainActivity.p[last].x, at[1] + MainActivity.p[last].y);
        frame(activity);
    }

    private static void touch(MainActivity activity, long down, int action, float x, float y) {
        // The metaState is 0, so no modifier keys are held, and the event time is always taken
        // from the current uptime clock.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatch has returned.
        event.recycle();
    }

    // The grid as shown: "." for a hidden cell, "_" for an empty shown one.
    private static String board() {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 8; c++) {
                Button cell = MainActivity.characters[r][c];
                String text = cell.getText().toString();
                // For example, a hidden cell reads ".", while a shown empty cell reads "_" and a
                // filled one its letter.
                sb.append(cell.getVisibility() != View.VISIBLE ? "." : text.isEmpty() ? "_" : text);
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    private static String cells(int... n) {
        StringBuilder sb = new StringBuilder();
        // Cells are numbered row by row across eight columns, so 17 is row 2, column 1 and 20 is
        // row 2, column 4.
        for (int i : n) sb.append(MainActivity.characters[i / 8][i % 8].getText());
        return sb.toString();
    }

    private static Dialog clickAgree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static int coins(MainActivity activity) {
        return Integer.parseInt(((TextView) activity.findViewById(R.id.coins_count)).getText().toString());
    }

    // ---- the jobs ----

    @Test
    public void levelBuildsFromItsData() {
        start(4);
        // Level 1 shows the words' cells and nothing else: two across words, in rows 0 and 2, and
        // two down words, in columns 1 and 3.
        assertEquals("___.....\n._._....\n.____...\n..._....\n........\n........\n", board());
        assertEquals("ح", MainActivity.button[0].getText().toString());
        assertEquals("م", MainActivity.button[3].getText().toString());
        // A four-key level hides the fifth key rather than removing it.
        assertEquals(View.INVISIBLE, MainActivity.button[4].getVisibility());
    }

    @Test
    public void tracedWordOfTheLevelFillsItsCellsAndAWrongOneNothing() {
        MainActivity activity = start(4);
        trace(activity, "لحم");
        // لحم fills column 1 from the top (cells 1, 9, 17). Its letters turn rightBox, while cell
        // 18, which belongs only to the unfound ملحن, keeps blankBox.
        assertEquals("_ل_.....\n.ح._....\n.م___...\n..._....\n........\n........\n", board());
        assertEquals(MainActivity.rightBox, MainActivity.characters[2][1].getBackground());
        assertEquals(MainActivity.blankBox, MainActivity.characters[2][2].getBackground());
        // The typed letters are cleared once the finger lifts.
        assertEquals("", MainActivity.typed[0].getText().toString());

        // A trace using the level's keys that is not one of its words fills nothing and is cleared
        // too.
        trace(activity, "نلم");
        assertEquals("_ل_.....\n.ح._....\n.م___...\n..._....\n........\n........\n", board());
        assertEquals("", MainActivity.typed[0].getText().toString());
    }

    @Test
    public void findingAllWordsWinsOnce() throws Exception {
        Utils.putInt("level", 4);
        // The stored level equals position 4, so the win raises it to 5.
        Utils.putInt("adsCount", 1); // an interstitial is loaded, but shows only every third win
        MainActivity activity = start(4);
        FakeAds.loadInterstitial(activity, MainActivity.class);
        for (String word : LEVEL_1) trace(activity, word);
        assertEquals(210, Utils.getInt("coins", 0));
        assertEquals(5, Utils.getInt("level", 0));
        // The ad count goes from 1 to 2 on the win; the window stays finishing because the loaded
        // interstitial dismisses itself.
        assertEquals(2, Utils.getInt("adsCount", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hintTakesTenCoinsForALetterOrOpensTheBuyDialog() {
        MainActivity activity = start(4);
        activity.findViewById(R.id.hint_btn).performClick();
        assertEquals(190, Utils.getInt("coins", 0));
        assertEquals(190, coins(activity));
        // The first hint takes 10 coins and shows the first letter of ملحن in cell 17.
        assertEquals("م", cells(17));

        Utils.putInt("coins", 5);
        activity.findViewById(R.id.hint_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // At 5 coins the hint takes nothing and opens the buy dialog, leaving cells 18 to 20
        // empty.
        assertEquals(5, Utils.getInt("coins", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_coins), ((TextView) dialog.findViewById(R.id.sub_txt)).getText().toString());
        assertEquals("م", cells(17, 18, 19, 20));
        clickAgree(); // no Play Store here: billing never gets ready
        assertEquals("Billing Client is not ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreCoinsPaysShareOnceAndRate() {
        MainActivity activity = start(4);
        // Both shares open a chooser, but only the first pays, so the total is 210 and not 220.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.coins_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.share_linear).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        }
        assertEquals(210, coins(activity));

        activity.findViewById(R.id.coins_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rating opens a view intent and pays 30 coins, from 210 to 240.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(240, coins(activity));
    }

    @Test
    public void watchVideoWithNoAdShowsItsToast() {
        MainActivity activity = start(4);
        activity.findViewById(R.id.video_btn).performClick();
        clickAgree();
        assertEquals("لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", ShadowToast.getTextOfLatestToast());
        // With no ad loaded, agreeing to watch shows the toast and the coins stay at 200.
        assertEquals(200, coins(activity));
    }

    @Test
    public void shareSendsAScreenshotThroughAChooser() throws Exception {
        MainActivity activity = start(4);
        activity.findViewById(R.id.share_btn).performClick();
        clickAgree();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // The stream is a readable content URI that yields at least one byte, so the screenshot
        // file was written before the chooser opened.
        assertTrue(activity.getContentResolver().openInputStream(image).read() >= 0);
    }

    @Test
    public void boughtNoAdsKeepsTheLoadedBannerHidden() throws Exception {
        Utils.putBoolean("no_ads", true);
        MainActivity activity = start(4);
        AdView banner = activity.findViewById(R.id.adView);
        // The banner's onAdLoaded fires, yet with no_ads stored it stays GONE.
        FakeAds.bannerLoaded(banner);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backCloses() {
        MainActivity activity = start(4);
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introShowsOnce() {
        Utils.putBoolean("FourButtonIntro", true);
        MainActivity activity = start(4);
        Dialog intro = ShadowDialog.getLatestDialog();
        // The first start shows the game_hint2 intro and clears the flag, so the second start
        // opens no dialog.
        assertEquals(activity.getString(R.string.game_hint2), ((TextView) intro.findViewById(R.id.hint_text)).getText().toString());
        ShadowDialog.reset();
        start(4);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- the rules ----

    @Test
    public void levelsTwoAndThreeBuildTheirGridAndKeys() {
        // The level's letters sit on four keys, and the fifth key is hidden again.
        start(5); // level 2: keys ر ق ح ب
        assertEquals(".___....\n._._....\n.___....\n.._.....\n.._.....\n........\n", board());
        assertEquals(View.INVISIBLE, MainActivity.button[4].getVisibility());

        MainActivity activity = start(6); // level 3: five keys ك ب ا م ت round the wheel
        // Level 3's grid reaches into column 0 and down to row 5.
        assertEquals("....____\n.._._...\n_____...\n_._.....\n_._.....\n_.......\n", board());
        FingerLine line = activity.findViewById(R.id.finger_line);
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, MainActivity.button[i].getVisibility());
            // isTouchKey numbers keys from 1, so key i's own centre must return i + 1 on a
            // five-key wheel.
            assertEquals(i + 1, line.isTouchKey(MainActivity.p[i].x, MainActivity.p[i].y));
        }
        trace(activity, "مكاتب");
        // مكاتب fills the across word on cells 16 to 20.
        assertEquals("مكاتب", cells(16, 17, 18, 19, 20));
    }

    @Test
    public void aTracedWordCountsOnceAndEachKeyOncePerTrace() {
        MainActivity activity = start(4);
        trace(activity, "ملحن");
        trace(activity, "نحل");
        trace(activity, "نحل");
        // Passing over ل a second time in one trace adds no letter, so the word typed is لحم,
        // which lands on cells 1, 9, 17.
        trace(activity, "لحلم"); // ل is taken once: this traces لحم
        assertEquals("لحم", cells(1, 9, 17));
        assertFalse(activity.isFinishing());
        // Three distinct words have been found, and the repeated نحل was not counted again, so the
        // level is still open with no coins paid.
        assertEquals(200, coins(activity));

        // A finger put down off the keys types nothing, even drawn over them.
        int[] at = new int[2];
        activity.findViewById(R.id.finger_line).getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // The point (2, 2) lies inside FingerLine but away from every key.
        touch(activity, down, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2);
        touch(activity, down, MotionEvent.ACTION_MOVE, at[0] + MainActivity.p[0].x, at[1] + MainActivity.p[0].y);
        // A finger that went down off the keys adds nothing when moved onto a key, so typed stays
        // empty.
        assertEquals("", MainActivity.typed[0].getText().toString());
        touch(activity, down, MotionEvent.ACTION_UP, at[0] + MainActivity.p[0].x, at[1] + MainActivity.p[0].y);
        frame(activity);

        // حلم is the fourth distinct word, so the level is won and pays 10.
        trace(activity, "حلم");
        assertTrue(activity.isFinishing());
        assertEquals(210, Utils.getInt("coins", 0));
    }

    @Test
    public void aCancelledTraceTypesNoWordAndLeavesTheWheelReady() {
        MainActivity activity = start(4);
        int[] at = new int[2];
        activity.findViewById(R.id.finger_line).getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int first = key("ل");
        touch(activity, down, MotionEvent.ACTION_DOWN, at[0] + MainActivity.p[first].x, at[1] + MainActivity.p[first].y);
        for (String letter : new String[]{"ل", "ح", "م"}) {
            int k = key(letter);
            touch(activity, down, MotionEvent.ACTION_MOVE, at[0] + MainActivity.p[k].x, at[1] + MainActivity.p[k].y);
        }
        // ACTION_CANCEL ends the trace without checking a word, so لحم is not entered.
        touch(activity, down, MotionEvent.ACTION_CANCEL, at[0] + MainActivity.p[key("م")].x, at[1] + MainActivity.p[key("م")].y);
        // the next finger put down off the keys then types nothing, as it should
        down = SystemClock.uptimeMillis();
        // Had the cancelled trace been left active, this touch off the keys would finish it; the
        // cells stay empty.
        touch(activity, down, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2);
        touch(activity, down, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2);
        frame(activity);
        assertEquals("", MainActivity.typed[0].getText().toString());
        assertEquals("", cells(1, 9, 17));

        // After the cancel a full trace still works, so the wheel's trace state was reset.
        trace(activity, "لحم");
        assertEquals("لحم", cells(1, 9, 17));
    }

    @Test
    public void hintsFillWordsInTurnAndCanWinAReplayedLevel() {
        // The stored level 10 is above position 4, so the win keeps level 10.
        Utils.putInt("level", 10);
        MainActivity activity = start(4);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            activity.findViewById(R.id.hint_btn).performClick();
            // The groups cover the hidden cells of ملحن, لحم, نحل and حلم, leaving out the cells
            // each word shares with ملحن or لحم: 4 + 2 + 2 + 2 = 10 letters, one per hint.
            shown.add(cells(17, 18, 19, 20) + " " + cells(1, 9) + " " + cells(11, 27) + " " + cells(0, 2));
        }
        // The fourth hint completes ملحن, so it shows as found; the next word's hints skip its cell 17.
        assertEquals("ملحن   ", shown.get(3));
        // Cell 20 ends ملحن, so completing the word by hints turns it rightBox like a traced word.
        assertEquals(MainActivity.rightBox, MainActivity.characters[2][4].getBackground());
        assertEquals("ملحن ل  ", shown.get(4));
        // The sixth hint completes لحم with ح at 9, and the seventh starts نحل with ن at 11; its ح
        // at 19 is already shown.
        assertEquals("ملحن لح ن ", shown.get(6));
        assertTrue(activity.isFinishing());
        // 200 - 10 × 10 + 10 = 110: the tenth hint completes حلم, and that win pays 10.
        assertEquals(110, Utils.getInt("coins", 0));
        assertEquals(10, Utils.getInt("level", 0));
    }
}
