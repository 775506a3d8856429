/*
 * Wraps the default SharedPreferences in static get and put helpers, loads a banner ad that stays
 * hidden until it arrives, and shares a screenshot of a view. initSharedPref must run first,
 * because every get and put except putScore and putHints uses the cached sharedPreference field;
 * those two fetch the preferences from their Context. All writes use commit, so they finish
 * synchronously and return whether the write succeeded.
 */
package com.brivetia.snaak.crush.guessGame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.content.FileProvider;

import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.guessGame.GuessGameActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

	/**
	 * SharedPreferences keeps only a weak reference to registered listeners, so this static field
	 * keeps the listener alive; the null check registers it once.
	 */
	private static SharedPreferences.OnSharedPreferenceChangeListener ospcl;
	private static SharedPreferences sharedPreference;
	public static final void initSharedPref(Context context) {

		try {
			sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);

			if (ospcl == null) {
				ospcl = new SharedPreferences.OnSharedPreferenceChangeListener() {

					public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {}
				};
				sharedPreference.registerOnSharedPreferenceChangeListener(ospcl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static final boolean putString(String what, String value) {
		return sharedPreference.edit().putString(what, value).commit();
	}

	public static final String getString(String what) {
		return sharedPreference.getString(what, null);
	}

	public static final boolean putInt(String what, int value) {
		return sharedPreference.edit().putInt(what, value).commit();
	}

	/**
	 * Missing keys read as 1 here, as 0 through getIntSaved and as 30 through getHints.
	 */
	public static final int getInt(String what) {
		return sharedPreference.getInt(what, 1);
	}

	public static final int getIntSaved(String what) {
		return sharedPreference.getInt(what, 0);
	}

	public static final int getHints() {
		return sharedPreference.getInt(GuessGameActivity.HINTS, 30);
	}

	public static final boolean putBoolean(String what, boolean value) {
		return sharedPreference.edit().putBoolean(what, value).commit();
	}

	public static final boolean getBoolean(String what, boolean defaultValue) {
		return sharedPreference.getBoolean(what, defaultValue);
	}


	/**
	 * The view is set to GONE before the request and made visible only in onAdLoaded, so a failed
	 * load leaves it hidden.
	 */
	public static void showAd(final AdView adView, Activity activity) {

		AdListener adListener = new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}

		};

		adView.setAdListener(adListener);
		adView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		adView.loadAd(adRequest);

	}

	public static final boolean putScore(Context context, String key, int value) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
	/**
	 * Performs the same write as putScore: an int under the given key.
	 */
	public static final boolean putHints(Context context, String key, int value) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * Draws the view at its current size, saves it through getFile and offers it through a
	 * FileProvider URI with authority packageName + ".fileprovider". The read-permission flag lets
	 * the chosen app open that URI. A view not yet laid out has zero size, and createBitmap then
	 * throws outside the try.
	 */
	public static void shareViaIntent(Activity activity,View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", getFile(bitmap)));
			activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_via)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Compresses as JPEG at quality 100 into memory, then writes one fixed file in the external
	 * storage root; each call truncates and overwrites it.
	 */
	public static File getFile(Bitmap bitmap) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		File file = new File(Environment.getExternalStorageDirectory() + File.separator + "word_brain" + ".png");
		file.createNewFile();
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(outputStream.toByteArray());
		}
		return file;
	}

}
