package com.sydatro.vtranslator.myListener;

/**
 * Button clicks of CustomInputDialogClass, each with the trimmed text typed in the dialog.
 */
public interface CustomInputDialogClickListener {
    void okClick(String text);

    void cancelClick(String text);
}
