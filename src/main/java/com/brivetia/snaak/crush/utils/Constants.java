/*
 * Holds app-wide constants: purchase SKU ids with the coin count each package grants, preference
 * keys, and numbers for starting coins, win and lose rewards, level limits and ad or game repeat
 * counts. Most members lack final, so any code can change them at runtime.
 */
package com.brivetia.snaak.crush.utils;

public class Constants
{
	public static final String SKU_PACKAGE_ONE = "package_one";
	public static final String SKU_PACKAGE_TWO = "package_two";
	public static final String SKU_PACKAGE_THREE = "package_three";
	public static final String SKU_PACKAGE_FOUR = "package_four";
	public static final String SKU_NO_ADS = "no_ads";

	/**
	 * Each PACKAGE_n_COINS pairs by number with SKU_PACKAGE_n above.
	 */
	public static final int PACKAGE_1_COINS = 10;
	public static final int PACKAGE_2_COINS = 100;
	public static final int PACKAGE_3_COINS = 250;
	public static final int PACKAGE_4_COINS = 1000;
	public static final int DEFAULT_GRID_SIZE = 8;
	public static final String DEFAULT_LANGUAGE = "en";
	/**
	 * Same string as SKU_NO_ADS.
	 */
	public static String NO_ADS = "no_ads";
	public static String ADS_COUNT = "adsCount";
	public static int ADS_REPEAT = 3;
	public static int GAMES_COUNT = 5;
	public static int GAMES_REPEAT = 3;
	public static String COINS = "coins";
	public static int coinsStart = 200;
	public static int coinsWin = 10;
	public static int coinsLose = 5;
	public static int coinsCost = 10;
	public static int LEVELCount = 1500;
	public static String LEVEL = "level";
	public static int LEVELStart = 1;
	public static int LEVELStep = 40;
	public static String POSITION_EXTRA = "position_extra";
	public static String SOUND = "sound";

	/**
	 * Twenty-six Arabic script characters, in this fixed order.
	 */
	public static char letter[] = { 'ا', 'ب', 'ت', 'ث', 'ج', 'ح', 'خ', 'د', 'ذ', 'ر', 'ز', 'س', 'ش', 'ص', 'ض', 'ع', 'غ', 'ف', 'ق', 'ك', 'ل', 'م', 'ن', 'ه', 'و', 'ى' };
	// one day in milliseconds
	public static long WHEEL_INTERVAL = 86400000L;
	public static long WHEEL_INTERVAL_LEVEL = 15;
	/**
	 * Preference keys for wheel state, read together with the two interval values above.
	 */
	public static String WHELL_LAST_LEVEL = "wheel_last_level";
	public static String WHELL_TIME_USED = "wheel_time";

	// Base64 License Key for in-app items purchase
	public static final String BASE64_LICENSE_KEY = "YOUR_BASE64_LICENSE_KEY";

}
