package com.brivetia.snaak.crush.CheckImageGame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

// SKELETON: to be written by the CheckImage work.
public class CheckImageGameActivity extends AppCompatActivity {
    TextView mCoinsCount;
    AdView mAdView;
    ImageView mImageView;
    ImageView mExpandedImage;
    View mRootView;

    void moreCoins() {
    }

    void imageClicked() {
    }

    void backPress() {
    }

    void watchVideoPress() {
    }

    void sharePress() {
    }

    public void hintsClicked(View view) {
    }
}
