/*
 * Runs a voice-translation screen. Speech is recognised through SpeechRecognizer, and the top
 * result goes into the input box. That result is spoken back through the textToSpeech engine,
 * which falls back to streaming audio from a URL template when the engine lacks the language. The
 * same text is sent to a Translator whose result returns through onGetTranslation. Source and
 * target languages are picked in SelectLanguageActivity and read back in onResume from static
 * fields on Constants, guided by the fromTranslate and fromTranslateMain flags. Several buttons
 * pass through preference-backed ad counters that can show a shared interstitial first, and the
 * button's action then runs in onAdClosed.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import angtrim.com.fivestarslibrary.FiveStarsDialog;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myAdapter.CustomAdapter;
import com.sydatro.vtranslator.myHelper.AppExceptionHandling;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myHelper.FileIOUtils;
import com.sydatro.vtranslator.myHelper.LoginDBHelper;
import com.sydatro.vtranslator.myHelper.SQLiteHelper;
import com.sydatro.vtranslator.myHelper.inputValidation;
import com.sydatro.vtranslator.myListener.CustomInputDialogClickListener;
import com.sydatro.vtranslator.myListener.DialogClickListener;
import com.sydatro.vtranslator.myParser.LanguageModel;
import com.sydatro.vtranslator.myParser.LanguageParseModel;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Implements TranslateListener so it can pass itself to each new Translator and take results in
 * onGetTranslation. DialogClickListener supplies the rate, cancel and ok callbacks. OnInitListener
 * makes it the init callback of the tts engine it builds with itself as listener.
 */
public class VoiceTranslator extends BaseActivity implements Translator.TranslateListener, DialogClickListener, TextToSpeech.OnInitListener {
    /**
     * Request code for the system speech dialog started by ListenAudio when its rightnow argument
     * is false.
     */
    public static final int REQ_CODE_SPEECH = 1220;
    protected static final String TAG = VoiceTranslator.class.getSimpleName();
    /**
     * Recreated by every in-app ListenAudio call, which destroys the old instance first; onDestroy
     * releases the last one.
     */
    protected SpeechRecognizer mSpeechRecognizer;
    protected Intent mSpeechRecognizerIntent;
    /**
     * Static and assigned in initViews, where the FAVDB.sqlite helper is opened and the COUNTRY
     * table created if absent.
     */
    public static SQLiteHelper sqLiteHelper;
    private inputValidation InputValidation;
    private LoginDBHelper databaseHelper;
    TextView actionbarTitleTextview;
    RelativeLayout allLayout;
    Animation anim;
    RelativeLayout inputLayout;
    RelativeLayout layout_bottom;
    RelativeLayout layout_translate_to;
    Toolbar mToolBar;
    ImageView textListening;
    ImageView speak;
    ImageView my_clear,my_share;
    RelativeLayout lastLayout;
    RelativeLayout speakLayout;

    FirebaseCrashlytics crashlytics;
    /**
     * Engine used by speakOut for translations; onPause and onDestroy stop it and shut it down,
     * and onInit rebuilds it only when the field is null.
     */
    private TextToSpeech tts;
    LinearLayout ads_layout;
    RelativeLayout ads_main_large;
    LinearLayout ads_layout_small;
    private final AppCompatActivity activity = VoiceTranslator.this;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    Spinner spinner;
    RelativeLayout voice_ads_layout;
    private ImageView ivCopyText;
    private ImageView bOk, bCancel;
    ImageView interchange;
    ImageView ivClearText;
    ImageView textOptionsBtn;
    String appendedText = "";
    private boolean showOptions = true;
    /**
     * Language and country codes of the current speaking locale, set by initData, the spinner,
     * trans and onResume, and passed to speakData and saveRecord.
     */
    String languageCode = "", countryCode = "";

    /**
     * Locale for recognition and text-to-speech. It stays null when initData's intent extras are
     * missing, and initViews then falls back to en_US.
     */
    Locale mlocale;
    private LanguageModel model;
    private ImageView btnMic,btnSpeak,btnTranslate,btnSpeackAgain,switcher,favourite;
    private TextView txtSpeechOutput;
    private EditText txtSpeechInput;
    EditText txtSpeechNoteDialog;
    private Button btnSetting;
    TextView tvSpeechTextDialog;
    private Button selectLanguageBtn;
    private Button nonSelectLanguage;
    private Button translateBtn;
    private Button translate_second;
    /**
     * Replaced by every setLanguage call; speakData, ttsUnder20 and ttsGreater21 all speak through
     * this instance, not through tts.
     */
    TextToSpeech textToSpeech;
    String langName = "";
    String langCode = "";
    String flagName = "";
    String translatedText = "";
    /**
     * Source text for Translatenow. Only onResults sets it, from the top recognition result, and
     * onGetTranslation shows it unchanged when the translation comes back empty.
     */
    String textToTranslate = "";
    boolean checked = false;
    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;
    /**
     * Language entries parsed in initData; the spinner adapter shows them and onItemSelected reads
     * codes from the entry at the selected index.
     */
    private ArrayList<LanguageModel> mAllDataList = null;
    private long timeWhenStopped = 0L;
    private mySharedPref sp;
    private ImageView fromFlag;
    private ImageView toFlag;
    private ImageView ivShare,bSave;
    private Button backpress;
    RelativeLayout fromLanguageLayout;
    RelativeLayout fromLanguageLayoutOne;
    RelativeLayout toLanguageLayout;
    RelativeLayout toLanguageLayoutOne;
    TextView txt_from_name;
    TextView txt_from_nameOne;

    LinearLayout nativeRL;
    private LinearLayout textLyout;
    TextView txt_to_name;
    TextView txt_to_nameOne;
    /**
     * A new Translator is built on each Translatenow call and holds the latest request.
     */
    Translator mTranslator;
    /**
     * Spinner index restored from the "position" preference; index 0 is the placeholder entry that
     * onItemSelected refuses.
     */
    int spinnerPosition;
    BroadcastReceiver updateUIReciver;
    private Uri uri;

    private FirebaseAnalytics mFirebaseAnalytics;
    SharedPreferences.Editor sharedPreferencesEditor;
    String translated_data;
    private Bitmap mBitmap;
    /**
     * Source and target language codes that Translatenow compares; toLang starts as "" until a
     * target is picked.
     */
    String fromlanguage, toLang;

    private UnifiedNativeAd nativeAd;
    private ImageView twitterBtn;
    private ImageView messengerBtn;
    private ImageView messageBtn;
    private ImageView whatsAppBtn;
    private ImageView faceookBtn;
    private ImageView viberBtn;
    private ImageView gmailBtn;
    /**
     * Copies the activity's current configuration, swaps in the given locale and resolves the
     * string through a configuration context. Only this lookup sees the locale; the activity's own
     * resources keep their language. If the resource has no value for that locale, normal resource
     * fallback returns the default one.
     */
    public static String getStringByLocal(Activity context, int id, String locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(locale));
        return context.createConfigurationContext(configuration)
                .getResources()
                .getString(id);
    }

    /**
     * Queries every activity that accepts a plain-text ACTION_SEND. The first one whose package
     * name contains the target package becomes the explicit component of the intent. When none
     * matches, the intent is replaced with an ACTION_VIEW of the web sharer URL, so the text is
     * passed as a link parameter instead.
     */
    public static void shareFacebook(Activity context, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        final PackageManager pm = context.getPackageManager();
        final List activityList = pm.queryIntentActivities(shareIntent, 0);
        boolean installed = false;
        for (int i = 0; i < activityList.size(); i++) {
            ResolveInfo app = (ResolveInfo) activityList.get(i);
            // contains rather than equals, so any package whose name includes this string also
            // matches; the loop stops at the first hit.
            if (app.activityInfo.packageName.contains("com.facebook.katana")) {
                ActivityInfo activity = app.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shareIntent.setComponent(name);
                installed = true;
                break;
            }
        }

        if (!installed) {
            // Uri.encode escapes spaces and reserved characters, so text such as "a b&c" becomes a
            // single query value.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(text);
            shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }
        context.startActivity(shareIntent);
    }

    /**
     * Request code 1 is the one makeSotrageRequest uses; a grant there opens the language picker
     * in target mode ("from_translate"). Code 2 takes no action on a grant. Code 122 from
     * makeRequest matches no case, so nothing happens after the microphone dialog until the user
     * taps a mic button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent i = new Intent(mContext, SelectLanguageActivity.class);
                    i.putExtra("from_translate", true);
                    startActivity(i);

                } else {

                    Log.i("permission", "Permission has been denied by user");
                }
                return;
            }

            case 2: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    Log.i("permission", "Permission has been denied by user");
                }
                return;
            }
        }
    }


    int count = 0;
    /**
     * The view must hold a BitmapDrawable, or the cast throws ClassCastException. PNG is lossless,
     * so the quality argument of 100 has no effect on the output bytes.
     */
    public static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Same steps and output as imageViewToByte.
     */
    public static byte[] imageViewToByte2(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Finds the language-bar views, builds the tts engine and the Firebase and ads instances, and
     * loads the language list. It then reads the languageposition, languageCode and countryCode
     * extras to label the source button and set the first locale. initViews uses fields assigned
     * here, such as nonSelectLanguage and fromLanguageLayout, so this must run before it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        // Builds the engine with this activity as its init listener; initViews creates another one
        // and assigns it to the same field.
        tts = new TextToSpeech(this, this);

        databaseHelper = new LoginDBHelper(activity);
        txt_from_name = findViewById(R.id.txt_from_name);

        txt_from_nameOne = findViewById(R.id.txt_from_nameOne);
        txt_to_name = findViewById(R.id.txt_to_name);
        txt_to_nameOne = findViewById(R.id.txt_to_nameOne);
        Log.d("function_called", "initData");
        selectLanguageBtn = findViewById(R.id.selectLanguageBtn);
        nonSelectLanguage = findViewById(R.id.nonSelectLanguageBtn);
        translateBtn = findViewById(R.id.translateText);
        translate_second = findViewById(R.id.to_select);
        toLanguageLayout = findViewById(R.id.toLanguageLayout);
        toLanguageLayoutOne = findViewById(R.id.toLanguageLayoutOne);
        fromLanguageLayout = findViewById(R.id.fromLanguageLayout);
        fromLanguageLayoutOne = findViewById(R.id.fromLanguageLayoutOne);
        lastLayout = findViewById(R.id.lastLayout);
        backpress = findViewById(R.id.backpress);
        speakLayout = findViewById(R.id.speakLayout);

        allLayout = findViewById(R.id.whole_layout);
        inputLayout = findViewById(R.id.layoutTranslteFrom);
        layout_translate_to = findViewById(R.id.layout_translate_to);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fromFlag = findViewById(R.id.fromFlag);
        toFlag = findViewById(R.id.toFlag);
        crashlytics = FirebaseCrashlytics.getInstance();
        speak = findViewById(R.id.speak);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // mContext has to be set before AppExceptionHandling and FileIOUtils.getFData below use
        // it.
        mContext = this;

        // Starting the target at "" keeps Translatenow's fromlanguage.equals(toLang) check from
        // comparing against null.
        toLang = "";
        mExceptionHandlingObj = new AppExceptionHandling(mContext, null, false);
        try {
            // If this parse throws NullPointerException, mAllDataList stays null and the catch
            // below only swallows it.
            mAllDataList = Constants.fromJSON(FileIOUtils.getFData(mContext), LanguageParseModel.class).getData();

            model = new LanguageModel();
            model.setLanguage(getString(R.string.select_language_text));
            model.setFlag(null);
            // A missing extra leaves langName null, so langName.equals in the next block throws.
            // That skips the label and locale setup, and mlocale stays null until initViews
            // defaults it.
            langName = getIntent().getStringExtra("languageposition");
            flagName = model.getFlag() + ".png";

        } catch (NullPointerException e) {
            e.getStackTrace();
        }


        try {
            // The codes are stored before the label check, so they are kept even when a missing
            // languageposition extra aborts the block.
            langCode = getIntent().getStringExtra("languageCode");
            countryCode = getIntent().getStringExtra("countryCode");

            // "" shows the literal "Select Language" label, and the language-bar handlers compare
            // the button text against that string to learn that no source is chosen yet.
            if (langName.equals("")) {

                selectLanguageBtn.setText("Select Language");
                translateBtn.setVisibility(View.GONE);
            } else {
                selectLanguageBtn.setText(langName);
                translateBtn.setVisibility(View.VISIBLE);

            }

            // The Locale constructor throws on a null argument, so missing code extras also end in
            // the catch with mlocale unset.
            mlocale = new Locale(langCode, countryCode);
            // The source code is written to both fields, so Translatenow's source and speakData's
            // language start out the same.
            fromlanguage = languageCode = langCode;

            setLanguage(mlocale);

        } catch (NullPointerException e) {
            e.getStackTrace();
        }

    }

    /**
     * Wires every button, opens the favourites database, starts the blinking translate button and
     * restores the spinner. It ends by setting the working locale and rebuilding the
     * text-to-speech engine for it.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        mToolBar = findViewById(R.id.toolbar);

        textListening = findViewById(R.id.txtSpeak);


        databaseHelper = new LoginDBHelper(activity);

        InputValidation = new inputValidation(activity);
        tts = new TextToSpeech(this, this);

        // Opens the picker in source mode ("from_translate_main"); onResume applies the choice
        // from Constants once fromTranslateMain is set.
        nonSelectLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguageBtn.setVisibility(View.GONE);
                nonSelectLanguage.setVisibility(View.VISIBLE);
                Intent intent = new Intent(VoiceTranslator.this, SelectLanguageActivity.class);
                intent.putExtra("from_translate_main", true);

                startActivity(intent);
            }
        });

        fromLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SelectLanguageActivity.class);
                i.putExtra("from_translate_main", true);
                startActivity(i);
            }
        });

        fromLanguageLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SelectLanguageActivity.class);
                i.putExtra("from_translate_main", true);
                startActivity(i);
            }
        });


        // startActivity returns at once, so the two name labels set below show whatever
        // Constants.languageName held before the picker opened, not the new pick.
        selectLanguageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguageBtn.setVisibility(View.GONE);
                nonSelectLanguage.setVisibility(View.VISIBLE);
                Intent intent = new Intent(VoiceTranslator.this, SelectLanguageActivity.class);
                intent.putExtra("from_translate_main", true);

                startActivity(intent);
                txt_from_name.setText(Constants.languageName);
                txt_from_nameOne.setText(Constants.languageName);

            }
        });


        try {

            sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(VoiceTranslator.this).edit();
            showIntro();
            // setDisplayOptions with one flag replaces the whole display mask, showing the custom
            // title view. setDisplayHomeAsUpEnabled below adds the up arrow back. If there is no
            // support action bar, the NullPointerException is caught and the custom title is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }
            getSupportActionBar().setCustomView(R.layout.actionbar_title);
            actionbarTitleTextview = findViewById(R.id.actionbartitletextviewID);
            actionbarTitleTextview.setText(getString(R.string.app_name));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.getStackTrace();
        }

        txtSpeechInput = findViewById(R.id.txtSpeechInput);
       txtSpeechOutput = findViewById(R.id.tospeachtxt);
        btnSpeak = findViewById(R.id.btnSpeak);
        btnSpeackAgain = findViewById(R.id.btnSpeakAgain);
        switcher = findViewById(R.id.btnSwitch);

        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnMic = findViewById(R.id.btnMic);
        favourite = findViewById(R.id.favourite);
        my_share = findViewById(R.id.my_share);
        my_clear = findViewById(R.id.my_clear);
       ivCopyText = findViewById(R.id.copyTextBtn);


        // CREATE TABLE IF NOT EXISTS leaves an existing COUNTRY table and its rows untouched, so
        // this can run on every creation.
        sqLiteHelper = new SQLiteHelper(this, "FAVDB.sqlite", null, 1);
        sqLiteHelper.queryData("CREATE TABLE IF NOT EXISTS COUNTRY(Id INTEGER PRIMARY KEY AUTOINCREMENT, fname VARCHAR,  tname VARCHAR, fimage BLOB,timage BLOB)");
        btnTranslate = findViewById(R.id.btnTraslate);
        btnSetting = findViewById(R.id.settingAct);
        ivShare = findViewById(R.id.iv_speak);

        bSave = findViewById(R.id.btn_save);

        textOptionsBtn = findViewById(R.id.textOptionsBtn);
        mContext = this;
        sp = mySharedPref.getInstance(mContext);
        spinnerPosition = sp.getIntPref("position", 0);

        // Fades btnTranslate from transparent to opaque and back forever. With REVERSE, each full
        // blink is 2 × 250 = 500 ms after the first 20 ms offset.
        anim = new AlphaAnimation(0.00f, 1.00f);
        anim.setDuration(250); // You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        btnTranslate.startAnimation(anim);


        // Once any text appears the copy button is shown; this watcher does not hide it again when
        // the text is cleared, it only resets btnSpeak's background.
        txtSpeechInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textLength = s.toString().length();
                if (textLength < 1) {
                    btnSpeak.setBackgroundResource(R.drawable.btn_microphone);

                } else {
                    ivCopyText.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Premium users hear the input at once. Others pass through the KEY_AD_COUNT3 counter,
        // which tries an interstitial every third tap. When an ad is shown, speaking waits for
        // onAdClosed; when none is shown, it runs immediately.
        speak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Read on each tap, so a premium flag saved elsewhere takes effect without
                // reopening the screen.
                boolean isPurchased=mySharedPref.getInstance(getApplicationContext()).getBooleanPref(Constants.KEY_IS_PREMIUM, false);

                    if (isPurchased) {


                        speakData(mlocale, languageCode, txtSpeechInput.getText().toString());
                    } else {

                        if (showAdOnCount(mySharedPref.getInstance(mContext).getIntPref(Constants.KEY_AD_COUNT3, 0))) {
                            // showAdOnCount returns true only after showInterstitial has just
                            // found a loaded ad, so the ad object is non-null when this listener
                            // is attached.
                            Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Global.getInstance().mInterstitialAd.setAdListener(null);
                                    Global.getInstance().mInterstitialAd = null;
                                    Global.getInstance().ins_adRequest = null;
                                    Global.getInstance().LoadAds();


                                    // After the ad and its request are dropped and a new load
                                    // starts, the deferred action runs. Closing the ad is the only
                                    // path to speaking once an ad was shown.
                                    speakData(mlocale, languageCode, txtSpeechInput.getText().toString());
                                }

                                // A failed load only starts a new one; the action waiting for
                                // onAdClosed does not run here.
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);

                                    Global.getInstance().LoadAds();

                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }
                            });
                        } else {

                            speakData(mlocale, languageCode, txtSpeechInput.getText().toString());
                        }

                    }
                }

        });


        btnMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 23 the permission is granted at install, so listening starts straight
                // away. On newer versions a missing grant only opens the request dialog, and the
                // user must tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        Log.i("permission", "Permission to record denied");
                        makeRequest();
                    } else {
                        ListenAudio(mlocale, true);
                    }
                } else {

                    ListenAudio(mlocale, true);
                }

                // Shown whether or not listening started, so the input area appears even while the
                // permission dialog is up.
                inputLayout.setVisibility(View.VISIBLE);
            }
        });
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts come from the screen, and both language names come from the label
                // text rather than from the stored codes.
                String from_text = txtSpeechInput.getText().toString().trim();
                String to_text = txtSpeechOutput.getText().toString().trim();
                String from_language = txt_from_name.getText().toString().trim();
                String to_language = txt_to_name.getText().toString().trim();
                String currentTime = getCurrentTime();

                // A save is refused only when all four values are empty, so a record with just a
                // language name still goes in.
                if (from_text.equals("") && to_text.equals("") && from_language.equals("") && to_language.equals("")) {
                    Toast.makeText(mContext, "Text cannot be empty", Toast.LENGTH_SHORT).show();
                } else {

                    // The "Save" toast appears without checking the row id that saveRecord
                    // returns.
                    saveRecord(mContext, from_text, to_text, currentTime, languageCode, countryCode, from_language, to_language);
                    Toast.makeText(activity, "Save", Toast.LENGTH_SHORT).show();

                }


            }
        });

        my_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // my_clear, btnTranslate and ivCopyText share the KEY_AD_COUNT counter, so taps
                 // on all three count toward the same three-tap cycle.
                 if (showAdOnCount1(mySharedPref.getInstance(mContext).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();

                            txtSpeechInput.setText("");
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);

                            Global.getInstance().LoadAds();

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    });
                } else {

                    txtSpeechInput.setText("");
                }

            }
        });
        // Shares the translated output, trimmed, through the system chooser; empty text is sent as
        // is.
        my_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = txtSpeechOutput.getText().toString().trim();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share..."));
            }
        });
        backpress = findViewById(R.id.backpress);

        // Starts MainActivity and finishes this screen, so back navigation does not return here.
        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mainIntent = new Intent(VoiceTranslator.this, MainActivity.class);

                startActivity(mainIntent);
                finish();


            }
        });
        // Finishing after starting settings removes this screen from the back stack, so leaving
        // settings does not return here.
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent settingsIntent = new Intent(VoiceTranslator.this, SettingsActivity.class);

                startActivity(settingsIntent);
                finish();


            }
        });

        // Reveals the output area and hides the blinking button before calling Translatenow,
        // either at once or after an interstitial closes. Translatenow reads textToTranslate,
        // which only onResults sets, so text typed into the input box after recognition is not
        // what gets translated.
        btnTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showAdOnCount1(mySharedPref.getInstance(mContext).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();
                            lastLayout.setVisibility(View.VISIBLE);
                            btnTranslate.setVisibility(View.GONE);
                            layout_translate_to.setVisibility(View.VISIBLE);

                            Translatenow();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);

                            Global.getInstance().LoadAds();

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    });
                } else {
                    lastLayout.setVisibility(View.VISIBLE);
                    btnTranslate.setVisibility(View.GONE);
                    layout_translate_to.setVisibility(View.VISIBLE);

                    Translatenow();

                }
            }
        });

        // Same permission gate as btnMic, but it leaves both layouts as they are.
        btnSpeackAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        Log.i("permission", "Permission to record denied");
                        makeRequest();
                    } else {
                        ListenAudio(mlocale, true);
                    }
                } else {

                    ListenAudio(mlocale, true);
                }
            }
        });

        // Besides listening, this shows the input area and hides the translation output, returning
        // the screen to its recording state.
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        Log.i("permission", "Permission to record denied");
                        makeRequest();
                    } else {
                        ListenAudio(mlocale, true);
                    }
                } else {

                    ListenAudio(mlocale, true);
                }

                inputLayout.setVisibility(View.VISIBLE);
                layout_translate_to.setVisibility(View.GONE);
            }
        });
        // A target can only be picked once a source is chosen, which is detected by the button no
        // longer reading "Select Language". On API 28 and above it checks READ_EXTERNAL_STORAGE,
        // while makeSotrageRequest asks for WRITE_EXTERNAL_STORAGE with code 1, whose grant opens
        // the picker. Below API 28 it instead requires non-empty input text.
        toLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectLanguageBtn.getText().equals("Select Language")) {

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            Log.i("permission", "Permission to record denied");
                            makeSotrageRequest();
                        } else {
                            Intent mIntent = new Intent(mContext, SelectLanguageActivity.class);
                            mIntent.putExtra("from_translate", true);
                            startActivity(mIntent);

                        }
                    } else {
                        if (TextUtils.isEmpty(txtSpeechInput.getText().toString())) {
                            Toast.makeText(mContext, "No text to translate!", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent mIntent = new Intent(mContext, SelectLanguageActivity.class);
                            mIntent.putExtra("from_translate", true);
                            startActivity(mIntent);
                        }

                    }
                } else {

                    Constants.showToast(mContext, getString(R.string.select_language_msg));

                }
            }
        });
        // Same rules and picker launch as toLanguageLayout.
        toLanguageLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectLanguageBtn.getText().equals("Select Language")) {

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            Log.i("permission", "Permission to record denied");
                            makeSotrageRequest();
                        } else {
                            Intent mIntent = new Intent(mContext, SelectLanguageActivity.class);
                            mIntent.putExtra("from_translate", true);
                            startActivity(mIntent);

                        }
                    } else {
                        if (TextUtils.isEmpty(txtSpeechInput.getText().toString())) {
                            Toast.makeText(mContext, "No text to translate!", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent mIntent = new Intent(mContext, SelectLanguageActivity.class);
                            mIntent.putExtra("from_translate", true);
                            startActivity(mIntent);
                        }

                    }
                } else {
                    Constants.showToast(mContext, getString(R.string.select_language_msg));
                }
            }
        });
        // Same rules and picker launch as toLanguageLayout.
        translate_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectLanguageBtn.getText().equals("Select Language")) {

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            Log.i("permission", "Permission to record denied");
                            makeSotrageRequest();
                        } else {
                            Intent mIntent = new Intent(mContext, SelectLanguageActivity.class);
                            mIntent.putExtra("from_translate", true);
                            startActivity(mIntent);

                        }
                    } else {
                        if (TextUtils.isEmpty(txtSpeechInput.getText().toString())) {
                            Toast.makeText(mContext, "No text to translate!", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent mIntent = new Intent(mContext, SelectLanguageActivity.class);
                            mIntent.putExtra("from_translate", true);
                            startActivity(mIntent);
                        }

                    }
                } else {
                    Constants.showToast(mContext, getString(R.string.select_language_msg));
                }
            }
        });
        // Swaps itself for translate_second before the checks, so the swap happens even when the
        // picker is then refused.
        translateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translateBtn.setVisibility(View.GONE);
                translate_second.setVisibility(View.VISIBLE);
                if (!selectLanguageBtn.getText().equals("Select Language")) {

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            Log.i("permission", "Permission to record denied");
                            makeSotrageRequest();
                        } else {
                            Intent mIntent = new Intent(mContext, SelectLanguageActivity.class);
                            mIntent.putExtra("from_translate", true);
                            startActivity(mIntent);

                        }
                    } else {
                        if (TextUtils.isEmpty(txtSpeechInput.getText().toString())) {
                            Toast.makeText(mContext, "No text to translate!", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent mIntent = new Intent(mContext, SelectLanguageActivity.class);
                            mIntent.putExtra("from_translate", true);
                            startActivity(mIntent);
                        }

                    }
                } else {
                    Constants.showToast(mContext, getString(R.string.select_language_msg));
                }
            }
        });


        // Copies the translated output, not the recognised input, and counts toward the shared
        // KEY_AD_COUNT cycle.
        ivCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showAdOnCount1(mySharedPref.getInstance(mContext).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();



                            copyToClipboard("speech_text", txtSpeechOutput.getText().toString());
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);

                            Global.getInstance().LoadAds();

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    });
                } else {

                    copyToClipboard("speech_text", txtSpeechOutput.getText().toString());
                }

            }
        });


        spinner = findViewById(R.id.spinner2);

        // Limit the height of the spinner's dropdown popup
        try {
            // Reads Spinner's private mPopup field by reflection and caps the dropdown at 800
            // pixels. If the field is missing, inaccessible or not a ListPopupWindow (as in dialog
            // mode), the catch keeps the default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow implementation = (ListPopupWindow) popup.get(spinner);
            implementation.setHeight(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
        }
        // The adapter holds mAllDataList as parsed in initData, so spinner positions match indexes
        // in that list.
        CustomAdapter customAdapter = new CustomAdapter(VoiceTranslator.this, R.layout.spinner_item, mAllDataList);
        spinner.setAdapter(customAdapter);

        // Both branches give mlocale the en_US fallback when initData could not build it. Only the
        // restored position differs.
        if (spinnerPosition != 0) {

            spinner.setSelection(spinnerPosition);
            if (mlocale == null) {
                mlocale = new Locale("en", "US");
            }


        } else {
            if (mlocale == null) {
                mlocale = new Locale("en", "US");
            }
            spinner.setSelection(0);

        }
        setLanguage(mlocale);
        // The listener is attached after setSelection. Its first callback comes when the spinner
        // lays out with the restored position, which for a non-zero index rebuilds the locale from
        // the list and clears the input.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the placeholder; choosing it keeps the current locale and only shows
                // a toast.
                if (position != 0) {
                    String lang = mAllDataList.get(position).getLanguageCode();
                    countryCode = mAllDataList.get(position).getCountryCode();
                    mlocale = new Locale(lang, countryCode);
                    languageCode = lang;

                    fromlanguage = languageCode;

                    // Persisting the index lets initViews restore it next time; for example,
                    // picking entry 5 saves 5 and the spinner reopens on that entry.
                    sp.savePref("position", position);


                    setLanguage(mlocale);

                    txtSpeechInput.setText("");

                } else {
                    Constants.showToast(mContext, getString(R.string.select_language_msg));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Applies a picker result from Constants. fromTranslate sets the source language and name
     * labels; fromTranslateMain sets the target, translates and shows the output area. These are
     * the reverse of the roles onResume gives the same flags. Each flag is cleared after use so
     * the same pick is not applied twice.
     */
    private void trans() {
        if (Constants.fromTranslate) {
            try {
                langCode = Constants.languageCodeT;
                languageCode = Constants.languageCodeT;
                fromlanguage = langCode;
                countryCode = Constants.countryCodeT;
                mlocale = new Locale(langCode, countryCode);

                setLanguage(mlocale);

                txt_from_name.setText(Constants.languageName);
                txt_from_nameOne.setText(Constants.languageName);
                Constants.fromTranslate = false;

            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (Constants.fromTranslateMain) {
            try {
                toLang = Constants.languageCodeT;
                languageCode = Constants.languageCodeT;
                countryCode = Constants.countryCodeT;

                mySharedPref.getInstance(mContext).savePref("position", Constants.languagePositionT);
                // The locale is built from langCode, the source code, with the target's country
                // code, while languageCode takes the target code.
                mlocale = new Locale(langCode, countryCode);

                setLanguage(mlocale);
                Translatenow();

                allLayout.setVisibility(View.VISIBLE);


                spinner.setSelection(Constants.languagePositionT);
                txt_to_name.setText(Constants.languageNameT);
                txt_to_nameOne.setText(Constants.languageNameT);

                Constants.fromTranslateMain = false;
                speakLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Inserts one row into tbl_records with seven columns; the translated text goes in
     * "toText_text". It returns whatever DBManager's insert returns, which the favourite button
     * ignores.
     */
    private long saveRecord(Context context, String from_text, String to_text, String date_time, String lang_code, String country_code, String from_country_name, String to_country_name) {
        ContentValues values = new ContentValues();
        values.put("from_text", from_text);
        values.put("toText_text", to_text);
        values.put("date_time", date_time);
        values.put("lang_code", lang_code);
        values.put("country_code", country_code);
        values.put("from_country_name", from_country_name);
        values.put("to_country_name", to_country_name);
        return DBManager.getInstance(context).insert("tbl_records", null, values);
    }


    /**
     * Opens the input dialog titled "Save Message!"; okClick only shows a success toast and
     * cancelClick does nothing, and the arguments are not passed to the dialog.
     */
    private void ShowDialog(String text, String currentTime, String languageCode, String locale, String
            countryCode) {


        CustomInputDialogClass inputDialog = new CustomInputDialogClass(mContext, new CustomInputDialogClickListener() {
            @Override
            public void okClick(String text) {
                Toast.makeText(mContext, "Message saved successfully!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancelClick(String text) {

            }
        }, true);
        inputDialog.showInputDialog("Save Message!");


    }

    /**
     * Empty text leaves the clipboard as it was and only shows a toast; otherwise the text becomes
     * the primary clip under the given label.
     */
    private void copyToClipboard(String title, String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        if (!text.equals("")) {
            ClipData clip = ClipData.newPlainText(title, text);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(mContext, "Text coppied to clipboard", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(mContext, "No text to copy", Toast.LENGTH_SHORT).show();

    }


    /**
     * Requests the microphone with code 122 only on API 23 and above, and only when it is not yet
     * granted.
     */
    protected void makeRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        122);
            }
    }

    /**
     * Code 1 ties this request to case 1 of onRequestPermissionsResult, which opens the target
     * picker on a grant.
     */
    protected void makeSotrageRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
    }

    private void deleteAllMessages(Context context) {
        DBManager.getInstance(context).delete(context);
    }

    /**
     * Builds the rating dialog with the app name as its text and a threshold of 2; showAfter(0)
     * places no launch-count wait before showing it.
     */
    private void rateUs() {
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "");
        fiveStarsDialog.setRateText(getString(R.string.app_name))
                .setTitle("Rate us to encourage our work")
                .setForceMode(false)
                .setUpperBound(2)

                .showAfter(0);
    }


    /**
     * Reads language picks back from Constants each time the screen returns. fromTranslateMain,
     * set for pickers opened in source mode, updates the source codes, locale and source labels.
     * fromTranslate updates the target, translates, and fills the target labels. The source branch
     * runs first, so when both flags are set, the target branch builds its locale from the newly
     * applied source code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("function_called", "OnResume");



        // Clearing the flag after use keeps a later resume, for example after the share chooser,
        // from reapplying the same pick.
        if (Constants.fromTranslateMain) {
            try {
                langCode = Constants.languageCodeT;
                languageCode = Constants.languageCodeT;
                fromlanguage = langCode;
                countryCode = Constants.countryCodeT;
                mlocale = new Locale(langCode, countryCode);

                setLanguage(mlocale);

                txt_from_name.setText(Constants.languageName);
                txt_from_nameOne.setText(Constants.languageName);
                Constants.fromTranslateMain = false;

            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // languageCode and countryCode take the target's values here, while the locale is built
        // from langCode, the source code, with the target's country code.
        if (Constants.fromTranslate) {
            try {
                toLang = Constants.languageCodeT;
                languageCode = Constants.languageCodeT;
                countryCode = Constants.countryCodeT;

                mySharedPref.getInstance(mContext).savePref("position", Constants.languagePositionT);
                // For example, source "en" and target "fr_FR" give a locale with language "en" and
                // country "FR".
                mlocale = new Locale(langCode, countryCode);

                setLanguage(mlocale);
                Translatenow();

                allLayout.setVisibility(View.VISIBLE);


                // If this changes the spinner's selection, onItemSelected later sets fromlanguage
                // and languageCode from the list entry at that index and clears the input text.
                spinner.setSelection(Constants.languagePositionT);
                txt_to_name.setText(Constants.languageNameT);
                txt_to_nameOne.setText(Constants.languageNameT);
                Constants.fromTranslate = false;
                speakLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The tts engine is stopped and shut down on every pause; onResume does not create a new one.
     */
    @Override
    protected void onPause() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    /**
     * Records the shown flag before opening the dialog, so it is saved even if the dialog is
     * dismissed at once.
     */
    @Override
    public void rateUsClick() {

        mySharedPref.getInstance(mContext).savePref("is_rateus_shown", true);
        rateUs();

    }

    @Override
    public void cancelClick() {
       finish();
    }

    /**
     * With true, the bounce animation starts on btnSpeak and its end listener starts the same
     * Animation again, so the bounce repeats. With false, a freshly loaded instance is reset and
     * btnSpeak's current animation is cleared.
     */
    private void Animate(boolean rightNow) {
        final Animation myAnim;

        myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce_anim);
        myAnim.setRepeatMode(Animation.INFINITE);
        if (rightNow) {

            btnSpeak.startAnimation(myAnim);
            myAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    btnSpeak.startAnimation(myAnim);
                }
            });

        } else {
            myAnim.reset();
            btnSpeak.clearAnimation();
            myAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    btnSpeak.clearAnimation();
                    myAnim.reset();
                }
            });
        }


    }

    /**
     * Starts speech recognition, either in-app or through the system speech input dialog
     */
    private void ListenAudio(Locale mLocale, boolean rightnow) {

        // With rightnow true, listening runs in-app through SpeechRecognizer, and results arrive
        // in SpeechRecognitionListener. With false, the system recognition activity is started and
        // replies through onActivityResult.
        if (rightnow) {
            SpeechRecognitionListener listener = new SpeechRecognitionListener();
            // A new recognizer is created on every call, replacing and destroying the previous
            // one, and its results come back through SpeechRecognitionListener on the main thread.
            if (mSpeechRecognizer != null) mSpeechRecognizer.destroy();
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            mSpeechRecognizer.setRecognitionListener(listener);
            mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // The in-app branch passes the locale as its string form, for example "en_US", while
            // the dialog branch below passes the Locale object itself.
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mLocale.toString());
            Log.d("avail", " " + SpeechRecognizer.isRecognitionAvailable(this));
            // This check only logs; startListening is called whether or not recognition is
            // reported available, and anything it throws shows the unsupported toast.
            if (SpeechRecognizer.isRecognitionAvailable(this)) {

                Log.d("created", "onBeginingOfSpeech");

            }
            mSpeechRecognizerIntent
                    .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                            this.getPackageName());

            try {
                mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }
        } else {


            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mLocale);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.listen_text));

            try {
                startActivityForResult(intent, REQ_CODE_SPEECH);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(), "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Opens FavouriteActivity through the base class's startActivity(Class) call.
     */
    public void onClickSaved(View view) {
        startActivity(FavouriteActivity.class);
    }



    /**
     * Formats the current time with a 24-hour clock and zero-padded fields in the default time
     * zone, so stored strings sort chronologically as plain text.
     */
    private String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time =&gt; " + cal.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(cal.getTime());
    }

    private void setLanguage(Locale mLocale) {
        // Each call builds a new engine and replaces textToSpeech, shutting down the previous one.
        // The locale is applied only inside onInit, after the engine reports a status other than
        // ERROR. A speak call made before that uses the engine's default language.
        if (textToSpeech != null) textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(mLocale);
                    Log.e("Locale", mLocale.toString());
                }
            }
        });
    }

    private void shareText(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * setLanguage is applied on every call, so the engine uses the given locale even when its init
     * callback has not yet set it. A result of LANG_MISSING_DATA or LANG_NOT_SUPPORTED switches to
     * getAudio when a network is connected, or shows a toast otherwise. Any other result speaks
     * locally with the overload matching the API level. Nothing happens while textToSpeech is
     * null.
     */
    private void speakData(Locale mLocale, String lang_code, String text) {
        if (textToSpeech != null) {
            int result = textToSpeech.setLanguage(mLocale);
            // Fall back to online audio when the TTS engine lacks the language
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                if (Constants.isNetworkConnected(mContext))
                    getAudio(text, lang_code);
                else
                    Constants.showToast(mContext, getString(R.string.internet_required));
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    ttsGreater21(text);
                } else {
                    ttsUnder20(text);
                }
            }
        }
    }


    /**
     * Pre-API 21 form of speak, which takes its utterance id in a parameter map; QUEUE_FLUSH drops
     * anything still queued so the new text plays at once.
     */
    private void ttsUnder20(String text) {
        if (textToSpeech != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    /**
     * The utterance id is the activity's hash code as a string, so every call from this screen
     * uses the same id; QUEUE_FLUSH cuts off any text still playing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        if (textToSpeech != null) {
            String utteranceId = this.hashCode() + "";
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }

    MediaPlayer mMediaPlayer;

    /**
     * Fills the URL template held in Constants.oProvider. The template is loaded from
     * FileIOUtils.getOData the first time and reused while non-empty. Every "**" becomes the
     * language code and every "##" the URL-encoded text, so "good morning" with code "fr" fills
     * them with "fr" and "good+morning". Any previous player is released before a new one prepares
     * the stream asynchronously and plays it once prepared.
     */
    private void getAudio(String text, String lang) {
        try {
            if (Constants.oProvider.equals("")) {
                Constants.oProvider = FileIOUtils.getOData(mContext);
            }
            String url = Constants.oProvider;
            String encodedText = URLEncoder.encode(text, "UTF-8");
            url = url.replace("**", lang);
            url = url.replace("##", encodedText);

            // Releasing first means a new request stops any audio still playing and frees the old
            // player's resources.
            if (mMediaPlayer != null) mMediaPlayer.release();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            // Returning true marks the error handled, so the player does not go on to call its
            // completion listener.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {


                }
            });
        } catch (IOException e) {

            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Adds options_menu to the action bar menu; returning true lets it be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);

        return true;
    }


    /**
     * Returns true for every item after the base call, so every menu selection counts as handled
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        item.getItemId();

        return true;
    }

    /**
     * Shares the recognised input, not the translation, through a chooser limited to the package
     * set on the intent; empty input only shows a toast.
     */
    private void fbShare() {
        if (!txtSpeechInput.getText().toString().equals("") && !txtSpeechInput.getText().toString().equals(null)) {
            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage("com.facebook.katana");
            sendIntent.putExtra(Intent.EXTRA_TEXT, txtSpeechInput.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Message"));
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the package directly with no chooser; if no activity in that package accepts the
     * intent, ActivityNotFoundException is caught and an install hint is shown.
     */
    private void messengerShare() {
        if (!txtSpeechInput.getText().toString().equals("") && !txtSpeechInput.getText().toString().equals(null)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    txtSpeechInput.getText().toString());
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.facebook.orca");

            try {
                startActivity(sendIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(mContext, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks among plain-text ACTION_SEND handlers that match MATCH_DEFAULT_ONLY for a package
     * starting with the app's prefix and targets that class directly. If none is found, it opens
     * the web intent URL with the encoded input as its text parameter and shows a toast.
     */
    private void twitterShare() {
        if (!txtSpeechInput.getText().toString().equals("") && !txtSpeechInput.getText().toString().equals(null)) {
            String tweetUrl = "https://twitter.com/intent/tweet?text=" + urlEncode(txtSpeechInput.getText().toString());
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, txtSpeechInput.getText().toString());
            sendIntent.setType("text/plain");

            boolean twitterAppFound = false;
            List<ResolveInfo> matches = getPackageManager().queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                    sendIntent.setClassName(
                            info.activityInfo.packageName,
                            info.activityInfo.name);
                    twitterAppFound = true;
                    break;
                }
            }

            if (twitterAppFound) {
                startActivity(sendIntent);
            } else {
                Intent i = new Intent();
                i.putExtra(Intent.EXTRA_TEXT, txtSpeechInput.getText().toString());
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(tweetUrl));
                startActivity(i);

                Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Java requires every runtime to support UTF-8, so encoding does not fail for that charset and
     * the empty-string branch is not expected to run.
     */
    private String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Sends the input text through a chooser restricted to one package.
     */
    private void whatsAppShare() {
        if (!txtSpeechInput.getText().toString().equals("") && !txtSpeechInput.getText().toString().equals(null)) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, txtSpeechInput.getText().toString());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Select"));
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the input text through a chooser restricted to one package.
     */
    private void viberShare() {
        if (!txtSpeechInput.getText().toString().equals("") && !txtSpeechInput.getText().toString().equals(null)) {
            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage("com.viber.voip");
            sendIntent.putExtra(Intent.EXTRA_TEXT, txtSpeechInput.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Message"));
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_VIEW on an "sms:" URI with no number opens a messaging app with the sms_body extra as
     * the draft text.
     */
    private void smsShare() {
        if (!txtSpeechInput.getText().toString().equals("") && !txtSpeechInput.getText().toString().equals(null)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            intent.putExtra("sms_body", txtSpeechInput.getText().toString());
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the input text through a chooser restricted to one package; the chooser title is the
     * only part that differs from the other package shares.
     */
    private void gmailShare() {
        if (!txtSpeechInput.getText().toString().equals("") && !txtSpeechInput.getText().toString().equals(null)) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setPackage("com.google.android.gm");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, txtSpeechInput.getText().toString());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Share Picture"));
        } else {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Non-empty input opens the save dialog with the current time and language values; empty input
     * only shows a toast.
     */
    private void saveMessage() {
        String text = txtSpeechInput.getText().toString();
        String currenTime = getCurrentTime();
        if (!text.equals("")) {
            ShowDialog(text, currenTime, languageCode, mlocale.toString(), countryCode);
        } else {
            Toast.makeText(mContext, "No text to Save!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void okClick() {

    }

    private void showIntro() {

        PreferenceManager.getDefaultSharedPreferences(VoiceTranslator.this);
    }
    /**
     * setAutoFinish(false) keeps the prompt open after a press, so the listener below has to
     * dismiss it itself. Capturing touches outside the prompt stops taps from reaching the views
     * behind it while it shows.
     */
    private void showTranslatebtnIntro() {

        // The prompt appears until the Show_translate_intro preference is true. The listener below
        // sets that preference when the prompt reports a focal or non-focal press.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(mySharedPref.Show_translate_intro, false)) {
            new MaterialTapTargetPrompt.Builder(this)
                    .setPrimaryText("Translate Message")
                    .setSecondaryText("After converting your voice to text you can now translate this to any language by clicking on this translate button")
                    .setAnimationInterpolator(new FastOutSlowInInterpolator())
                    .setTarget(R.id.translateText)
                    .setIcon(R.drawable.ic_translate)
                    .setAutoFinish(false)
                    .setCaptureTouchEventOutsidePrompt(true)
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {

                        @Override
                        public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                            if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                                prompt.dismiss();

                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                                editor.putBoolean(mySharedPref.Show_translate_intro, true);

                                editor.apply();

                            }
                        }
                    })


                    .show();

        }
    }
    /**
     * Unlike the translate prompt, no preference is checked or saved here, so every call shows
     * this prompt again. Auto-finish is off, so the listener dismisses it on any press.
     */
    private void showVoiceToTextIntro() {
        new MaterialTapTargetPrompt.Builder(this)
                .setPrimaryText("Voice to SMS")
                .setSecondaryText("Text converted from your voice will be displayed  here.")
                .setAnimationInterpolator(new FastOutSlowInInterpolator())

                .setTarget(R.id.txtSpeechInput)
                .setIcon(R.drawable.ic_text)
                .setAutoFinish(false)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {

                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {

                            prompt.dismiss();
                        }
                    }

                })
                .show();
    }

    /**
     * Layout id the base activity is given for this screen.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_voice_translator;
    }

    /**
     * Any OK result with data resets the three mic buttons to the idle icon, whatever its request
     * code; the recognised list is read but not placed in any view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && null != data) {

            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            btnSpeak.setImageResource(R.drawable.btn_microphone);
            btnMic.setImageResource(R.drawable.btn_microphone);
            btnSpeackAgain.setImageResource(R.drawable.btn_microphone);


        }
    }

    String resultString;

    /**
     * A non-empty translation is kept raw in translatedText, and the raw form is what speakOut
     * reads aloud. The displayed copy has the characters ; # & - + . ^ : , and all digits removed;
     * for example, "Room 12: ready." is shown as "Room  ready". An empty translation shows the
     * untranslated source text instead.
     */
    @Override
    public void onGetTranslation(String translation) {


        if (!translation.equals("")) {

            translatedText = translation;
            // Inside the character class, & and ^ are literal (not at the start, not doubled), and
            // \\- is an escaped hyphen rather than a range.
            resultString = translation.replaceAll("[;#&\\-+.^:,]", "")
                    .replaceAll("[0-9]", "");
            txtSpeechOutput.setText(resultString);
            speakOut(translation);
            checked = true;

            // Stores the input box text at the moment the translation arrives, alongside the
            // translation itself.
            translated_data = txtSpeechInput.getText().toString();

        } else {
            txtSpeechOutput.setText(textToTranslate);
            checked = true;


        }
    }

    /**
     * Receives in-app recognition callbacks on the main thread and drives the mic icons: red while
     * the recognizer is ready or hears speech, and idle again at end of speech, on error or when
     * results arrive.
     */
    class SpeechRecognitionListener implements RecognitionListener {

        /**
         * Glide and a direct setImageResource both set the red icon on each of the three buttons;
         * any exception is caught, so a failure here does not end recognition.
         */
        @Override
        public void onReadyForSpeech(Bundle params) {


            try {
                Glide.with(mContext)
                        .load(R.drawable.mic_ic_red)
                        .into(btnSpeak);
                btnSpeak.setImageResource(R.drawable.mic_ic_red);
                Glide.with(mContext)
                        .load(R.drawable.mic_ic_red)
                        .into(btnMic);
                btnMic.setImageResource(R.drawable.mic_ic_red);
                Glide.with(mContext)
                        .load(R.drawable.mic_ic_red)
                        .into(btnSpeackAgain);
                btnSpeackAgain.setImageResource(R.drawable.mic_ic_red);


                Log.d("onReady", "service");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBeginningOfSpeech() {

            Log.d("onReady", "begining");
            btnSpeak.setImageResource(R.drawable.mic_ic_red);
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {

        }

        /**
         * Only btnSpeak and btnSpeackAgain go idle here; btnMic keeps its red icon until onResults
         * or onActivityResult resets it.
         */
        @Override
        public void onEndOfSpeech() {
            Log.d("onReady", "endOfSpeech");

            btnSpeak.setImageResource(R.drawable.btn_microphone);
            btnSpeackAgain.setImageResource(R.drawable.btn_microphone);
        }

        /**
         * The error code is not examined; every error resets the same two icons and leaves the
         * input text unchanged.
         */
        @Override
        public void onError(int error) {
            Log.d("ERROR", "ERROR");
            btnSpeak.setImageResource(R.drawable.btn_microphone);
            btnSpeackAgain.setImageResource(R.drawable.btn_microphone);

        }

        /**
         * Uses the top recognition result as the new input. It stores that text as textToTranslate
         * and speaks it back in the source locale. It then swaps the mic button for the translate
         * button and hides the output area. The KEY_AD_COUNT31 counter tries an interstitial every
         * fourth result, and when one is shown all of this waits for onAdClosed, using the
         * captured results bundle.
         */
        @Override
        public void onResults(Bundle results) {
            Log.d("Results", "onResults");


            if (showAdOnCount2(mySharedPref.getInstance(mContext).getIntPref(Constants.KEY_AD_COUNT31, 0))) {
                Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Global.getInstance().mInterstitialAd.setAdListener(null);
                        Global.getInstance().mInterstitialAd = null;
                        Global.getInstance().ins_adRequest = null;
                        Global.getInstance().LoadAds();


                        // A null result list leaves the screen unchanged; a non-null list must
                        // hold at least one entry for get(0).
                        ArrayList<String> results_array = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                        if (results_array != null) {
                            txtSpeechInput.setText(results_array.get(0));
                            textToTranslate = String.valueOf(txtSpeechInput.getText());
                            speakData(mlocale,languageCode, results_array.get(0).toString());
                            btnSpeak.setImageResource(R.drawable.btn_microphone);
                            btnMic.setImageResource(R.drawable.btn_microphone);
                            btnSpeak.setVisibility(View.GONE);
                            btnTranslate.setVisibility(View.VISIBLE);
                            lastLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Global.getInstance().LoadAds();

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
            } else {


                // Same handling as the ad-closed path, and it also resets btnSpeackAgain's icon.
                ArrayList<String> results_array = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (results_array != null) {
                    txtSpeechInput.setText(results_array.get(0));
                    textToTranslate = String.valueOf(txtSpeechInput.getText());
                    speakData(mlocale,languageCode, results_array.get(0).toString());
                    btnSpeak.setImageResource(R.drawable.btn_microphone);
                    btnMic.setImageResource(R.drawable.btn_microphone);
                    btnSpeackAgain.setImageResource(R.drawable.btn_microphone);
                    btnSpeak.setVisibility(View.GONE);
                    btnTranslate.setVisibility(View.VISIBLE);
                    lastLayout.setVisibility(View.GONE);
                }
            }

        }



        @Override
        public void onPartialResults(Bundle partialResults) {

        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }
    }

    /**
     * super.onBackPressed finishes this activity; MainActivity is then started so back always
     * lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Init callback for the engines built with this activity as listener; the status is not
     * examined, and a new engine is created only when tts is null.
     */
    @Override
    public void onInit(int status) {
        if (tts == null) tts = new TextToSpeech(this, this::onInit);
    }

    /**
     * Builds a new Translator with this activity as listener. When the codes differ, it requests
     * textToTranslate from fromlanguage to toLang and the result arrives in onGetTranslation.
     * Equal codes, such as "en" and "en", show the source text unchanged. A null fromlanguage
     * throws NullPointerException, which the catch swallows, so nothing changes on screen.
     */
    private void Translatenow() {

        mTranslator = new Translator(mContext, this);
        try {

            if (!fromlanguage.equals(toLang)) {

                mTranslator.getTranslation(textToTranslate, fromlanguage, toLang);
                mTranslator.execute("");

                // Only when a translation is requested is the source-language button aligned to
                // the left edge of its parent.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        selectLanguageBtn.getLayoutParams();
// Align to parent left
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
// Set the layout params to the button
                selectLanguageBtn.setLayoutParams(params);

            } else if (toLang == "") {
                // This branch and the final else both echo the source text, so the reference
                // comparison does not change the outcome.
                txtSpeechOutput.setText(textToTranslate);
            } else {
                txtSpeechOutput.setText(textToTranslate);
            }
        } catch (NullPointerException e) {
            e.getStackTrace();
        }
    }

    /**
     * Releases both speech engines, the recognizer, the media player and any native ad before the
     * base class tears down.
     */
    @Override
    protected void onDestroy() {

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (textToSpeech != null) textToSpeech.shutdown();
        if (mSpeechRecognizer != null) mSpeechRecognizer.destroy();
        if (mMediaPlayer != null) mMediaPlayer.release();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Counts taps in KEY_AD_COUNT3. Starting from 0, taps save 1 and 2 and return false, and the
     * third tap, seeing 2, tries an ad and resets the count to 0. The reset happens even when no
     * ad was loaded, so the caller acts at once and the next attempt comes three taps later.
     */
    private boolean showAdOnCount(int count) {
        Log.e("AdCount", count + "");
        if (count == 2) {
            boolean shown = showInterstitial();
            mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT3, 0);
            return shown;
        } else {
            mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT3, count + 1);
            return false;
        }

    }

    /**
     * Same three-tap cycle on KEY_AD_COUNT, but with >= 2, so any stored count of 2 or more also
     * triggers an attempt.
     */
    private boolean showAdOnCount1(int count) {
        Log.e("AdCount", count + "");
        if (count >= 2) {
            boolean shown = showInterstitial();
            mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT, 0);
            return shown;
        } else {
            mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT, count + 1);
            return false;
        }

    }

    /**
     * Cycle of four on KEY_AD_COUNT31: counts 0, 1 and 2 save the next value, and a count of 3 or
     * more tries an ad and resets to 0.
     */
    private boolean showAdOnCount2(int count) {
        Log.e("AdCount", count + "");
        if (count >= 3) {
            boolean shown = showInterstitial();
            mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT31, 0);
            return shown;
        } else {
            mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT31, count + 1);
            return false;
        }

    }


    /**
     * If no interstitial is loaded, nothing is shown this time, a load is started for a later
     * call and false is returned.
     */
    private boolean showInterstitial() {
        // Show the ad if it's loaded, otherwise reload it.
        if (Global.getInstance().mInterstitialAd != null && Global.getInstance().mInterstitialAd.isLoaded()) {
            // Returning true right after show() lets callers attach their AdListener to the ad
            // being displayed and defer their action to onAdClosed.
            Global.getInstance().mInterstitialAd.show();
            return true;
        } else {
            Global.getInstance().LoadAds();
            return false;
        }
    }
    /**
     * Speaks through tts rather than textToSpeech. This class never calls setLanguage on tts, so
     * it reads the translation in the engine's default language, and QUEUE_FLUSH cuts off anything
     * still playing.
     */
    private void speakOut(String translation) {
        tts.speak(translation, TextToSpeech.QUEUE_FLUSH, null);
    }



    /**
     * Same three-tap cycle as showAdOnCount, counted in KEY_TAB_AD_COUNT1 and reached through the
     * application context.
     */
    private boolean showAdOnCountTabs(int count) {
        Log.e("AdCount", count + "");
        if (count == 2) {
            boolean shown = showInterstitial();
            mySharedPref.getInstance(getApplicationContext()).savePref(Constants.KEY_TAB_AD_COUNT1, 0);
            return shown;
        } else {
            mySharedPref.getInstance(getApplicationContext()).savePref(Constants.KEY_TAB_AD_COUNT1, count + 1);
            return false;
        }

    }
}
