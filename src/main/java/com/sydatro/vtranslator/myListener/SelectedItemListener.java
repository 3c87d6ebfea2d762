package com.sydatro.vtranslator.myListener;

import com.sydatro.vtranslator.myModel.Record;

/**
 * A row picked in WordsListAdapter.
 */
public interface SelectedItemListener {
    void selectedItem(boolean isSelected, int position, Record record);
}
