/*
 * Drives the level map in Robolectric and checks it against the "level" preference that the map
 * reads. The helpers form a chain. scrollTo lays the list out at a fixed size so its rows get
 * bound. row turns a level into its list position and returns the bound holder. clickLevel clicks
 * that holder's shown point, and started pops the next activity the map launched. Each test writes
 * its preferences before building the activity, so the map already sees them when it is created.
 */
package com.brivetia.snaak.crush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.snaak.crush.CheckImageGame.CheckImageGameActivity;
import com.brivetia.snaak.crush.ImageWords.MainImageWord;
import com.brivetia.snaak.crush.WordSearchGame.WordSearchGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.LuckyWheelView;

/** The level map: its rows, open and locked levels, the level-to-game rule, the top, the wheel. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives every sound the app loads a 100 ms duration and no preparation delay, so the map's
        // media players can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Robolectric keeps posted main-thread work queued; this runs all of it now, so clicks,
        // scrolls and dialogs have taken effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the map to the list position and lays it out, as a scroll by the player does. */
    private static RecyclerView scrollTo(MapActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.map_recycler_view);
        list.scrollToPosition(position);
        // Without a measure and layout at a real size the list binds no rows and
        // findViewHolderForAdapterPosition gives null; 320 by 470 pixels leaves room for the rows
        // around the scrolled position.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        idle();
        return list;
    }

    /** The row of the given level, bound as the map binds it. */
    private static MapAdapter.CardViewHolder row(MapActivity activity, int level) {
        RecyclerView list = activity.findViewById(R.id.map_recycler_view);
        // The list runs from the highest level at position 0 down to level 1 at the last position,
        // so with 45 items level 5 sits at position 40.
        int position = list.getAdapter().getItemCount() - level;
        return (MapAdapter.CardViewHolder) scrollTo(activity, position).findViewHolderForAdapterPosition(position);
    }

    /** Clicks the shown point of the row of the given level. */
    private static void clickLevel(MapActivity activity, int level) {
        // Every visible frame is clicked, so the helper never needs to know which column the level
        // uses.
        for (FrameLayout point : row(activity, level).pointFrames) {
            if (point.getVisibility() == View.VISIBLE) point.performClick();
        }
        idle();
    }

    private static String started(MapActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call reports a newer
        // launch; -1 marks a launch without the position extra, and null means nothing was
        // launched.
        return intent == null ? null : intent.getComponent().getClassName() + "@" + intent.getIntExtra("position_extra", -1);
    }

    @Test
    public void listsLevelsUpToFortyAheadWithTheirMarkers() {
        prefs.edit().putInt("level", 5).commit();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.map_recycler_view);
        // The list shows 40 levels past the stored one, so level 5 gives 45 rows.
        assertEquals(45, list.getAdapter().getItemCount());
        MapAdapter.CardViewHolder current = row(activity, 5);
        assertEquals("5", current.pointsTxt.get(0).getText().toString());
        assertEquals(View.VISIBLE, current.currentLevelImages.get(0).getVisibility());
        assertEquals(R.drawable.current_level, shadowOf(current.levelImages.get(0).getDrawable()).getCreatedFromResId());
        MapAdapter.CardViewHolder passed = row(activity, 4);
        assertEquals(R.drawable.passed_level, shadowOf(passed.levelImages.get(0).getDrawable()).getCreatedFromResId());
        MapAdapter.CardViewHolder locked = row(activity, 6);
        assertEquals(R.drawable.normal_level, shadowOf(locked.levelImages.get(0).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, locked.currentLevelImages.get(0).getVisibility());

        prefs.edit().putInt("level", 1490).commit();
        activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        // At level 1490 the same rule would give 1530, yet the count stops at 1500.
        assertEquals(1500, ((RecyclerView) activity.findViewById(R.id.map_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void eachLevelShowsItsPointInTheSameColumnWhateverTheScrollOrder() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Jumping back and forth makes the list recycle holders that were bound for other levels,
        // so a column kept in a reused holder would show in the wrong place; the arrays pair by
        // index, level 40 in column 2, level 2 in column 4.
        int[] levels = {40, 2, 12, 8, 3, 31, 1, 7};
        int[] columns = {2, 4, 4, 0, 5, 3, 3, 1};
        for (int i = 0; i < levels.length; i++) {
            List<FrameLayout> points = row(activity, levels[i]).pointFrames;
            assertEquals("level " + levels[i], View.VISIBLE, points.get(columns[i]).getVisibility());
        }
    }

    @Test
    public void openLevelStartsItsGameAndLockedLevelWarns() {
        prefs.edit().putInt("level", 4).commit();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        clickLevel(activity, 4);
        // The open level launches its game with the level number as position_extra.
        assertEquals(com.brivetia.snaak.crush.FourButtom.MainActivity.class.getName() + "@4", started(activity));
        clickLevel(activity, 5);
        // A level past the stored one launches nothing and shows a warning dialog instead, which
        // its agree button closes.
        assertNull(started(activity));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.agree_btn).performClick();
        assertFalse(warning.isShowing());
    }

    @Test
    public void levelsGoToTheirGamesThreeByThree() {
        prefs.edit().putInt("level", 31).commit();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        String[] games = {CheckImageGameActivity.class.getName(), com.brivetia.snaak.crush.FourButtom.MainActivity.class.getName(),
                WordSearchGameActivity.class.getName(), MainImageWord.class.getName(),
                com.brivetia.snaak.crush.HexaGame.MainActivity.class.getName()};
        List<String> expected = new ArrayList<>(), seen = new ArrayList<>();
        for (int level = 1; level <= 31; level++) {
            clickLevel(activity, level);
            // Each run of three levels shares one game and the five games repeat: level 7 gives (6
            // / 3) % 5 = 2, the word search, and level 16 gives (15 / 3) % 5 = 0, back to the
            // image check.
            expected.add(games[((level - 1) / 3) % 5] + "@" + level);
            seen.add(started(activity));
        }
        // Both lists are compared only at the end, so a failure shows every level's launch at
        // once.
        assertEquals(expected, seen);
    }

    @Test
    public void aWonLevelShowsTheNextOneOpenOnReturn() {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity activity = controller.get();
        clickLevel(activity, 2);
        // With no stored level the map treats the player as at level 1, so level 2 launches
        // nothing.
        assertNull(started(activity));
        prefs.edit().putInt("level", 2).commit();
        // Stopping the same activity and bringing it back to resume, without recreating it, checks
        // that the map reads the stored level again on return.
        controller.pause().stop().restart().start().resume();
        clickLevel(activity, 2);
        assertEquals(CheckImageGameActivity.class.getName() + "@2", started(activity));
    }

    @Test
    public void reachingTheTopShowsTheNewLevelsDialog() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The new-levels dialog already exists at start but stays closed until the top is reached.
        assertFalse(activity.alertDialog.isShowing());
        // Position 0 is the highest listed level, the top of the map.
        scrollTo(activity, 0);
        assertTrue(activity.alertDialog.isShowing());
    }

    @Test
    public void mapWheelSpinsWhenOpenAndPays() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        // With nothing stored a spin is due at once, so the wheel button opens the wheel dialog.
        activity.findViewById(R.id.luck_wheel).performClick();
        idle();
        assertTrue(activity.wheelDialog.isShowing());
        LuckyWheelView wheel = activity.wheelDialog.findViewById(R.id.luckyWheel);
        // Index 3 fixes the wheel's target instead of a random one; ten seconds of looper time let
        // the spin and its end callback run.
        wheel.startLuckyWheelWithTargetIndex(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The spin leaves 210 coins, 10 above the 200 fallback read here, and records level 1, the
        // level used when none is stored, as the last spin.
        assertEquals(210, prefs.getInt("coins", 200));
        assertEquals(1, prefs.getLong("wheel_last_level", 0));
        assertFalse(activity.wheelDialog.isShowing());

        // Spun at level 1: the wheel opens again 15 levels later, not before, and shows how many are left.
        activity.findViewById(R.id.luck_wheel).performClick();
        idle();
        assertFalse(activity.wheelDialog.isShowing());
        assertNull(activity.findViewById(R.id.luck_wheel).getAnimation());
        TextView left = activity.findViewById(R.id.timer);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("15\nLevel", left.getText().toString());
    }
}
