package com.brivetia.snaak.crush.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.brivetia.snaak.crush.R;

import java.security.MessageDigest;

/**
 * Settings of the whole app (coins, level, sound, ...) over the default SharedPreferences, the same
 * store guessGame.utils.Utils reads. initSharedPref must run before the get and put helpers.
 */
public class Utils {

	private static SharedPreferences sharedPreference;

	public static void initSharedPref(Context context) {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return sharedPreference.getBoolean(key, defaultValue);
	}

	public static boolean putBoolean(String key, boolean value) {
		return sharedPreference.edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int defaultValue) {
		return sharedPreference.getInt(key, defaultValue);
	}

	public static boolean putInt(String key, int value) {
		return sharedPreference.edit().putInt(key, value).commit();
	}

	public static long getLong(String key, long defaultValue) {
		return sharedPreference.getLong(key, defaultValue);
	}

	public static boolean putLong(String key, long value) {
		return sharedPreference.edit().putLong(key, value).commit();
	}

	public static String getString(String key) {
		return sharedPreference.getString(key, null);
	}

	public static boolean putString(String key, String value) {
		return sharedPreference.edit().putString(key, value).commit();
	}

	/** Offers the text to any app that can send it. */
	public static void shareGame(String text, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
	}

	/** The page's web address. */
	public static String getFacebookURL(Context context) {
		return context.getString(R.string.facebook_page_url);
	}

	/** The page through the Facebook app when it is installed, else its web address. */
	public static String getFacebookURL_2(Context context) {
		String url = getFacebookURL(context);
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return "fb://facewebmodal/f?href=" + url;
		} catch (PackageManager.NameNotFoundException e) {
			return url;
		}
	}

	/** Logs the key hash of the signing certificate, as Facebook's developer settings ask for it. */
	public static void printKeyHash(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null) return;
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.NO_WRAP));
			}
		} catch (Exception e) {
			Log.d("KeyHash", "not available: " + e);
		}
	}

	/** Tells the player that an activity started for a result (such as sign-in) failed. */
	public static void showActivityResultError(Activity activity, int requestCode, int responseCode, int errorDescription) {
		Log.d("Utils", "activity result error: request " + requestCode + ", response " + responseCode);
		BaseGameUtils.makeSimpleDialog(activity, activity.getString(errorDescription)).show();
	}
}
