/*
 * Maps the color held in MyConstants.color to one of a fixed set of app theme styles, and tints a
 * given view with the matching primary color. setColorTheme compares that shared color against
 * literal values. It writes the chosen style id back into MyConstants.theme. Then, depending on
 * the view's runtime type, it applies the color as a color filter on an ImageView or as an icon
 * tint on a NavigationView. createColorState builds the single-entry ColorStateList used for the
 * NavigationView case. Both methods are static and keep no state of their own; the only state they
 * share with the rest of the program is the two MyConstants fields.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.sydatro.vtranslator.R;
import com.google.android.material.navigation.NavigationView;

public class myMethods {

    /**
     * Updates the theme as a side effect and tints the view in one pass. The style id is assigned
     * whatever the view's type, so callers that only need MyConstants.theme updated can pass any
     * view. A null view fails both instanceof tests, so only MyConstants.theme changes and the
     * context is never used.
     */
    public static void setColorTheme(View view, Context context) {
        // A Java switch on an int matches by exact equality, so MyConstants.color must hold
        // precisely one of these literals. Any other value, for example 0, goes to default and
        // yields R.style.AppTheme with R.color.colorPrimary. To add a theme, add a case with its
        // literal, its style and its color resource together.
        switch (MyConstants.color) {
            // The compiler rejects duplicate case constants, so no two themes here can share one
            // color value.
            case -6381922:                                          //Grey theme colorPrimary
                // Each case follows the same order: first the style id, then the ImageView filter
                // or the NavigationView tint. Only the resource names change between cases.
                MyConstants.theme = R.style.AppTheme_Grey;
                // NavigationView is not an ImageView, so at most one of these two branches runs.
                // PorterDuff SRC_IN draws the resource color only where the image has alpha, so an
                // icon keeps its shape but is drawn entirely in the theme color.
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.grey_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.grey_colorPrimary)));
                }

                // Without this break, control falls through into the next case and overwrites
                // MyConstants.theme. For example, a grey selection would end up with AppTheme_blue
                // and a blue tint.
                break;
            // Worked case: with MyConstants.color equal to -12627531, MyConstants.theme becomes
            // R.style.AppTheme_blue. An ImageView passed in is filtered with
            // R.color.blue_colorPrimary, while a NavigationView gets that same color as its item
            // icon tint.
            case -12627531:                                         //blue theme colorPrimary
                MyConstants.theme = R.style.AppTheme_blue;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.blue_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.blue_colorPrimary)));
                }
                break;
            // The order of the cases does not matter for matching, since exactly one label can
            // equal the switched value.
            case -16777216:                                    //Black theme colorPrimary
                MyConstants.theme = R.style.AppTheme_black;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.black_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.black_colorPrimary)));
                }
                break;
            case -14575885:                                    //bluee theme colorPrimary
                // The style and color resource in each case are paired by hand. A case that used
                // one theme's style with another theme's color would still compile, but views
                // would be tinted differently from the theme.
                MyConstants.theme = R.style.AppTheme_bluee;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.bluee_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.bluee_colorPrimary)));
                }
                break;
            case -7617718:                                    //lightgreen theme colorPrimary
                MyConstants.theme = R.style.AppTheme_lightgreen;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.lightgreen_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.lightgreen_colorPrimary)));
                }
                break;
            case -10453621:                                         //BlueGrey theme colorPrimary
                MyConstants.theme = R.style.AppTheme_blueGrey;
                // The ImageView path reads the color through ContextCompat.getColor and the
                // NavigationView path through getResources().getColor; both use the same color
                // resource id in each case.
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.blueGrey_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.blueGrey_colorPrimary)));
                }

                break;
            // Every case, like this one, leaves views of any other type untouched apart from the
            // theme assignment.
            case -16537100:                                    //skyblue theme colorPrimary
                MyConstants.theme = R.style.AppTheme_skyblue;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.skyblue_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.skyblue_colorPrimary)));
                }
                break;
            case -16728876:                                    //Cyan theme colorPrimary
                MyConstants.theme = R.style.AppTheme_Cyan;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.Cyan_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.Cyan_colorPrimary)));
                }
                break;
            // As in the other cases, the break below is what stops this theme from being replaced
            // by the following one.
            case -16738680:                                      //teal theme colorPrimary
                MyConstants.theme = R.style.AppTheme_teal;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.teal_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.teal_colorPrimary)));
                }
                break;
            case -11751600:                                  //green theme colorPrimary
                MyConstants.theme = R.style.AppTheme_green;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.green_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.green_colorPrimary)));
                }
                break;
            case -8825528:                                  //brown theme colorPrimary
                MyConstants.theme = R.style.AppTheme_brown;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.brown_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.brown_colorPrimary)));
                }
                break;
            case -43230:                                  //orange theme colorPrimary
                MyConstants.theme = R.style.AppTheme_orange;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.orange_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.orange_colorPrimary)));
                }
                break;
            // Values that resemble a listed literal but differ in any bit do not match here and
            // fall to default.
            case -769226:                                         //red theme colorPrimary
                MyConstants.theme = R.style.AppTheme_red;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.red_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.red_colorPrimary)));
                }
                break;
            case -6543440:                                         //darkpink theme colorPrimary
                MyConstants.theme = R.style.AppTheme_darpink;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.darkpink_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.darkpink_colorPrimary)));
                }
                break;

            // Like every case, this one writes MyConstants.theme even when the view is null or of
            // another type.
            case -1499549:                                  //pink theme colorPrimary
                MyConstants.theme = R.style.AppTheme_pink;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.pink_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.pink_colorPrimary)));
                }
                break;
            case -10011977:                                  //violet theme colorPrimary
                MyConstants.theme = R.style.AppTheme_violet;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.violet_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.violet_colorPrimary)));
                }
                break;
            case -5317:                                     //yellow theme colorPrimary
                MyConstants.theme = R.style.AppTheme_yellow;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.yellow_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.yellow_colorPrimary)));
                }
                break;
            case -16121:                                     //amber theme colorPrimary
                MyConstants.theme = R.style.AppTheme_amber;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.amber_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.amber_colorPrimary)));
                }
                break;
            case -3285959:                                    //lime theme colorPrimary
                MyConstants.theme = R.style.AppTheme_lime;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.lime_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.lime_colorPrimary)));
                }
                break;
            // Last explicit case; any value not matched above continues to default.
            case -26624:                                     //new theme colorPrimary
                MyConstants.theme = R.style.AppTheme_new;
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.new_colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList(myMethods.createColorState
                            (context.getResources().getColor(R.color.new_colorPrimary)));
                }
                break;
            // Catches every value not listed above. It ends the switch, so no break is needed
            // after it.
            default:                                //default theme colorPrimary
                MyConstants.theme = R.style.AppTheme;
                // The default tint uses the base R.color.colorPrimary, matching the base
                // R.style.AppTheme assigned just above.
                if (view instanceof ImageView)
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(context,
                            R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                else if (view instanceof NavigationView) {
                    ((NavigationView) view).setItemIconTintList
                            (myMethods.createColorState(context.getResources().getColor(R.color.colorPrimary)));
                }


        }
    }


    /**
     * Wraps one color into a ColorStateList whose only entry is for the enabled state.
     * setColorTheme passes the result to NavigationView so its item icons are drawn in that color.
     * A new list is built on each call.
     */
    public static ColorStateList createColorState(int color) {
        // states[i] is paired with colors[i], so this array and the colors array must keep the
        // same length; here both have one entry.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}
        };

        int[] colors = new int[]{
                color
        };

        // For example, createColorState(c) gives a list that resolves to c for any enabled item.
        return new ColorStateList(states, colors);
    }
}
