package com.sydatro.vtranslator.myListener;

/**
 * Clicks of AppExceptionHandling's ON/OFF option dialog. optionSelect gets 0 for ON and 1 for OFF.
 */
public interface OptionDialogClickListener {
    void okClick();

    void cancelClick();

    void optionSelect(int which);
}
