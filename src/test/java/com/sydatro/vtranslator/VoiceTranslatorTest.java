/*
 * Drives the voice screen end to end. Home's Voice button opens the language picker, and its row 0
 * opens VoiceTranslator with en and US. A mic tap with permission granted, plus a faked recognizer
 * result, fills the input, and row 2 of the to-language picker sets Spanish and starts
 * translation. Other tests check the screen's actions, the release of engines on destroy, the
 * guard that wants a source pick before a target, and the interstitial that holds back clears and
 * results. A system property makes spinners behave as on a device and is cleared after the class,
 * while idling the main looper runs queued work between steps.
 */
package com.sydatro.vtranslator;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.sydatro.vtranslator.mySampleapp.FavouriteActivity;
import com.sydatro.vtranslator.mySampleapp.Global;
import com.sydatro.vtranslator.mySampleapp.MainActivity;
import com.sydatro.vtranslator.mySampleapp.SelectLanguageActivity;
import com.sydatro.vtranslator.mySampleapp.SettingsActivity;
import com.sydatro.vtranslator.mySampleapp.VoiceTranslator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** Voice translation and the voice screen's actions, through home and the pickers. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTranslatorTest {

    /**
     * The Robolectric application, used to grant permissions, reach the clipboard and build the
     * intents that open the voice screen directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void provider() throws Exception {
        // Runs TestSupport.startProvider once for the class, before any test method.
        TestSupport.startProvider();
        // As on a device: the hidden spinner reports no selection (Robolectric's default calls
        // onItemSelected at once on setSelection).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void spinners() {
        // Clears the property, so later test classes get Robolectric's default spinner selection
        // again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Before
    public void setUp() throws Exception {
        // Calls TestSupport.resetApp before each test, so saved rows and ad state start from the
        // helper's baseline.
        TestSupport.resetApp();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US); // the device speaks English
    }

    @Test
    public void spokenEnglishIsTranslatedToSpanish() throws Exception {
        VoiceTranslator voice = translateGoodMorning().get();
        // The translation must be in the output view and visible, with the target's name beside
        // it.
        assertEquals("buenos días", text(voice, R.id.tospeachtxt));
        assertTrue(voice.findViewById(R.id.tospeachtxt).isShown());
        assertEquals("Spanish", text(voice, R.id.txt_to_name));
    }

    @Test
    public void bracketsStayAndTheSpinnerHasTheLanguages() throws Exception {
        VoiceTranslator voice = translate("good morning (friend)").get();
        // The words inside the brackets are translated while the brackets themselves remain, and
        // the target spinner lists five languages.
        assertEquals("buenos días (Amigo)", text(voice, R.id.tospeachtxt));
        assertEquals(5, ((Spinner) voice.findViewById(R.id.spinner2)).getAdapter().getCount());
    }

    @Test
    public void speechEnginesAndTheRecognizerAreReleased() throws Exception {
        ActivityController<VoiceTranslator> controller = translateGoodMorning();
        VoiceTranslator voice = controller.get();
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        voice.onInit(TextToSpeech.SUCCESS); // an engine's init makes no new engine
        assertSame(last, ShadowTextToSpeech.getLastTextToSpeechInstance());

        // The screen's engine field and the latest recognizer are captured before destroy, which
        // must shut down the first and destroy the second.
        TextToSpeech engine = engine(voice);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        controller.destroy();
        assertTrue(shadowOf(engine).isShutdown());
        assertTrue(shadowOf(recognizer).isDestroyed());
    }

    /**
     * Reads the private textToSpeech field through reflection and throws NoSuchFieldException if
     * it is renamed.
     */
    private static TextToSpeech engine(VoiceTranslator voice) throws Exception {
        Field field = VoiceTranslator.class.getDeclaredField("textToSpeech");
        field.setAccessible(true);
        return (TextToSpeech) field.get(voice);
    }

    @Test
    public void actionsOnTheVoiceScreen() throws Exception {
        VoiceTranslator voice = translateGoodMorning().get();

        // Favouriting saves a row. The saved screen is built fresh and the looper idled so its
        // list loads, with the heard text as the note and the translation as the speech.
        voice.findViewById(R.id.favourite).performClick();
        FavouriteActivity saved = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        idle();
        RecyclerView rows = saved.findViewById(R.id.rv_history);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("good morning", text(rows.getChildAt(0), R.id.tv_note));
        assertEquals("buenos días", text(rows.getChildAt(0), R.id.tv_speech));

        // Copy puts the translation on the primary clip.
        voice.findViewById(R.id.copyTextBtn).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("buenos días", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share must be an ACTION_CHOOSER that wraps an ACTION_SEND carrying the translation.
        voice.findViewById(R.id.my_share).performClick();
        Intent chooser = shadowOf(voice).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("buenos días", send.getStringExtra(Intent.EXTRA_TEXT));

        // The speak button speaks the heard source text, not the translation.
        voice.findViewById(R.id.speak).performClick();
        assertEquals("good morning", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Clear empties the heard text in txtSpeechInput.
        voice.findViewById(R.id.my_clear).performClick();
        assertEquals("", text(voice, R.id.txtSpeechInput));

        // The three navigation buttons are checked in turn, each against the next started intent.
        voice.findViewById(R.id.savedBtn).performClick();
        assertStarted(voice, FavouriteActivity.class);
        voice.findViewById(R.id.settingAct).performClick();
        assertStarted(voice, SettingsActivity.class);
        voice.findViewById(R.id.backpress).performClick();
        assertStarted(voice, MainActivity.class);
    }

    @Test
    public void targetBeforeASourcePickOnlyAsksForOne() {
        // Storage permissions are granted here as well as before the to-language tap in
        // translate(). That leaves the missing source pick as the only difference from the working
        // path.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // no pick at all, and an empty pick
        Intent[] opened = {new Intent(app, VoiceTranslator.class),
                new Intent(app, VoiceTranslator.class).putExtra("languageposition", "")};
        // A missing extra and an empty languageposition both count as no source. Each gives the
        // select-language toast and starts nothing.
        for (Intent intent : opened) {
            VoiceTranslator voice = Robolectric.buildActivity(VoiceTranslator.class, intent).setup().get();
            voice.findViewById(R.id.toLanguageLayout).performClick();
            assertEquals(voice.getString(R.string.select_language_msg), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(voice).getNextStartedActivity());
        }
    }

    @Test
    public void everyThirdTapAndFourthResultWaitForAnAd() {
        // Built without an intent, so no source is set, because only the ad gating is under test.
        VoiceTranslator voice = Robolectric.buildActivity(VoiceTranslator.class).setup().get();
        TextView input = voice.findViewById(R.id.txtSpeechInput);
        // The current interstitial is kept, so the test can show it is replaced once it closes.
        InterstitialAd ad = Global.getInstance().mInterstitialAd;
        // Taps 1 and 2 clear at once. Tap 3 waits behind the ad, so x stays until the looper
        // idles.
        for (int tap = 1; tap <= 3; tap++) {
            input.setText("x");
            voice.findViewById(R.id.my_clear).performClick();
            assertEquals(tap < 3 ? "" : "x", input.getText().toString());
        }
        idle(); // the ad closes, then the third clear runs and a new ad loads
        assertEquals("", input.getText().toString());
        assertNotSame(ad, Global.getInstance().mInterstitialAd);
        input.setText("y");
        // The count starts over after the ad, so the next clear runs at once.
        voice.findViewById(R.id.my_clear).performClick();
        assertEquals("", input.getText().toString());

        // The mic needs RECORD_AUDIO, and idling lets the recognizer be created before any results
        // are faked.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        voice.findViewById(R.id.btnMic).performClick();
        idle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Results 1 to 3 show at once. The 4th is held behind the ad, so r3 stays until the idle
        // below and then r4 appears.
        for (int n = 1; n <= 4; n++) {
            shadowOf(recognizer).triggerOnResults(results("r" + n));
            assertEquals(n < 4 ? "r" + n : "r3", input.getText().toString());
        }
        idle();
        assertEquals("r4", input.getText().toString());
    }

    private ActivityController<VoiceTranslator> translateGoodMorning() throws Exception {
        // Runs the full flow with the words good morning, which the other tests expect to come out
        // in Spanish as buenos días.
        return translate("good morning");
    }

    /** Home -> Voice -> English (US) -> mic hears the words -> to-language -> Spanish. */
    private ActivityController<VoiceTranslator> translate(String heard) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_voice).performClick();
        // Row 0 of the first picker is English (US), and it is carried to the screen as
        // languageCode en and countryCode US.
        Intent opened = pick(shadowOf(home).getNextStartedActivity(), 0);
        assertEquals("en", opened.getStringExtra("languageCode"));
        assertEquals("US", opened.getStringExtra("countryCode"));

        ActivityController<VoiceTranslator> controller = Robolectric.buildActivity(VoiceTranslator.class, opened).setup();
        VoiceTranslator voice = controller.get();
        // Both the source button and the from-name label show the picked source.
        assertEquals("English (US)", text(voice, R.id.selectLanguageBtn));
        assertEquals("English (US)", text(voice, R.id.txt_from_name));

        shadowOf(app).grantPermissions(RECORD_AUDIO);
        voice.findViewById(R.id.btnMic).performClick();
        idle();
        // A single faked recognition result carrying the words fills the input view.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results(heard));
        assertEquals(heard, text(voice, R.id.txtSpeechInput));

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        voice.findViewById(R.id.toLanguageLayout).performClick();
        Intent target = shadowOf(voice).getNextStartedActivity();
        // The target picker is the same SelectLanguageActivity, flagged with from_translate.
        assertTrue(target.getBooleanExtra("from_translate", false));
        // The engine is read before the pick, so the test can check that it is shut down when the
        // pick is applied.
        TextToSpeech before = engine(voice);
        pick(target, 2);
        // The resume applies the pick. The old engine must be shut down by then, and the
        // translation is awaited until the output has text.
        controller.pause().resume();
        assertTrue(shadowOf(before).isShutdown()); // replaced by the target's engine
        TextView output = voice.findViewById(R.id.tospeachtxt);
        TestSupport.waitUntil(() -> output.length() > 0);
        return controller;
    }

    /** Taps row position of the picker that intent opens; returns what the picker started. */
    private Intent pick(Intent intent, int position) {
        // Checks that the intent opens SelectLanguageActivity, clicks the row through its real
        // view and requires the picker to finish. It returns the intent the picker started, or
        // null if it started nothing.
        assertEquals(SelectLanguageActivity.class.getName(), intent.getComponent().getClassName());
        SelectLanguageActivity picker = Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_languages);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getNextStartedActivity();
    }

    private static Bundle results(String heard) {
        // Wraps the words as a one-item RESULTS_RECOGNITION list, the form in which recognizer
        // results arrive.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(heard)));
        return bundle;
    }

    private static String text(android.app.Activity activity, int id) {
        // Searches the decor view, so any view in the activity's window can be read.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertStarted(android.app.Activity from, Class<?> screen) {
        // Consumes the next started intent, so successive calls check successive starts in order.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so queued callbacks such as the ad closing
        // happen before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
