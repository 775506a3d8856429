package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two tabs of word slots. Tab 1 holds the first group (words 0-5) under grouped[0], tab 0
 * the second under grouped[1], as MainActivity selects them.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final String[] grouped;

    public SectionsPagerAdapter(Context context, FragmentManager fm, String[] grouped) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.grouped = grouped;
        // the tabs fill the slots of this level as they build their views
        PlaceholderFragment.texts = new CustomTextViewFontMedium[MainActivity.worded.length];
    }

    @Override
    public Fragment getItem(int position) {
        return PlaceholderFragment.newInstance(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return grouped[getCount() - 1 - position];
    }

    @Override
    public int getCount() {
        return 2;
    }
}
