package com.sydatro.vtranslator.myModel;

/**
 * A word list entry in Urdu and English.
 */
public class Record {
    public String urduWord;
    public String engWord;
}
