/*
 * Builds the word slots of one tab under the hexagon board. Each tab inflates a grid, creates one
 * slot for each word in its half of MainActivity.worded and stores every slot in the shared static
 * texts array at the word's index. Other code can then reach any slot, on either tab, by word
 * index.
 */
package com.brivetia.snaak.crush.HexaGame;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivetia.snaak.crush.R;

/**
 * One tab of word slots. Tab 1 shows words 0 to half-1, tab 0 the rest. A slot shows "- " for each
 * hidden letter and keeps its word as hidden text; a "*" word (solved) gets an empty, hidden slot.
 */
public class PlaceholderFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * SectionsPagerAdapter replaces this array with one sized to MainActivity.worded for each
     * level. Both tabs write into the same array.
     */
    public static CustomTextViewFontMedium[] texts = new CustomTextViewFontMedium[0];

    /**
     * The tab number is passed only through these arguments, so the fragment must be created here
     * for onCreateView to read it.
     */
    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hexa_fragment_words, container, false);
        GridLayout wordsLayout = root.findViewById(R.id.hexa_words);

        // For 12 words, half is 6: tab 1 fills indexes 0 to 5 and tab 0 fills 6 to 11. For 13
        // words, tab 0 gets the extra slot, 6 to 12.
        int half = texts.length / 2;
        int first = getArguments().getInt(ARG_SECTION_NUMBER) == 1 ? 0 : half;
        int last = first == 0 ? half : texts.length;
        for (int i = first; i < last; i++) {
            // worded must have at least texts.length entries, because it is read by the same
            // index.
            String word = MainActivity.worded[i];
            CustomTextViewFontMedium slot = new CustomTextViewFontMedium(getContext(), null);
            slot.setHiddenText(word);
            if (word.equals("*")) {
                slot.setText("");
                // INVISIBLE rather than GONE, so the solved slot still keeps its cell and the grid
                // keeps its shape.
                slot.setVisibility(View.INVISIBLE);
            } else {
                StringBuilder hidden = new StringBuilder();
                for (int k = 0; k < word.length(); k++) {
                    hidden.append("- ");
                }
                slot.setText(hidden.toString());
            }
            slot.setGravity(Gravity.CENTER);
            slot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            slot.setTextColor(getResources().getColor(R.color.blue_black));
            slot.setBackgroundResource(R.drawable.word);

            // Width 0 with column weight 1 makes the slots of a row share its width equally.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            // 32 dp is converted to pixels for the current screen density.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
            // These margins are raw pixels, not dp.
            params.setMargins(4, 4, 4, 4);
            wordsLayout.addView(slot, params);
            // If the view is created again, the new slots overwrite the old entries at the same
            // indexes.
            texts[i] = slot;
        }
        return root;
    }
}
