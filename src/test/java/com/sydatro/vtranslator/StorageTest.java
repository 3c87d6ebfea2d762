/*
 * Checks the app's storage layers: DBManager's records table, two other SQLite helpers, and
 * mySharedPref's language pair, settings and premium flags. note() builds a full record row from
 * DBManager's column constants, and values() flattens a language map in key order so one string
 * compares every field. Each test starts from resetApp, so the DBManager and mySharedPref
 * singletons are built again for it.
 */
package com.sydatro.vtranslator;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.sydatro.vtranslator.myHelper.DBHelper;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myHelper.SQLiteHelper;
import com.sydatro.vtranslator.myModel.FavouriteModel;
import com.sydatro.vtranslator.mySampleapp.Constants;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/** The app's databases, preferences and licence flag. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
    }

    private static ContentValues note(String from, String to) {
        ContentValues values = new ContentValues();
        values.put(DBManager.FLD_SPEECH_NOTE, from);
        values.put(DBManager.FLD_SPEECH_TEXT, to);
        values.put(DBManager.FROM_COUNTRY_NAME, "English (US)");
        values.put(DBManager.TO_COUNTRY_NAME, "Spanish");
        values.put(DBManager.FLD_LANGUAGE_CODE, "es");
        values.put(DBManager.FLD_COUNTRY_CODE, "ES");
        values.put(DBManager.FLD_DATE_TIME, "1/2/26 08:00 PM");
        return values;
    }

    @Test
    public void recordsUpdateOrInsertReadAndDelete() {
        DBManager db = DBManager.getInstance(app);
        String where = DBManager.FLD_ID + "=?";
        // On an empty table, no row 7 exists, so the call inserts and returns the new row id 1;
        // the same call again inserts row 2 and returns 2; with id 1 the existing row is updated,
        // with the return value 1.
        assertEquals(1, db.updateOrInsert(DBManager.TBL_RECORDS, null, note("hello", "hola"), where, new String[]{"7"}));
        assertEquals(2, db.updateOrInsert(DBManager.TBL_RECORDS, null, note("good night", "buenas noches"), where, new String[]{"7"}));
        assertEquals(1, db.updateOrInsert(DBManager.TBL_RECORDS, null, note("hi", "hola"), where, new String[]{"1"}));
        FavouriteModel first = db.getRecordById("1");
        assertEquals(Arrays.asList(1, "hi", "hola", "English (US)", "Spanish"), Arrays.asList(first.get_id(),
                first.getSpeechNote(), first.getSpeechText(), first.getFromCountryName(), first.getToCountryName()));
        // An id with no row gives an empty model, with id 0 and null text, instead of null.
        FavouriteModel missing = db.getRecordById("42");
        assertEquals(0, missing.get_id());
        assertNull(missing.getSpeechText());

        // Deleting id 1 leaves only the second insert, "good night".
        db.deleteEntry(1);
        assertEquals(1, db.getAllRecords().size());
        assertEquals("buenas noches", db.getAllRecords().get(0).getSpeechText());
    }

    @Test
    public void otherHelpersCreateTheirTables() {
        ContentValues pair = new ContentValues();
        pair.put(DBHelper.FROMCOUNTRY, "US");
        pair.put(DBHelper.TOCOUNTRY, "FR");
        // On a fresh table, the first insert into DBHelper's two-column table gets row id 1.
        assertEquals(1, new DBHelper(app).getWritableDatabase().insert(DBHelper.TABLE_NAME, null, pair));

        SQLiteHelper helper = new SQLiteHelper(app, "words.sqlite", null, 1);
        // queryData runs any SQL statement given to it, so the test creates and fills its own
        // table and then reads it back.
        helper.queryData("CREATE TABLE IF NOT EXISTS WORDS(word VARCHAR)");
        helper.queryData("INSERT INTO WORDS VALUES('hola')");
        assertEquals("hola", DatabaseUtils.stringForQuery(helper.getReadableDatabase(), "SELECT word FROM WORDS", null));
    }

    /** Values ordered by key: country code, flag, language code, id, language. */
    private static String values(Map<String, String> language) {
        return new TreeMap<>(language).values().toString();
    }

    @Test
    public void preferencesDefaultsLanguagePairsAndClear() {
        mySharedPref pref = mySharedPref.getInstance(app);
        // Defaults are English (US) to French, and all three settings flags start true.
        assertEquals("[US, fl_us, en, 21, English (US)]", values(pref.getFromLanguage()));
        assertEquals("[FR, fl_fr, fr, 26, French]", values(pref.getToLanguage()));
        assertEquals("[true, true, true]", pref.checkSettings().values().toString());

        pref.setToLanguage("44", "es", "ES", "fl_es", "Spanish");
        pref.savePref(mySharedPref.IS_DAILY, false);
        // Dropping the singleton makes getInstance read everything back from storage, so the
        // checks below show the new target language and the daily flag were saved, and that the
        // source language was left alone.
        mySharedPref.sMySharedPref = null;                  // as after a restart
        pref = mySharedPref.getInstance(app);
        assertEquals("[ES, fl_es, es, 44, Spanish]", values(pref.getToLanguage()));
        assertEquals("[US, fl_us, en, 21, English (US)]", values(pref.getFromLanguage()));
        assertFalse(pref.checkSettings().get(mySharedPref.IS_DAILY));
        assertTrue(pref.checkSettings().get(mySharedPref.IS_KEEP_HISTORY));

        // Clearing restores the default target language and settings, and both the purchase and
        // the premium flags read false afterwards.
        pref.clearStoredData();
        assertEquals("[FR, fl_fr, fr, 26, French]", values(pref.getToLanguage()));
        assertTrue(pref.checkSettings().get(mySharedPref.IS_DAILY));
        assertFalse(new Session(app).isUserPurchased());
        assertFalse(pref.getBooleanPref(Constants.KEY_IS_PREMIUM, false));
    }
}
