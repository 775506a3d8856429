package com.brivetia.snaak.crush.WordSearchGame;

/**
 * One word of the level's list, with how far WordTableAdapter shows it: showChars letters are
 * revealed, and hintUsed is 1 after a hint and 5 once the word is found.
 */
public class Word {
    private final String text;
    private int hintUsed;
    private int showChars;

    public Word(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getHintUsed() {
        return hintUsed;
    }

    public void setHintUsed(int hintUsed) {
        this.hintUsed = hintUsed;
    }

    public int getShowChars() {
        return showChars;
    }

    public void setShowChars(int showChars) {
        this.showChars = showChars;
    }

    /** The word with no letter shown yet: a dash for each letter. */
    public String getHintText() {
        return text.replaceAll(".", "-");
    }
}
