package com.sydatro.vtranslator.mySampleapp;

/**
 * Constants plus the chosen colour theme: color is the theme's colorPrimary, theme the style that
 * myMethods.setColorTheme picks for it.
 */
public class MyConstants extends Constants {
    public static int color;
    public static int theme;
}
