package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;

// SKELETON: to be completed by the HexaGame work.
public class DataBaseAccess {
    public static DataBaseAccess getInstance(Context context) {
        return new DataBaseAccess();
    }

    public void open() {
    }

    public String[] getWords(int id) {
        return new String[0];
    }
}
