// Stand-in for Animatoo (com.blogspot.atifsoftwares.animatoolib, not served here): a transition with the app's own anims.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

import com.sydatro.vtranslator.R;

public class Animatoo {

    public static void animateSwipeRight(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.top, R.anim.bottom);
    }
}
