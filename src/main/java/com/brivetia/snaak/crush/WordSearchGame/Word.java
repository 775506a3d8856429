package com.brivetia.snaak.crush.WordSearchGame;

// SKELETON: to be completed by the WordSearch work.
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

    public String getHintText() {
        return text;
    }
}
