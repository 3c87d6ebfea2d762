/*
 * Drives the text translation screen through Robolectric, and every test enters it from the home
 * screen's Text button. Typing into the search field makes the screen detect a language and label
 * both from-language views, and the tests wait for that label. They then tap translate and wait
 * for the output view to fill. After that they check the target picker, the history preference,
 * the favourite database row, the clipboard, the share intent and the speech engines. Finally they
 * check the support flags, which are read by reflection after feeding in language tags.
 */
package com.sydatro.vtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myModel.FavouriteModel;
import com.sydatro.vtranslator.mySampleapp.Global;
import com.sydatro.vtranslator.mySampleapp.MainActivity;
import com.sydatro.vtranslator.mySampleapp.TextToText;
import com.sydatro.vtranslator.mySampleapp.VoiceToTextSelectLanguage;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The text screen, from the home screen's Text button. */
@RunWith(RobolectricTestRunner.class)
public class TextToTextTest {

    /**
     * Runs TestSupport.startProvider once for the whole class, before any test method or activity
     * is built.
     */
    @BeforeClass
    public static void provider() throws Exception {
        TestSupport.startProvider();
    }

    /**
     * Calls TestSupport.resetApp before every test, so each test starts from the app state that
     * the helper sets up rather than from the previous test's leftovers.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    /**
     * Builds home, taps Text and checks that the started intent names TextToText. It then builds
     * the screen from that same intent, so any extras home adds reach it, and returns the
     * controller so a test can drive lifecycle steps.
     */
    private static ActivityController<TextToText> openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_text).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TextToText.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TextToText.class, intent).setup();
    }

    private static String text(TextToText a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the text and waits for the detected language to label the from-language buttons. */
    private static void type(TextToText a, String words, String language) throws Exception {
        ((TextView) a.findViewById(R.id.edtxtv_search)).setText(words);
        // Detection fills the label later, so the wait must come before the read. Once it holds,
        // the second from-language view must carry the same language name.
        TestSupport.waitUntil(() -> text(a, R.id.txtFromlanguage).equals(language));
        assertEquals(language, text(a, R.id.txtFromlanguageOne));
    }

    private static void translate(TextToText a) throws Exception {
        a.findViewById(R.id.btn_translate_to).performClick();
        // The output view is filled only after translation finishes, so a non-empty to_title_txtv
        // is taken as the sign that it is done.
        TestSupport.waitUntil(() -> !text(a, R.id.to_title_txtv).isEmpty());
    }

    private static String history(Context context) {
        // Reads the raw history preference with an empty default, so a history that was never
        // saved reads as an empty string.
        return mySharedPref.getInstance(context).getStringPref("saved_translation_data", "");
    }

    @Test
    public void detectsPicksTargetTranslatesAndKeepsHistory() throws Exception {
        ActivityController<TextToText> controller = openFromHome();
        TextToText a = controller.get();
        type(a, "buenos dias amigo", "Spanish");

        // Tapping the from-language spinner opens the picker with text_to_language set to true,
        // which marks the pick as coming from this screen.
        a.findViewById(R.id.spinnerFromlanguage).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("text_to_language", false));
        VoiceToTextSelectLanguage picker = Robolectric.buildActivity(VoiceToTextSelectLanguage.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.lv_languages);
        // Clicking through a real row view fires the list's item click listener, and that click
        // must finish the picker.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // English (US)
        assertTrue(picker.isFinishing());
        // The label and the newly created engine reflect the pick only after this pause and resume
        // cycle, which is why the cycle comes before the assertions.
        controller.pause().resume();
        assertEquals("English", text(a, R.id.spinnerFromlanguage));
        TextToSpeech target = ShadowTextToSpeech.getLastTextToSpeechInstance(); // set to the pick
        // Init is fired by hand through the shadow's listener. The screen sets the engine's
        // language in that callback, which the next line checks.
        shadowOf(target).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, shadowOf(target).getCurrentLanguage());

        translate(a);
        assertEquals("Good dias fellow", text(a, R.id.to_title_txtv));
        // While keeping history is on, both the source text and its translation must land in the
        // saved history string.
        assertTrue(history(a).contains("buenos dias amigo"));
        assertTrue(history(a).contains("Good dias fellow"));
        a.findViewById(R.id.imgbtn_speaker).performClick();
        // The speaker tap does not speak at once, so the test waits on the shadow's last spoken
        // text instead of asserting immediately.
        TestSupport.waitUntil(() -> "Good dias fellow".equals(shadowOf(target).getLastSpokenText()));
    }

    @Test
    public void actionsUseTheRightText() throws Exception {
        TextToText a = openFromHome().get();
        type(a, "hello my friend, how are you today?", "English");
        translate(a); // default target French, through Spanish
        String translation = text(a, R.id.to_title_txtv);
        assertEquals("salut Mon ami, comment tu es aujourd'hui?", translation);

        // Favouriting must store exactly one row, with the source text as its note and the
        // translation as its speech text.
        a.findViewById(R.id.favourite).performClick();
        List<FavouriteModel> rows = DBManager.getInstance(a).getAllRecords();
        assertEquals(1, rows.size());
        assertEquals("hello my friend, how are you today?", rows.get(0).getSpeechNote());
        assertEquals(translation, rows.get(0).getSpeechText());

        // Copy puts the translation on the clipboard, not the typed source.
        a.findViewById(R.id.copyTextBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(translation, clipboard.getText().toString());

        a.findViewById(R.id.my_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Share goes through a chooser, and the real send intent is the chooser's EXTRA_INTENT
        // extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(translation, share.getStringExtra(Intent.EXTRA_TEXT));

        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The from-side speaker speaks the typed text synchronously, which differs from the
        // to-side speaker just below.
        a.findViewById(R.id.speakFromText).performClick();
        assertEquals("hello my friend, how are you today?", tts.getLastSpokenText());
        a.findViewById(R.id.imgbtn_speaker).performClick(); // always behind the interstitial
        TestSupport.waitUntil(() -> translation.equals(tts.getLastSpokenText()));
        tts.clearLastSpokenText();
        Global.getInstance().mInterstitialAd = null; // no ad loaded: the tap itself speaks
        a.findViewById(R.id.imgbtn_speaker).performClick();
        assertEquals(translation, tts.getLastSpokenText());

        // The remove button empties the input field.
        a.findViewById(R.id.remove_from_text).performClick();
        assertEquals("", text(a, R.id.edtxtv_search));
    }

    /**
     * Reads a private boolean field of the screen by name through reflection. It throws
     * NoSuchFieldException if no declared field has that name.
     */
    private static boolean flag(TextToText a, String name) throws Exception {
        Field field = TextToText.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getBoolean(a);
    }

    /**
     * Feeds the tags to onGetSupportedLanguages and reports the flags as "from/to". For example,
     * "true/false" means only the from language matched.
     */
    private static String support(TextToText a, String... tags) throws Exception {
        a.onGetSupportedLanguages(Arrays.asList(tags));
        return flag(a, "mPromptFromSupported") + "/" + flag(a, "mPromptToSupported");
    }

    @Test
    public void supportTagsHistorySwitchAndEmptyText() throws Exception {
        TextToText a = openFromHome().get();
        // Translating with empty input only shows a toast asking for text.
        a.findViewById(R.id.btn_translate_to).performClick();
        assertEquals("Please write something to translate!", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.edtxtv_search)).setText("12345 678");
        // Digits alone cannot be identified, so a toast appears and the from label stays at Auto
        // Detect.
        TestSupport.waitUntil(() -> "Language could not be identified".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Auto Detect", text(a, R.id.txtFromlanguage));

        // With is_keep_history off, a finished translation leaves the history preference empty.
        mySharedPref.getInstance(a).savePref("is_keep_history", false);
        type(a, "buenos dias amigo", "Spanish");
        translate(a);
        assertEquals("", history(a));
        String first = text(a, R.id.to_title_txtv);
        ((TextView) a.findViewById(R.id.edtxtv_search)).setText("buenos dias");
        // txt_translate translates whatever the input holds now and leaves the input unchanged.
        // The wait uses the previous output as its baseline.
        a.findViewById(R.id.txt_translate).performClick(); // translates the edited text
        TestSupport.waitUntil(() -> !text(a, R.id.to_title_txtv).equals(first));
        assertEquals("buenos dias", text(a, R.id.edtxtv_search));

        // Defaults: from English (US) en-US, to French fr-FR.
        assertEquals("true/false", support(a, "EN-us"));
        // Each call resets both flags, since the from flag drops back to false here after true.
        // en-GB misses en-US while a bare fr still counts for fr-FR; on the next line fr-CA misses
        // fr-FR.
        assertEquals("false/true", support(a, "en-GB", "fr"));
        assertEquals("false/false", support(a, "fr-CA", "zh-Hant-TW"));
        // Changing the saved target to zh-Hant with region TW lets the three-part tag zh-Hant-TW
        // match the to side.
        mySharedPref.getInstance(a).setToLanguage("99", "zh-Hant", "TW", "fl_us", "Chinese (Taiwan)");
        assertEquals("false/true", support(a, "zh-Hant-TW"));
    }
}
