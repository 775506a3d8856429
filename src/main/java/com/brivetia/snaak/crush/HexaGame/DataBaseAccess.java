package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A single process-wide instance wraps hexa.db: table words (id, word1..word12, group1, group2).
 */
public class DataBaseAccess {

    private static final int WORDS_COUNT = 12;

    Cursor c = null;
    private static DataBaseAccess instance;
    private SQLiteDatabase database;
    private DataBaseOpenHelper openHelper;


    private DataBaseAccess(Context context) {
        this.openHelper = new DataBaseOpenHelper(context);
    }

    /**
     * The first caller's context builds the helper. Contexts passed later are ignored.
     */
    public static DataBaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Must be called before getWords.
     */
    public void open() {
        this.database = this.openHelper.getWritableDatabase();
    }

    /**
     * Returns the level's twelve word slots, "*" for an empty slot (counted as solved). It also sets
     * MainActivity.wordsCountOfChars to the level's total letters and MainActivity.grouped to the
     * titles of the two groups of six words.
     */
    public String[] getWords(int id) {
        String[] words = new String[WORDS_COUNT];
        MainActivity.wordsCountOfChars = 0;
        c = database.rawQuery("select * from words where id = ?", new String[]{String.valueOf(id)});
        while (c.moveToNext()) {
            for (int i = 0; i < WORDS_COUNT; i++) {
                String word = c.getString(c.getColumnIndex("word" + (i + 1)));
                if (word == null || word.isEmpty()) {
                    words[i] = "*";
                } else {
                    words[i] = word;
                    MainActivity.wordsCountOfChars += word.length();
                }
            }
            MainActivity.grouped = new String[]{c.getString(c.getColumnIndex("group1")), c.getString(c.getColumnIndex("group2"))};
        }
        c.close();
        return words;
    }
}
