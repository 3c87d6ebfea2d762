/*
 * Extracts text from a picture and translates it into a chosen target language. A gallery image
 * comes back through onActivityResult, is loaded and resized into myBitmap, and Scan then offers a
 * dialog whose button runs on-device text recognition; processExtractedText writes the recognised
 * blocks into to_title_txtv. The live camera path instead receives finished text from
 * OcrCaptureActivity. After a target language is picked in VoiceToTextSelectLanguage, onResume
 * reloads both language models from shared preferences and copies the extracted text into
 * mSentence; the translate button sends it through Translator, and onGetTranslation shows the
 * result and appends it to the history kept in shared preferences. Copy, clear and delete taps
 * pass through shared-preference counters that may show the global interstitial ad, in which case
 * the action waits for onAdClosed.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import angtrim.com.fivestarslibrary.FiveStarsDialog;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myAdapter.MyExpandableAdapter;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myHelper.FileIOUtils;
import com.sydatro.vtranslator.myHelper.LoginDBHelper;
import com.sydatro.vtranslator.myListener.SupportedLanguageListener;
import com.sydatro.vtranslator.myModel.LanguageParseModel;
import com.sydatro.vtranslator.myModel.MyLanguageModel;
import com.sydatro.vtranslator.myModel.MyRecord;
import com.sydatro.vtranslator.myModel.RecordItemModel;
import com.sydatro.vtranslator.myModel.RecordsParseModel;
import com.sydatro.vtranslator.myModel.TextToSpeechHelper;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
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

/**
 * Acts as the Translator callback and as the init listener for repeatTTS. Its own onClick and
 * onInit bodies change no state, so every button in the layout gets its own anonymous listener
 * instead.
 */
public class myOCR extends MyBaseActivity implements SupportedLanguageListener, Translator.TranslateListener, View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Both models are filled from shared preferences by initializeLanguages. The target model
     * supplies the destination code for getTranslation and the locale applied in onResume.
     */
    public MyLanguageModel mFromLanguageModel;
    public MyLanguageModel mToLanguageModel;
    /**
     * Request code for the gallery pick. onActivityResult handles it only in its second switch,
     * and only when the result is RESULT_OK and carries data.
     */
    public static final int SELECT_PHOTO = 102;
    /**
     * Used both as a permission request code and as the request code of the app-settings screen
     * that requestPermission opens, so it appears in onRequestPermissionsResult and in
     * onActivityResult.
     */
    public final static int WRITE_STORAGE = 100;
    /**
     * Temporary file made by MyHelper.createTempFile in selectPicture and handed to
     * MyHelper.resizePhoto when a picked image is scaled down.
     */
    public File photo;
    private ImageView btnScan;
    private ImageView favourite;
    private ImageView my_share;
    private ImageView my_clear;
    /**
     * Bitmap of the picked image. Scan shows it in the dialog and runTextRecog feeds it to the
     * recogniser, so it has to be set before either of them runs.
     */
    private Bitmap myBitmap;
    /**
     * Request code for OcrCaptureActivity. That activity returns its recognised text in the extra
     * named "String".
     */
    private static final int RC_OCR_CAPTURE = 9003;
    private LoginDBHelper databaseHelper;
    Dialog dialog;
    /**
     * tospeachtxt shows the translation result. The share, copy-text and clear buttons read or
     * empty it.
     */
    TextView from_language_txtv, to_language_txtv,tospeachtxt;
    ImageView from_flag_imgv, to_flag_imgv, imgbtn_speaker;
    /**
     * Holds the recognised source text. processExtractedText and the live-capture result fill it,
     * onResume copies it into mSentence, and the speaker, copy and delete buttons use it.
     */
    EditText to_title_txtv;
    TextView from_title_txtv;
    Button translateBtn;
    ImageView imgbtn_copy;
    EditText mSearch_edtxtv;
    ImageView imgbtn_delete;
    RelativeLayout fromGallery;
    RelativeLayout livefromCamera;
    ImageView ocr_translate, interchange;
    ImageView myImageView;
    ImageView imageView;
    ImageView imgbtn_share;
    public int count = 0;
    ImageView mSpeaker_imgbtn;
    Spinner spinner, spinnerTo;
    LinearLayout layout_bottom;
    LinearLayout layout_top;
    RelativeLayout layout_translate_to;
    Button spinnerFromMain;
    Spinner spinnerToMain;
    RelativeLayout tran_lay;
    /**
     * Latest translation result. Once it is non-null, onBackPressed shows the review dialog
     * instead of leaving, until Constants.showdialog3 is set.
     */
    String trans;
    String fromLanguage;
    String toLanguage;
    Locale mlocale;
    LinearLayout adChoicesContainer;
    Toolbar mToolbar;
    Button scan;
    Button scan_from_camera;
    Button scan_from_image;
    String[] countryNames =
            {"myOCR", "LIVE", "GALLERY"};
    int[] flags =
            {R.drawable.ocr, R.drawable.ic_camera, R.drawable.ic_gallery};
    /**
     * languageCode and countryCode are set in onResume from the target model. They build the
     * locale for textToSpeech and are the code values stored by the favourite button.
     */
    String languageCode = "";
    String countryCode = "";
    /**
     * Source language code passed to the Translator. In this class it is assigned only in the
     * success callback of identifyLanguageUsingFirebase, together with DetectLanguage.
     */
    private String LangCode = "";
    private String DetectLanguage = "";
    int check = 0;
    LinearLayout selectLanguageLayout;
    private Timer timer = new Timer();
    private final long DELAY = 1000;
    int selectedListner2 = -1;
    public boolean spinnerSelected = false;
    /**
     * Text sent for translation. onResume fills it from to_title_txtv and a speech result fills it
     * from the first hypothesis. checkAd refuses to translate while it is empty.
     */
    private String mSentence = "";
    String fromLang;
    String toLang;
    String fromLangTxt;
    String toLangTxt;
    /**
     * From language listener position
     */
    int selectedListner;
    int spinnerPosition;


    /**
     * Engine created in initializeViews with this activity as the init listener. It speaks
     * to_title_txtv and is shut down in onDestroy.
     */
    private TextToSpeech repeatTTS;

    /**
     * Engine recreated by every setLanguage call so that it carries the current locale. onDestroy
     * shuts down whichever instance is current.
     */
    TextToSpeech textToSpeech;
    private boolean mIsWordDayOn;

    protected static final String TAG = VoiceTranslator.class.getSimpleName();
    private boolean mPromptFromSupported = true;
    private boolean mPromptToSupported = true;

    RelativeLayout bottommLayout;
    ImageView backpress;

    private boolean mSpeakNow = false;
    private boolean mIsBreakAd = false;
    /**
     * Selects the direction. When true, speech input uses the target locale and onGetTranslation
     * tags the records the other way round. onResume sets it back to false.
     */
    private boolean mIsToSelected = false;

    MyRecord recordFrom;
    MyRecord recordTo;
    private ProgressDialog mProgressDialog;

    private boolean mGetTranslation = false;
    /**
     * Translation history. checkSavedData loads it, onGetTranslation appends one source record and
     * one result record per translation, and saveData writes the whole list back.
     */
    private ArrayList<MyRecord> mDataList = new ArrayList<>();
    private ArrayList<RecordItemModel> mDataItemList = new ArrayList<>();
    private List<String> mSupportedLanguages = new ArrayList<>();
    private ArrayList<MyLanguageModel> mAllDataList = new ArrayList<>();
    private RecordsParseModel mRecordsResponseModel = new RecordsParseModel();
    private ArrayList<MyRecord> mDataListFrom = new ArrayList<>();
    private ArrayList<MyRecord> mDataListTo = new ArrayList<>();
    private ArrayList<MyRecord> mDataListSend;

    private ArrayList<MyRecord> mFilteredList;
    private MyExpandableAdapter mExpandableAdapter;

    private final AppCompatActivity activity = this;

    private ImageView ivCopyText;

    Spinner ocr_spinner;
    String newFormLangTxt, newToLangTxt;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_o_c_r;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mContext = this;

        // A single Dialog instance that Scan reuses for every picked image. Its content view is
        // replaced each time.
        dialog = new Dialog(this);
        // Builds the first textToSpeech engine from the current languageCode and countryCode.
        // onResume replaces it once a target language has been picked.
        mlocale = new Locale(languageCode, countryCode);
        setLanguage(mlocale);
        mFromLanguageModel = new MyLanguageModel();
        mToLanguageModel = new MyLanguageModel();
        databaseHelper = new LoginDBHelper(activity);
        // checkPermission asks only for write access. The block below checks read and write
        // together, and makeRequest asks for both under request code 1, which
        // onRequestPermissionsResult's switch does not handle.
        checkPermission(WRITE_STORAGE);
        getIntent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckRead = ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheckWrite = ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheckRead != PackageManager.PERMISSION_GRANTED || permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
                Log.i("permission", "Permission to record denied");
                makeRequest();
            }
        }

        // The language list is read as JSON through FileIOUtils and parsed into
        // LanguageParseModel. Its data is kept in mAllDataList.
        String dataLang = FileIOUtils.getFData(mContext);
        LanguageParseModel languageParseModel = MyConstants.fromJSON(dataLang, LanguageParseModel.class);
        mAllDataList = languageParseModel.getData();

        // initializeViews binds the views and creates repeatTTS. checkSavedData then loads the
        // history, so that later translations append to it instead of replacing it.
        // initializeLanguages fills the two models created above from preferences.
        initializeViews();
        checkSavedData();
        initializeLanguages();
        TextToSpeechHelper.getInstance().isTtsInitialized();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        imgbtn_speaker = findViewById(R.id.imgbtn_speaker);
        tran_lay = findViewById(R.id.tran_lay);
        layout_translate_to = findViewById(R.id.layout_translate_to);
        bottommLayout = findViewById(R.id.bottommLayout);
        layout_bottom = findViewById(R.id.layout_bottom);
        layout_top = findViewById(R.id.layout_top);
        btnScan = findViewById(R.id.btnScan);
        favourite = findViewById(R.id.favourite);
        my_share = findViewById(R.id.my_share);
        my_clear = findViewById(R.id.myClear);
        ivCopyText = findViewById(R.id.copyTextBtn);
        ivCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is due, the copy runs only in onAdClosed, after the user dismisses
                // the ad. If no ad was loaded, a new load is requested and the copy runs at once.
                if (showAdOnCount(mySharedPref.getInstance(mContext).getIntPref(Constants.KEY_TAB_AD_COUNT, 0))) {
                    // The listener is set on the shared interstitial that showAdOnCount has just
                    // shown. onAdClosed clears the listener, drops the ad and its request and
                    // starts a new load, so the next due tap has an ad ready.
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();
                            ClipboardManager myClipboard;
                            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            myClipboard.setText(tospeachtxt.getText().toString());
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
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    myClipboard.setText(tospeachtxt.getText().toString());
                    Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts a fresh instance of this activity and finishes the current one. This discards the
        // picked bitmap, the extracted text and the translation.
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), myOCR.class);
                startActivity(intent);
                finish();
            }
        });

        // Stores the pair through the eight-argument saveRecord. The source-country name is the
        // fixed text "English", and the target name is the label of spinnerFromMain, which
        // onResume sets to the chosen target language.
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fromText = to_title_txtv.getText().toString().trim();
                String toText = tospeachtxt.getText().toString();
                String toCountryName = spinnerFromMain.getText().toString().trim();
                String dateTime = getCurrentTime();
                // The save is refused only when both fields are empty. For example, an empty
                // source with the translation "Hola" is still stored.
                if (fromText.equals("") && toText.equals("")) {
                    Toast.makeText(mContext, "Text cannot be empty", Toast.LENGTH_SHORT).show();
                } else {
                    saveRecord(mContext, fromText, toText, dateTime, languageCode, countryCode, "English", toCountryName);
                    Toast.makeText(activity, "Save", Toast.LENGTH_SHORT).show();
                }
            }
        });

        my_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showAdOnCount(mySharedPref.getInstance(getApplicationContext()).getIntPref(Constants.KEY_TAB_AD_COUNT, 0))) {
                    // Works like the copy-text button: when an ad is due, the translation is
                    // cleared only after the user closes the ad.
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();
                            tospeachtxt.setText("");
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
                    tospeachtxt.setText("");
                }
            }
        });

        my_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed translation goes into a plain-text send chooser. The chooser opens
                // even when the text is empty.
                String shareText = tospeachtxt.getText().toString().trim();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, "Share..."));
            }
        });

        fromGallery = findViewById(R.id.fromGallery);
        fromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates the temporary file and opens the image picker. The chosen image comes
                // back as SELECT_PHOTO.
                selectPicture();
            }
        });

        livefromCamera = findViewById(R.id.livefromCamera);
        livefromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The live camera activity returns its text through RC_OCR_CAPTURE, which is
                // handled in the first switch of onActivityResult.
                Intent intent = new Intent(getApplicationContext(), OcrCaptureActivity.class);
                startActivityForResult(intent, RC_OCR_CAPTURE);
            }
        });

        // A fade from transparent to opaque over 250 ms after a 20 ms offset. It reverses and
        // repeats without end once started.
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(250);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // Both branches run the same steps, so premium status makes no difference here.
        // QUEUE_FLUSH drops any speech still playing. No language is set on repeatTTS in this
        // class, so it speaks with the engine's default voice.
        imgbtn_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mySharedPref.getInstance(getApplicationContext()).getBooleanPref(Constants.KEY_IS_PREMIUM, false)) {
                    Locale[] availableLocales = Locale.getAvailableLocales();
                    List<Locale> localeList = new ArrayList<>();
                    for (Locale locale : availableLocales) {
                        if (repeatTTS.isLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                            localeList.add(locale);
                        }
                    }
                    repeatTTS.speak(to_title_txtv.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    Locale[] availableLocales = Locale.getAvailableLocales();
                    List<Locale> localeList = new ArrayList<>();
                    for (Locale locale : availableLocales) {
                        if (repeatTTS.isLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                            localeList.add(locale);
                        }
                    }
                    repeatTTS.speak(to_title_txtv.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }

    /**
     * Counter saved under KEY_TAB_AD_COUNT and shared by the copy-text and clear buttons. Starting
     * from 0, the stored values run 1, 2, 3, and the fourth tap sees 3, shows the ad and resets to
     * 0. So every fourth tap returns true, unless no ad was loaded to show.
     */
    private boolean showAdOnCount(int adCount) {

        Log.e("AdCount", adCount + "");

        // Uses >=, so a stored count above 3 also shows the ad and resets. The count goes back to
        // 0 whether or not an ad could be shown.
        if (adCount >= 3) {

            boolean shown = showInterstitial();
            mySharedPref.getInstance(getApplicationContext()).savePref(Constants.KEY_TAB_AD_COUNT, 0);
            return shown;
        }

        mySharedPref.getInstance(getApplicationContext()).savePref(Constants.KEY_TAB_AD_COUNT, adCount + 1);

        return false;
    }

    private long saveRecord(Context context, String fromText,
                            String toText, String dateTime,
                            String lang_code, String from_country_code) {


        ContentValues value = new ContentValues();
        value.put("from_text", fromText);
        value.put("toText_text", toText);
        value.put("date_time", dateTime);
        value.put("lang_code", lang_code);
        value.put("country_code", from_country_code);
        value.put("from_country_name", from_country_code);
        value.put("country_code", from_country_code);

        return DBManager.getInstance(context).insert("tbl_records", null, value);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initializeViews() {


        // spinnerToMain is bound here but gets no listener in this class. The language choice goes
        // through the spinnerFromMain button instead.
        spinnerToMain = findViewById(R.id.spinnerToLanguage);

        mSearch_edtxtv = findViewById(R.id.edtxtv_search);
        translateBtn = findViewById(R.id.btn_translate_to);
        to_title_txtv = findViewById(R.id.to_title_txtv);
        from_title_txtv = findViewById(R.id.from_title_txtv);
        to_language_txtv = findViewById(R.id.to_language_txtv);
        from_language_txtv = findViewById(R.id.from_language_txtv);
        tospeachtxt = findViewById(R.id.tospeachtxt);
        to_flag_imgv = findViewById(R.id.to_flag_imgv);
        from_flag_imgv = findViewById(R.id.from_flag_imgv);
        imgbtn_copy = findViewById(R.id.imgbtn_copy);
        imgbtn_delete = findViewById(R.id.imgbtn_delete);
        spinnerFromMain = findViewById(R.id.spinnerFromlanguage);
        ocr_translate = findViewById(R.id.ocr_translate);
        selectLanguageLayout = findViewById(R.id.select_layout);
        imageView = findViewById(R.id.myImageView);

        save = findViewById(R.id.save);
        backpress = findViewById(R.id.back_ocr);
        // Goes straight to MainActivity and finishes, which skips the review dialog that
        // onBackPressed can show.
        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myOCR.this.getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Hides itself and reveals the result layouts before checking mSentence. When mSentence is
        // empty, only a toast appears, but the layouts stay visible.
        ocr_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ocr_translate.setVisibility(View.GONE);
                bottommLayout.setVisibility(View.VISIBLE);
                layout_translate_to.setVisibility(View.VISIBLE);
                checkAd("Please write something to translate!");
            }
        });
        // Premium users clear the field at once. Other users go through showAdOnCount2, whose
        // counter is shared with the copy button, so taps on either button advance the same cycle.
        imgbtn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mySharedPref.getInstance(getApplicationContext()).getBooleanPref(Constants.KEY_IS_PREMIUM, false)) {
                    to_title_txtv.setText(null);
                } else {

                    if (showAdOnCount2(mySharedPref.getInstance(mContext).getIntPref(Constants.KEY_AD_COUNT_OCR1, 0))) {
                        Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Global.getInstance().mInterstitialAd.setAdListener(null);
                                Global.getInstance().mInterstitialAd = null;
                                Global.getInstance().ins_adRequest = null;
                                Global.getInstance().LoadAds();
                                to_title_txtv.setText(null);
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
                        to_title_txtv.setText(null);
                    }

                }
            }
        });

        imgbtn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy follows the same split as delete: immediate for premium users,
                // otherwise it may wait until a due ad is closed.
                if (mySharedPref.getInstance(getApplicationContext()).getBooleanPref(Constants.KEY_IS_PREMIUM, false)) {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    myClipboard.setText(to_title_txtv.getText().toString());
                    Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                } else {
                    if (showAdOnCount2(mySharedPref.getInstance(mContext).getIntPref(Constants.KEY_AD_COUNT_OCR1, 0))) {
                        Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Global.getInstance().mInterstitialAd.setAdListener(null);
                                Global.getInstance().mInterstitialAd = null;
                                Global.getInstance().ins_adRequest = null;
                                Global.getInstance().LoadAds();
                                ClipboardManager myClipboard;
                                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                myClipboard.setText(to_title_txtv.getText().toString());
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
                        ClipboardManager myClipboard;
                        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        myClipboard.setText(to_title_txtv.getText().toString());
                        Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // This activity is the init listener. Its onInit is empty, so the init status of repeatTTS
        // is never checked before speak is called.
        repeatTTS = new TextToSpeech(myOCR.this, this);

        // Opens the language picker with the extra ocr_to_language. On return, onResume acts only
        // if Constants.ocr_to_language is true.
        spinnerFromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(myOCR.this, VoiceToTextSelectLanguage.class);
                intent.putExtra("ocr_to_language", true);
                startActivity(intent);
            }
        });

    }

    private void checkAd(String message) {
        // Only mSentence is tested here, and TextUtils.isEmpty treats null the same as empty. When
        // there is text, the translation starts at once.
        if (TextUtils.isEmpty(mSentence)) {
            MyConstants.showToast(mContext, message);
        } else {

            mGetTranslation = false;
            getTranslation();
        }
    }

    private void getTranslation() {

        mGetTranslation = false;

        // The progress dialog is built once with black text at 1.2 times size and reused. It
        // cannot be cancelled, so only onGetTranslation closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
            SpannableString message = new SpannableString("Fetching Translation. Please Wait...");
            message.setSpan(new ForegroundColorSpan(Color.BLACK), 0, message.length(), 0);
            message.setSpan(new RelativeSizeSpan(1.2f), 0, message.length(), 0);
            mProgressDialog.setMessage(message);
        }
        mProgressDialog.show();

        // A new Translator is made for each request, with this activity as the listener. The
        // sentence, LangCode as source and the target model's code are handed over before execute
        // starts it.
        Translator translateApiTask = new Translator(mContext, myOCR.this);
        translateApiTask.getTranslation(mSentence, LangCode, mToLanguageModel.getLanguageCode());
        translateApiTask.execute("");
    }

    @Override
    public void onGetTranslation(String trans) {
        try {
            this.trans = trans;
            // The dialog is closed before the empty check, so an empty result still removes the
            // spinner and only shows a toast.
            if (mProgressDialog.isShowing()) mProgressDialog.dismiss();

            if (TextUtils.isEmpty(this.trans)) {
                MyConstants.showToast(mContext, "No translation found!");
            } else {
                // When mIsToSelected is true, the sentence is tagged with the target model and the
                // result with the source model, and tospeachtxt is left unchanged. Otherwise the
                // result is shown in tospeachtxt.
                if (mIsToSelected) {

                    recordFrom = new MyRecord(mSentence, mToLanguageModel, true);
                    recordTo = new MyRecord(this.trans, mFromLanguageModel, true);
                } else {
                    recordFrom = new MyRecord(mSentence, mFromLanguageModel, false);
                    recordTo = new MyRecord(this.trans, mToLanguageModel, false);
                    tospeachtxt.setText(this.trans);
                }
                mSpeakNow = true;
                // Both records are appended in source-then-result order, and saveData writes the
                // entire list. An IllegalArgumentException in these steps is logged and the rest
                // of them are skipped.
                mDataList.add(recordFrom);
                mDataList.add(recordTo);

                saveData();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    private void rateUs() {
        // Uses the FiveStarsDialog library with the app name as the rate text. showAfter(0) shows
        // it at once, and the upper bound and non-forced mode are passed straight to the library.
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "");
        fiveStarsDialog.setRateText(getString(R.string.app_name))
                .setTitle("Rate us to encourage our work")
                .setForceMode(false)
                .setUpperBound(2).showAfter(0);
    }


    @Override
    public void onBackPressed() {
        // Constants.showdialog3 is static, so once either button of the review dialog has been
        // pressed, later back presses leave directly for the rest of the process. For example, the
        // first back press after a translation shows the dialog and the second one leaves.
        if (!Constants.showdialog3 && trans != null) {
            final androidx.appcompat.app.AlertDialog.Builder al = new androidx.appcompat.app.AlertDialog.Builder(this);
            View vi = getLayoutInflater().inflate(R.layout.dialog_for_review, null);

            TextView title, message, yes, no;

            title = vi.findViewById(R.id.title);
            message = vi.findViewById(R.id.message);
            yes = vi.findViewById(R.id.yes);
            no = vi.findViewById(R.id.no);
            al.setView(vi);
            final AlertDialog dialog = al.create();
            dialog.show();
            // The window background is made transparent so that only the inflated review layout is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.showdialog3 = true;
                    rateUs();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.showdialog3 = true;
                }
            });
        } else {
            // Opens MainActivity with a custom transition and finishes. super.onBackPressed is
            // then called on an activity that is already finishing.
            startActivity(MainActivity.class);
            overridePendingTransition(R.anim.top, R.anim.bottom);
            finish();
            super.onBackPressed();
        }
    }

    private void hideKeyboard() {
        // Clears the extracted text as well as hiding the keyboard of the search field.
        to_title_txtv.setText("");
        MyConstants.hideSoftKeyboard(mContext, mSearch_edtxtv);
    }

    /**
     * The recogniser locale follows mIsToSelected. Request code REQ_CODE_SPEECH_INPUT is the one
     * onActivityResult handles. A device with no recogniser raises ActivityNotFoundException,
     * which is shown as a toast.
     */
    private void promptSpeechInput() {
        // Checks the network first. Without a connection, only a toast is shown and no recogniser
        // is started.
        if (!MyConstants.isNetworkConnected(mContext)) {
            MyConstants.showToast(mContext, getString(R.string.internet_required));
        } else {
            Locale mLocale = (mIsToSelected) ? mToLanguageModel.getLocale() : mFromLanguageModel.getLocale();
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mLocale.toString());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
            try {
                startActivityForResult(intent, Constants.REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                MyConstants.showToast(mContext, getString(R.string.speech_not_supported_simple));
            }
        }
    }

    @Override
    public void onGetSupportedLanguages(List<String> supportedLanguages) {
        // The models are reloaded before checkInputLanguageSupport runs, because that check
        // compares the tags against their language and country codes.
        mSupportedLanguages = supportedLanguages;
        initializeLanguages();
        checkInputLanguageSupport();
    }

    private void initializeLanguages() {
        HashMap<String, String> fromLangData = mySharedPref.getInstance(mContext).getFromLanguage();
        // Integer.parseInt throws NumberFormatException if the stored id is missing or not
        // numeric. Each map key must have been saved beforehand under these exact names.
        mFromLanguageModel.setId(Integer.parseInt(fromLangData.get("from_lang_id")));
        mFromLanguageModel.setLanguageCode(fromLangData.get("from_lang_code"));
        mFromLanguageModel.setCountryCode(fromLangData.get("from_country_code"));
        mFromLanguageModel.setFlag(fromLangData.get("from_flag"));
        fromLanguage = (fromLangData.get("from_language"));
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

        // Only the display strings are shortened to their first word, and the models keep the full
        // name. For example, "Chinese (Simplified)" becomes "Chinese".
        if (fromLanguage.contains("(")) {
            fromLanguage = fromLanguage.split(" ")[0];
        }

        if (toLanguage.contains("(")) {
            toLanguage = toLanguage.split(" ")[0];
        }

        String fromRecentData = mySharedPref.getInstance(mContext).getStringPref("from_recent_data", "");
        String toRecentData = mySharedPref.getInstance(mContext).getStringPref("to_recent_data", "");

        // The recent lists are seeded with the current model only when no entry exists yet. An
        // existing list is left untouched.
        if (TextUtils.isEmpty(fromRecentData)) {
            ArrayList<MyLanguageModel> recentList = new ArrayList<>();
            recentList.add(mFromLanguageModel);
            LanguageParseModel recentModel = new LanguageParseModel();
            recentModel.setData(recentList);
            String recentJson = MyConstants.toJSON(recentModel);
            mySharedPref.getInstance(mContext).savePref("from_recent_data", recentJson);
        }

        if (TextUtils.isEmpty(toRecentData)) {
            ArrayList<MyLanguageModel> recentList = new ArrayList<>();
            recentList.add(mToLanguageModel);
            LanguageParseModel recentModel = new LanguageParseModel();
            recentModel.setData(recentList);
            String recentJson = MyConstants.toJSON(recentModel);
            mySharedPref.getInstance(mContext).savePref("to_recent_data", recentJson);
        }
    }

    private void checkInputLanguageSupport() {
        // Both flags are reset first, so an empty supported list leaves both false.
        mPromptFromSupported = false;
        mPromptToSupported = false;
        for (String lan : mSupportedLanguages) {
            String[] lanWithCountryArray = lan.split("-");
            String language = "";
            String country = "";
            // A three-part tag such as "zh-Hans-CN" gives the language "zh-hans" and the country
            // "cn". A two-part tag "en-US" gives "en" and "us". A one-part tag leaves the country
            // empty, and an empty country matches any country of the model.
            if (lanWithCountryArray.length == 3) {
                language = lanWithCountryArray[0].toLowerCase() + "-" + lanWithCountryArray[1].toLowerCase();
                country = lanWithCountryArray[2].toLowerCase();
            } else if (lanWithCountryArray.length == 2) {
                language = lanWithCountryArray[0].toLowerCase();
                country = lanWithCountryArray[1].toLowerCase();
            } else {
                language = lan.toLowerCase();
            }
            if (language.equals(mFromLanguageModel.getLanguageCode().toLowerCase())) {
                if (country.equals("") || country.equals(mFromLanguageModel.getCountryCode().toLowerCase())) {
                    mPromptFromSupported = true;
                }
            }
            if (language.equals(mToLanguageModel.getLanguageCode().toLowerCase())) {
                if (country.equals("") || country.equals(mToLanguageModel.getCountryCode().toLowerCase())) {
                    mPromptToSupported = true;
                }
            }
        }
    }

    protected void makeRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckRead = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheckWrite = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheckRead != PackageManager.PERMISSION_GRANTED || permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
                // Requests both permissions together under request code 1 only when at least one
                // of them is missing.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        1);
            }
        }
    }


    private void saveData() {
        // The history is written only while "is_keep_history" is true, which is also the default.
        // Each call replaces the stored JSON with the full current list.
        if (mySharedPref.getInstance(mContext).getBooleanPref("is_keep_history", true)) {
            mRecordsResponseModel.setData(mDataList);
            String recordsJson = MyConstants.toJSON(mRecordsResponseModel);
            mySharedPref.getInstance(mContext).savePref("saved_translation_data", recordsJson);
        }
    }

    private void checkSavedData() {
        String recordsJson = mySharedPref.getInstance(mContext).getStringPref("saved_translation_data", "");
        // With nothing stored, mDataList keeps the empty list it was created with.
        if (!TextUtils.isEmpty(recordsJson)) {
            mRecordsResponseModel = MyConstants.fromJSON(recordsJson, RecordsParseModel.class);
            mDataList = mRecordsResponseModel.getData();
        }
    }

    public void identifyLanguageUsingFirebase(String text) {
        FirebaseNaturalLanguage languageIdentifier = FirebaseNaturalLanguage.getInstance();
        // Identification runs asynchronously, so LangCode changes only when the callback fires. A
        // getTranslation call made earlier uses the previous value.
        languageIdentifier.getLanguageIdentification().identifyLanguage(text)
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(@Nullable String languageCode) {
                        // "und" is the code the identifier returns when no language can be
                        // determined. Any other code is kept, and its display name is taken in the
                        // device's default locale, so "fr" shows as "French" on an English device.
                        if (!"und".equals(languageCode)) {
                            Locale locale = new Locale(languageCode);
                            LangCode = languageCode;
                            DetectLanguage = locale.getDisplayLanguage();
                        } else {
                            Toast.makeText(myOCR.this, "Language could not be identified", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.e("Language id", "exception processing " + e);
                                Toast.makeText(myOCR.this, "Language could not be identified", Toast.LENGTH_LONG).show();
                            }
                        });
    }

    public void checkPermission(int requestCode) {
        // Only WRITE_STORAGE is handled. Any other request code does nothing.
        if (requestCode == WRITE_STORAGE) {

            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }
        }
    }

    private void selectPicture() {
        // The temporary file is created before the picker opens, so it already exists when the
        // picked image is resized.
        photo = MyHelper.createTempFile(photo);

        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case WRITE_STORAGE: {
                // An empty result array, which the platform gives when the request is interrupted,
                // is treated like a denial and leads to the explanation dialog.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    requestPermission(this, requestCode, R.string.permission_request);
                }
            }

        }
    }

    public static void requestPermission(final Activity activity, final int requestCode, int permissionString) {
        // The dialog cannot be cancelled outside its buttons. OK opens this app's settings page
        // for a result using the same request code, so onActivityResult checks the permission
        // again on return.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setMessage(permissionString);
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


    private void runTextRecog() {
        // Recognition runs on the device, and the result arrives through task listeners, which by
        // default run on the main thread, so processExtractedText can update views directly. A
        // failure only shows a toast.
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
                                Toast.makeText(myOCR.this, "Exception", Toast.LENGTH_LONG).show();

                            }
                        });
    }

    /**
     * Block texts are joined by a line break, so blocks "Hello" and "World" give "Hello\nWorld".
     * With zero blocks the field shows R.string.no_text and the layouts keep their current
     * visibility.
     */
    private void processExtractedText(FirebaseVisionText texts) {
        to_title_txtv.setText(null);
        if (texts.getTextBlocks().size() == 0) {
            to_title_txtv.setText(R.string.no_text);
            return;
        }
        for (FirebaseVisionText.TextBlock block : texts.getTextBlocks()) {
            // The length check stops a line break from being added before the first block.
            if (to_title_txtv.length() > 0) {
                to_title_txtv.append("\n");
            }
            to_title_txtv.append(block.getText());
            // The layouts are switched inside the loop, so a single block is enough to show the
            // language selection and hide the picker area.
            selectLanguageLayout.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.VISIBLE);
            layout_top.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The first switch handles speech, live capture and the return from settings by request
        // code. The gallery pick is handled only by the second switch, which goes by the result
        // code.
        switch (requestCode) {
            case Constants.REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK && intent != null) {
                    ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first, top-ranked hypothesis is used. checkAd then translates it at
                    // once, and speech_error serves as the message in case it is empty.
                    mSentence = result.get(0);
                    checkAd(getString(R.string.speech_error));
                } else {
                    MyConstants.showToast(mContext, getString(R.string.speech_error));
                }
                break;

            case RC_OCR_CAPTURE:
                if (requestCode == RC_OCR_CAPTURE) {
                    // The capture result is compared with CommonStatusCodes.SUCCESS, not
                    // RESULT_OK, so the live capture activity has to finish with that status for
                    // its text to be used.
                    if (resultCode == CommonStatusCodes.SUCCESS) {
                        if (intent != null) {

                            String text = intent.getStringExtra("String");
                            to_title_txtv.setText(text);
                            layout_bottom.setVisibility(View.VISIBLE);
                            layout_top.setVisibility(View.GONE);
                            selectLanguageLayout.setVisibility(View.VISIBLE);
                        }
                    }

                } else
                    super.onActivityResult(requestCode, resultCode, intent);
                break;

            // Reached when requestPermission's settings screen returns with this request code,
            // whatever its result. The write permission is checked again and requested again if
            // it is still missing.
            case WRITE_STORAGE:
                checkPermission(requestCode);
                break;
        }

        // A cancelled pick, or one with no data, leaves the current image and text as they are.
        switch (resultCode) {
            case RESULT_OK:
                if (intent == null) {
                    break;
                }
                switch (requestCode) {
                    case SELECT_PHOTO:
                        try {

                            Uri imageUri = intent.getData();

                            // When no file path can be found for the URI, the URI-based resize is
                            // used. Otherwise the file path is resized.
                            String realpath = MyHelper.getPath(this, imageUri);


                            // The full-size bitmap is shown first, then replaced by the resized
                            // copy. If resizing throws, myBitmap keeps the full-size bitmap. If
                            // loading itself throws, myBitmap stays null and no scan is offered.
                            myBitmap = null;
                            myBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                            if (myBitmap != null) {
                                imageView.setImageBitmap(myBitmap);
                            }


                            if (realpath == null) {
                                myBitmap = MyHelper.resizePhoto(photo, this, imageUri, imageView);
                            } else
                                myBitmap = MyHelper.resizePhoto(photo, realpath, imageView);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The old text is cleared before the scan dialog opens, so text from an
                        // earlier image does not mix with the new result.
                        if (myBitmap != null) {
                            to_title_txtv.setText(null);
                            imageView.setImageBitmap(myBitmap);
                            Scan();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public void Scan() {
        // The dialog can be dismissed without scanning. Setting the content view again gives a new
        // scan button, and a new listener is attached to it each time.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.scan_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView image = dialog.findViewById(R.id.ocr_imageView);
        // DialogBox part
        image.setImageBitmap(myBitmap);
        Button mScan = dialog.findViewById(R.id.scan_image);
        mScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recognition starts only with a bitmap. The dialog closes either way, and the
                // result arrives later through processExtractedText.
                if (myBitmap != null)
                    runTextRecog();
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    private void twitterShare() {
        boolean foundTwitterApp = false;
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            Intent twitterIntent = new Intent(Intent.ACTION_SEND);
            twitterIntent.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            twitterIntent.setType("text/plain");

            final PackageManager packManager = getPackageManager();
            // The first resolver whose package starts with the fixed prefix is targeted
            // explicitly, so its share screen opens without a chooser.
            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(twitterIntent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resolvedInfoList) {
                if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                    twitterIntent.setClassName(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name);
                    foundTwitterApp = true;
                    break;
                }
            }

            if (foundTwitterApp) {
                startActivity(twitterIntent);
            } else {
                //set default share intent if Twitter App not installed
                Intent shareIntent = new Intent();
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
                shareIntent.setAction(Intent.ACTION_VIEW);

                // Without a matching app, a web intent URL with the URL-encoded text is opened
                // instead, and a toast reports that the app is missing.
                shareIntent.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(to_title_txtv.getText().toString())));

                startActivity(shareIntent);
                Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
            }
        }

    }


    private void whatsAppShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            // setPackage limits the chooser to that one package.
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            whatsappIntent.setType("text/plain");
            startActivity(Intent.createChooser(whatsappIntent, "Select"));
        }
    }

    private void viberShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            Intent viberIntent = new Intent(Intent.ACTION_SEND);
            viberIntent.setPackage("com.viber.voip");
            viberIntent.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            viberIntent.setType("text/plain");
            startActivity(Intent.createChooser(viberIntent, "Message"));
        }
    }

    private void smsShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            // The "sms:" URI without a number opens the messaging app. The text is passed in the
            // "sms_body" extra.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            smsIntent.putExtra("sms_body", to_title_txtv.getText().toString());
            startActivity(smsIntent);
        }
    }

    private void gmailShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            //For Gmail
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setPackage("com.google.android.gm");
            i.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            i.setType("text/plain");
            startActivity(Intent.createChooser(i, "Share Picture"));
        }

    }

    private void messengerShare() {
        if (to_title_txtv.getText().toString().equals("") || to_title_txtv.getText().toString().equals(null)) {
            Toast.makeText(mContext, "No message to Share", Toast.LENGTH_SHORT).show();
        } else {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, to_title_txtv.getText().toString());
            share.setType("text/plain");
            share.setPackage("com.facebook.orca");
            // The send is made directly, not through a chooser. A missing target package raises
            // ActivityNotFoundException, which is shown as a toast asking the user to install the
            // app.
            try {
                startActivity(share);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(mContext, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
            }
        }
    }

    private String urlEncode(String s) {
        try {
            // UTF-8 form encoding turns spaces into "+" and escapes reserved characters. For
            // example, "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is set when a language has been picked. It is cleared here, so later
        // resumes, such as returning from the image picker, skip this block.
        if (Constants.ocr_to_language) {
            selectLanguageLayout.setVisibility(View.GONE);
            initializeLanguages();
            // toLanguage has already been cut to its first word by initializeLanguages. For
            // example, "Chinese (Simplified)" shows as "Chinese" on the button.
            spinnerFromMain.setText(toLanguage);
            Constants.ocr_to_language = false;
            languageCode = mToLanguageModel.getLanguageCode();
            countryCode = mToLanguageModel.getCountryCode();
            // Rebuilds textToSpeech for the new target locale and makes the extracted text,
            // trimmed, the next sentence to translate.
            mlocale = new Locale(languageCode, countryCode);
            setLanguage(mlocale);
            mIsToSelected = false;
            mSentence = to_title_txtv.getText().toString().trim();
            tran_lay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new engine on each call and shuts down the previous one. The language is applied
     * only after the engine reports a non-ERROR init status, so it takes effect asynchronously.
     */
    private void setLanguage(final Locale language) {
        // Shutting down the old engine first stops two engines from being held at the same time.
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

    private String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        // The current time is also printed to standard output.
        System.out.println("Current time =&gt; " + cal.getTime());

        // Zero-padded, 24-hour, in the default time zone, ordered from year to second, so the
        // stored strings sort in time order when compared as text.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(cal.getTime());

    }


    /**
     * Called by the favourite button. It inserts one row into tbl_records with the texts, the
     * timestamp, the codes and both country names, and returns whatever DBManager.insert returns.
     */
    private long saveRecord(Context context, String fromText, String toText, String dateTime, String lang_code, String country_code, String from_country_name, String to_country_name) {
        ContentValues value = new ContentValues();
        value.put("from_text", fromText);
        value.put("toText_text", toText);
        value.put("date_time", dateTime);
        value.put("lang_code", lang_code);
        value.put("country_code", country_code);
        value.put("from_country_name", from_country_name);
        value.put("to_country_name", to_country_name);

        return DBManager.getInstance(context).insert("tbl_records", null, value);


    }

    /**
     * The init status of repeatTTS is ignored, and no language is set on it here.
     */
    @Override
    public void onInit(int status) {

    }

    @Override
    public void onDestroy() {
        // Both engines are released before the superclass teardown.
        repeatTTS.shutdown();
        textToSpeech.shutdown();
        super.onDestroy();
    }

    //  ----------------------Ad Section---------------------------

    private boolean showAdOnCount1(int adCount) {

        Log.e("AdCount", adCount + "");

        // Stored 0 is saved as 1 and returns false. The next call sees 1, tries the ad and resets
        // to 0, so every second call tries to show an ad.
        if (adCount == 1) {

            boolean shown = showInterstitial();
            mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT_OCR, 0);
            return shown;
        }

        mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT_OCR, adCount + 1);

        return false;
    }

    /**
     * Counter saved under KEY_AD_COUNT_OCR1 and shared by the delete and copy buttons. The
     * sequence 0 to 1, 1 to 2, then 2 shows the ad and resets to 0, so every third tap returns
     * true, unless no ad was loaded to show.
     */
    private boolean showAdOnCount2(int adCount) {

        Log.e("AdCount", adCount + "");

        if (adCount == 2) {

            // The reset happens whether or not an ad was shown, so a tap with no loaded ad still
            // starts the three-tap cycle over.
            boolean shown = showInterstitial();
            mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT_OCR1, 0);
            return shown;
        }

        mySharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT_OCR1, adCount + 1);

        return false;
    }

    /**
     * If no interstitial is loaded, nothing is shown this time and false is returned. A load is
     * started so a later call can show one.
     */
    private boolean showInterstitial() {
        // Callers rely on a true result meaning the shared ad is non-null, because they go on to
        // call setAdListener on it.
        if (Global.getInstance().mInterstitialAd != null && Global.getInstance().mInterstitialAd.isLoaded()) {
            Global.getInstance().mInterstitialAd.show();
            return true;
        } else {
            Global.getInstance().LoadAds();
            return false;
        }
    }


    private UnifiedNativeAd nativeAd;

    TextView nativeAdStatus;

    /**
     * Bound in initializeViews from R.id.save. No listener is attached to it in this class.
     */
    ImageView save;

    /**
     * Built and configured in initViews. No start call on it appears in this class.
     */
    Animation anim;

}
