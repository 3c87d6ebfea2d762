/*
 * A single Robolectric test used as a launcher. It starts TestSupport's provider, builds the named
 * activity through its lifecycle and lets queued main-thread work run. It then walks the view tree
 * depth first and prints what a user would see. print handles one view, recurses into its children
 * and skips hidden subtrees.
 */
package com.sydatro.vtranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): opens MainActivity, or -Dscreen=<activity class name>, in
 * Robolectric with the stand-ins running, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void show() throws Exception {
        TestSupport.startProvider();
        String screen = System.getProperty("screen", "MainActivity");
        // The property must be a simple class name in the mySampleapp package. An unknown name
        // throws ClassNotFoundException, and a class that is not an Activity throws
        // ClassCastException from asSubclass.
        Class<? extends Activity> type = Class.forName("com.sydatro.vtranslator.mySampleapp." + screen)
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // setup drives create, start, post-create, resume and visible, so the layout is attached
        // before printing.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks posted to the main looper, so views filled by posted work show their
        // content.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view returns here, so none of its children are printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with text prints that text, and an empty one with a hint prints the hint
            // in brackets. An empty one without a hint prints nothing. Buttons are TextViews, so
            // they print here.
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println(name + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println(name + ": " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
