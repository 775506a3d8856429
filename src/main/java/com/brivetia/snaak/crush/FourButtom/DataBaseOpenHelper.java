/*
 * Opens the bundled words.db asset at version 9, and the forced upgrade replaces the installed
 * copy whenever that number rises.
 */
package com.brivetia.snaak.crush.FourButtom;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DataBaseOpenHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 9;
    private static final String DATABASENAME = "words.db";

    public DataBaseOpenHelper(Context context) {
        super(context, DATABASENAME, null, DATABASE_VERSION);

        setForcedUpgrade();
    }
}
