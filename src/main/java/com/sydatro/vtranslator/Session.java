/*
 * Stores a purchase flag as a boolean under the key isPurchase in the private (mode 0)
 * SharedPreferences file inAppPrefs, written asynchronously with apply.
 */
package com.sydatro.vtranslator;

import android.content.Context;
import android.content.SharedPreferences;

public class Session {

    private String isPurchase="isPurchase";
    Context context;

    public Session(Context context) {
        this.context = context;
    }
    public void setUserPurchased(boolean value){
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("inAppPrefs", 0).edit();
            editor.putBoolean(isPurchase,value);
            editor.apply();
        }
    }
    /**
     * Returns false when the context is null or nothing has been written yet; the setter does
     * nothing when the context is null.
     */
    public boolean isUserPurchased(){
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("inAppPrefs", 0);
            return prefs.getBoolean(isPurchase,false);
        }

        return false;
    }

}
