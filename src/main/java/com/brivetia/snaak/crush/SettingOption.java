/*
 * Settings screen with one toggle for the SOUND preference, stored through the Utils helpers with
 * on as the default. onCreate loads the layout and the font and sets the toggle from the stored
 * value. Each click plays the click sound, flips the stored value, then sets the toggle from
 * storage again.
 */
package com.brivetia.snaak.crush;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.Utils;

public class SettingOption extends Activity implements View.OnClickListener {
    ToggleButton togBtnSound, btn_opt_sound_effect, togBtnVibrant;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private MediaPlayer mMediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        Utils.initSharedPref(this);
        mMediaPlayer = new MediaPlayer();
        // The font file is read from the app assets, and createFromAsset throws if it is missing.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/JannaLT-Regular.ttf");
        btn_opt_sound_effect = (ToggleButton) findViewById(R.id.btn_opt_sound_effect);
        btn_opt_sound_effect.setOnClickListener(this);
        btn_opt_sound_effect.setTypeface(myFont);
        if (Utils.getBoolean(Constants.SOUND, true)) {
            btn_opt_sound_effect.setChecked(true);
        } else
            btn_opt_sound_effect.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_opt_sound_effect:
                // The sound plays before the flip, so switching sound off still clicks and
                // switching it on stays silent.
                pressSound();
                if (Utils.getBoolean(Constants.SOUND, true)) {
                    Utils.putBoolean(Constants.SOUND, false);
                } else {
                    Utils.putBoolean(Constants.SOUND, true);
                }
                // Re-reading storage makes the check state follow the saved value rather than the
                // button's own toggle.
                if (Utils.getBoolean(Constants.SOUND, true)) {
                    btn_opt_sound_effect.setChecked(true);
                } else
                    btn_opt_sound_effect.setChecked(false);
                break;
        }
    }

    private void pressSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.click);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A 32-bit RGBA window format is set once the window is attached.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }
}
