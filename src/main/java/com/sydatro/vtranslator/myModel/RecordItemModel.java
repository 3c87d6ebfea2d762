package com.sydatro.vtranslator.myModel;

import java.util.List;

/**
 * A group of history records under one title.
 */
public class RecordItemModel extends ExpandableGroup<MyRecord> {

    public RecordItemModel(String title, List<MyRecord> items) {
        super(title, items);
    }
}
