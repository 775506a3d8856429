package com.brivetia.snaak.crush.HexaGame;

import java.util.ArrayList;

/**
 * A second way a word can lie on the board: the cells of the placed track and those of the other.
 */
public class OtherPos {
    public ArrayList<Integer> realArray;
    public ArrayList<Integer> orherArray;

    public OtherPos(ArrayList<Integer> realArray, ArrayList<Integer> orherArray) {
        this.realArray = realArray;
        this.orherArray = orherArray;
    }
}
