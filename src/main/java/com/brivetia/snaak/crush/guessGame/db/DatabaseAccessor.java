/*
 * Gives the app static access to a SQLite game database. initDB opens it once and keeps shared
 * handles in static fields, and every query goes through the writable one. The methods read words
 * in pages of five from "words", read nine-word rows from "words2", decode image blobs from
 * "images" and "the_frame", count rows, and set or clear is_finished. initDB must run first,
 * because a null handle makes every method fall into its catch. That catch prints the trace and
 * returns false, the list built so far, null or 0.
 */
package com.brivetia.snaak.crush.guessGame.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccessor
{
	/**
	 * Null until initDB succeeds and again after closeDB; rdb and wdb are only ever set alongside
	 * it.
	 */
	public static DataBaseHelper myDbHelper;
	public static SQLiteDatabase rdb, wdb;
	private static final String TABLE_WORDS = "words";
	private static final String ID = "id";
	private static final String IS_FINISHED = "is_finished";
	private static final String WORD = "word";

	/**
	 * The helper is stored only after openDataBase returns, so if that throws, myDbHelper stays
	 * null and a later call retries; while open, repeat calls do nothing.
	 */
	public static final synchronized void initDB(Context context) throws Exception
	{
		if (myDbHelper == null)
		{
			DataBaseHelper helper = new DataBaseHelper(context);
			helper.openDataBase();
			myDbHelper = helper;
			rdb = myDbHelper.getReadableDatabase();
			wdb = myDbHelper.getWritableDatabase();
		}
	}

	/**
	 * Clearing all three fields lets a later initDB reopen the database.
	 */
	public static final synchronized void closeDB()
	{
		if (myDbHelper != null)
		{
			myDbHelper.close();
			rdb.close();
			wdb.close();
			myDbHelper = null;
			rdb = null;
			wdb = null;
		}
	}

	/**
	 * Returns true even when no row has that id, since the update count is only logged; false
	 * comes only from an exception.
	 */
	public static boolean updateWordFound(int wordId)
	{
		try
		{
			ContentValues values = new ContentValues();

			values.put(IS_FINISHED, 1);
			Log.i("DREG", "id =" + wordId);
			long rowsUpdated = wdb.update(TABLE_WORDS, values, ID + " = " + wordId, null);
			Log.i("DREG", "Update =" + rowsUpdated);

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A null where clause updates every row of the table.
	 */
	public static boolean resetAllFound()
	{
		try
		{
			ContentValues values = new ContentValues();

			values.put(IS_FINISHED, 0);
			long rowsUpdated = wdb.update(TABLE_WORDS, values, null, null);
			Log.i("DREG", "Update =" + rowsUpdated);

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The argument is a 1-based page number of five words: page 1 gives offset 0, page 3 gives
	 * offset 10; tabs and spaces are stripped from each word.
	 */
	public static List<String> getWords(int row)
	{
		row = (row - 1) * 5;
		List<String> list = new ArrayList<String>();
		try
		{
			String query = "select * FROM " + TABLE_WORDS + " LIMIT 5 OFFSET " + row;

			String word = null;
			Cursor cursor = wdb.rawQuery(query, null);
			// On an empty result the cursor is already after the last row, so the list comes back
			// empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				word = cursor.getString(cursor.getColumnIndex(WORD)).replaceAll("\t", "").replaceAll(" ", "");
				list.add(word);
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return list;
		}
	}

	/**
	 * Reads one row of words2 and returns its non-empty word1..word9 values with tabs and spaces
	 * removed, so the list may hold fewer than nine words.
	 */
	public static List<String> getWordsUpDate(int row)
	{
		List<String> list = new ArrayList<String>();
		row = row - 1;
		try
		{
			// The argument wraps onto ids 1 to 300: row 1 gives id 1, row 300 gives id 300, row
			// 301 gives id 1 again, and row 0 gives id 0.
			String sql = "select * FROM words2 WHERE id = " + ((row % 300) + 1);
			Cursor cursor = wdb.rawQuery(sql, new String[] {});
			while (cursor.moveToNext())
			{
				// columns word1 .. word9
				for (int i = 0; i < 9; i++)
				{
					// A null column makes replaceAll throw, so the words gathered so far are
					// returned.
					String word = cursor.getString(cursor.getColumnIndex("word" + (i + 1))).replaceAll("\t", "").replaceAll(" ", "");
					if (!word.isEmpty())
					{
						list.add(word);
					}
					else
					{
						System.out.println("============================================================ uuu = empty ");
					}
				}

			}
			cursor.close();
			return list;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return list;
		}
	}

	// get image
	public static Bitmap getImage(int id_img)
	{
		// Returns null when no row matches or the bytes cannot be decoded; if several rows
		// matched, the last decoded one would be kept.
		Bitmap image = null;
		try
		{
			String query = "select * FROM images WHERE id = " + id_img;
			byte[] imageBytes;

			Cursor cursor = wdb.rawQuery(query, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				imageBytes = cursor.getBlob(cursor.getColumnIndex("image"));
				image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
				cursor.moveToNext();
			}
			cursor.close();
			return image;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return image;
		}
	}

	// get frame
	public static Bitmap getframe()
	{
		// Same pattern as getImage, fixed to row id 1 and the "frame" column.
		Bitmap image = null;
		try
		{
			String query = "select * FROM the_frame WHERE id = 1";
			byte[] frameBytes;

			Cursor cursor = wdb.rawQuery(query, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				frameBytes = cursor.getBlob(cursor.getColumnIndex("frame"));
				image = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
				cursor.moveToNext();
			}
			cursor.close();
			return image;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return image;
		}
	}

	public static int getQuestionCount()
	{
		try
		{
			// Counts by loading every row into a cursor and reading getCount.
			String query = "select * FROM words";
			Cursor cursor = wdb.rawQuery(query, null);
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}
}
