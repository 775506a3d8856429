package com.brivetia.snaak.crush.guessGame.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the game's database, a copy of the asset "databases/guess.db" kept in the app's database
 * folder.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "guess.db";
	/**
	 * The asset's user_version; raising both replaces the local copy with the asset on the next
	 * manageDatabase.
	 */
	private static final int DB_VERSION = 1;

	private final File dbFile;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		dbFile = context.getDatabasePath(DB_NAME);
	}

	/**
	 * Copies the asset database when there is no local copy yet or the copy holds another version.
	 */
	public static void manageDatabase(Context context) throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		if (file.exists()) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			int version = db.getVersion();
			db.close();
			if (version == DB_VERSION) {
				return;
			}
		}
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open("databases/" + DB_NAME);
			 OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		}
	}

	/** Fails when manageDatabase has not copied the database, instead of making an empty one. */
	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
