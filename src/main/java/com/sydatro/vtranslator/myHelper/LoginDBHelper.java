package com.sydatro.vtranslator.myHelper;

import android.content.Context;

/**
 * Holds the context it is built with; the screens only construct it.
 */
public class LoginDBHelper {
    private final Context context;

    public LoginDBHelper(Context context) {
        this.context = context;
    }
}
