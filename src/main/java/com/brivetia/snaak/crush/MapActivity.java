/*
 * Shows the level map as a vertical list that runs from the highest reachable level at the top
 * down to level 1, with a background view that scrolls along with the list, plus a lucky wheel
 * that awards coins. onCreate builds the map, the dialog warning that more levels exist, and the
 * wheel dialog. onStart reloads the saved level from shared preferences, rebuilds the level list,
 * scrolls to the current level and calls checkWheel to decide whether the wheel can be spun. A
 * spin picks a random slot; the library's selection callback leads to showCustomDialog, which
 * credits coins, records the level at which the spin happened and calls checkWheel again, so the
 * wheel stays locked until enough further levels are played. Sounds play through short-lived
 * MediaPlayer instances, and only while the stored sound setting is on.
 */
package com.brivetia.snaak.crush;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import ru.noties.sbv.ScrollingBackgroundView;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class MapActivity extends AppCompatActivity {

    @BindView(R.id.luck_wheel)
    ImageView mLuckWheel;
    @BindView(R.id.timer)
    TextView mLuckTimer;
    @BindView(R.id.scrolling_view)
    ScrollingBackgroundView mMapScrollingView;
    @BindView(R.id.map_recycler_view)
    RecyclerView mMapRecyclerView;
    /**
     * Shown from the scroll listener when the top of the map is reached while further levels
     * exist; its texts are set once in setupWarningDialog.
     */
    Dialog alertDialog;
    /**
     * Holds the LuckyWheelView; it is shown by wheelClicked and dismissed by showCustomDialog
     * after a result.
     */
    Dialog wheelDialog;
    private LuckyWheelView mLuckyView;
    private List<LuckyItem> mLuckyItems;
    private View mWhiteView;
    private ImageView choice;
    private Random random;
    /**
     * Slot labels in wheel order; index 0 is the no-prize slot, and indexes 1 to 6 match the
     * switch cases in showCustomDialog that add 5, 10, 15, 25, 35 and 50 coins.
     */
    public static String[] categories = {"حظ اوفر", "5 قطعه ", "10 قطعه ", "15 قطعه ", "25 قطعه ", "35 قطعه ", "50 قطعه "};
    private RecyclerView.SmoothScroller smoothScroller;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The player's current level as read from shared preferences, not an adapter position.
     */
    private int currentPosition;
    private MapAdapter mMapAdapter;
    private List<Integer> mPositionsList;
    /**
     * Adapter position of the first visible row at the previous scroll event. It starts at 1 so
     * that the first scroll that reaches row 0 can open the warning dialog.
     */
    private int lastPositon=1;
    /**
     * Set only by the wheel checks; when false, tapping the wheel does not open the wheel dialog.
     */
    private boolean wheelEnable = false;
    private int finalIndex;

    /**
     * Static, so it outlives this activity instance; stopCountdown both cancels it and clears it.
     */
    private static CountDownTimer countDownTimer;
    private MediaPlayer mMediaPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Binding must come before setupMap and checkWheel, because both use the bound views.
        ButterKnife.bind(this);
        alertDialog = new Dialog(this);
        wheelDialog = new Dialog(this);
        mMediaPlayer = new MediaPlayer();
        // Shared preferences must be ready before setupMap reads the saved level.
        Utils.initSharedPref(this);
        mPositionsList = new ArrayList<>();
        setupMap();
        setupWarningDialog();
        // The dialogs are built once here and reused, so their listeners and views are only wired
        // a single time.
        setupWheelDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The level may have changed while another screen was in front, so the list is rebuilt on
        // each start.
        currentPosition = Utils.getInt(Constants.LEVEL, Constants.LEVELStart);
        getPositionList();
        if (mMapAdapter != null) {
            mMapAdapter.setCurrentPosition(currentPosition);
            mMapAdapter.notifyDataSetChanged();
            // Because the list runs from high to low, level L sits at adapter position size - L.
            // With 43 items and level 3, that is position 40.
            linearLayoutManager.scrollToPosition(mPositionsList.size() - currentPosition);
        }
        checkWheel();

    }


    /**
     * Time-based variant of the wheel check: the wheel is active if it was never used or if
     * WHEEL_INTERVAL milliseconds have passed since the stored use time; otherwise it stops
     * rotating and the timer view is shown.
     */
    private void checkWheel2() {
        long wheelLastTime = Utils.getLong(Constants.WHELL_TIME_USED, 0);
        if (wheelLastTime == 0){
            mLuckWheel.setImageResource(R.drawable.wheel_active);
            rotateWheel();
            wheelEnable = true;
            mLuckTimer.setVisibility(View.GONE);
        }else {
            if (System.currentTimeMillis() > wheelLastTime + Constants.WHEEL_INTERVAL){
                mLuckWheel.setImageResource(R.drawable.wheel_active);
                rotateWheel();
                wheelEnable = true;
                mLuckTimer.setVisibility(View.GONE);
            }else {
                mLuckWheel.clearAnimation();
                mLuckWheel.setImageResource(R.drawable.wheel_inactive);
                wheelEnable = false;
                mLuckTimer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Level-based wheel check. A stored last-spin level of 0 means the wheel was never spun, so it
     * is active. Otherwise the wheel unlocks once the current level reaches last level plus
     * WHEEL_INTERVAL_LEVEL. For example, with an interval of 15, a last spin at level 20 and
     * current level 30, 30 >= 35 fails, and the timer shows 15 + 20 - 30 = 5 levels remaining.
     */
    private void checkWheel() {
        long wheelLastLevel = Utils.getLong(Constants.WHELL_LAST_LEVEL, 0);
        if (wheelLastLevel == 0){
            mLuckWheel.setImageResource(R.drawable.wheel_active);
            rotateWheel();
            wheelEnable = true;
            mLuckTimer.setVisibility(View.GONE);
        }else {
            long currentLevel = Utils.getInt(Constants.LEVEL,Constants.LEVELStart);
            // Integer division gives the number of full intervals completed, e.g. level 31 with an
            // interval of 15 gives 2.
            int notifyPartNum = (int) (currentLevel/Constants.WHEEL_INTERVAL_LEVEL);

            // Schedules a notification whenever the interval count has reached the stored stage,
            // then advances the stage by one, so each call can move the stage up by one step at
            // most.
            if (notifyPartNum>=Utils.getInt("notifyStage",1)){
                pushNotificationAfterTime(1);
                Utils.putInt("notifyStage",Utils.getInt("notifyStage",1)+1);
            }

            if (currentLevel >= wheelLastLevel + Constants.WHEEL_INTERVAL_LEVEL){
                mLuckWheel.setImageResource(R.drawable.wheel_active);
                rotateWheel();
                wheelEnable = true;
                mLuckTimer.setVisibility(View.GONE);
            }else {
                mLuckWheel.clearAnimation();
                mLuckWheel.setImageResource(R.drawable.wheel_inactive);
                wheelEnable = false;

                mLuckTimer.setVisibility(View.VISIBLE);
                int remainingLevels = (int) (Constants.WHEEL_INTERVAL_LEVEL + wheelLastLevel - currentLevel);
                mLuckTimer.setText(remainingLevels+"\nLevel");
            }
        }
    }

    /**
     * Counts down time milliseconds and renders each tick as HH:MM:SS. For example, 3,725,000 ms
     * gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as "01:02:05".
     */
    private void startTimer(int time) {
        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)  - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                mLuckTimer.setText(hms);
            }

            // When the countdown ends, the timer reference is cleared and the wheel state is
            // computed again.
            public void onFinish() {
                stopCountdown();
                checkWheel();
            }
        }.start();
    }

    private void stopCountdown() {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Spins the wheel image around its own centre, one full turn every 3 seconds. The linear
     * interpolator keeps the speed steady, and a repeat count of -1 (Animation.INFINITE) keeps it
     * turning until clearAnimation is called.
     */
    private void rotateWheel() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(3000);
        rotate.setRepeatCount(-1);
        mLuckWheel.startAnimation(rotate);
    }

    @OnClick(R.id.luck_wheel)
    void wheelClicked() {
        pressSound();
        // The dialog opens only when a wheel check has enabled it. The lines after this block
        // still make the wheel views visible and re-enable taps on them, since the spin listener
        // disables them.
        if (wheelEnable) {
            if (wheelDialog != null)
                wheelDialog.show();
        }

        mLuckyView.setVisibility(View.VISIBLE);
        mWhiteView.setVisibility(View.VISIBLE);
        choice.setVisibility(View.VISIBLE);
        mLuckyView.setEnabled(true);

    }

    /**
     * Builds the level list and the RecyclerView. Because the list is reversed and stackFromEnd is
     * true, the layout is anchored at the bottom, where level 1 sits, and higher levels lie above
     * it.
     */
    private void setupMap() {
        currentPosition = Utils.getInt(Constants.LEVEL, Constants.LEVELStart);
        getPositionList();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.map_sada);
        mMapScrollingView.setDrawable(drawable);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        mMapRecyclerView.setLayoutManager(linearLayoutManager);

        mMapRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Moves the background by the same amount as the list, so the map art scrolls
                // together with the level rows.
                mMapScrollingView.scrollBy(dx, dy);
                int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                // Row 0 holds the highest level shown. The dialog opens when that row becomes the
                // first visible one after it was not, and only if the map stops short of
                // LEVELCount and the dialog is not already open.
                if (firstVisible == 0 && lastPositon != 0 && mPositionsList.get(0)< Constants.LEVELCount && !alertDialog.isShowing())
                    alertDialog.show();
                lastPositon = firstVisible;
            }
        });
        smoothScroller = new LinearSmoothScroller(this) {
            // Aligns the target row with the top of the list when this scroller is used.
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        mMapAdapter = new MapAdapter(this, mPositionsList, currentPosition);
        mMapRecyclerView.setAdapter(mMapAdapter);
    }

    /**
     * Builds a new dialog on each call from the warning layout with its default texts, and
     * dismisses it from its own button.
     */
    private void showWarningDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_warning_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button okButton = dialog.findViewById(R.id.agree_btn);
        okButton.setOnClickListener(view -> {
            pressSound();
            dialog.dismiss();
        });
        dialog.show();

    }

    /**
     * Prepares the wheel dialog and its views. A tap on the wheel plays the spin sound, disables
     * further taps so a second spin cannot start mid-turn, and starts the library spin towards a
     * random target from getRandomIndex.
     */
    private void setupWheelDialog() {
        wheelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wheelDialog.setContentView(R.layout.custom_wheel_dialog);
        // A transparent window background lets the layout's own shapes show without the default
        // dialog frame.
        wheelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        mLuckyView = wheelDialog.findViewById(R.id.luckyWheel);
        mLuckyView.pielView.setBackground(getDrawable(R.drawable.a6th_game_back_circle));
        mWhiteView = wheelDialog.findViewById(R.id.white_view);
        choice = wheelDialog.findViewById(R.id.choice);
        random = new Random();
        initLuckyWheelView(mLuckyView);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelSound();
                mLuckyView.setEnabled(false);
                int index = getRandomIndex();
                mLuckyView.startLuckyWheelWithTargetIndex(index);
            }
        };
        mLuckyView.setOnClickListener(onClickListener);

    }

    /**
     * Each call replaces mMediaPlayer with a new player; the completion listener releases the
     * player that finished.
     */
    private void wheelSound(){
        if (Utils.getBoolean(Constants.SOUND,true)){
            mMediaPlayer = MediaPlayer.create(this,R.raw.wheel_spin);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /* fills the wheel with its seven reward slots */
    private void initLuckyWheelView(LuckyWheelView luckyWheelView) {

        mLuckyItems = new ArrayList<>();
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.text = categories[0];
        luckyItem.icon = R.drawable.sad_face;
        luckyItem.color = 0;
        mLuckyItems.add(luckyItem);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = categories[1];
        luckyItem2.icon = R.drawable.acoins_icon;
        luckyItem2.color = 0;
        mLuckyItems.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = categories[2];
        luckyItem3.icon = R.drawable.acoins_icon;
        luckyItem3.color = 0;
        mLuckyItems.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = categories[3];
        luckyItem4.icon = R.drawable.acoins_icon;
        luckyItem4.color = 0;
        mLuckyItems.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = categories[4];
        luckyItem5.icon = R.drawable.acoins_icon;
        luckyItem5.color = 0;
        mLuckyItems.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = categories[5];
        luckyItem6.icon = R.drawable.acoins_icon;
        luckyItem6.color = 0;
        mLuckyItems.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = categories[6];
        luckyItem7.icon = R.drawable.acoins_icon;
        luckyItem7.color = 0;
        mLuckyItems.add(luckyItem7);

        luckyWheelView.setData(mLuckyItems);
        luckyWheelView.setRound(getRandomRound());

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Skips the result dialog if the activity is finishing, since a dialog cannot be
                // shown over a closing window. The reported index is reduced by one before use,
                // because targets run 1 to 7 while the cases in showCustomDialog cover 0 to 6.
                if (!isFinishing()) {
                    showCustomDialog(index-1);
                }
            }
        });

    }

    /**
     * Shows the result of a spin. The default warning texts are set first, then replaced in the
     * switch for each case from 0 to 6. Every case after 0 adds its coin amount to the stored
     * COINS total; case 0 plays the error sound instead.
     */
    private void showCustomDialog(int index) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_warning_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView main_txt = (TextView) dialog.findViewById(R.id.main_txt);
        TextView sub_txt = (TextView) dialog.findViewById(R.id.sub_txt);
        Button ok_btn = (Button) dialog.findViewById(R.id.agree_btn);

        main_txt.setText("مراحل جديده تنتظرك");
        sub_txt.setText("عليك حل المراحل السابقه قبل فتح المراحل الجديده");

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                dialog.dismiss();
            }
        });
        main_txt.setVisibility(View.VISIBLE);
        sub_txt.setVisibility(View.VISIBLE);
        ok_btn.setVisibility(View.VISIBLE);

        // The index is also stored in finalIndex, so the last spin result stays on the activity
        // after the dialog closes.
        finalIndex = index;
        switch (finalIndex){
            case 0://حظ اوفر

                main_txt.setText("حظ اوفر");
                sub_txt.setText("حظ اوفر المره القادمه يمكنك إعاده المحاوله بعد 15 مرحلة");
                SoundError();
                break;
            case 1://5 قطعه
                main_txt.setText("مبروك");
                sub_txt.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                // Reads the current total, using coinsStart when no value is stored yet, and
                // writes it back plus 5.
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 5);
                SoundCorrect();
                break;
            case 2://10 قطع
                main_txt.setText("مبروك");
                sub_txt.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 10);
                SoundCorrect();
                break;
            case 3://15 قطعه
                main_txt.setText("مبروك");
                sub_txt.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 15);
                SoundCorrect();
                break;
            case 4://25 قطعه
                main_txt.setText("مبروك");
                sub_txt.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 25);
                SoundCorrect();
                break;
            case 5://35 قطعه
                main_txt.setText("مبروك");
                sub_txt.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 35);
                SoundCorrect();
                break;
            case  6://50 قطعه
                main_txt.setText("مبروك");
                sub_txt.setText("مبروك لقد كسبت " + categories[index] + " يمكنك كسب المزيد بعجله الحظ بعد 15 مرحلة");
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 50);
                SoundCorrect();
                break;
        }
        wheelDialog.dismiss();
        dialog.show();
        // Records the level at which this spin happened, so the following checkWheel locks the
        // wheel for a full WHEEL_INTERVAL_LEVEL levels.
        Utils.putLong(Constants.WHELL_LAST_LEVEL, Utils.getInt(Constants.LEVEL, Constants.LEVELStart));
        checkWheel();
    }
    /**
     * Schedules the NotificationReciver broadcast. Request code 0 together with
     * FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call. With RTC_WAKEUP, millis is
     * read as an absolute wall-clock time, and the version checks pick setExactAndAllowWhileIdle
     * from API 23 and setExact from API 19.
     */
    private void pushNotificationAfterTime(long millis){
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0,new Intent(this,NotificationReciver.class),PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(), AlarmManager.INTERVAL_DAY,pendingIntent);
        if (android.os.Build.VERSION.SDK_INT >= 23)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
        else if (android.os.Build.VERSION.SDK_INT >= 19)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP,millis,pendingIntent);
    }

    /* returns with a random value between 1 and 7 */
    private int getRandomIndex() {
        // Each of the seven values is equally likely: nextInt(7) gives 0 to 6, which maps onto 1
        // to 7.
        List<Integer> integerList = Arrays.asList(1,2,3,4,5,6,7);
        int index = random.nextInt(integerList.size());
        return integerList.get(index);
    }

    /* returns a fixed round count of 7 */
    private int getRandomRound() {
        // Passed to LuckyWheelView.setRound as the number of rounds the wheel turns.
        return 7;
    }

    /**
     * Sets the texts and button of the shared alertDialog once, so the scroll listener only needs
     * to call show.
     */
    private void setupWarningDialog() {
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_dialog);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //custom title
        TextView main_txt = (TextView) alertDialog.findViewById(R.id.main_txt);
        TextView sub_txt = (TextView) alertDialog.findViewById(R.id.sub_txt);
        Button ok_btn = (Button) alertDialog.findViewById(R.id.agree_btn);

        main_txt.setText("مراحل جديده تنتظرك");
        sub_txt.setText("عليك حل المراحل السابقه قبل فتح المراحل الجديده");

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
            }
        });

    }
    private void pressSound(){
        if (Utils.getBoolean(Constants.SOUND,true)){
            mMediaPlayer = MediaPlayer.create(this,R.raw.click);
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
     * Fills mPositionsList in place, because the adapter keeps this same list object. The list is
     * built from 1 up to endIndex and then reversed, so the highest level is at index 0.
     */
    private void getPositionList() {
        // This is the highest level the map shows: the current level plus LEVELStep, capped at
        // LEVELCount. With level 3 and a step of 40, the map lists 43 down to 1.
        int endIndex = currentPosition + Constants.LEVELStep > Constants.LEVELCount ? Constants.LEVELCount : currentPosition + Constants.LEVELStep;
        mPositionsList.clear();
        for (int i = 1; i <= endIndex; i++) {
            mPositionsList.add(i);
        }
        Collections.reverse(mPositionsList);
    }
    /**
     * Played for the no-prize result. Like the other sound helpers, it creates a fresh player and
     * releases it when playback ends.
     */
    private void SoundError(){
        if (Utils.getBoolean(Constants.SOUND,true)){
            mMediaPlayer = MediaPlayer.create(this,R.raw.clear);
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
     * Played for a coin prize, and only when the stored sound setting is on; when no setting is
     * stored, sound defaults to on.
     */
    private void SoundCorrect(){
        if (Utils.getBoolean(Constants.SOUND,true)){
            mMediaPlayer = MediaPlayer.create(this,R.raw.win);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }

    }
}
