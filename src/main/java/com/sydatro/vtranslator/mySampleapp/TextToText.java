/*
 * Translates typed text on an Android screen. After a pause in typing, the text goes through
 * on-device language identification, and the resulting code in LangCode becomes the translation
 * source. Pressing translate copies the trimmed text into mSentence and runs a Translator toward
 * the target model through checkAd and getTranslation. onGetTranslation then shows the result,
 * appends a source and target MyRecord pair to mDataList and saves the list as JSON in shared
 * preferences. onResume reloads the target language chosen on another screen and builds a speech
 * engine for it. initData must run before initViews, since it creates the language models and
 * calls initializeViews, which assigns views that initViews uses.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myAdapter.MyExpandableAdapter;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myHelper.FileIOUtils;
import com.sydatro.vtranslator.myHelper.LoginDBHelper;
import com.sydatro.vtranslator.myListener.CustomInputDialogClickListener;
import com.sydatro.vtranslator.myListener.SupportedLanguageListener;
import com.sydatro.vtranslator.myModel.LanguageParseModel;
import com.sydatro.vtranslator.myModel.MyLanguageModel;
import com.sydatro.vtranslator.myModel.MyRecord;
import com.sydatro.vtranslator.myModel.RecordItemModel;
import com.sydatro.vtranslator.myModel.RecordsParseModel;
import com.sydatro.vtranslator.myModel.TextToSpeechHelper;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The three interfaces are the callback routes into this activity: supported languages arrive in
 * onGetSupportedLanguages, translations in onGetTranslation, and the OnInitListener role lets the
 * activity itself be passed to the repeatTTS constructors.
 */
public class TextToText extends MyBaseActivity implements SupportedLanguageListener, Translator.TranslateListener, TextToSpeech.OnInitListener {


    protected static final String TAG = VoiceTranslator.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    ImageView iv_microPhone, iv_Selected_microPhone;
    TextView txtviewTo;
    EditText mSearch_edtxtv;
    Button translateBtn;
    TextView to_language_txtv, from_language_txtv, from_title_txtv, to_title_txtv;
    ImageView to_flag_imgv, from_flag_imgv;
    ImageView favourite, my_share, my_clear, switcher, btnType, imageView, imgbtn_speaker, speakFromText;
    ImageView ivCopyText, txtTransalte, imgbtn_delete, remove_from_text, save;

    Spinner spinner,spinnerTo;
    LinearLayout layout_bottom, layout_center, ads_layout, first;
    Button txtFromlanguage,txtFromlanguageOne,scan_from_camera, scan;
    Button scan_from_image;
    Button newBtn;
    RelativeLayout tran_lay,bottom_for_save;

    Spinner spinnerToMain;
    Button spinnerFromMainOne;
    Button spinnerFromMain;
    Locale mlocale;
    String fromLang;
    String toLang;
    String newFormLangTxt;
    String newToLangTxt;
    String fromLangTxt;
    String toLangTxt;
    Animation anim;
    RelativeLayout mainScreenLayout;
    /**
     * SELECT_PHOTO tags the gallery pick started by selectPicture. WRITE_STORAGE is both the
     * permission request code in checkPermission and a case in onActivityResult after the settings
     * screen returns.
     */
    public static final int SELECT_PHOTO = 102;
    public static final int WRITE_STORAGE = 100;
    Dialog dialog;
    public File photo;
    FrameLayout fl_adplaceholder_small;
    LinearLayout ads_layout_small;
    Button backpress;
    int selectedListner;
    public int count = 0;
    /**
     * languageCode and countryCode hold the target language codes copied in onResume, and the
     * favourite button stores them with each row. Both start empty, so a save before any target is
     * picked stores empty codes.
     */
    String fromLanguage, toLanguage, languageCode = "", countryCode = "";
    private Bitmap myBitmap;
    /**
     * Request code whose result in onActivityResult carries recognised text in the "String" extra,
     * which replaces the field content on success.
     */
    private static final int RC_OCR_CAPTURE = 9003;
    private MyExpandableAdapter mExpandableAdapter;
    private ArrayList<MyRecord> mDataListSend;
    private LoginDBHelper databaseHelper;
    TextToSpeech textToSpeech;
    ImageView myImageView;
    RecyclerView mData_rv;
    /**
     * Quiet period after the last qualifying edit before language identification runs; 1000 ms
     * means a burst of typing triggers only one check.
     */
    private final long DELAY = 1000;
    private Timer timer = new Timer();
    /**
     * Engine for speaking the source text. initializeViews creates it and initViews replaces it,
     * each time with this activity as init listener; no locale is ever set on it here.
     */
    private TextToSpeech repeatTTS;
    /**
     * Fixed reference to this activity for inner classes that need a Context, such as the
     * LoginDBHelper and the save toast.
     */
    private final AppCompatActivity activity = this;

    int spinnerPosition;
    int selectedListner2 = -1;
    public boolean spinnerSelected = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_text_to_text;
    }

    /**
     * Creates both language models before initializeViews, because its listeners and onResume read
     * them. The language list is read as JSON through FileIOUtils and parsed into mAllDataList.
     * checkSavedData runs after the views exist and restores the earlier history, so new
     * translations append to it instead of starting a fresh list.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        dialog = new Dialog(this);
        mFromLanguageModel = new MyLanguageModel();
        mToLanguageModel = new MyLanguageModel();
        getIntent();
        databaseHelper = new LoginDBHelper(activity);
        // On API 23 and above, a missing read or write storage grant makes makeRequest ask for
        // both together; below that, the grants come with installation and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckRead = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheckWrite = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!(permissionCheckRead == PackageManager.PERMISSION_GRANTED)
                    || !(permissionCheckWrite == PackageManager.PERMISSION_GRANTED)) {
                Log.i("permission", "Permission to record denied");
                makeRequest();
            }
        }

        String languageList = FileIOUtils.getFData(mContext);
        LanguageParseModel mLanguageParseModel = MyConstants.fromJSON(languageList, LanguageParseModel.class);
        // fromJSON's result is used straight away, so the language file has to parse to a model
        // here.
        mAllDataList = mLanguageParseModel.getData();

        initializeViews();
        checkSavedData();
        TextToSpeechHelper.getInstance().isTtsInitialized();

    }

    /**
     * Wires the speaker, speak-source, clear and new buttons, sets up the blinking animation and
     * replaces the speech engine for the source text.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        imgbtn_speaker = findViewById(R.id.imgbtn_speaker);
        speakFromText = findViewById(R.id.speakFromText);
        ads_layout = findViewById(R.id.ads_layout);
        layout_bottom = findViewById(R.id.layout_bottom);
        remove_from_text = findViewById(R.id.remove_from_text);
        layout_center = findViewById(R.id.layout_center);
        first = findViewById(R.id.bel_first);
        tran_lay = findViewById(R.id.tran_lay);
        txtTransalte = findViewById(R.id.txt_translate);
        txtTransalte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the save and bottom panels and hides this button before translating, so
                // the result area is visible when onGetTranslation fills it.
                bottom_for_save.setVisibility(View.VISIBLE);
                layout_bottom.setVisibility(View.VISIBLE);
                txtTransalte.setVisibility(View.GONE);
                // Like the translate button, this translates the text now in the field.
                mSentence = mSearch_edtxtv.getText().toString().trim();
                checkAd("Please write something to translate!");
            }
        });
        bottom_for_save = findViewById(R.id.bottom_end_layout);
        // Start-up of the ads SDK with an empty completion callback; nothing here waits for it, so
        // an early tap can find no interstitial loaded and go on without one.
        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Fades from transparent to opaque over 250 ms after a 20 ms offset, then reverses and
        // repeats without end, so newBtn blinks until its click cancels the animation.
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(250);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        newBtn.startAnimation(anim);

        imgbtn_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The literal 3 bypasses the stored counter, so this tap always goes through
                // showAdOnCount's ad branch. When an ad shows, speech starts only from onAdClosed;
                // with no ad loaded it starts on the tap itself.
                if (showAdOnCount(3)) {
                    // The listener is attached after showInterstitial has already shown the ad,
                    // and it only matters for the close and load events that follow.
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Clearing the listener and dropping the shared ad and its request
                            // before LoadAds makes showInterstitial return false until a fresh ad
                            // has finished loading.
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();

                            try {

                                Locale[] availableLocales = Locale.getAvailableLocales();
                                List<Locale> result = new ArrayList<Locale>();

                                for (Locale l : availableLocales) {
                                    int res = repeatTTS.isLanguageAvailable(l);
                                    if (res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                                        result.add(l);
                                    }
                                }

                                (textToSpeech != null ? textToSpeech : repeatTTS).speak(to_title_txtv.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // When loading fails, only a new load is started; the translation is
                            // not spoken on this path.
                            super.onAdFailedToLoad(i);
                            Global.getInstance().LoadAds();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    });
                } else {

                    try {

                        Locale[] availableLocales = Locale.getAvailableLocales();
                        List<Locale> result = new ArrayList<Locale>();

                        for (Locale l : availableLocales) {
                            int res = repeatTTS.isLanguageAvailable(l);
                            if (res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                                result.add(l);
                            }
                        }

                        (textToSpeech != null ? textToSpeech : repeatTTS).speak(to_title_txtv.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

                    } catch (Exception e) {

                    }

                }
            }
        });
        // my_clear is bound to the same view id, so this listener and the ad-gated one in
        // initializeViews replace each other on one view; whichever is set later is the one a tap
        // runs.
        remove_from_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearch_edtxtv.setText(null);
            }
        });
        // Releases the engine made in initializeViews before building another, so the earlier one
        // does not stay bound to the speech service.
        repeatTTS.shutdown();
        repeatTTS = new TextToSpeech(TextToText.this, this);
        speakFromText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the source text with repeatTTS's default language, which may differ from
                // the detected language shown in the labels.
                repeatTTS.speak(mSearch_edtxtv.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

                Locale[] availableLocales = Locale.getAvailableLocales();
                List<Locale> result = new ArrayList<Locale>();

                for (Locale l : availableLocales) {
                    int res = repeatTTS.isLanguageAvailable(l);
                    if (res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        result.add(l);
                    }
                }

            }
        });
        newBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the main layout for the first layout and stops the blinking started in
                // initViews.
                mainScreenLayout.setVisibility(View.GONE);
                first.setVisibility(View.VISIBLE);
                anim.cancel();
            }
        });

    }

    /**
     * Looks up the views, attaches the button listeners and two debounce watchers, labels both
     * source buttons Auto Detect and creates the first repeatTTS. initData calls it before
     * checkSavedData, and every later method assumes these fields are set.
     */
    private void initializeViews() {
        spinnerToMain = findViewById(R.id.spinnerToLanguage);
        mSearch_edtxtv = findViewById(R.id.edtxtv_search);
        translateBtn = findViewById(R.id.btn_translate_to);
        to_title_txtv = findViewById(R.id.to_title_txtv);
        from_title_txtv = findViewById(R.id.from_title_txtv);
        to_language_txtv = findViewById(R.id.to_language_txtv);
        from_language_txtv = findViewById(R.id.from_language_txtv);
        to_flag_imgv = findViewById(R.id.to_flag_imgv);
        from_flag_imgv = findViewById(R.id.from_flag_imgv);
        imageView = findViewById(R.id.imageView);
        btnType = findViewById(R.id.btnType);


        favourite = findViewById(R.id.favourite);
        my_share = findViewById(R.id.my_share);
        my_clear = findViewById(R.id.remove_from_text);
        ivCopyText = findViewById(R.id.copyTextBtn);
        imgbtn_delete = findViewById(R.id.imgbtn_delete);

        switcher = findViewById(R.id.btnSwitch);

        txtFromlanguage = findViewById(R.id.txtFromlanguage);
        txtFromlanguageOne = findViewById(R.id.txtFromlanguageOne);
        newBtn = findViewById(R.id.btnNew);
        mainScreenLayout = findViewById(R.id.main_screen_layout);
        spinnerFromMain = findViewById(R.id.spinnerFromlanguage);
        spinnerFromMainOne = findViewById(R.id.spinnerFromlanguageOne);

        backpress = findViewById(R.id.backpress);

        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        // Starts a fresh instance of this same screen and finishes the current one, which discards
        // the typed text and the shown result.
        btnType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), TextToText.class);
                startActivity(i);
                finish();

            }
        });
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String from_text = mSearch_edtxtv.getText().toString().trim();
                String to_text = to_title_txtv.getText().toString().trim();
                // The language names are read from the button labels: the detected source language
                // (or Auto Detect) and the chosen target name set in onResume.
                String from_language = txtFromlanguage.getText().toString().trim();
                String to_language = spinnerFromMain.getText().toString().trim();
                String time = getCurrentTime();

                // A save is refused when both texts are empty; the language labels are always
                // filled ("Auto Detect" during setup), so they do not count.
                if (from_text.equals("") && to_text.equals("")) {
                    Toast.makeText(mContext, "Text cannot be empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the eight-argument overload, which also stores both language names
                    // alongside the texts and codes.
                    saveRecord(mContext, from_text, to_text, time, languageCode, countryCode, from_language, to_language);
                    Toast.makeText(activity, "Save", Toast.LENGTH_SHORT).show();
                }

            }
        });

        my_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed translation is shared as plain text through the system chooser; an
                // empty translation is sent as an empty string.
                String shareBody = to_title_txtv.getText().toString().trim();
                final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share..."));
            }
        });
        my_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap counter from shared preferences decides whether an ad comes first. When
                // one shows, the field is cleared only in onAdClosed; when it fails to load, the
                // field is not cleared.
                if (showAdOnCount(mySharedPref.getInstance(getApplicationContext()).getIntPref(Constants.KEY_TAB_AD_COUNT, 0))) {
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();
                            mSearch_edtxtv.setText("");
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
                    mSearch_edtxtv.setText("");
                }

            }
        });
        ivCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the counter with the clear button, so taps on either button add up toward
                // the same fourth-tap ad; the copy and its toast wait for the ad to close.
                if (showAdOnCount(mySharedPref.getInstance(mContext).getIntPref(Constants.KEY_TAB_AD_COUNT, 0))) {
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();
                            // ClipboardManager.setText places plain text on the clipboard,
                            // replacing what was there; only the translation view's text is
                            // copied, not the source.
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(
                                    getApplicationContext().CLIPBOARD_SERVICE);
                            clipboard.setText(to_title_txtv.getText().toString());
                            Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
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
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(
                            getApplicationContext().CLIPBOARD_SERVICE);
                    clipboard.setText(to_title_txtv.getText().toString());
                    Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }

            }
        });
        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // The exit animation is set after onBackPressed and before finish, giving the top
                // and bottom transition whichever way the screen closes.
                overridePendingTransition(R.anim.top, R.anim.bottom);
                finish();
            }
        });

        // Both source labels start as Auto Detect and change only when identification returns a
        // known code.
        txtFromlanguage.setText("Auto Detect");
        txtFromlanguageOne.setText("Auto Detect");

        mSearch_edtxtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Once the text has at least 3 characters, each edit schedules a language check DELAY
            // (1000 ms) later and cancels the one still pending. The check runs on the Timer's own
            // thread, not the UI thread. It reads the whole field at fire time, not the text of
            // the edit that scheduled it.
            @Override
            public void afterTextChanged(Editable s) {
                try {

                    if (s.length() >= 3) {
                        if (timer != null) timer.cancel();
                        // A new Timer is made after each cancel because a cancelled
                        // java.util.Timer rejects further schedules; reusing the old one would
                        // throw inside the surrounding try and stop all later checks.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    String sourceText = mSearch_edtxtv.getText().toString();
                                    identifyLanguageUsingFirebase(sourceText);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, DELAY);
                    }
                } catch (Exception e) {
                }
            }
        });

        //Language id
        mSearch_edtxtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This watcher does the same as the one above. As both use the one timer, it replaces
            // the check that the first has just scheduled, so each edit leaves one pending check.
            @Override
            public void afterTextChanged(Editable s) {
                try {

                    if (s.length() >= 3) {
                        if (timer != null) timer.cancel();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    String sourceText = mSearch_edtxtv.getText().toString();
                                    identifyLanguageUsingFirebase(sourceText);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, DELAY);
                    }
                } catch (Exception e) {
                }
            }
        });
        translateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the direction flag before translating, so onGetTranslation writes the
                // source and result into the visible fields.
                bottom_for_save.setVisibility(View.VISIBLE);
                mIsToSelected = false;
                mSentence = mSearch_edtxtv.getText().toString().trim();
                checkAd("Please write something to translate!");
            }
        });
        // This first repeatTTS exists so initViews has an engine to shut down; that engine is then
        // replaced there.
        repeatTTS = new TextToSpeech(TextToText.this, this);
        // Both target-language buttons open the selection screen with the text_to_language extra.
        // onResume picks up the choice when Constants.text_to_language is set, reading the target
        // from shared preferences.
        spinnerFromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TextToText.this, VoiceToTextSelectLanguage.class);
                i.putExtra("text_to_language", true);
                startActivity(i);
            }
        });
        spinnerFromMainOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TextToText.this, VoiceToTextSelectLanguage.class);
                i.putExtra("text_to_language", true);
                startActivity(i);
            }
        });
    }

    /**
     * The favourite button passes the typed source text as fromText and the translation as
     * toText. The return value is the new row id from DBManager.insert.
     */
    private long saveRecord(Context context, String fromText, String toText, String time, String languageCode, String countryCode,
                            String fromLanguage, String toLanguage) {
        ContentValues values = new ContentValues();
        // The texts, time and target codes go in the first five columns; from_country_name and
        // to_country_name take the display names the caller read from the labels.
        values.put("from_text", fromText);
        values.put("toText_text", toText);
        values.put("date_time", time);
        values.put("lang_code", languageCode);
        values.put("country_code", countryCode);
        values.put("from_country_name", fromLanguage);
        values.put("to_country_name", toLanguage);
        return DBManager.getInstance(context).insert("tbl_records", null, values);
    }

    /**
     * An empty mSentence only shows message, and no translation starts. Otherwise translation
     * begins, so callers must set mSentence before calling.
     */
    private void checkAd(String message) {
        if (TextUtils.isEmpty(mSentence)) {

            MyConstants.showToast(mContext, message);
        } else {
            mGetTranslation = false;
            getTranslation();
        }
    }



    private boolean mIsBreakAd = false;
    /**
     * When true, onGetTranslation records the text as going from the target back to the source and
     * leaves the visible fields alone; this class only ever sets it to false.
     */
    private boolean mIsToSelected = false;
    private boolean mGetTranslation = false;

    /**
     * Built lazily on the first translation and reused afterwards; onGetTranslation dismisses it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Shows a non-cancellable progress dialog, then runs a Translator from LangCode to the target
     * model's code. LangCode stays empty until identification first succeeds, so a translation
     * started before that passes an empty source code. The result comes back through
     * onGetTranslation.
     */
    private void getTranslation() {
        mGetTranslation = false;

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
            // Spans over the whole message draw it black at 1.2 times the normal text size.
            SpannableString spannableString = new SpannableString("Fetching Translation. Please Wait...");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString.length(), 0);
            mProgressDialog.setMessage(spannableString);
        }
        mProgressDialog.show();

        Translator translator = new Translator(mContext, this);
        // The text and both codes are handed over before execute starts the work.
        translator.getTranslation(mSentence, LangCode, mToLanguageModel.getLanguageCode());
        translator.execute("");
    }

    private boolean mSpeakNow = false;

    /**
     * Dismisses the progress dialog first in every case. An empty result only shows a toast,
     * leaving the fields and history unchanged. A non-empty one builds the record pair, fills the
     * fields when the direction flag is false, hides the keyboard and saves the history. Only
     * IllegalArgumentException is caught here.
     */
    @Override
    public void onGetTranslation(String translation) {
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (TextUtils.isEmpty(translation)) {
                MyConstants.showToast(mContext, "No translation found!");
            } else {
                if (mIsToSelected) {
                    recordFrom = new MyRecord(mSentence, mToLanguageModel, true);
                    recordTo = new MyRecord(translation, mFromLanguageModel, true);
                } else {
                    recordFrom = new MyRecord(mSentence, mFromLanguageModel, false);
                    recordTo = new MyRecord(translation, mToLanguageModel, false);
                    // Writing mSentence back into the field fires both text watchers, so a text of
                    // 3 or more characters schedules another language check.
                    mSearch_edtxtv.setText(mSentence);
                    to_title_txtv.setText(translation);
                }
                hideKeyboard();
                mSpeakNow = true;
                // Records are always appended in pairs with the source first, so in mDataList each
                // source record has an even index and its translation the next odd one.
                mDataList.add(recordFrom);
                mDataList.add(recordTo);
                saveData();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        }
    }

    private void hideKeyboard() {
        MyConstants.hideSoftKeyboard(mContext, mSearch_edtxtv);
    }

    /**
     * Without a network connection this returns early after restoring the microphone icons. The
     * recognition language follows the same direction flag as the translation.
     * REQ_CODE_SPEECH_INPUT is the request code handled in onActivityResult.
     */
    private void promptSpeechInput() {
        if (!MyConstants.isNetworkConnected(mContext)) {
            MyConstants.showToast(mContext, getString(R.string.internet_required));
            iv_microPhone.setVisibility(View.VISIBLE);
            iv_Selected_microPhone.setVisibility(View.GONE);
            return;
        }

        // A local that shadows the mlocale field; the field keeps the value onResume gave it.
        Locale mlocale = mIsToSelected ? mToLanguageModel.getLocale() : mFromLanguageModel.getLocale();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mlocale.toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, Constants.REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            MyConstants.showToast(mContext, getString(R.string.speech_not_supported_simple));
        }
    }


    /**
     * Stores the list, reloads both models from shared preferences and recomputes the support
     * flags. A failure while loading is printed, and the flag check still runs against whatever
     * the models held before.
     */
    @Override
    public void onGetSupportedLanguages(List<String> supportedLanguages) {
        mSupportedLanguages = supportedLanguages;
        try {
            initializeLanguages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkInputLanguageSupport();
    }


    private List<String> mSupportedLanguages = new ArrayList<>();

    /**
     * Copies both saved language choices into the two models and into fromLanguage and toLanguage.
     * Integer.parseInt throws if a stored id is missing or not a number, which both callers catch.
     * The recent-language lists are seeded with the current choice only when none is stored yet.
     */
    private void initializeLanguages() {
        HashMap<String, String> fromLangData = mySharedPref.getInstance(mContext).getFromLanguage();
        mFromLanguageModel.setId(Integer.parseInt(fromLangData.get("from_lang_id")));
        mFromLanguageModel.setLanguageCode(fromLangData.get("from_lang_code"));
        mFromLanguageModel.setCountryCode(fromLangData.get("from_country_code"));
        mFromLanguageModel.setFlag(fromLangData.get("from_flag"));
        fromLanguage = fromLangData.get("from_language");
        mFromLanguageModel.setLanguage(fromLanguage);
        mFromLanguageModel.initializeLocale();

        HashMap<String, String> toLangData = mySharedPref.getInstance(mContext).getToLanguage();
        mToLanguageModel.setId(Integer.parseInt(toLangData.get("to_lang_id")));
        mToLanguageModel.setLanguageCode(toLangData.get("to_lang_code"));
        mToLanguageModel.setCountryCode(toLangData.get("to_country_code"));
        mToLanguageModel.setFlag(toLangData.get("to_flag"));
        toLanguage = toLangData.get("to_language");
        mToLanguageModel.setLanguage(toLanguage);
        mToLanguageModel.initializeLocale();
        // A name containing a bracket is cut to its first word: "English (United States)" becomes
        // "English". The models keep the full name; only the two String fields are shortened.
        if (fromLanguage.contains("(")) {
            String[] fromWords = fromLanguage.split(" ");
            fromLanguage = fromWords[0];
        }
        if (toLanguage.contains("(")) {
            String[] toWords = toLanguage.split(" ");
            toLanguage = toWords[0];
        }
        // An existing recent list is never overwritten here; only an empty or missing one is
        // replaced by a one-entry list.
        String fromData = mySharedPref.getInstance(mContext).getStringPref("from_recent_data", "");
        String toData = mySharedPref.getInstance(mContext).getStringPref("to_recent_data", "");
        if (TextUtils.isEmpty(fromData)) {
            ArrayList<MyLanguageModel> myLanguageFromModels = new ArrayList<>();
            myLanguageFromModels.add(mFromLanguageModel);
            LanguageParseModel languageParseFromModel = new LanguageParseModel();
            languageParseFromModel.setData(myLanguageFromModels);
            String dataStringFrom = MyConstants.toJSON(languageParseFromModel);
            mySharedPref.getInstance(mContext).savePref("from_recent_data", dataStringFrom);
        }
        if (TextUtils.isEmpty(toData)) {

            ArrayList<MyLanguageModel> myLanguageToModels = new ArrayList<>();
            myLanguageToModels.add(mToLanguageModel);
            LanguageParseModel languageParseToModel = new LanguageParseModel();
            languageParseToModel.setData(myLanguageToModels);
            String dataStringTo = MyConstants.toJSON(languageParseToModel);
            mySharedPref.getInstance(mContext).savePref("to_recent_data", dataStringTo);
        }
    }

    private boolean mPromptFromSupported = true;
    private boolean mPromptToSupported = true;

    /**
     * Both flags start false on every call, so an empty list leaves both false. A flag turns true
     * when any tag matches that model's language code, ignoring case, and either has no country
     * part or matches the model's country. "zh-Hant-TW" splits into "zh-hant" and "tw", "en-US"
     * into "en" and "us", and "fr" gives "fr" with no country, matching every country. A tag with
     * four or more parts is compared whole.
     */
    private void checkInputLanguageSupport() {
        mPromptFromSupported = false;
        mPromptToSupported = false;
        String langCode = "";
        String countryCode = "";
        for (String language : mSupportedLanguages) {
            String[] codes = language.split("-");
            if (codes.length == 3) {
                langCode = codes[0].toLowerCase() + "-" + codes[1].toLowerCase();
                countryCode = codes[2].toLowerCase();
            } else if (codes.length == 2) {
                langCode = codes[0].toLowerCase();
                countryCode = codes[1].toLowerCase();
            } else {
                langCode = language.toLowerCase();
                countryCode = "";
            }

            if (langCode.equals(mFromLanguageModel.getLanguageCode().toLowerCase())
                    && (countryCode.equals("") || countryCode.equals(mFromLanguageModel.getCountryCode().toLowerCase()))) {
                mPromptFromSupported = true;
            }
            if (langCode.equals(mToLanguageModel.getLanguageCode().toLowerCase())
                    && (countryCode.equals("") || countryCode.equals(mToLanguageModel.getCountryCode().toLowerCase()))) {
                mPromptToSupported = true;
            }
        }
    }

    /**
     * Asks for both storage permissions in one request with code 1. onRequestPermissionsResult
     * acts only on WRITE_STORAGE (100), so no follow-up step runs for this answer.
     */
    protected void makeRequest() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //if not granted. ask for permission
            int permissionCheckRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheckWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!(permissionCheckRead == PackageManager.PERMISSION_GRANTED)
                    || !(permissionCheckWrite == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    private void saveData() {
        // History is written only while the is_keep_history preference is true, which it is by
        // default. Each call serialises the whole list and replaces the stored value. When history
        // is off, mDataList still grows in memory.
        if (mySharedPref.getInstance(mContext).getBooleanPref("is_keep_history", true)) {
            mRecordsResponseModel.setData(mDataList);
            String data = MyConstants.toJSON(mRecordsResponseModel);
            mySharedPref.getInstance(mContext).savePref("saved_translation_data", data);
        }
    }


    /**
     * An empty or missing stored value keeps the fresh empty list and model. Otherwise both are
     * replaced by the parsed ones, and later translations append to the restored history.
     */
    private void checkSavedData() {
        String data = mySharedPref.getInstance(mContext).getStringPref("saved_translation_data", "");
        if (!TextUtils.isEmpty(data)) {
            mRecordsResponseModel = MyConstants.fromJSON(data, RecordsParseModel.class);
            mDataList = mRecordsResponseModel.getData();
        }
    }

    private String mSentence = "";
    /**
     * LangCode holds the code from the last successful identification and is used as the
     * translation source; DetectLanguage holds its display name.
     */
    private String LangCode = "",DetectLanguage="";
    private ArrayList<MyRecord> mDataList = new ArrayList<>();
    private ArrayList<RecordItemModel> mDataItemList = new ArrayList<>();
    private ArrayList<MyLanguageModel> mAllDataList = new ArrayList<>();
    private RecordsParseModel mRecordsResponseModel = new RecordsParseModel();
    private boolean mIsWordDayOn;
    MyRecord recordFrom, recordTo;
    private ArrayList<MyRecord> mDataListFrom = new ArrayList<MyRecord>();
    private ArrayList<MyRecord> mDataListTo = new ArrayList<MyRecord>();
    private ArrayList<MyRecord> mFilteredList;

    private UnifiedNativeAd nativeAd;

    /**
     * Created in initData and filled from shared preferences by initializeLanguages; read by
     * translation, saving and speech setup.
     */
    public MyLanguageModel mFromLanguageModel;
    public MyLanguageModel mToLanguageModel;


    /**
     * Called from the Timer thread. The Task listeners are added without an executor, so they run
     * on the main thread, where touching the labels and showing toasts is allowed.
     */
    public void identifyLanguageUsingFirebase(String sourceText){
                FirebaseNaturalLanguage.getInstance().getLanguageIdentification().identifyLanguage(sourceText)
                        .addOnSuccessListener(new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(@Nullable String languageCode) {

                                // "und" is the undetermined result; then LangCode, DetectLanguage
                                // and both labels keep their previous values and only a toast
                                // appears.
                                if (!"und".equals(languageCode)) {
                                    // A Locale built from the bare code yields its name in the
                                    // device language; on an English device, "fr" shows as French.
                                    Locale locale = new Locale(languageCode);
                                    txtFromlanguage.setText(locale.getDisplayLanguage());
                                    txtFromlanguageOne.setText(locale.getDisplayLanguage());
                                    //set Language code to global var here
                                    LangCode = languageCode;
                                    DetectLanguage = locale.getDisplayLanguage();
                                }
                                else {
                                    Toast.makeText( TextToText.this, "Language could not be identified", Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.e("Language id", "exception processing " + e);
                                        Toast.makeText(TextToText.this, "Language could not be identified", Toast.LENGTH_LONG).show();
                                    }
                                });
            }
    /**
     * Only WRITE_STORAGE is handled. With the grant, the gallery opens at once; without it, the
     * system asks, and onRequestPermissionsResult takes over.
     */
    public void checkPermission(int requestCode) {
        if (requestCode == WRITE_STORAGE) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                selectPicture();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }
        }
    }

    private void selectPicture() {
        // The temp file is prepared in photo before the pick, because onActivityResult passes
        // photo to the resize step.
        photo = MyHelper.createTempFile(photo);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PHOTO);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_STORAGE) {
            // A grant opens the gallery. A denial, or an empty result from a cancelled request,
            // leads to the settings dialog with the same request code.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPicture();
            } else {
                requestPermission(this, requestCode, R.string.permission_request);
            }
        }
    }


    /**
     * Non-cancellable dialog. OK opens this app's page in system settings using requestCode, and
     * Cancel only closes it. Returning from settings reaches onActivityResult, where RESULT_OK
     * with WRITE_STORAGE runs checkPermission again.
     */
    public static void requestPermission(final Activity activity, final int requestCode, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivityForResult(intent, requestCode);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Runs on-device text recognition on myBitmap, which must already hold the picked image.
     * Results go to processExtractedText, and failures show a plain "Exception" toast.
     */
    private void runTextRecog() {
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(myBitmap);
        FirebaseVisionTextRecognizer detector = FirebaseVision.getInstance()
                .getOnDeviceTextRecognizer();
        detector.processImage(image)
                .addOnSuccessListener(
                        new OnSuccessListener<FirebaseVisionText>() {
                            @Override
                            public void onSuccess(FirebaseVisionText texts) {
                                processExtractedText(texts);
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(TextToText.this, "Exception", Toast.LENGTH_LONG).show();

                            }
                        });

    }


    /**
     * Clears the field, then appends each block's text with no separator, so blocks "Hello" and
     * "World" read "HelloWorld". With no blocks the field shows the no_text string. Each append
     * fires the text watchers, so a longer result leads to language identification.
     */
    private void processExtractedText(FirebaseVisionText firebaseVisionText) {
        mSearch_edtxtv.setText(null);
        if (firebaseVisionText.getTextBlocks().size() == 0) {
            mSearch_edtxtv.setText(R.string.no_text);
            return;
        }
        for (FirebaseVisionText.TextBlock block : firebaseVisionText.getTextBlocks()) {
            mSearch_edtxtv.append(block.getText());
        }
    }

    /**
     * Two switches run in turn. The first handles speech and OCR results whatever the outcome; the
     * second handles only RESULT_OK results, covering the return from settings and the gallery
     * pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognition result is used. It goes straight to translation
                    // through checkAd without passing through the text field, so no language check
                    // is scheduled for it.
                    mSentence = result.get(0);
                    checkAd(getString(R.string.speech_error));
                } else {
                    MyConstants.showToast(mContext, getString(R.string.speech_error));
                }
                break;
            case RC_OCR_CAPTURE:

                if (requestCode == RC_OCR_CAPTURE) {
                    if (resultCode == CommonStatusCodes.SUCCESS && data != null) {
                        String text = data.getStringExtra("String");
                        mSearch_edtxtv.setText(text);
                    }

                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TextToText.WRITE_STORAGE: {
                    checkPermission(requestCode);
                    break;
                }
                case TextToText.SELECT_PHOTO: {
                    // The gallery returns a content Uri. When MyHelper.getPath finds no file path,
                    // the Uri itself is used to load and scale the image into photo.
                    Uri selectedImage = data.getData();
                    String realPath = MyHelper.getPath(this, selectedImage);
                    if (realPath == null) {
                        myBitmap = MyHelper.resizePhoto(photo, this, selectedImage, imageView);
                    } else {
                        myBitmap = MyHelper.resizePhoto(photo, realPath, imageView);
                    }
                    if (myBitmap != null) {
                        // A decoded image only clears the text field here; recognition runs
                        // separately through runTextRecog.
                        mSearch_edtxtv.setText(null);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Searches installed send targets for one whose package starts with the prefix below and aims
     * the intent straight at it. Otherwise it opens the web compose URL with the URL-encoded text
     * and shows a toast. An empty translation shows a toast and shares nothing.
     */
    private void twitterShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            Intent tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            tweetIntent.setType("text/plain");

            PackageManager packManager = getPackageManager();
            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

            boolean resolved = false;
            for (ResolveInfo resolveInfo : resolvedInfoList) {
                if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                    tweetIntent.setClassName(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name);
                    resolved = true;
                    break;
                }
            }
            if (resolved) {
                startActivity(tweetIntent);
            } else {

                Intent i = new Intent();
                i.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(to_title_txtv.getText().toString())));

                startActivity(i);
                Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void whatsAppShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // setPackage limits the send to one app, and the chooser still wraps it; the other
            // package-bound helpers below follow the same pattern.
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            shareIntent.setType("text/plain");
            Intent chooser = Intent.createChooser(shareIntent, "Select");
            startActivity(chooser);
        }

    }

    private void viberShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.viber.voip");
            shareIntent.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            shareIntent.setType("text/plain");
            Intent chooser = Intent.createChooser(shareIntent, "Message");
            startActivity(chooser);

        }

    }

    private void smsShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {

            // The sms: scheme opens the messaging app with no recipient, and the translation goes
            // in the sms_body extra.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            sendIntent.putExtra("sms_body", to_title_txtv.getText().toString());
            startActivity(sendIntent);

        }

    }

    private void gmailShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setPackage("com.google.android.gm");
            sendIntent.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share Picture"));

        }

    }

    private void messengerShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            intent.setType("text/plain");
            intent.setPackage("com.facebook.orca");
            // Sent without a chooser, so a missing app raises ActivityNotFoundException, which
            // becomes a toast instead of a crash.
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(mContext, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Form encoding for a query string turns spaces into '+', so "hi there" becomes "hi+there".
     * Every Java platform must support UTF-8, so the empty fallback only satisfies the checked
     * exception.
     */
    private String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Acts only when Constants.text_to_language is set, then clears it so later resumes do
        // nothing. It reloads the languages, shows the shortened target name on both buttons,
        // keeps the target codes for saving, rebuilds the speech engine for that locale and shows
        // the translate layout.
        if (Constants.text_to_language) {
            try {
                initializeLanguages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            spinnerFromMain.setText(toLanguage);
            spinnerFromMainOne.setText(toLanguage);
            Constants.text_to_language = false;
            languageCode = mToLanguageModel.getLanguageCode();
            countryCode = mToLanguageModel.getCountryCode();
            // The target codes make the speech locale; "es" and "MX" give es_MX, and an empty
            // country gives a language-only locale.
            mlocale = new Locale(languageCode, countryCode);
            setLanguage(mlocale);
            mIsToSelected = false;
            mSentence = mSearch_edtxtv.getText().toString().trim();
            tran_lay.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Each call replaces the engine, shutting down the previous one. The locale can only be applied
     * once onInit reports the engine is ready, so it is set inside the callback rather than straight
     * after construction.
     */
    private void setLanguage(Locale locale) {
        if (textToSpeech != null) textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(locale);
                    Log.e("Locale", locale.toString());
                }
            }
        });
    }

    /**
     * Empty, so repeatTTS's ready state is not tracked; its speak calls rely on the engine having
     * finished initialising by the time of a tap.
     */
    @Override
    public void onInit(int status) {

    }

    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time =&gt; " + c.getTime());

        // 24-hour local time in a year-month-day layout, so the stored strings sort in time order.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(c.getTime());
    }

    /**
     * Asks for a title. On OK the title is saved as fromText and the passed text as toText through
     * the seven-argument saveRecord; an empty title or empty text shows a toast and saves nothing.
     */
    private void ShowDialog(final String from_text, final String date_time, final String lang_code, final String locale, final String country_code) {

        CustomInputDialogClass customInputDialogClass = new CustomInputDialogClass(mContext, new CustomInputDialogClickListener() {
            @Override
            public void okClick(String strInputText) {
                if (strInputText.equals("") || from_text.equals("")) {
                    Toast.makeText(mContext, "Message Title cannot be empty", Toast.LENGTH_SHORT).show();
                } else {
                    saveRecord(mContext, strInputText, from_text, date_time, lang_code, locale, country_code);
                    Toast.makeText(mContext, "Message saved successfully!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelClick(String strInputText) {

            }
        }, true);
        customInputDialogClass.showInputDialog("Save Message!");
    }

    /**
     * Public seven-argument overload. It writes five columns, leaves both name columns unset and
     * does not store its locale argument.
     */
    public long saveRecord(Context context, String fromText, String toText, String time, String languageCode, String locale, String countryCode) {
        ContentValues values = new ContentValues();
        values.put("from_text", fromText);
        values.put("toText_text", toText);
        values.put("date_time", time);
        values.put("lang_code", languageCode);
        values.put("country_code", countryCode);

        return DBManager.getInstance(context).insert("tbl_records", null, values);
    }

    /**
     * The native ad and the speech engines are released before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        repeatTTS.shutdown();
        if (textToSpeech != null) textToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Every fourth call shows an ad. The stored count goes up by one on each call that returns
     * false and is reset to 0 when an ad is due. Starting from 0, calls see 0, 1 and 2 and
     * return false, saving 1, 2 and 3. The next call sees 3, shows the interstitial, saves 0 and
     * returns true, or false when no ad was loaded to show. A caller that passes a constant 3
     * always takes the ad path.
     */
    private boolean showAdOnCount(int adCount) {
        Log.e("AdCount", "" + adCount);
        if (adCount >= 3) {
            boolean shown = showInterstitial();
            // The counter resets even when no ad was ready, so the next three calls go without an
            // ad again.
            mySharedPref.getInstance(getApplicationContext()).savePref(Constants.KEY_TAB_AD_COUNT, 0);
            return shown;
        } else {
            adCount++;
            mySharedPref.getInstance(getApplicationContext()).savePref(Constants.KEY_TAB_AD_COUNT, adCount);
            return false;
        }
    }

    /**
     * When no ad is ready, this only starts loading one, shows nothing this time and returns false.
     */
    private boolean showInterstitial() {
        // Global holds one shared interstitial for the app; isLoaded keeps an ad that is still
        // loading from being shown.
        if (Global.getInstance().mInterstitialAd != null && Global.getInstance().mInterstitialAd.isLoaded()) {
            Global.getInstance().mInterstitialAd.show();
            return true;
        } else {
            Global.getInstance().LoadAds();
            return false;
        }
    }
}
