/*
 * Robolectric tests that run HomeActivity through its real lifecycle and check what it does to the
 * default SharedPreferences, its views, dialogs, toasts, started activities and scheduled alarms.
 * Each test seeds preferences first and then builds the activity with start(). start() idles the
 * main looper, so work the activity posts during launch is finished before the assertions run, and
 * click() idles the same way after each tap. Activities share state only through preference keys
 * such as "sound", "coins", "level", "wheel_last_level" and "notifyStage", so several tests start
 * a second activity to see a stored value take effect. The reminder test follows one path from the
 * activity's alarm through NotificationReciver and NotificationIntentService to the posted
 * notification.
 */
package com.brivetia.snaak.crush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;


import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import rubikstudio.library.LuckyWheelView;

/** The home screen's jobs: start, sound, play, lucky wheel, more coins, buy, facebook, leaderboard, consent, reminder. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * This is the application instance the activity also runs in, so the default preferences
     * written here are the ones HomeActivity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Every data source reports a 100 ms duration with no preparation delay, so the sound
        // players the screens create can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A test must write its preference values before calling start(), because the tests expect
        // them to be in effect from launch.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private HomeActivity start() {
        // setup() drives create, start, postCreate, resume and visible. The idle() after it lets
        // posted launch work run, such as the consent check and the sign-in failure dialog that
        // the first test asserts.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper. Delayed work such as the wheel
        // animation needs idleFor, as the wheel tests use.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick runs the listener synchronously, and the idle afterwards flushes anything
        // that listener posted.
        view.performClick();
        idle();
    }

    private static int drawableRes(ImageView view) {
        // Compares icons by the resource id they were inflated from, so a test can tell the on and
        // off drawables apart without comparing bitmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsThroughTheAppWithBannerHiddenAndTheSoundIcon() {
        // Sound is stored as off before launch, so the settings icon must come up as the off
        // variant.
        prefs.edit().putBoolean("sound", false).commit();
        HomeActivity activity = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof SadaApp);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(R.drawable.circle_shadow_btn_red_off, drawableRes(activity.findViewById(R.id.settings_img)));
        // The consent check ran: an unknown status outside the EEA becomes personalized and the banner is asked for.
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(context).getConsentStatus());
        // No player could sign in: the failure went through BaseGameUtils to its dialog.
        assertEquals(context.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void bannerStaysHiddenAfterTheNoAdsPurchase() throws Exception {
        // The purchase flag is set before launch, so the activity sees it when it handles the
        // banner.
        prefs.edit().putBoolean("no_ads", true).commit();
        HomeActivity activity = start();
        AdView banner = activity.findViewById(R.id.adView);
        // The banner must still be GONE after FakeAds.bannerLoaded has been run on it.
        FakeAds.bannerLoaded(banner);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void soundSwitchFlipsTheSettingAndTheIcon() {
        HomeActivity activity = start();
        ImageView settings = activity.findViewById(R.id.settings_img);
        // With no stored value, sound counts as on, so the first click stores false with the off
        // icon and the second click stores true with the red icon.
        click(settings);
        assertFalse(prefs.getBoolean("sound", true));
        assertEquals(R.drawable.circle_shadow_btn_red_off, drawableRes(settings));
        click(settings);
        assertTrue(prefs.getBoolean("sound", false));
        assertEquals(R.drawable.circle_shadow_btn_red, drawableRes(settings));

        // SettingOption reads the same "sound" key, so its toggle starts checked from the value
        // HomeActivity just wrote, and clicking it writes false back.
        SettingOption options = Robolectric.buildActivity(SettingOption.class).setup().get();
        ToggleButton toggle = options.findViewById(R.id.btn_opt_sound_effect);
        assertTrue(toggle.isChecked());
        click(toggle);
        assertFalse(prefs.getBoolean("sound", true));
        assertFalse(toggle.isChecked());
    }

    @Test
    public void playOpensTheMap() {
        HomeActivity activity = start();
        click(activity.findViewById(R.id.play_img));
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void luckyWheelPaysItsSlotAndRecordsTheLevel() {
        // Level 7 is stored and no earlier spin is recorded, so a click on luck_wheel shows the
        // wheel dialog.
        prefs.edit().putInt("level", 7).commit();
        HomeActivity activity = start();
        click(activity.findViewById(R.id.luck_wheel));
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        LuckyWheelView view = wheel.findViewById(R.id.luckyWheel);
        view.startLuckyWheelWithTargetIndex(7);
        // Ten seconds of looper time run the whole spin animation and its end callback, which pays
        // out and closes the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // Slot 7 pays 50 (see eachWheelSlotPaysItsCoins) on top of the 200 coins an empty store
        // starts with: 200 + 50 = 250.
        assertEquals(250, prefs.getInt("coins", 0));
        // The level of the spin is stored as a long under wheel_last_level, and the lock check
        // later measures from it.
        assertEquals(7, prefs.getLong("wheel_last_level", 0));
        assertFalse(wheel.isShowing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.main_txt);
        assertEquals("مبروك", title.getText().toString());
    }

    @Test
    public void eachWheelSlotPaysItsCoins() {
        // Index slot - 1 holds the payout of wheel slot 1..7. Over the whole loop coins go from
        // 200 to 200 + 140 = 340.
        int[] paid = {0, 5, 10, 15, 25, 35, 50};
        HomeActivity activity = start();
        // The wheel view is reached through the activity's wheelDialog field, so the spins skip
        // the luck_wheel click and its lock check.
        LuckyWheelView view = activity.wheelDialog.findViewById(R.id.luckyWheel);
        for (int slot = 1; slot <= 7; slot++) {
            // The default of 200 only matters on the first pass, before any payout has been
            // stored.
            int before = prefs.getInt("coins", 200);
            view.startLuckyWheelWithTargetIndex(slot);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
            assertEquals("slot " + slot, before + paid[slot - 1], prefs.getInt("coins", 200));
        }
    }

    @Test
    public void wheelStaysLockedUntilFifteenLevelsAfterTheLastSpin() {
        // The last spin was at level 10 and the player is at 24, so 14 levels have passed, one
        // short of 15. That is why the message holds " 1 " and the timer shows "1".
        prefs.edit().putLong("wheel_last_level", 10).putInt("level", 24).commit();
        HomeActivity activity = start();
        // While locked, a click shows an information dialog in place of the wheel dialog.
        click(activity.findViewById(R.id.luck_wheel));
        assertFalse(activity.wheelDialog.isShowing());
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.sub_txt);
        assertTrue(desc.getText().toString(), desc.getText().toString().contains(" 1 "));
        assertEquals(R.drawable.wheel_inactive, drawableRes(activity.findViewById(R.id.luck_wheel)));
        assertNull(activity.findViewById(R.id.luck_wheel).getAnimation());
        TextView left = activity.findViewById(R.id.timer);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("1", left.getText().toString());

        // At level 25, 25 - 10 = 15 levels have passed. A new activity is needed because the lock
        // is read at launch.
        prefs.edit().putInt("level", 25).commit();
        activity = start();
        click(activity.findViewById(R.id.luck_wheel));
        assertTrue(activity.wheelDialog.isShowing());
    }

    /**
     * Opens the more-coins dialog through the add_help button and returns it, so each call gets a
     * freshly shown dialog.
     */
    private Dialog moreCoins(HomeActivity activity) {
        click(activity.findViewById(R.id.add_help));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void moreCoinsSharePaysOnceRatePaysOnceAndVideoSaysNoAd() {
        HomeActivity activity = start();
        // The first share starts a chooser and pays 10 coins (200 to 210). The second share pays
        // nothing.
        click(moreCoins(activity).findViewById(R.id.share_linear));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(210, prefs.getInt("coins", 0));
        click(moreCoins(activity).findViewById(R.id.share_linear));
        assertEquals(210, prefs.getInt("coins", 0));

        // Rating opens a view intent and pays 30 (210 to 240), after which the rate row is hidden
        // in the next dialog.
        click(moreCoins(activity).findViewById(R.id.rate_linear));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(240, prefs.getInt("coins", 0));
        Dialog again = moreCoins(activity);
        assertEquals(View.GONE, again.findViewById(R.id.rate_linear).getVisibility());

        // No rewarded ad is loaded under test, so the video option only shows a toast and coins
        // stay at 240.
        click(again.findViewById(R.id.watch_video));
        assertEquals("لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", ShadowToast.getTextOfLatestToast());
        assertEquals(240, prefs.getInt("coins", 0));
    }

    @Test
    public void buyCoinsAnswersUnpaid() {
        HomeActivity activity = start();
        // No billing connection exists under test, so the buy path ends in this toast and changes
        // neither coins nor no_ads.
        click(moreCoins(activity).findViewById(R.id.buy_coins));
        assertEquals("Billing Client is not ready", ShadowToast.getTextOfLatestToast());
        assertEquals(200, prefs.getInt("coins", 200));
        assertFalse(prefs.getBoolean("no_ads", false));
    }

    @Test
    public void facebookOpensThePage() {
        HomeActivity activity = start();
        click(activity.findViewById(R.id.face_book));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(context.getString(R.string.facebook_page_url), intent.getDataString());
    }

    @Test
    public void leaderboardWithoutAPlayerSaysItIsNotAvailable() {
        HomeActivity activity = start();
        // No player is signed in, so the leaderboard click shows an alert and starts no activity.
        click(activity.findViewById(R.id.leaderboard));
        assertEquals(context.getString(R.string.leaderboards_not_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void passingAStageOfFifteenSetsTheReminderThatPostsTheNotification() throws Exception {
        // Starting at level 15 with the last spin at 3 moves notifyStage from its default of 1 to
        // 2 and schedules one alarm.
        prefs.edit().putLong("wheel_last_level", 3).putInt("level", 15).commit();
        start();
        assertEquals(2, prefs.getInt("notifyStage", 1));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The shadow of the alarm's PendingIntent yields the intent it wraps, so the test can
        // check which receiver the alarm targets.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationReciver.class.getName(), alarm.getComponent().getClassName());

        // The receiver is called directly with the alarm's intent, as the system would call it
        // when the alarm fires.
        new NotificationReciver().onReceive(context, alarm);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationIntentService.class.getName(), service.getComponent().getClassName());

        // onHandleIntent is called directly, so the notification is posted synchronously on the
        // test thread.
        Robolectric.buildIntentService(NotificationIntentService.class, service).create().get().onHandleIntent(service);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's content intent must lead back to HomeActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());

        // The same stage does not set a second reminder.
        start();
        assertEquals(2, prefs.getInt("notifyStage", 1));
        // getNextScheduledAlarm already removed the first alarm from the shadow's queue, so null
        // means the second launch scheduled none.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
