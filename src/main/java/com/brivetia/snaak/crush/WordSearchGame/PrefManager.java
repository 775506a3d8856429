/*
 * Keeps game settings and saved progress in the private "setting" shared-preferences file. It
 * stores the sound state, per-key help counts, a saved puzzle (word, solution, category, grid and
 * count) and a saved game (category, solution, found, words and puzzle). Every setter writes
 * through one shared editor and commits at once. The two reset methods clear the puzzle group and
 * the game group separately.
 */
package com.brivetia.snaak.crush.WordSearchGame;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static String  SOUND_STATE ="sound_state";
    private static String NUM_HELP ="num_help";
    private static String PUZZEL_WORD ="puzzel_word";
    private static String PUZZEL_SOLUTION ="puzzel_solution";
    private static String CATEGORY_OBJECT = "category_object";



    Context ctx;
    /**
     * Created once in the constructor and reused by all setters; each setter ends with commit(),
     * so no change waits on a later call.
     */
    SharedPreferences.Editor editor;
    SharedPreferences setting;
    private static String MY_PREFS_NAME = "setting";
    private static String PUZZEL_COUNT = "puzzel_count";




    public PrefManager(Context ctx) {
        this.ctx = ctx;
        this.editor = ctx.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        this.setting = this.ctx.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setSoundState(Boolean soundOn){
        editor.putBoolean(SOUND_STATE,soundOn);
        editor.commit();

    }
    public Boolean getSoundState(){
        // Sound counts as on until a value is saved.
        return setting.getBoolean(SOUND_STATE,true);

    }
    /**
     * An unset key reads as 3, so the first call stores 2; the value is not clamped, so 0 becomes
     * -1.
     */
    public void decreaseHelpNum(String key){
        int num = setting.getInt(key,3)  ;
        editor.putInt(key,num-1);
        editor.commit();
    }
    /**
     * Uses the same default of 3, so the first call on an unset key stores 4.
     */
    public void increaseHelpNum(String key){
        int num = setting.getInt(key,3)  ;
        editor.putInt(key,num+1);
        editor.commit();
    }
    public int getHelpNum(String key){
      return   setting.getInt(key,3);

    }

    /**
     * Returns the caller's def when no puzzle word is saved.
     */
    public String getPuzzelWord(String def) {
        return setting.getString(PUZZEL_WORD,def);

    }
    public void removePuzzelWord(){
    }
    public String getSavedPuzzelSolution(){
        return setting.getString(PUZZEL_SOLUTION,null);

    }
    public int getSavedPuzzelCount(){
        return setting.getInt(PUZZEL_COUNT,0);

    }
    public String getCategoryInfo(){
        return setting.getString(CATEGORY_OBJECT,null);

    }
    public void savePuzzelSolution(String words){
        editor.putString(PUZZEL_SOLUTION,words);
        editor.commit();
    }
    public void savePuzzelCount(int count){
        editor.putInt(PUZZEL_COUNT,count);
        editor.commit();
    }
    public void savePuzzelWord(String words){
        editor.putString(PUZZEL_WORD,words);
        editor.commit();
    }
    public void saveCategory(String categoryWords){
        editor.putString(CATEGORY_OBJECT,categoryWords);
        editor.commit();
    }
    public void saveGridData(String grid){
        editor.putString(GRID_DATA,grid);
        editor.commit();
}
    public String getGridData(){
       return setting.getString(GRID_DATA,null);

    }
    public void saveGameSolution(String solution){
        editor.putString(GAME_SOLUTION,solution);
        editor.commit();
    }
    public void saveGameFound(String found){
        editor.putString(GAME_FOUND,found);
        editor.commit();
    }
    public void saveGamewords(String words){
        editor.putString(GAME_WORD,words);
        editor.commit();
    }
    public void saveGamecategory(String category){
        editor.putString(GAME_CATEGORY,category);
        editor.commit();
    }
    public void saveGamePuzz(String puzz){
        editor.putString(GAME_PUZZLE,puzz);
        editor.commit();
    }

    public String getGamePuzzle(){ return setting.getString(GAME_PUZZLE,null); }
    public String getGameSolution(){
        return setting.getString(GAME_SOLUTION,null);

    }
    public String getGameFound(){
        return setting.getString(GAME_FOUND,null);

    }
    public String getGamewords(){
        return setting.getString(GAME_WORD,null);

    }
    public String getGamecategory(){
        return setting.getString(GAME_CATEGORY,null);

    }
   /**
    * Removes only the five game keys, leaving puzzle keys and the sound and help values in place.
    */
   public void resetGame(){
        editor.remove(GAME_CATEGORY);
        editor.remove(GAME_FOUND);
        editor.remove(GAME_SOLUTION);
        editor.remove(GAME_WORD);
       editor.remove(GAME_PUZZLE);
        editor.commit();
}
    /**
     * Clears the puzzle group, grid data and count included; afterwards getSavedPuzzelCount
     * returns 0 and the puzzle string getters return null.
     */
    public void resetPuzzle(){
        editor.remove(PUZZEL_WORD);
        editor.remove(PUZZEL_SOLUTION);
        editor.remove(CATEGORY_OBJECT);
        editor.remove(GRID_DATA);
        editor.remove(PUZZEL_COUNT);
        editor.commit();
    }
    /**
     * These are static fields, so they are set when the class loads, before any method that reads
     * them can run.
     */
    private static String GAME_CATEGORY="gameca";
    private static String GAME_SOLUTION="gamesol";
    private static String GAME_PUZZLE="gamepuz";
    private static String GRID_DATA="grid_data";
    private static String GAME_FOUND="gamefo";


    private static String GAME_WORD="gamewo";


}
