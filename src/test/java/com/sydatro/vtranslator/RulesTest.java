/*
 * Exercises the app's list adapters, spinner adapters, colour theme, clipboard helpers and dialog
 * classes under Robolectric by building real views on a bare AppCompatActivity and driving them
 * with clicks. Each test starts from TestSupport.resetApp and a fresh activity from setUp. show()
 * attaches a view and forces a fixed layout so that list rows exist to count, read and click.
 * Listener callbacks append strings to the shared calls list, so assertions check both which
 * callbacks fired and in what order. Filtering waits on the adapter's own filter-complete callback
 * before the list is laid out again.
 */
package com.sydatro.vtranslator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.vtranslator.myAdapter.*;
import com.sydatro.vtranslator.myHelper.AppExceptionHandling;
import com.sydatro.vtranslator.myHelper.FileIOUtils;
import com.sydatro.vtranslator.myListener.*;
import com.sydatro.vtranslator.myModel.*;
import com.sydatro.vtranslator.myModel.Record;
import com.sydatro.vtranslator.mySampleapp.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Adapters, theme, clipboard and dialogs used the way a caller would. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private Activity activity;
    /**
     * JUnit 4 creates a new test object for each test method, so this list starts empty in every
     * test and only holds that test's callbacks.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears the app's process-wide singletons and static flags so state left by an earlier
        // test cannot change what this one sees.
        TestSupport.resetApp();
        // setup() takes the activity through create, start and resume, so it can host content
        // views and act as the context for adapters and dialogs.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Idling the main looper runs any work posted by setContentView; the explicit measure and
     * layout at an exact 480x1600 pixels then makes ListView and RecyclerView create their visible
     * child rows, which the tests index with getChildAt.
     */
    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /**
     * Only the two word fields are filled; every other field of Record keeps its default.
     */
    private static Record record(String urdu, String eng) {
        Record record = new Record();
        record.urduWord = urdu;
        record.engWord = eng;
        return record;
    }

    /**
     * Filtering completes asynchronously, so the listener sets done[0] when results are published
     * and waitUntil pumps the main looper (up to 300 rounds of 50 ms) until then; a one-element
     * array is used because a lambda can only capture effectively final locals.
     */
    private void filter(WordsListAdapter adapter, ListView list, String query) throws Exception {
        final boolean[] done = {false};
        adapter.getFilter().filter(query, count -> done[0] = true);
        TestSupport.waitUntil(() -> done[0]);
        show(list);
    }

    /**
     * Returns null for a hidden view, so an assertion can check that the adapter hides the word of
     * the other language rather than showing it empty.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void wordsListFiltersByPrefixOverTheFullList() throws Exception {
        ArrayList<Record> records = new ArrayList<>(Arrays.asList(record("سیب", "apple"),
                record("خوبانی", "Apricot"), record("انگور", "grape")));
        ListView list = new ListView(activity);
        WordsListAdapter english = new WordsListAdapter(activity, false, records, (s, i, item) -> calls.add(i + ":" + item.engWord));
        list.setAdapter(english);
        // "AP" matches both "apple" and "Apricot" but not "grape", so the match is on the start of
        // the English word regardless of case; the two results keep their list order, which puts
        // "Apricot" at row 1 with its Urdu view hidden.
        filter(english, list, "AP");
        assertEquals(Arrays.asList(2, "Apricot", null), Arrays.asList(list.getChildCount(),
                text(list.getChildAt(1), R.id.tv_eng), text(list.getChildAt(1), R.id.tv_urdu)));
        // "g" leaves only "grape"; the click reports position 0, its place in the filtered list,
        // not its index 2 in the full list.
        filter(english, list, "g");
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("0:grape"), calls);
        // An empty query brings back all three rows, which shows each filter runs over the full
        // list and not over the previous result.
        filter(english, list, "");
        assertEquals(3, list.getChildCount());

        // In Urdu mode, with no click listener, the prefix is matched against the Urdu word: one
        // of the three records matches, and its English view is hidden instead.
        WordsListAdapter urdu = new WordsListAdapter(activity, true, records, null);
        list.setAdapter(urdu);
        filter(urdu, list, "ان");
        assertEquals(Arrays.asList(1, "انگور", null), Arrays.asList(list.getChildCount(),
                text(list.getChildAt(0), R.id.tv_urdu), text(list.getChildAt(0), R.id.tv_eng)));
    }

    @Test
    public void headerClickExpandsAndCollapsesItsGroup() {
        // Two groups with two and one children; the adapter starts collapsed, so only the two
        // header rows are laid out.
        RecordItemModel today = new RecordItemModel("Today", Arrays.asList(
                new MyRecord("hello", null, false), new MyRecord("hola", null, true)));
        RecordItemModel older = new RecordItemModel("Older", Arrays.asList(new MyRecord("bonjour", null, false)));
        MyExpandableAdapter adapter = new MyExpandableAdapter(activity, Arrays.asList(today, older), true);
        adapter.setListeners(null, (position, record) -> calls.add(position + ":" + record.getText()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addItemDecoration(new DividerItemDecoration(activity));
        list.setAdapter(adapter);
        show(list);
        assertEquals(2, list.getChildCount());

        // Expanding "Older" first and then "Today" gives five rows: Today, hello, hola, Older,
        // bonjour.
        list.getChildAt(1).performClick();                  // expand "Older"
        show(list);
        list.getChildAt(0).performClick();                  // expand "Today"
        show(list);
        assertEquals(5, list.getChildCount());
        assertEquals("hola", text(list.getChildAt(2), R.id.child_text_txtv));
        assertEquals("Older", text(list.getChildAt(3), R.id.header_title_txtv));
        // The fifth laid-out row is "bonjour", and its click is expected to report position 3, not
        // the child index 4.
        list.getChildAt(4).performClick();
        assertEquals(Arrays.asList("3:bonjour"), calls);
        // Drawing the list through a bitmap canvas runs the divider decoration's drawing code; the
        // test only needs it to finish without an exception.
        list.draw(new Canvas(Bitmap.createBitmap(480, 1600, Bitmap.Config.ARGB_8888)));

        // Collapsing "Today" leaves Today, Older and bonjour, so "bonjour" moves up to index 2.
        list.getChildAt(0).performClick();                  // collapse "Today"
        show(list);
        assertEquals("bonjour", text(list.getChildAt(2), R.id.child_text_txtv));
        // The count of 2 (the "Older" header plus its child "bonjour") shows addData replaces the
        // group list instead of appending to it, and that the group keeps its expanded state.
        adapter.addData(Arrays.asList(older));              // "Older" stays expanded
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void languageSpinnersShowNameAndFlag() {
        // The same language JSON is parsed into two model classes of the same simple name from
        // different packages, because the four adapters below are built on one or the other.
        String json = FileIOUtils.getFData(activity);
        ArrayList mine = Constants.fromJSON(json, LanguageParseModel.class).getData();
        ArrayList parsed = Constants.fromJSON(json, com.sydatro.vtranslator.myParser.LanguageParseModel.class).getData();
        // The array is of raw ArrayAdapter so that adapters with different item types can be
        // checked in one loop; each must show, for entry 2 of the parsed data, the name "Spanish"
        // and a flag drawable.
        for (ArrayAdapter adapter : new ArrayAdapter[]{new MyCustomAdapterNew(activity, R.layout.spinner_item_main, mine),
                new CustomAdapter(activity, R.layout.spinner_item, parsed), new LanguageAdapter(activity, R.layout.spinner_item2, parsed),
                new VoiceToTextSelectLanguageAdapter(activity, R.layout.spinner_item_main, mine)}) {
            Spinner spinner = new Spinner(activity);
            spinner.setAdapter(adapter);
            spinner.setSelection(2);
            show(spinner);
            View row = spinner.getSelectedView();
            assertEquals("Spanish", text(row, R.id.tv_lang));
            assertNotNull(((ImageView) row.findViewById(R.id.iv_flag)).getDrawable());
        }
    }

    @Test
    public void themeClipboardAndInstalledApps() {
        ImageView icon = new ImageView(activity);
        // An exact colour value picks the matching theme and tints the icon with that colour:
        // 0xFF9E9E9E gives the grey theme, while 0xFF9E9E9F, one step off, falls back to AppTheme
        // with a colorPrimary tint.
        MyConstants.color = 0xFF9E9E9E;
        myMethods.setColorTheme(icon, activity);
        assertEquals(R.style.AppTheme_Grey, MyConstants.theme);
        assertEquals(new PorterDuffColorFilter(0xFF9E9E9E, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
        MyConstants.color = 0xFF9E9E9F;
        myMethods.setColorTheme(icon, activity);
        assertEquals(R.style.AppTheme, MyConstants.theme);
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN), icon.getColorFilter());

        // copyText shows a "Copied" toast and puts the text on the primary clip, which
        // getClipboardText then reads back.
        Constants.copyText(activity, "translation", "buenos días");
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        assertEquals("buenos días", Constants.getClipboardText(activity));
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        // With the clip cleared, getClipboardText returns an empty string and shows the error
        // toast asserted next.
        assertEquals("", Constants.getClipboardText(activity));
        assertEquals("Error. Please try again!", ShadowToast.getTextOfLatestToast());
        // The app's own package counts as installed, and an unknown package name as not installed.
        assertTrue(Constants.appInstalledOrNot(activity, activity.getPackageName()));
        assertFalse(Constants.appInstalledOrNot(activity, "no.such.app"));
    }

    /**
     * Idling after the click lets the dialog's dismissal and any posted callback run before the
     * next step looks for the latest dialog.
     */
    private static void press(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogsReportTheirButtons() {
        DialogClickListener listener = new DialogClickListener() {
            public void rateUsClick() { calls.add("rate"); }
            public void cancelClick() { calls.add("cancel"); }
            public void okClick() { calls.add("ok"); }
        };
        // Per the final expected list, the positive button of this message dialog reports "rate"
        // and, on a second dialog, the negative button reports "cancel".
        new AppExceptionHandling(activity, listener).showMessage("Enjoying the app?");
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        new AppExceptionHandling(activity, listener).showMessage("Enjoying the app?");
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Error code 1 maps to the videos-list message; this dialog hides its negative button, and
        // its positive button reports "ok".
        new AppExceptionHandling(activity, listener, false).showErrorMessage(1);
        android.app.AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error getting videos list, please try again.", shadowOf(error).getMessage());
        assertEquals(View.GONE, error.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(error.getButton(DialogInterface.BUTTON_POSITIVE));

        new AppExceptionHandling(activity, new OptionDialogClickListener() {
            public void okClick() { calls.add("ok"); }
            public void cancelClick() { calls.add("cancel"); }
            public void optionSelect(int which) { calls.add("option " + which); }
        }).showOptionDialog(true);
        android.app.AlertDialog option = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, option.getListView().getCheckedItemPosition());
        shadowOf(option).clickOnItem(1);
        press(option.getButton(DialogInterface.BUTTON_NEGATIVE));

        CustomInputDialogClickListener input = new CustomInputDialogClickListener() {
            public void okClick(String text) { calls.add("ok " + text); }
            public void cancelClick(String text) { calls.add("cancel " + text); }
        };
        // One prompt object is reused: each round opens a new dialog, types text, then presses OK
        // in the first round and Cancel in the second.
        CustomInputDialogClass prompt = new CustomInputDialogClass(activity, input, true);
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            prompt.showInputDialog("Title");
            // The input dialog is an AppCompat AlertDialog, which is not a subclass of
            // android.app.AlertDialog, so it is fetched through ShadowDialog instead of
            // ShadowAlertDialog.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.input_edtxtv)).setText(button == DialogInterface.BUTTON_POSITIVE ? "  my note " : " ");
            press(dialog.getButton(button));
        }
        // "  my note " arrives as "my note" and " " arrives as an empty string, so both buttons
        // pass trimmed text to the listener.
        assertEquals(Arrays.asList("rate", "cancel", "ok", "option 1", "cancel", "ok my note", "cancel "), calls);
        // Built with false, the prompt hides its Cancel button.
        new CustomInputDialogClass(activity, input, false).showInputDialog("Title");
        assertEquals(View.GONE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
