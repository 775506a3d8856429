/*
 * Five leaderboard id constants that all hold the identical string, so whichever one code picks,
 * it gets the same value.
 */
package com.brivetia.snaak.crush.utils;

public class LeaderBoardIds {

    public static final String FOUR_LETTERS_BOARD="YOUR_LEADERBOARD_ID";
    public static final String THREE_LETTERS_BOARD="YOUR_LEADERBOARD_ID";
    public static final String FIVE_LETTERS_BOARD="YOUR_LEADERBOARD_ID";
    public static final String QUOTES_BOARD="YOUR_LEADERBOARD_ID";
    public static final String PICTURE_BOARD="YOUR_LEADERBOARD_ID";
}
