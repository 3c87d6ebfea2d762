package com.sydatro.vtranslator.myHelper;

import android.app.Activity;

/**
 * Holds the activity it is built with; the screens only construct it.
 */
public class inputValidation {
    private final Activity activity;

    public inputValidation(Activity activity) {
        this.activity = activity;
    }
}
