package com.brivetia.snaak.crush.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a picture of a view and stores it as a JPEG file for sharing.
 */
public class ScreenshotUtils {

	/** The view's whole window as it is drawn now, or null when it has no size yet. */
	public static Bitmap getScreenShot(View view) {
		View root = view.getRootView();
		if (root.getWidth() <= 0 || root.getHeight() <= 0) return null;
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Writes the bitmap into dir under the given name; null when it cannot be written. */
	public static File store(Bitmap bitmap, String name, File dir) {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The app's pictures folder, made when missing. */
	public static File getMainDirectoryName(Context context) {
		File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshots");
		dir.mkdirs();
		return dir;
	}
}
