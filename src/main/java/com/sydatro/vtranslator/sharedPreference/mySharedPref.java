/*
 * Persists app settings and the chosen source and target translation languages in one private
 * SharedPreferences file, through a single lazily created shared instance. getInstance builds the
 * object on first use. The constructor opens the file and keeps one Editor that every write method
 * reuses, committing after each call. Typed savePref overloads and getters work on arbitrary keys.
 * The language and settings methods group fixed keys and supply built-in defaults when nothing has
 * been saved. clearStoredData empties the whole file, after which every getter falls back to its
 * default.
 */
package com.sydatro.vtranslator.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class mySharedPref {
    // Shared preferences file name
    private static final String PREF_NAME = "mySharedPref";

    //general
    public static final String IS_RATEUS_SHOWN = "is_rateus_shown";

    /**
     * This key and the two below are read together by checkSettings.
     */
    public static final String IS_KEEP_HISTORY = "is_keep_history";
    public static final String IS_ENABLE = "is_enable_Spinner";
    public static final String KEY_TRANSLATION = "saved_translation_data";

    public static final String IS_DAILY = "is_daily";

    //Alarm set preference
    public static final String IS_ALARMS_SET = "is_alarms_set";

    public static String Show_intro = "show_intro";
    public static String Show_Translate = "show_translate";
    public static String Show_translate_intro = "show_translate_intro";

    public static final String FROM_LANG_ID = "from_lang_id";
    public static final String FROM_LANG_CODE = "from_lang_code";
    public static final String FROM_COUNTRY_CODE = "from_country_code";
    public static final String FROM_LANGUAGE = "from_language";
    public static final String FROM_FLAG = "from_flag";
    public static final String TO_LANG_ID = "to_lang_id";
    public static final String TO_LANG_CODE = "to_lang_code";
    public static final String TO_COUNTRY_CODE = "to_country_code";
    public static final String TO_LANGUAGE = "to_language";
    public static final String TO_FLAG = "to_flag";
    public static final String TO_RECENT_SAVED = "to_recent_data";
    public static final String FROM_RECENT_SAVED = "from_recent_data";


    // Shared Preferences
    private SharedPreferences pref;
    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    // Context
    private Context _context;

    // Shared pref mode
    private int PRIVATE_MODE = 0;
    /**
     * Holds the single instance created by getInstance; it stays null until the first call.
     */
    public static mySharedPref sMySharedPref;

    private mySharedPref(Context context) {
        // Keeping the application context rather than the caller's means this long-lived instance
        // does not hold on to an Activity passed in.
        this._context = context.getApplicationContext();
        // PRIVATE_MODE is 0, the value of Context.MODE_PRIVATE, so the file is private to this
        // app.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is reused for every write, and edits accumulate in it until the next commit.
        editor = pref.edit();

    }

    /**
     * Only the first call's context is used to create the instance; later calls return that same
     * object and ignore their argument.
     */
    public static mySharedPref getInstance(Context context) {
        if (sMySharedPref == null) {
            sMySharedPref = new mySharedPref(context);
        }
        return sMySharedPref;
    }

    /**
     * commit writes to storage synchronously before returning, so each save does that work on the
     * calling thread.
     */
    public void savePref(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void savePref(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void savePref(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void savePref(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void savePref(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * SharedPreferences getters throw ClassCastException when a key holds a value of another type,
     * so read each key with the getter that matches how it was saved.
     */
    public String getStringPref(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    public int getIntPref(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    /**
     * The Float default is unboxed into getFloat's float parameter.
     */
    public float getFloatPref(String key, Float defValue) {
        return pref.getFloat(key, defValue);
    }

    /**
     * The int default widens to long, and values saved through the long overload are read back
     * here.
     */
    public long getLongPref(String key, int defValue) {
        return pref.getLong(key, defValue);
    }

    public boolean getBooleanPref(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    /**
     * All five fields go into one commit, so a reader sees them change together.
     */
    public void setFromLanguage(String langid, String langcode, String countrycode,
                                String flag, String lang) {
        editor.putString(FROM_LANG_ID, langid);
        editor.putString(FROM_LANG_CODE, langcode);
        editor.putString(FROM_COUNTRY_CODE, countrycode);
        editor.putString(FROM_FLAG, flag);
        editor.putString(FROM_LANGUAGE, lang);
        editor.commit();

    }

    public void setToLanguage(String langid, String langcode, String countrycode,
                              String flag, String lang) {
        editor.putString(TO_LANG_ID, langid);
        editor.putString(TO_LANG_CODE, langcode);
        editor.putString(TO_COUNTRY_CODE, countrycode);
        editor.putString(TO_FLAG, flag);
        editor.putString(TO_LANGUAGE, lang);
        editor.commit();
    }

    /**
     * With nothing saved, this returns the English (US) set: id "21", code "en", country "US",
     * flag "fl_us".
     */
    public HashMap<String, String> getFromLanguage() {
        HashMap<String, String> langmap = new HashMap<String, String>();
        langmap.put(FROM_LANG_ID, pref.getString(FROM_LANG_ID, "21"));
        langmap.put(FROM_LANG_CODE, pref.getString(FROM_LANG_CODE, "en"));
        langmap.put(FROM_COUNTRY_CODE, pref.getString(FROM_COUNTRY_CODE, "US"));
        langmap.put(FROM_FLAG, pref.getString(FROM_FLAG, "fl_us"));
        langmap.put(FROM_LANGUAGE, pref.getString(FROM_LANGUAGE, "English (US)"));
        return langmap;
    }

    /**
     * With nothing saved, the target defaults to French: id "26", code "fr", country "FR", flag
     * "fl_fr".
     */
    public HashMap<String, String> getToLanguage() {
        HashMap<String, String> todata = new HashMap<String, String>();
        todata.put(TO_LANG_ID, pref.getString(TO_LANG_ID, "26"));
        todata.put(TO_LANG_CODE, pref.getString(TO_LANG_CODE, "fr"));
        todata.put(TO_COUNTRY_CODE, pref.getString(TO_COUNTRY_CODE, "FR"));
        todata.put(TO_FLAG, pref.getString(TO_FLAG, "fl_fr"));
        todata.put(TO_LANGUAGE, pref.getString(TO_LANGUAGE, "French"));
        return todata;
    }

    /**
     * Each setting defaults to true when never saved, so a fresh install sees all three enabled.
     */
    public HashMap<String, Boolean> checkSettings() {
        HashMap<String, Boolean> settings = new HashMap<String, Boolean>();
        settings.put(IS_DAILY, pref.getBoolean(IS_DAILY, true));
        settings.put(IS_KEEP_HISTORY, pref.getBoolean(IS_KEEP_HISTORY, true));
        settings.put(IS_ENABLE, pref.getBoolean(IS_ENABLE, true));
        return settings;
    }

    /**
     * Removes every key in this file, including both language choices. Afterwards getFromLanguage
     * again returns its English (US) defaults.
     */
    public void clearStoredData() {
        editor.clear();
        editor.commit();
    }
}
