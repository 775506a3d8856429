/*
 * Runs a word search on a square grid of letter cells: it loads the level's words, then either
 * restores the saved grid, placements and found words from PrefManager or builds a new random grid
 * and saves it. It then lays one TextView per letter into the GridLayout. A touch drag from a
 * start cell selects a straight line of cells, and on release the letters it reads are checked
 * against the words in either direction. selectedList, markedList and startCell are shared by the
 * touch handler, selectLine and wordFound, and paintCells redraws every cell from them.
 */
package com.brivetia.snaak.crush.WordSearchGame;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brivetia.snaak.crush.R;
import com.brivetia.snaak.crush.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class WordSearchGameActivity extends WordGameActivity {
    GridLayout mGridLayout;
    /**
     * selectedList holds the current drag line in order from the start cell; markedList holds the
     * cells of found words and can repeat a cell where two words cross.
     */
    ArrayList<Integer> selectedList = new ArrayList<>(), markedList = new ArrayList<>();
    TextView[] cells;
    char[] grid;
    // where each word stands in the grid: "start cell,direction"
    String[] solution;
    PrefManager prefManager;
    /**
     * A value of -1 means no drag is in progress, and selectLine then ignores moves.
     */
    private int startCell = -1;
    /**
     * Each pair is {row step, column step}, and its index is the direction number kept in a
     * placement; index 3, {-1, 1}, runs up and to the right.
     */
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};

    public WordSearchGameActivity() {
        super("WordSearchGame", R.layout.activity_word_search, "WordSearchIntro", R.string.game_hint4);
    }

    @Override
    protected void initGame() {
        mImageView = findViewById(R.id.puzzle_image);
        mWordsView = findViewById(R.id.word_search_words);
        mGridLayout = findViewById(R.id.word_search_grid);
        prefManager = new PrefManager(this);
        newGame();
        mGridLayout.setOnTouchListener((view, event) -> {
            // Gives -1 when the touch falls outside every cell, and selectLine then keeps the
            // previous selection.
            int cell = cellAt((int) event.getX(), (int) event.getY());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startCell = cell;
                    selectLine(cell);
                    break;
                case MotionEvent.ACTION_MOVE:
                    selectLine(cell);
                    break;
                case MotionEvent.ACTION_UP:
                    // This must run before selectedList is cleared, because wordFound copies
                    // selectedList into markedList.
                    checkWordIsRight(selectedWord());
                    selectedList.clear();
                    startCell = -1;
                    paintCells();
                    break;
            }
            return true;
        });
    }

    private void newGame() {
        WSDatabase database = new WSDatabase(this);
        database.open();
        String[] data = database.getWords(level_id);
        database.close();
        showWords(data);

        // the puzzle in play is kept, so this level opened again shows the same grid
        if (String.valueOf(level_id).equals(prefManager.getGamecategory()) && prefManager.getGamePuzzle() != null) {
            grid = prefManager.getGamePuzzle().toCharArray();
            solution = prefManager.getGameSolution().split(";");
            List<String> found = Arrays.asList(prefManager.getGameFound().split(","));
            for (int i = 0; i < words.size(); i++) {
                if (found.contains(words.get(i).getText())) {
                    foundWords.add(words.get(i).getText());
                    markedList.addAll(wordCells(solution[i], words.get(i).getText().length()));
                    mWordsAdapter.setWordFound(words.get(i));
                }
            }
        } else {
            buildGrid();
            prefManager.saveGamecategory(String.valueOf(level_id));
            prefManager.saveGamePuzz(new String(grid));
            prefManager.saveGameSolution(TextUtils.join(";", solution));
            prefManager.saveGameFound("");
        }

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // The grid spans the screen width, so a width of 1080 px and a size of 12 give cells 90 px
        // square.
        int cellSize = size.x / Constants.DEFAULT_GRID_SIZE;
        cells = new TextView[grid.length];
        for (int i = 0; i < grid.length; i++) {
            cells[i] = new TextView(this);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextSize(20);
            cells[i].setTextColor(getColor(R.color.blue_black));
            cells[i].setText("" + grid[i]);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = cellSize;
            mGridLayout.addView(cells[i], params);
        }
        paintCells();
    }

    // places every word in a straight line, then fills the free cells from Constants.letter
    private void buildGrid() {
        Random random = new Random();
        boolean placedAll = false;
        // If any word fails its 100 random tries, the whole grid is thrown away and placement
        // starts again from an empty grid.
        while (!placedAll) {
            grid = new char[Constants.DEFAULT_GRID_SIZE * Constants.DEFAULT_GRID_SIZE];
            solution = new String[words.size()];
            placedAll = true;
            for (int i = 0; i < words.size() && placedAll; i++) {
                String text = words.get(i).getText();
                placedAll = false;
                for (int tries = 0; tries < 100 && !placedAll; tries++) {
                    // A placement is "start cell,direction", for example "23,1".
                    String placement = random.nextInt(grid.length) + "," + random.nextInt(DIRECTIONS.length);
                    List<Integer> wordCells = wordCells(placement, text.length());
                    placedAll = wordCells != null;
                    for (int k = 0; placedAll && k < text.length(); k++) {
                        // A word may share a cell with an earlier word only where their letters
                        // agree; the char value 0 marks a free cell.
                        placedAll = grid[wordCells.get(k)] == 0 || grid[wordCells.get(k)] == text.charAt(k);
                    }
                    if (placedAll) {
                        for (int k = 0; k < text.length(); k++) {
                            grid[wordCells.get(k)] = text.charAt(k);
                        }
                        solution[i] = placement;
                    }
                }
            }
        }
        // Runs only after every word has a placement, so only the cells no word uses get random
        // letters.
        for (int i = 0; i < grid.length; i++) {
            if (grid[i] == 0) {
                grid[i] = Constants.letter[random.nextInt(Constants.letter.length)];
            }
        }
    }

    // the cells of a word of this length at "start cell,direction", or null when it leaves the grid
    private List<Integer> wordCells(String placement, int length) {
        int size = Constants.DEFAULT_GRID_SIZE;
        int start = Integer.parseInt(placement.split(",")[0]);
        int[] direction = DIRECTIONS[Integer.parseInt(placement.split(",")[1])];
        List<Integer> list = new ArrayList<>();
        for (int k = 0; k < length; k++) {
            // With size 10, start 23 and direction 3, k = 2 gives row 2 - 2 = 0 and column 3 + 2 =
            // 5, which is cell 5.
            int row = start / size + k * direction[0], column = start % size + k * direction[1];
            if (row < 0 || row >= size || column < 0 || column >= size) {
                return null;
            }
            list.add(row * size + column);
        }
        return list;
    }

    /**
     * Scans every cell's bounds in GridLayout coordinates, the same coordinates the touch event
     * reports.
     */
    private int cellAt(int x, int y) {
        for (int i = 0; i < cells.length; i++) {
            if (new Rect(cells[i].getLeft(), cells[i].getTop(), cells[i].getRight(), cells[i].getBottom()).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    // selects the cells from the start cell to this one when they stand in a straight line
    private void selectLine(int cell) {
        int size = Constants.DEFAULT_GRID_SIZE;
        if (startCell < 0 || cell < 0) {
            return;
        }
        // With size 10, start 12 and cell 45, rows = 4 - 1 = 3 and columns = 5 - 2 = 3, so this is
        // a diagonal line.
        int rows = cell / size - startCell / size, columns = cell % size - startCell % size;
        // Goes on only for a row, a column or an exact diagonal; any other drag leaves the
        // selection as it is.
        if (rows != 0 && columns != 0 && Math.abs(rows) != Math.abs(columns)) {
            return;
        }
        ArrayList<Integer> line = new ArrayList<>();
        for (int k = 0; k <= Math.max(Math.abs(rows), Math.abs(columns)); k++) {
            // The step is one row and one column in the sign directions, so the example above
            // gives 12, 23, 34, 45.
            line.add(startCell + k * (Integer.signum(rows) * size + Integer.signum(columns)));
        }
        // The sound plays and the cells are redrawn only when the line changes, so moves that stay
        // inside one cell make no sound.
        if (!line.equals(selectedList)) {
            moveSound();
            selectedList = line;
            paintCells();
        }
    }

    private String selectedWord() {
        StringBuilder sb = new StringBuilder();
        for (int cell : selectedList) {
            sb.append(grid[cell]);
        }
        return sb.toString();
    }

    private void paintCells() {
        for (int i = 0; i < cells.length; i++) {
            // Found cells keep their marked look even while they are part of a new selection.
            cells[i].setBackground(getDrawable(markedList.contains(i) ? R.drawable.right2
                    : selectedList.contains(i) ? R.drawable.active_tile : R.drawable.inactive_tile));
        }
    }

    // a word is found when the line reads it from either end
    @Override
    protected boolean isWord(Word w, String word) {
        // A drag that reads "TAC" matches the word "CAT".
        return w.getText().equals(word) || w.getText().equals(new StringBuilder(word).reverse().toString());
    }

    @Override
    protected void wordFound(Word w) {
        // The cells of the line that was just read become marked before the superclass handles the
        // word.
        markedList.addAll(selectedList);
        super.wordFound(w);
        // The found list is saved after the superclass handler has run, so that newGame can
        // restore these words when the level is opened again.
        prefManager.saveGameFound(TextUtils.join(",", foundWords));
    }

    @Override
    protected void finishGame() {
        // The saved puzzle is reset first, so the next game on this level does not restore a
        // finished grid.
        prefManager.resetGame();
        super.finishGame();
    }

    private void moveSound() {
        playSound(R.raw.move_letter_to_answer);
    }
}
