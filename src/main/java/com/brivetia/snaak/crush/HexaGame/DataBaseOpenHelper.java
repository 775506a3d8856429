package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DataBaseOpenHelper extends SQLiteAssetHelper {

    private static final String DATABASENAME = "hexa.db";
    private static final int DB_VERSION = 1;

    public DataBaseOpenHelper(Context context) {
        super(context, DATABASENAME, null, DB_VERSION);

        // When DB_VERSION is raised, the local copy is replaced by the asset "hexa.db".
        setForcedUpgrade();
    }
}
