package com.sydatro.vtranslator.myParser;

import java.util.ArrayList;

/**
 * The whole language list asset: {"data":[...]}.
 */
public class LanguageParseModel {
    private ArrayList<LanguageModel> data;

    public ArrayList<LanguageModel> getData() {
        return data;
    }
}
