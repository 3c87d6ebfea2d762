package com.sydatro.vtranslator.myModel;

import java.util.ArrayList;

/**
 * The translation history as stored in preferences, {"data":[...]}.
 */
public class RecordsParseModel {
    private ArrayList<MyRecord> data = new ArrayList<>();

    public ArrayList<MyRecord> getData() {
        return data;
    }

    public void setData(ArrayList<MyRecord> data) {
        this.data = data;
    }
}
