/*
 * Feeds a list of Word objects to an Android adapter view, one row per word, showing each word as
 * blanks, partly revealed letter by letter, or fully found. The row state lives in each Word.
 * setWordFound and hintWordFound change its showChars and hintUsed counters and ask the view to
 * redraw, and getView reads those counters back to pick the row's text, colour and background.
 * Rows are for display only and cannot be selected.
 */
package com.brivetia.snaak.crush.WordSearchGame;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.utils.Constants;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class WordTableAdapter extends BaseAdapter implements ListAdapter {
    private Context context;
    private List<Word> words;
    Random rand = new Random();
    private Locale locale;
    Typeface lightTf;
    public WordTableAdapter(Context context, List<Word> items) {
        this.context = context;
        this.words = items;
        // Capitalisation below uses this locale, read from the language setting with
        // Constants.DEFAULT_LANGUAGE as the default.
        String lang = Settings.getStringValue(context, context.getString(R.string.pref_key_language), Constants.DEFAULT_LANGUAGE);
        locale = new Locale(lang);

        // Loaded once here and reused for every row that getView draws.
        lightTf = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
    }
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so taps on the word list are not delivered as item clicks.
        return false;
    }
    @Override
    public int getCount() {
        return words.size();
    }
    public void setWordsFound(Set<Word> foundWords) {
    }

    public void setWordFound(Word word){
        // 5 is the marker getView checks to draw a word as found, and setting showChars to the
        // full length sends the row to that branch.
        word.setHintUsed(5);
        word.setShowChars(word.getText().length());
        notifyDataSetChanged();

    }

    public void hintWordFound(Word word){
        // hintUsed 1 together with one more shown letter sends the row to a hinted branch of
        // getView, where convertStringToHinted resets hintUsed to 0.
        word.setHintUsed(1);
        word.setShowChars(word.getShowChars()+1);
        notifyDataSetChanged();
    }
    private int getIndexinAr(String word){
        for(int index=0;index<words.size();index++){
            if(words.get(index).getText().equals(word)){
                return index;
            }
        }

        // When no word matches, 0 is returned, which cannot be told apart from a match at the
        // first position.
        return 0;
    }
    @Override
    public Object getItem(int pos) {
        return words.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }
    //create a new View for each item referenced by the Adapter
    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(context);
            // Inflated without a parent, and a recycled row passed in as view is reused instead.
            v = vi.inflate(R.layout.word_item, null);
        }
        Word s = (Word) getItem(pos);
System.out.println("==================================hhhhh=========================="+ s.getText());

        TextView txt_word = (TextView) v.findViewById(R.id.txt_word);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linear);
        v.setFocusable(false);
        txt_word.setFocusable(false);

        // Needs non-empty text, since substring(0, 1) reads the first character; for example
        // "aPPLE" becomes "Apple".
        String word = s.getText().toLowerCase(locale);
        word =   word.substring(0, 1).toUpperCase(locale)+ word.substring(1);
        txt_word.setTypeface(lightTf);
        if(s.getShowChars()==0){
            //nothing revealed yet: blank placeholder, or the hint text once a hint was used
            txt_word.setText(convertStringToBlanks(word));
            txt_word.setTextColor(context.getColor(R.color.white));
            txt_word.setBackground(context.getDrawable(R.drawable.word_hide));
            if(s.getHintUsed() ==1){
                // Replaces the blanks set just above when a Word arrives with hintUsed 1 but no
                // letters shown.
                txt_word.setText(s.getHintText());
            }
        }else if(s.getShowChars()==s.getText().length()){
            if(s.getHintUsed()==5){
                //word found
                txt_word.setText(word);
                txt_word.setTextColor(context.getColor(R.color.blue_black));
                txt_word.setBackground(context.getDrawable(R.drawable.word));
            }else{
                //all letters revealed through hints
                txt_word.setText(convertStringToHinted(word,txt_word.getText().toString(),s));
                txt_word.setTextColor(context.getColor(R.color.white));
                txt_word.setBackground(context.getDrawable(R.drawable.word_hide));
            }

        }else{
            //partially revealed through hints
            txt_word.setText(convertStringToHinted(word,txt_word.getText().toString(),s));
            txt_word.setTextColor(context.getColor(R.color.white));
            txt_word.setBackground(context.getDrawable(R.drawable.word_hide));

        }

        return v;
    }
    private String convertStringToHinted(String word,String text,Word obj) {
        obj.setHintUsed(0);
        StringBuilder stringBuilder = new StringBuilder();
        // Shows as many letters as hints were bought (showChars), so a row drawn again shows no
        // more. For example, word "Apple" with showChars 3 returns "App--".
        int lastShownIndex=obj.getShowChars()-1;
        // Matches only when showChars is one more than the word length, and then the row keeps
        // whatever text it already had.
        if(lastShownIndex==word.length()){
            return text;
        }
            for (int characterIndex = 0; characterIndex < lastShownIndex+1; characterIndex++) {
                stringBuilder.append(word.charAt(characterIndex));
            }

            for(int dashCounter=lastShownIndex+1;dashCounter< word.length();dashCounter++){
                stringBuilder.append("-");
            }

        return stringBuilder.toString();
    }
    private String convertStringToBlanks(String str){
        String s = "";
        // One space per character, so "Apple" gives five spaces and the blank box keeps the length
        // of the word.
        for (int i=0;i<str.length();i++){
            s = s + " ";
        }
        return  s;
    }
}
