package com.sydatro.vtranslator.myListener;

/**
 * Button clicks of AppExceptionHandling's Rate Us/Exit and OK/Cancel dialogs.
 */
public interface DialogClickListener {
    void rateUsClick();

    void cancelClick();

    void okClick();
}
