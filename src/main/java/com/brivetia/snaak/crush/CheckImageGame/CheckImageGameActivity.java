/*
 * Runs the word game in which the player types answers for a picture, on top of WordGameActivity.
 * initGame reads the level's row for level_id from WSDatabase and hands it to showWords, and
 * enterClicked sends each typed guess to checkWordIsRight. The banner ad stays hidden until an ad
 * loads, and it shows only if no-ads was never bought.
 */
package com.brivetia.snaak.crush.CheckImageGame;

import android.view.View;
import android.widget.EditText;

import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.WordSearchGame.WordGameActivity;
import com.brivetia.snaak.crush.utils.GDBRUtils;
import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import butterknife.BindView;

public class CheckImageGameActivity extends WordGameActivity {
    @BindView(R.id.adView)
    AdView mAdView;
    EditText mTypedText;

    public CheckImageGameActivity() {
        // Passes the base its log tag, layout, the preference key for the one-time intro dialog
        // and the hint string that dialog shows.
        super("CheckImageGame", R.layout.activity_check_image, "CheckImageIntro", R.string.game_hint3);
    }

    @Override
    protected void initGame() {
        mTypedText = findViewById(R.id.typed_text);
        mWordsView = findViewById(R.id.check_image_words);
        // level_id is already set here, because the base onCreate computes it before it calls
        // initGame.
        newGame();

        // The banner stays hidden until onAdLoaded. A later no-ads purchase hides it again through
        // hideAds.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!Utils.getBoolean(Constants.NO_ADS, false))
                    mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
    }

    private void newGame() {
        WSDatabase database = new WSDatabase(this);
        database.open();
        String[] data = database.getWords(level_id);
        database.close();
        showWords(data);
    }

    public void enterClicked(View v) {
        // Spaces are stripped before matching, so a guess typed as "a b" is checked as "ab". The
        // field is cleared whether or not the guess is right.
        String typeText = mTypedText.getText().toString().replace(" ", "");
        mTypedText.setText("");
        checkWordIsRight(typeText);
    }

    @Override
    protected void hideAds() {
        mAdView.setVisibility(View.GONE);
    }

    @Override
    protected void loadAds() {
        mAdView.loadAd(GDBRUtils.constructAdRequestBuilder(this).build());
        // The banner is requested first, then the base loads its interstitial.
        super.loadAds();
    }
}
