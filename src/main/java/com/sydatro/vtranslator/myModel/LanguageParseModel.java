package com.sydatro.vtranslator.myModel;

import java.util.ArrayList;

/**
 * A list of languages, {"data":[...]}: the language list asset or the recent-language lists kept
 * in preferences.
 */
public class LanguageParseModel {
    private ArrayList<MyLanguageModel> data;

    public ArrayList<MyLanguageModel> getData() {
        return data;
    }

    public void setData(ArrayList<MyLanguageModel> data) {
        this.data = data;
    }
}
