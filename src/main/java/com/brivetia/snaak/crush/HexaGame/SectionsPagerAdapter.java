package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

// SKELETON: to be completed by the HexaGame work.
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    public SectionsPagerAdapter(Context context, FragmentManager fm, String[] grouped) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return new PlaceholderFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
