package com.brivetia.snaak.crush.HexaGame;

import androidx.fragment.app.Fragment;

// SKELETON: to be completed by the HexaGame work.
public class PlaceholderFragment extends Fragment {
    public static CustomTextViewFontMedium[] texts = new CustomTextViewFontMedium[0];
}
