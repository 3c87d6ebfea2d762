/*
 * Shows a translation of text passed in through the launching Intent and lets the user change the
 * target language, hear the result through TextToSpeech, copy it, save it as a titled note in the
 * local database, or send it to messaging apps. initData reads the source text and language codes
 * from the Intent extras and loads the language list. initViews binds the views, sends the first
 * translation request with target code "ar", and attaches the listeners. Results arrive through
 * onGetTranslation in the translateText field, which every copy, save and share action reads. A
 * new target language is picked up in onResume from static Constants fields, which restarts the
 * speech engine and the translation.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myAdapter.LanguageAdapter;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myHelper.FileIOUtils;
import com.sydatro.vtranslator.myListener.CustomInputDialogClickListener;
import com.sydatro.vtranslator.myParser.LanguageModel;
import com.sydatro.vtranslator.myParser.LanguageParseModel;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Implements Translator.TranslateListener, and each Translator created here is given this activity
 * as its listener.
 */
public class TranslateActivity extends BaseActivity implements Translator.TranslateListener {
    protected static final String TAG = VoiceTranslator.class.getSimpleName();
    /**
     * Locale for speech and for the locale argument of saved notes. It falls back to en_US in
     * initViews and is rebuilt from the picked codes in onResume.
     */
    Locale mlocale;
    private ImageView faceookBtn;
    ImageView bOk;
    ImageView bCancel;
    ImageView bSave;
    private ImageView gmailBtn;
    private ImageView viberBtn;
    private ImageView messengerBtn;
    ImageView ivCopyText;
    ImageView textOptionsBtn;
    ImageView ivShare;
    FirebaseAnalytics mFirebaseAnalytics;
    private ImageView messageBtn;

    EditText translateText;
    TextToSpeech textToSpeech;
    TextView tvDescription;
    ImageView ivClearText;
    TextView actionbarTitleTextview;
    private ImageView twitterBtn;
    protected int seconds = 3;
    mySharedPref sp;

    /**
     * Source text from the launching Intent. It is sent again to Translator on each target change,
     * and shown unchanged when a result is empty or both languages match.
     */
    String textToTranslate = "";
    /**
     * Source and target language codes. toLang starts as "ar" and is replaced by the picked code
     * in onResume.
     */
    String fromLang;
    String toLang;
    String translationText = "";
    /**
     * True while the copy and save buttons are hidden, so the next tap on the options button shows
     * them.
     */
    boolean showOptions = true;
/**
 * Target language and country codes from the last selection applied in onResume, stored with saved
 * notes. Both stay empty until a selection arrives.
 */
String languageCode = "";
String countryCode = "";
/**
 * Label from the "languageposition" extra. It is shown on the language button and saved as the
 * note's from_country_name.
 */
String langName = "";

    /**
     * Set to true once any translation result, empty or not, has been shown.
     */
    boolean checked = false;

    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;

    Spinner spinner;
    /**
     * Language entries parsed in initData and given to the spinner adapter. The list stays empty
     * if parsing throws a NullPointerException.
     */
    private ArrayList<LanguageModel> mAllDataList = new ArrayList<>();
    private boolean adShown = false;

    Translator mTranslator;
    Toolbar mToolBar;
    /**
     * Read in initViews only to decide whether index 3 is preselected, which happens when the
     * value is zero.
     */
    int spinnerPosition;
    private ImageView whatsAppBtn;
    RelativeLayout nativeRL;
    private TextView nativeAdStatus;
    private LinearLayout adChoicesContainer;
    private boolean mIsDailyAlarm;
    /**
     * hideSoftInputFromWindow needs a window token, so the token is taken from the focused view
     * or, when nothing has focus, from a fresh View.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    Button selectLanguageBtn;
    /**
     * Layout resource handed to the base class for this screen.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_translate;
    }

    /**
     * Fills the source text, language codes and language list that initViews relies on. The intro
     * prompt and the JSON parse each catch NullPointerException, so a failure there leaves the
     * defaults in place.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = TranslateActivity.this;
        selectLanguageBtn = findViewById(R.id.selectLanguageBtn);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(TranslateActivity.this);
        nativeRL = findViewById(R.id.nativeRL);
        sp = mySharedPref.getInstance(mContext);
        try {
            showIntro();


        } catch (NullPointerException ex) {
            ex.getStackTrace();
        }

        // Extras missing from the Intent leave these fields null.
        textToTranslate = getIntent().getStringExtra("textToTranslate");
        langName = getIntent().getStringExtra("languageposition");
        fromLang = getIntent().getStringExtra("language");
        // The target defaults to "ar" until a picked language is applied in onResume.
        toLang = "ar";

        selectLanguageBtn.setText(langName);
        // Opens TranslateSelectLanguageActivity with the current source text under
        // "txttranslation".
        selectLanguageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TranslateActivity.this, TranslateSelectLanguageActivity.class);
                intent.putExtra("txttranslation", textToTranslate);
                startActivity(intent);
            }
        });
        try {
            // Parses the file data from FileIOUtils into a LanguageParseModel and keeps its entry
            // list for the spinner.
            mAllDataList = Constants.fromJSON(FileIOUtils.getFData(mContext), LanguageParseModel.class).getData();
        } catch (NullPointerException e) {
            e.getStackTrace();
        }
        hideKeyboard(TranslateActivity.this);
    }

    /**
     * Uses textToTranslate, fromLang, toLang and mAllDataList, which initData fills. It binds the
     * views, sends the first translation request, fills the spinner and attaches every click
     * handler.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        try {
            // Swaps the action bar to a custom title view. A null action bar raises
            // NullPointerException, which is caught so the rest of the setup still runs.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }
            getSupportActionBar().setCustomView(R.layout.actionbar_title);
            actionbarTitleTextview = findViewById(R.id.actionbartitletextviewID);
            actionbarTitleTextview.setText("Voice SMS");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2196F3")));
        } catch (NullPointerException ex) {
            ex.getStackTrace();
        }
        translateText = findViewById(R.id.txtTranslateInput);
        tvDescription = findViewById(R.id.textDescription);
        spinner = findViewById(R.id.spinner);
        faceookBtn = findViewById(R.id.FacebookBtn);
        whatsAppBtn = findViewById(R.id.WhatsappBtn);
        twitterBtn = findViewById(R.id.TwitterBtn);
        messageBtn = findViewById(R.id.MessageBtn);
        gmailBtn = findViewById(R.id.GmailBtn);
        viberBtn = findViewById(R.id.ViberBtn);
        messengerBtn = findViewById(R.id.MessengerBtn);
        ivCopyText = findViewById(R.id.copyTextBtn);
        ivShare = findViewById(R.id.iv_speak);
        bSave = findViewById(R.id.btn_save);
        textOptionsBtn = findViewById(R.id.textOptionsBtn);
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }

            getSupportActionBar().setCustomView(R.layout.actionbar_title);
            actionbarTitleTextview = findViewById(R.id.actionbartitletextviewID);
            actionbarTitleTextview.setText("Voice SMS");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException ex) {
            ex.getStackTrace();
        }
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(R.string.app_name);
        }
        // Passing this activity as the listener routes the result to onGetTranslation. Unlike
        // Translatenow, this first request does not compare fromLang and toLang.
        mTranslator = new Translator(mContext, TranslateActivity.this);
        mTranslator.getTranslation(textToTranslate, fromLang, toLang);
        mTranslator.execute("");

        try {
            // Reads Spinner's private mPopup by reflection to size its dropdown at 800 by 800
            // pixels. Any failure is ignored and the default size stays: a missing field, denied
            // access, or a popup that is not a ListPopupWindow.
            final Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);

            // Set popupWindow size to 800px
            popupWindow.setHeight(800);
            popupWindow.setWidth(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        LanguageAdapter adapter = new LanguageAdapter(this, R.layout.spinner_item2, mAllDataList);
        spinner.setAdapter(adapter);
        // Both branches default mlocale to en_US when it is unset. Only a zero spinnerPosition
        // also preselects index 3.
        if (spinnerPosition != 0) {
            if (mlocale == null) {
                mlocale = new Locale("en", "US");
            }
        } else if (spinnerPosition == 0) {

            if (mlocale == null) {
                mlocale = new Locale("en", "US");
            }
            spinner.setSelection(3);
        }
        // Starts the speech engine for the current locale. onResume starts a new one when the
        // target changes.
        setLanguage(mlocale);
        // Returns true for every event, so the spinner never opens its own dropdown. Releasing a
        // touch opens SelectLanguageActivity with from_translate set instead.
        View.OnTouchListener spinnerTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Intent intent = new Intent(mContext, SelectLanguageActivity.class);
                        intent.putExtra("from_translate",true);
                        startActivity(intent);
                        return true; // if you want to handle the touch event
                }
                return true;
            }
        };

        spinner.setOnTouchListener(spinnerTouchListener);
        // Toggles the copy and save buttons between visible and INVISIBLE, which keeps their
        // layout space. showOptions tracks which state the next tap produces.
        textOptionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showOptions) {
                    ivCopyText.setVisibility(View.VISIBLE);
                    bSave.setVisibility(View.VISIBLE);
                    showOptions = false;
                }else if(!showOptions){
                    ivCopyText.setVisibility(View.INVISIBLE);
                    bSave.setVisibility(View.INVISIBLE);
                    showOptions = true;
                }
            }
        });
        ivCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text as it stands in the field, including any edits the user made.
                copyToClipboard("speech_text", translateText.getText().toString());

            }
        });

        // Empty text stops here with a toast. Otherwise the title dialog collects a name before
        // saving, and mlocale is non-null because initViews sets it in both spinner branches.
        bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = translateText.getText().toString();
                String time = getCurrentTime();

                if(!text.equals("")) {
                    ShowDialog(text, time, languageCode, mlocale.toString(), countryCode);

                }else {
                    Toast.makeText(mContext,"Text cannot be empty",Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Looks for an installed ACTION_SEND text/plain target whose activity class name contains
        // a fixed substring, and launches the first match directly. When nothing matches, no
        // message is shown.
        faceookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, translateText.getText().toString());

                List<ResolveInfo> activityList = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);

                for (final ResolveInfo app : activityList) {

                    if ((app.activityInfo.name).contains("facebook")) {

                        final ActivityInfo activity = app.activityInfo;

                        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);

                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                        shareIntent.setComponent(name);

                        v.getContext().startActivity(shareIntent);

                        break;
                    }
                }

            }

        });

        // The remaining share buttons delegate to helper methods, and each helper checks for empty
        // text before building its Intent.
        whatsAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsAppShare();
            }
        });

        messageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsShare();
            }
        });

        viberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viberShare();
            }
        });

        messengerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messengerShare();
            }
        });
        gmailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gmailShare();
            }
        });
    }

    /**
     * Runs translation again with a fresh Translator for the current fromLang and toLang. When
     * both codes are equal, the source text goes straight into the field. A null fromLang throws
     * NullPointerException, which is caught and leaves the field unchanged.
     */
    private void Translatenow() {
            mTranslator = new Translator(mContext, TranslateActivity.this);

        try {
            if (!(fromLang.equals(toLang))) {
                mTranslator.getTranslation(textToTranslate, fromLang, toLang);
                mTranslator.execute("");
            } else {
                translateText.setText(textToTranslate);
            }
        } catch (NullPointerException e) {
            e.getStackTrace();
        }
    }

    /**
     * Called with the en_US fallback from initViews and with the picked locale from onResume.
     */
    private void setLanguage(final Locale language) {


        // A new engine is created on each call and the previous one is shut down; the language is
        // set only once the engine's asynchronous init reports something other than ERROR, so
        // speech before that uses the engine default.
        if (textToSpeech != null) textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(language);
                    Log.e("Locale", language.toString());
                }

            }
        });

    }

    /**
     * Shows the result in the editable field, where the user may still change it before copying,
     * saving or sharing. An empty result shows the source text instead, and both paths mark
     * checked.
     */
    @Override
    public void onGetTranslation(String translation) {
        if (!translation.equals("")) {
        translation.replace("'", "\\'");

        translateText.setText(translation);
        checked = true;
        }else {
        translateText.setText(textToTranslate);
        checked = true;
    }
    }


    private void fbShare() {
        if (!translateText.getText().toString().equals("") && !translateText.getText().toString().equals(null)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.facebook.katana");
            share.putExtra(Intent.EXTRA_TEXT, translateText.getText().toString());
            share.setType("text/plain");
            TranslateActivity.this.startActivity(Intent.createChooser(share, "Message"));
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Targets one fixed package without a chooser. A missing app raises ActivityNotFoundException,
     * which is caught and turned into a toast.
     */
    private void messengerShare() {
        if (!translateText.getText().toString().equals("") && !translateText.getText().toString().equals(null)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, translateText.getText().toString());
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.facebook.orca");
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(mContext, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    private String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Restricts the share to one fixed package but still wraps it in a chooser titled "Select".
     */
    private void whatsAppShare() {
        if (!translateText.getText().toString().equals("") && !translateText.getText().toString().equals(null)) {

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setPackage("com.whatsapp");
            i.putExtra(Intent.EXTRA_TEXT, translateText.getText().toString());

            i.setType("text/plain");
            this.startActivity(Intent.createChooser(i, "Select"));

        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restricts the share to one fixed package inside a chooser titled "Message".
     */
    private void viberShare() {
        if (!translateText.getText().toString().equals("") && !translateText.getText().toString().equals(null)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.viber.voip");
            share.putExtra(Intent.EXTRA_TEXT, translateText.getText().toString());
            share.setType("text/plain");
            TranslateActivity.this.startActivity(Intent.createChooser(share, "Message"));
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the default SMS handler through an "sms:" URI with no recipient, and passes the text
     * in the "sms_body" extra.
     */
    private void smsShare() {
        if (!translateText.getText().toString().equals("") && !translateText.getText().toString().equals(null)) {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            smsIntent.putExtra("sms_body", translateText.getText().toString());
            startActivity(smsIntent);
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restricts the share to one fixed package inside a chooser, the same pattern as viberShare
     * with a different title.
     */
    private void gmailShare() {
        if (!translateText.getText().toString().equals("") && !translateText.getText().toString().equals(null)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.google.android.gm");
            shareIntent.putExtra(Intent.EXTRA_TEXT, translateText.getText().toString());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Share Picture"));
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a title prompt. On OK, a non-empty title saves the note through saveRecord, while an
     * empty title only shows a toast. Cancel does nothing. The text and time are captured when
     * save is tapped, so later edits to the field do not change what gets stored.
     */
    private void ShowDialog(final String text, final String dateTime, final String languageCode, final String locale, final String countryCode) {

        CustomInputDialogClass inputDialog = new CustomInputDialogClass(mContext, new CustomInputDialogClickListener() {
            @Override
            public void okClick(String title) {
                if (!title.equals("") && !text.equals("")) {
                    saveRecord(mContext, title, text, dateTime, languageCode, locale, countryCode);
                    Toast.makeText(mContext, "Note Saved", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext, "Title cannot be empty", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelClick(String title) {
            }

        }, true);
        inputDialog.showInputDialog("Save Note !");

    }

    /**
     * Writes one row to tbl_records: the user's title goes into from_text and the translated text
     * into toText_text, next to the time, the codes and the language names. It returns whatever
     * DBManager's insert reports. to_country_name is toLang's display name in the device language;
     * for example, "ar" gives "Arabic" on an English device.
     */
    public long saveRecord(Context context, String mTitle, String mText, String mTime, String languageCode, String locale, String countryCode) {
        ContentValues cv = new ContentValues();
        cv.put("from_text", mTitle);
        cv.put("toText_text", mText);
        cv.put("date_time", mTime);
        cv.put("lang_code", languageCode);
        cv.put("country_code", countryCode);
        cv.put("from_country_name", langName);
        cv.put("to_country_name", new Locale(toLang).getDisplayLanguage());
        return DBManager.getInstance(context).insert("tbl_records", null, cv);
    }

    /**
     * Formats the current moment as year-month-day, then 24-hour time to the second, in the
     * device's default time zone. The println only writes to standard output.
     */
    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time =&gt; " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(c.getTime());

    }

    /**
     * Puts the text on the primary clip under the given label. Empty text leaves the clipboard
     * untouched and shows a toast instead.
     */
    private void copyToClipboard(String label, String text) {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!text.equals("")) {
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(mContext, "Text coppied to clipboard", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "No text to copy", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The Up arrow runs onBackPressed, which also sets Constants.fromTranslateMain, then finishes
     * with a swipe-right transition. Returning true marks the item as handled, and other items go
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: {
                onBackPressed();
                finish();
                Animatoo.animateSwipeRight(this);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Releases the speech engine most recently created by setLanguage before the activity is torn
     * down.
     */
    @Override
    public void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }


    /**
     * Shows a spotlight prompt on the spinner unless the Show_Translate flag in the default
     * preferences is already true. The prompt does not close by itself and captures touches
     * outside it.
     */
    private void showIntro() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TranslateActivity.this);
        boolean showIntro = preferences.getBoolean(mySharedPref.Show_Translate, false);
        if (!showIntro) {


            new MaterialTapTargetPrompt.Builder(TranslateActivity.this)
                    .setPrimaryText("Select Language")
                    .setSecondaryText("Please select your desired language in which you want to translate.")
                    .setAnimationInterpolator(new FastOutSlowInInterpolator())
                    .setTarget(R.id.spinner)
                    .setIcon(R.drawable.ic_lang)
                    .setAutoFinish(false)
                    .setCaptureTouchEventOutsidePrompt(true)
                    .setPromptStateChangeListener((prompt, state) -> {

                        // Remember that the intro was shown once the user taps in or outside the prompt
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                            editor.putBoolean(mySharedPref.Show_Translate, true);
                            editor.apply();
                        }

                    })
                    .show();
        }
    }

    /**
     * Applies a language choice when Constants.fromTranslate is set. The picked code goes into
     * both toLang and languageCode, and the locale is built from code and country; for example,
     * "fr" with "FR" gives fr_FR. The position is stored under "position", speech and translation
     * restart, and the spinner moves. Clearing the flag last makes each choice apply once rather
     * than on every later resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.fromTranslate){
            toLang = languageCode = Constants.languageCodeT;
            countryCode = Constants.countryCodeT;
            mlocale = new Locale(toLang, countryCode);
            mySharedPref.getInstance(mContext).savePref("position", Constants.languagePositionT);
            setLanguage(mlocale);
            Translatenow();
            spinner.setSelection(Constants.languagePositionT);
            Constants.fromTranslate = false;


        }
    }

    /**
     * Sets the static Constants.fromTranslateMain flag after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.fromTranslateMain = true;
    }
}
