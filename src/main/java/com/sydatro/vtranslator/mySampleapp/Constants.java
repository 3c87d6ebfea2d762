/*
 * Holds app-wide keys, links and mutable static flags shared across screens, next to stateless
 * helpers for store links, network checks, toasts, clipboard, keyboard, installed-package lookup,
 * a daily notification alarm and Gson conversion. The public non-final static fields are global
 * state that any screen can read or overwrite, so their values depend on which screens ran before.
 * The alarm helpers work as a pair: setAlarmEveryDay schedules a daily broadcast to AlarmReceiver
 * at the time from setAlarmTime, and cancelAlarm rebuilds the matching PendingIntent to remove it.
 * fromJSON and toJSON build Gson from one shared builder, so dates are written and read in the
 * same pattern.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sydatro.vtranslator.myHelper.AlarmReceiver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;

public class Constants {

    /**
     * Identifiers for the notification channel; the channel id must stay the same for
     * notifications to keep landing in the channel created under it.
     */
    public static final String CHANNEL_ID = "stt_channel";
    public static final String CHANNEL_NAME = "Voice Translator";
    public static final String CHANNEL_DESCRIPTION = "Convert your voice to Text!";

    public static int Notif_Id = 2244;
    /**
     * Request codes passed with permission and speech-input requests; keeping them distinct lets
     * the result callbacks tell the two apart.
     */
    public static final int REQUEST_MICROPHONE = 1111;
    public static final int REQ_CODE_SPEECH_INPUT = 1220;

    /**
     * marketLink1 is only a prefix and needs a package id appended, while marketLink2 is a
     * complete web link; openStore builds its own links instead of using these.
     */
    public static String marketLink1 = "market://details?id=";
    public static String marketLink2 = "http://play.google.com/store/apps/details?id=com.sydatro.vtranslator";

    public static String SELECT_LANGUAGE = "selectlanguage";

    /**
     * Shared language-selection state, empty until a screen assigns it, so readers must handle the
     * empty string.
     */
    public static String dataProvider = "";
    public static String languageName = "";
    public static String languageCodeT = "";
    public static String languageNameT = "";
    public static String countryCodeT = "";
    public static int languagePositionT;

    public static boolean fromTranslate = false;
    public static boolean fromTranslateMain = false;
    public static boolean from_language = false;
    public static boolean to_language = false;
    public static boolean text_to_language = false;

    public static String privacyPolicyLink = "";
    public static String myFont = "";


    public static int Alarm_Id = 1010;
    public static String NotifTitle = "Voice Translator";
    public static String NotifMessage = "checkout Voice Translator";


    public static final String FONT_SIZE = "font_size";
    public static final String IS_FAV_KEY = "State";

    public static boolean FIRSTTIME = true;

    public static String oProvider = "";
    public static String myUrl = "";
    public static String notifDialogTitle = "Daily Voice Translator Notification";
    public static String subjectL = "l@ngVag3flA";
    public static String subjectK = "tR3dRi*qAr$";
    public static String subjectD = "$DiC$ti@rY&";
    public static String subjectO = "gO3dOi*qYr$";


    /**
     * Key names for stored counters; changing a string here detaches it from any value saved under
     * the old name.
     */
    public static String KEY_AD_COUNT_TEXTS = "count_texts";
    public static String KEY_AD_COUNT = "count";
    public static String KEY_AD_COUNT1 = "count1";
    public static String KEY_AD_COUNT2 = "count2";
    public static String KEY_AD_COUNT3 = "count3";
    public static String KEY_AD_COUNT31 = "count31";
    public static String KEY_AD_COUNT4 = "count4";
    public static String KEY_AD_COUNT5 = "count5";

    public static String KEY_AD_COUNT_OCR = "count_ocr";
    public static String KEY_AD_COUNT_OCR1 = "count_ocr1";
    public static String KEY_AD_COUNT_LIST = "count_list";
    public static String KEY_AD_COUNT_SOUND = "count_sound";
    public static String KEY_AD_COUNT_COUNTRY = "count_country";
    public static String KEY_AD_COUNT_SAVE = "count_save";

    public static String KEY_IS_PREMIUM = "premium";

    /**
     * Starts at -1, which stays in place until some screen assigns a real value.
     */
    public static int userId = -1;
    public static boolean showdialog = false;
    public static boolean showdialog1 = false;
    public static boolean showdialog2 = false;
    public static boolean showdialog3 = false;

    public static String KEY_TAB_AD_COUNT = "tab_count";
    public static String KEY_TAB_AD_COUNT1 = "tab_count1";

    public static String KEY_TAB_AD_COUNT11 = "tab_count11";
    public static String KEY_TAB_AD_COUNT_SPEECH = "tab_count_speech";
    public static String KEY_TAB_AD_COUNT12 = "tab_count12";
    public static int COUNT = 0;

    public static boolean ocr_to_language = false;

    public static String KEY_AD_COUNT11 = "count11";

    /**
     * Tries the store app first through the market: scheme; if no installed activity handles it,
     * startActivity throws ActivityNotFoundException and the same appId is opened as a web link
     * instead.
     */
    public static void openStore(Context context, String appId) {
        String marketLink = "market://details?id=" + appId;
        String appLink = "http://play.google.com/store/apps/details?id=" + appId;
        try {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            appLink)));
        }
    }

    /**
     * Returns true only when the connectivity service exists and its active network reports
     * connected; a missing service or no active network both give false.
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showToast(Context TheActivity, String msg) {

        Toast toast = Toast.makeText(TheActivity, msg, Toast.LENGTH_SHORT);

        // Centers the short toast on screen instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * Returns "" for a null context; otherwise reads the text of the first item of the primary
     * clip. An empty clipboard or a clip without text makes the chained call throw, which is
     * caught, logged and shown as an error toast, so the result stays "".
     */
    public static String getClipboardText(Context context) {
        if(context == null)
            return "";
        String clipboardText = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        try {
            if (clipboard != null) {
                clipboardText = clipboard.getPrimaryClip()
                        .getItemAt(0)
                        .getText()
                        .toString();
            } else
                showToast(context, "Error. Please try again!");
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "Error. Please try again!");
        }
        return clipboardText;
    }

    public static void copyText(Context context, String label, String text) {
        // Get a handle to the clipboard service.
        if(context == null)
            return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // The label describes the clip and the text is what gets pasted; the toast confirms only
        // after the clip was set.
        ClipData clip = ClipData.newPlainText(label, text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            showToast(context, "Copied");
        } else
            showToast(context, "Error. Please try again!");
    }

    public static void hideSoftKeyboard(Context mContext, EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The uri argument is used as a package name: a successful lookup means installed, and
     * NameNotFoundException maps to false.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Next 8 PM: today if not yet passed, otherwise tomorrow
    public static Calendar setAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        // HOUR is the 12-hour field, so 8 together with AM_PM set to PM below gives 20:00 with
        // seconds and milliseconds zeroed.
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);

        // Worked case: called at 21:30, today's 20:00 is already in the past, so one day of
        // milliseconds is added and the result is 20:00 tomorrow; called at 19:00 it stays today.
        if (System.currentTimeMillis() > calendar.getTimeInMillis())
            calendar.setTimeInMillis(calendar.getTimeInMillis() + (1000 * 60 * 60 * 24));
        return calendar;
    }

    public static void setAlarmEveryDay(Context context) {
        // set for every day
        Calendar calendar = setAlarmTime();
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // Alarm_Id as request code plus FLAG_UPDATE_CURRENT means repeated calls reuse one
        // PendingIntent rather than stacking separate alarms.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Constants.Alarm_Id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; the broadcast then repeats every
        // INTERVAL_DAY after the first trigger.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void cancelAlarm(Context context) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // Must use the same receiver class and request code as setAlarmEveryDay, otherwise the
        // PendingIntent would not match and cancel would remove nothing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Constants.Alarm_Id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
        // Cancels the PendingIntent itself as well, so it is not left registered after the alarm
        // is removed.
        pendingIntent.cancel();
    }

    private static GsonBuilder getDefaultGsonBuilder() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates use month/day/two-digit year with 12-hour time and an AM/PM marker; JSON read back
        // by fromJSON must use this same pattern.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        return gsonBuilder;
    }

    /**
     * convert from JSON format to a given object
     *
     * @param json       json object
     * @param genericObj object's class
     * @param <T>        class's type
     * @return object based on json content
     */
    public static <T> T fromJSON(final String json, Class<T> genericObj) {
        // A new Gson is created per call, so no parser state is shared between conversions.
        final Gson gson = Constants.getDefaultGsonBuilder().create();
        return gson.fromJson(json, genericObj);
    }

    /**
     * convert from class object to JSON format
     *
     * @param object object
     * @return json object
     */
    public static String toJSON(final Object object) {
        final Gson gson = Constants.getDefaultGsonBuilder().create();
        return gson.toJson(object);
    }
}
