/*
 * Reads word entries and their stored images from the bundled "Words" table, and splits
 * dash-separated letter strings into characters. One shared instance wraps a DataBaseOpenHelper.
 * Callers must call open() before getWords or getImage, because both query the database field that
 * open() sets, and call close() afterwards.
 */
package com.brivetia.snaak.crush.ImageWords;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class DataBaseAccess {

    private SQLiteDatabase database;
    private DataBaseOpenHelper openHelper;
    Cursor c=null;
    /**
     * Created on the first getInstance call, so the context passed then is the one the helper
     * keeps and later contexts are ignored.
     */
    private static DataBaseAccess instance;


    private DataBaseAccess(Context context) {
        this.openHelper = new DataBaseOpenHelper(context);
    }


    public static DataBaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseAccess(context);
        }
        return instance;
    }

    /**
     * Open the database connection.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public void close() {
        if (instance != null) {
            database.close();
        }
    }

    /**
     * Read the words of the given entry, followed by its "chars" value.
     * The last character of "chars" gives the number of word columns.
     */
    public ArrayList getWords(int id){
      ArrayList list= new ArrayList();
        c = database.rawQuery("select * from Words where id = "+id, new String[]{});
        while (c.moveToNext())
     {

        String chars = c.getString(c.getColumnIndex("chars"));
        // Example: if chars ends in '3', the result is word1, word2 and word3 followed by chars
        // itself, four entries in all. A non-digit last character makes parseInt throw
        // NumberFormatException, and an empty chars throws StringIndexOutOfBoundsException.
        char wordCountDigit = chars.charAt(chars.length() - 1);
      for (int j = 1; j < Integer.parseInt(wordCountDigit + "") + 1; j++) {
        list.add(c.getString(c.getColumnIndex("word" + j)));
      }
      list.add(c.getString(c.getColumnIndex("chars")));
    }
        c.close();
        return list;
    }
    /**
     * Appends the most recent non-dash character each time a '-' is seen, and never looks at the
     * final character; "a-b-3" gives [a, b], a leading '-' adds '0', and an empty string returns
     * an empty list.
     */
    public static ArrayList<Character> split(String randomLetters) {
        char ch = '0';
        ArrayList<Character> list = new ArrayList<Character>();
        for (int j = 0; j < randomLetters.length()-1; j++) {
        if ((randomLetters.charAt(j)!='-')) {
            ch=randomLetters.charAt(j);

        }else{list.add(ch);}}
        return list;
        }

    public Bitmap getImage(int id){
         byte[]         img   = null;
         Bitmap bmp   = null;
         String         sql   = "select * from Words where id = "+id;


         int photoColumn = 0;
         // Any exception, including from a null database or blob, is printed, and the method
         // returns whatever bitmap was decoded so far, or null.
         try { Cursor cur = database.rawQuery(sql, new String[]{});
             photoColumn=cur.getColumnIndex("photo");
             while (cur. moveToNext()) {

             img=cur.getBlob(photoColumn);
             //returns data stored in column as a byte array



             bmp= BitmapFactory.decodeByteArray(img , 0, img.length);

             cur.moveToNext();
         }
             cur.close();
         }catch(Exception e){e.printStackTrace();

         }
         return bmp;

     }
}
