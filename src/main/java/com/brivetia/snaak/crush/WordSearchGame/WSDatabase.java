/*
 * Reads word-search entries from the "data" table of the bundled wordsearch.db. Each matching row
 * becomes its image name followed by its non-empty answers ans_1 through ans_10, in that order,
 * with spaces stripped, and getWords returns these as a string array. open() must be called first,
 * because getWords queries the database field it sets.
 */
package com.brivetia.snaak.crush.WordSearchGame;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class WSDatabase extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "wordsearch.db";
	private static final int DATABASE_VERSION = 3;

	private SQLiteDatabase database;

	@SuppressWarnings("unused")
	private String selectedLangTable;


	// table name
	private static final String TABLE_DATA = "data";

	//  Table Columns names
	private static final String ID = "id";
	private static final String ans_10 = "ans_10";
	private static final String ans_9 = "ans_9";
	private static final String ans_8 = "ans_8";
	private static final String ans_7 = "ans_7";
	private static final String ans_6 = "ans_6";
	private static final String ans_5 = "ans_5";
	private static final String ans_4 = "ans_4";
	private static final String ans_3 = "ans_3";
	private static final String ans_2 = "ans_2";
	private static final String ans_1 = "ans_1";
	private static final String image_name = "image_name";

	private Context context;

	public WSDatabase(Context context) {
		// SQLiteAssetHelper copies wordsearch.db from the app's assets; with setForcedUpgrade,
		// raising DATABASE_VERSION replaces the installed copy with the asset one.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		setForcedUpgrade();
		this.context = context;
	}

	public void open() { //open database
		// A readable handle is enough, since getWords only runs a select.
		this.database = getReadableDatabase();
			this.selectedLangTable = TABLE_DATA;
	}

	public String[] getWords(int id) {

		// id is an int, so concatenation puts a plain number into the query.
		String sql = "select * from " + TABLE_DATA + " where " + ID + " =" + id + " ";
		List<String> list = new ArrayList<String>();
		Cursor cur = database.rawQuery(sql, null);
        cur.moveToFirst();

		// Logs the matched row count. With no rows the loop never runs and an empty array is
		// returned; with several rows their groups are appended one after another.
		Log.d("zzzz",""+cur.getCount());
		while (!cur.isAfterLast())
		{

			// The image name goes first even when it is null, so the answers begin at index 1.
			list.add(cur.getString(cur.getColumnIndex(image_name)));

			// The null check comes first, so equals is never called on null, and empty strings are
			// skipped too. Example: ans_1 "BIG CAT", ans_2 "" and ans_3 null give [image,
			// "BIGCAT"].
			if (cur.getString(cur.getColumnIndex(ans_1)) != null &&
					!cur.getString(cur.getColumnIndex(ans_1)).equals("")) {
				list.add(cur.getString(cur.getColumnIndex(ans_1)).replace(" ", ""));
			}
			if (cur.getString(cur.getColumnIndex(ans_2)) != null &&
					!cur.getString(cur.getColumnIndex(ans_2)).equals("")) {
				list.add(cur.getString(cur.getColumnIndex(ans_2)).replace(" ", ""));
			}
			if(cur.getString(cur.getColumnIndex(ans_3))!=null  &&
					!cur.getString(cur.getColumnIndex(ans_3)).equals("")){
				list.add(cur.getString(cur.getColumnIndex(ans_3)).replace(" ", ""));
			}
			if(cur.getString(cur.getColumnIndex(ans_4))!=null  &&
					!cur.getString(cur.getColumnIndex(ans_4)).equals("")){
				list.add(cur.getString(cur.getColumnIndex(ans_4)).replace(" ", ""));
			}
			if(cur.getString(cur.getColumnIndex(ans_5))!=null  &&
					!cur.getString(cur.getColumnIndex(ans_5)).equals("")){
				list.add(cur.getString(cur.getColumnIndex(ans_5)).replace(" ", ""));
			}
			if(cur.getString(cur.getColumnIndex(ans_6))!=null &&
					!cur.getString(cur.getColumnIndex(ans_6)).equals("")){
				list.add(cur.getString(cur.getColumnIndex(ans_6)).replace(" ", ""));
			}
			if(cur.getString(cur.getColumnIndex(ans_7))!=null  &&
					!cur.getString(cur.getColumnIndex(ans_7)).equals("")){
				list.add(cur.getString(cur.getColumnIndex(ans_7)).replace(" ", ""));
			}
			if(cur.getString(cur.getColumnIndex(ans_8))!=null  &&
					!cur.getString(cur.getColumnIndex(ans_8)).equals("")){
				list.add(cur.getString(cur.getColumnIndex(ans_8)).replace(" ", ""));
			}
			if(cur.getString(cur.getColumnIndex(ans_9))!=null  &&
					!cur.getString(cur.getColumnIndex(ans_9)).equals("")){
				list.add(cur.getString(cur.getColumnIndex(ans_9)).replace(" ", ""));
			}
			if(cur.getString(cur.getColumnIndex(ans_10))!=null  &&
					!cur.getString(cur.getColumnIndex(ans_10)).equals("")){
				list.add(cur.getString(cur.getColumnIndex(ans_10)).replace(" ", ""));
			}

			cur.moveToNext();
			}
		cur.close();
		// The array is sized to the list, so toArray fills it and returns it.
		return list.toArray(new String[list.size()]);
	}
	}
