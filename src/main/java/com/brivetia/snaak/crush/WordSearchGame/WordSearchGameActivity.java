package com.brivetia.snaak.crush.WordSearchGame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written by the WordSearch work.
public class WordSearchGameActivity extends AppCompatActivity {
    TextView mCoinsCount;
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
