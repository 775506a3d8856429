/*
 * Opens a read-only handle on a puzzle database shipped as an app asset, and reads one row by id.
 * The constructor only registers the asset, and open must run before getWords, since getWords
 * queries the handle that open creates. getWords returns a flat array with the row's image name
 * first, then its non-empty answers.
 */
package com.brivetia.snaak.crush.CheckImageGame;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class WSDatabase extends SQLiteAssetHelper {

    // Database Info
    private static final String DATABASE_NAME = "checkimage.db";
    /**
     * With forced upgrade on, raising this number makes the helper replace the installed database
     * with the copy from assets, discarding local changes.
     */
    private static final int DATABASE_VERSION = 5;

    // Table Names
    private static final String TABLE_DATA = "data";

    // Table data columns
    private static final String ID = "id";
    private static final String image_name = "image_name";
    private static final String ans_1 = "ans_1";
    private static final String ans_2 = "ans_2";
    private static final String ans_3 = "ans_3";
    private static final String ans_4 = "ans_4";
    private static final String ans_5 = "ans_5";
    private static final String ans_6 = "ans_6";
    private static final String ans_7 = "ans_7";

    private SQLiteDatabase database;
    private String selectedLangTable;
private Context context;
    public WSDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade();
this.context=context;
    }

    public void open(){
        // The first call may copy or replace the database file from assets before returning the
        // handle.
        database=getReadableDatabase();
        selectedLangTable=TABLE_DATA;
    }
    
    /**
     * Example: image_name "tree", ans_1 "pine tree", ans_2 "" and the rest null give {"tree",
     * "pinetree"}. Blank and null answers are skipped, and spaces are removed from the answers
     * that are kept. No matching row gives an empty array, and several matching rows would be
     * appended one after another.
     */
    public String[] getWords(int id){
        List<String> buffer= new ArrayList<>();

        Cursor c= database.rawQuery("select * from " + TABLE_DATA + " where " + ID +" ="+ id + " ", null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        c.moveToFirst();
        Log.d("zzzz",""+c.getCount());
        while (!c.isAfterLast()){
            buffer.add(c.getString(c.getColumnIndex(image_name)));
            if(c.getString(c.getColumnIndex(ans_1))!=null && !c.getString(c.getColumnIndex(ans_1)).equals("")) {
                buffer.add(c.getString(c.getColumnIndex(ans_1)).replace(" ", ""));
            }
            if(c.getString(c.getColumnIndex(ans_2))!=null && !c.getString(c.getColumnIndex(ans_2)).equals("")) {
                buffer.add(c.getString(c.getColumnIndex(ans_2)).replace(" ", ""));
            }
            if(c.getString(c.getColumnIndex(ans_3))!=null && !c.getString(c.getColumnIndex(ans_3)).equals("")) {
                buffer.add(c.getString(c.getColumnIndex(ans_3)).replace(" ", ""));
            }
            if(c.getString(c.getColumnIndex(ans_4))!=null && !c.getString(c.getColumnIndex(ans_4)).equals("")) {
                buffer.add(c.getString(c.getColumnIndex(ans_4)).replace(" ", ""));
            }
            if(c.getString(c.getColumnIndex(ans_5))!=null && !c.getString(c.getColumnIndex(ans_5)).equals("")) {
                buffer.add(c.getString(c.getColumnIndex(ans_5)).replace(" ", ""));
            }
            if(c.getString(c.getColumnIndex(ans_6))!=null && !c.getString(c.getColumnIndex(ans_6)).equals("")) {
                buffer.add(c.getString(c.getColumnIndex(ans_6)).replace(" ", ""));
            }
            if(c.getString(c.getColumnIndex(ans_7))!=null && !c.getString(c.getColumnIndex(ans_7)).equals("")) {
                buffer.add(c.getString(c.getColumnIndex(ans_7)).replace(" ", ""));
            }
            c.moveToNext();
        }

        c.close();

        return buffer.toArray(new String[buffer.size()]);
    }

}
