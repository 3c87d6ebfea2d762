package com.sydatro.vtranslator.myModel;

/**
 * One side of a translation in the history: the text and the language it is in. isToSelected is
 * true when the pair was made in the "to" direction.
 */
public class MyRecord {
    private String text;
    private MyLanguageModel languageModel;
    private boolean isToSelected;

    public MyRecord(String text, MyLanguageModel languageModel, boolean isToSelected) {
        this.text = text;
        this.languageModel = languageModel;
        this.isToSelected = isToSelected;
    }

    public String getText() {
        return text;
    }
}
