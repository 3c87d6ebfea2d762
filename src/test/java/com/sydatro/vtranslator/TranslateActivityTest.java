/*
 * Tests the clipboard translation path. Home's clipboard button opens a language picker, and a row
 * in that picker starts TranslateActivity with the clipboard text. The tests then change the
 * target through the spinner and its picker, copy the output, save it as a titled note and find
 * that note on the saved screen. They also check the share buttons' intents and the toast shown
 * when no app handles one. Shared helpers build the next started activity from its intent, answer
 * the title dialog, and open the screen directly with the extras the picker sends.
 */
package com.sydatro.vtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.mySampleapp.MainActivity;
import com.sydatro.vtranslator.mySampleapp.TranslateActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Translate the clipboard text, pick the target, copy, save as a note, share. */
@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    /**
     * The Robolectric application, used for the clipboard, the package manager shadow, the
     * database and the activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs TestSupport.startProvider once for the class, before any test method.
     */
    @BeforeClass
    public static void provider() throws Exception {
        TestSupport.startProvider();
    }

    /**
     * Calls TestSupport.resetApp before each test, so records saved by one test are not counted by
     * the next.
     */
    @Before
    public void reset() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void clipboardTextIsTranslatedCopiedSavedAndListed() throws Exception {
        // The clipboard must hold plain text before the tap. The second test shows that an empty
        // clipboard starts nothing.
        clipboard().setPrimaryClip(ClipData.newPlainText("t", "hello friend"));
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_clipboard).performClick();
        // Builds the language picker that home started. Its row 0 becomes the source, which later
        // shows as English (US) in the saved row.
        Activity picker = next(home);
        shadowOf((ListView) picker.findViewById(R.id.lv_languages)).performItemClick(0);
        ActivityController<TranslateActivity> screen = Robolectric.buildActivity(TranslateActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup();
        TranslateActivity translate = screen.get();
        EditText output = translate.findViewById(R.id.txtTranslateInput);
        // "ar" (the default target) has no stand-in pair, so the source text shows.
        TestSupport.waitUntil(() -> output.getText().toString().equals("hello friend"));
        // The spinner's selected view shows the default target's name.
        View target = ((Spinner) translate.findViewById(R.id.spinner)).getSelectedView();
        assertEquals("Arabic", text(target, R.id.tv_lang));

        // The target picker is opened by dispatching a raw ACTION_UP touch to the spinner rather
        // than by performClick.
        translate.findViewById(R.id.spinner).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Activity languages = next(translate);
        // Row 2 of this picker is the target whose name and code, Spanish and es, show up in the
        // saved row below.
        shadowOf((ListView) languages.findViewById(R.id.lv_languages)).performItemClick(2);
        // The engine created before the pick is kept, so the test can check that it is shut down
        // after the resume.
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The pause and resume cycle is where the screen takes up the new target, translates again
        // and replaces its speech engine.
        screen.pause().resume();
        TestSupport.waitUntil(() -> output.getText().toString().equals("hola Amigo"));
        assertTrue(shadowOf(first).isShutdown()); // replaced by the target's engine
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // The options button must make the copy button visible before it can be clicked.
        translate.findViewById(R.id.textOptionsBtn).performClick();
        assertEquals(View.VISIBLE, translate.findViewById(R.id.copyTextBtn).getVisibility());
        translate.findViewById(R.id.copyTextBtn).performClick();
        assertEquals("hola Amigo", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        // Save opens a title dialog, and enterTitle fills it and presses OK.
        translate.findViewById(R.id.btn_save).performClick();
        enterTitle("greeting");
        assertEquals("Note Saved", ShadowToast.getTextOfLatestToast());
        // The saved list, opened from home, must hold one row built from the note title, the
        // output text and both language names.
        home.findViewById(R.id.btn_saved).performClick();
        RecyclerView list = next(home).findViewById(R.id.rv_history);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("greeting", text(row, R.id.tv_note));
        assertEquals("hola Amigo", text(row, R.id.tv_speech));
        assertEquals("English (US)", text(row, R.id.tv_from_country_name));
        assertEquals("Spanish", text(row, R.id.tv_to_country_name));
        // The stored language code is the target's code, es, not the source's.
        assertEquals("es", DBManager.getInstance(app).getAllRecords().get(0).getLanguageCode());
        // Destroying the screen must also shut down the engine that replaced the first one.
        screen.destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void emptyClipboardAndEmptyTitleAreRefused() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_clipboard).performClick();
        // With nothing on the clipboard, the tap starts no activity and only shows the error
        // toast.
        assertEquals("Error. Please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        TranslateActivity translate = translate("hello friend");
        translate.findViewById(R.id.btn_save).performClick();
        // A title of spaces counts as empty, so the toast appears and no record is written.
        enterTitle("  ");
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(DBManager.getInstance(app).getAllRecords().isEmpty());
    }

    @Test
    public void eachShareButtonSendsTheTextOrSaysTheAppIsMissing() throws Exception {
        // Registers one activity that answers a plain-text ACTION_SEND. The first share button
        // resolves to it, so the sent intent names that activity's class.
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.composer.shareintent.ImplicitShareIntentHandler";
        facebook.activityInfo.applicationInfo = app.getApplicationInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        TranslateActivity translate = translate("hello friend");

        translate.findViewById(R.id.FacebookBtn).performClick();
        Intent sent = shadowOf(translate).getNextStartedActivity();
        assertEquals(facebook.activityInfo.name, sent.getComponent().getClassName());
        assertEquals("hello friend", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Buttons and package names pair up by index, and each button must target exactly its
        // package.
        int[] buttons = {R.id.WhatsappBtn, R.id.GmailBtn, R.id.ViberBtn, R.id.MessengerBtn};
        String[] apps = {"com.whatsapp", "com.google.android.gm", "com.viber.voip", "com.facebook.orca"};
        for (int i = 0; i < buttons.length; i++) {
            translate.findViewById(buttons[i]).performClick();
            sent = shadowOf(translate).getNextStartedActivity();
            // Some buttons wrap their send intent in a chooser. Unwrapping it lets the same
            // package and text checks apply either way.
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(apps[i], sent.getPackage());
            assertEquals("hello friend", sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // The message button sends an sms: URI with the text in sms_body instead of EXTRA_TEXT.
        translate.findViewById(R.id.MessageBtn).performClick();
        sent = shadowOf(translate).getNextStartedActivity();
        assertEquals("sms:", sent.getDataString());
        assertEquals("hello friend", sent.getStringExtra("sms_body"));

        // With activity checking on, starting an intent that no installed activity resolves fails,
        // and the screen answers with the install toast.
        shadowOf(app).checkActivities(true);
        translate.findViewById(R.id.MessengerBtn).performClick();
        assertEquals("Please Install Facebook Messenger", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen as TranslateSelectLanguageActivity does and waits for the (fallback) text. */
    private TranslateActivity translate(String text) throws Exception {
        // Uses the same extras the picker sends: the text, the source code en, and the source name
        // under languageposition.
        Intent intent = new Intent(app, TranslateActivity.class).putExtra("textToTranslate", text)
                .putExtra("language", "en").putExtra("languageposition", "English (US)");
        TranslateActivity translate = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        EditText output = translate.findViewById(R.id.txtTranslateInput);
        // The screen counts as ready once the output field holds any text.
        TestSupport.waitUntil(() -> output.length() > 0);
        return translate;
    }

    /** Builds the activity that the given one started last, from the intent it started. */
    static Activity next(Activity from) throws Exception {
        // Reads the component of the last started intent, loads that class as an Activity subclass
        // and builds it with the same intent. asSubclass throws ClassCastException if the class is
        // not an Activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void enterTitle(String title) {
        // Takes the most recent dialog, which must be the save dialog as an AppCompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_edtxtv)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper, so any work the OK click queued, such as the save and its toast,
        // runs before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ClipboardManager clipboard() {
        // Returns the application's clipboard service, which the tests use both to seed the source
        // text and to read the copied output.
        return (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
    }
}
