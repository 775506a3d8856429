/*
 * Shares one handle on the words database and turns a level's row into a word list and an index
 * list. getWords also writes the level's letters and grid size into static MainActivity fields. It
 * must therefore follow open and come before any code that reads those fields.
 */
package com.brivetia.snaak.crush.FourButtom;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DataBaseAccess {

    Cursor c = null;
    private static DataBaseAccess instance;
    private SQLiteDatabase database;
    private DataBaseOpenHelper openHelper;


    private DataBaseAccess(Context context) {
        this.openHelper = new DataBaseOpenHelper(context);
    }

    public static DataBaseAccess getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later contexts are ignored.
            instance = new DataBaseAccess(context);
        }
        return instance;
    }

    public void open() {
        this.database = this.openHelper.getWritableDatabase();
    }

    public void close() {
        if (this.instance != null) {
            this.database.close();
        }
    }

    /**
     * Returns {words, index lists}, both null when no row has that id; if several rows match, the
     * last one wins.
     */
    public ArrayList[] getWords(int level) {
        ArrayList[] wordsList = new ArrayList[2];
        c = database.rawQuery("select * from word_table where id = " + level, new String[]{});

        while (c.moveToNext()) {
            ArrayList<String> words = new ArrayList<>();
            ArrayList<ArrayList<Integer>> indexListWords = new ArrayList<>();

            // desc holds the letters, word count, rows and columns as dash-terminated tokens:
            // "ABCD-2-3-4-" gives mainChars "ABCD", word1 to word2, 3 rows and 4 columns.
            ArrayList<String> descTokens = split(c.getString(c.getColumnIndex("desc")));

            MainActivity.mainChars = descTokens.get(0);
            MainActivity.rows = Integer.parseInt(descTokens.get(2));
            MainActivity.columns = Integer.parseInt(descTokens.get(3));

            for (int i = 1; i < Integer.parseInt(descTokens.get(1)) + 1; i++) {
                // Each word column is the word followed by integer indices, so "CAB-0-1-2-" adds
                // "CAB" and [0, 1, 2].
                ArrayList<String> wordTokens = split(c.getString(c.getColumnIndex("word" + i)));
                words.add(wordTokens.get(0));

                ArrayList<Integer> wordIndexList = new ArrayList<Integer>();
                for (int j = 1; j < wordTokens.size(); j++) {
                    wordIndexList.add(Integer.parseInt(wordTokens.get(j)));
                }
                indexListWords.add(wordIndexList);
            }
            wordsList[0] = words;
            wordsList[1] = indexListWords;
        }
        c.close();
        return wordsList;
    }

    // Splits on '-'; only tokens terminated by '-' are returned
    private ArrayList<String> split(String str) {
        ArrayList<String> tokens = new ArrayList<>();

        String split = "";
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '-') {
                split += str.charAt(i);
            }else{
                tokens.add(split);
                split = "";
            }
        }
        return tokens;
    }
}
