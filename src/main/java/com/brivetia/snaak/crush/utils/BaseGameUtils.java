package com.brivetia.snaak.crush.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Helpers for signing in to the games service.
 */
public class BaseGameUtils {

	/**
	 * Starts the resolution of a failed connection when it has one and returns true; otherwise
	 * shows the error and returns false.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
			int requestCode, int errorResId) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				// The intent was cancelled before it was sent: try to connect again.
				client.connect();
				return false;
			}
		}
		makeSimpleDialog(activity, activity.getString(errorResId)).show();
		return false;
	}

	/** A dialog with the text and an OK button. */
	public static Dialog makeSimpleDialog(Activity activity, String text) {
		return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}
}
