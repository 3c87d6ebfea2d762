/*
 * End-to-end Robolectric tests of myOCR, opened through MainActivity's Camera button. Native
 * graphics mode makes the drawn bitmaps hold real pixels for text recognition. Text reaches the
 * screen three ways: a gallery pick served by the Gallery provider, a camera capture passed
 * through OcrCaptureActivity, or a result handed straight to myOCR. translateTo drives the
 * language picker and waits for a translation from TestSupport's provider, which is started once
 * per class. The tests cover recognition, translation, the saved record, the clipboard, sharing,
 * clearing, the review prompt and empty or failed input.
 */
package com.sydatro.vtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myModel.FavouriteModel;
import com.sydatro.vtranslator.mySampleapp.MainActivity;
import com.sydatro.vtranslator.mySampleapp.OcrCaptureActivity;
import com.sydatro.vtranslator.mySampleapp.VoiceToTextSelectLanguage;
import com.sydatro.vtranslator.mySampleapp.myOCR;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

/** The camera screen, from the home screen's Camera button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {

    /**
     * Started once for the whole class, unlike resetApp, which runs before every test.
     */
    @BeforeClass
    public static void provider() throws Exception {
        TestSupport.startProvider();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    /**
     * Reaches myOCR the way a user does. It checks that the Camera button starts myOCR, then
     * builds myOCR from that very intent, so any extras MainActivity adds are present.
     */
    private static ActivityController<myOCR> openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_camera).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(myOCR.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(myOCR.class, intent).setup();
    }

    /** Big black lines on white, one paragraph each, as a camera or the gallery would give them. */
    private static Bitmap picture(String... lines) {
        // Each line gets a 200-pixel band on a 1200-pixel-wide canvas, so two lines give a 1200 by
        // 400 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(1200, 200 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(80);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 130 + 200 * i, paint);
        }
        return bitmap;
    }

    /** The gallery's answer: a MediaStore row whose file is the picked picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test must set it before
         * the result reaches myOCR.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the target language in VoiceToTextSelectLanguage, then translates. */
    private static void translateTo(ActivityController<myOCR> controller, int position, String name) throws Exception {
        myOCR a = controller.get();
        // spinnerFromlanguage opens the target-language picker with "ocr_to_language", as the
        // assertion below checks.
        a.findViewById(R.id.spinnerFromlanguage).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("ocr_to_language", false));
        VoiceToTextSelectLanguage picker = Robolectric.buildActivity(VoiceToTextSelectLanguage.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.lv_languages);
        // getView builds the row's view, which performItemClick needs; the position doubles as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(picker.isFinishing());
        // pause then resume runs myOCR's onResume, which reads the flag and the language the
        // picker saved; the label check below confirms it.
        controller.pause().resume();
        assertEquals(name, text(a, R.id.spinnerFromlanguage));
        a.findViewById(R.id.ocr_translate).performClick();
        // The translation arrives asynchronously, so the test polls until the result field is
        // filled.
        TestSupport.waitUntil(() -> !text(a, R.id.tospeachtxt).isEmpty());
    }

    @Test
    public void galleryPictureIsReadAndTranslated() throws Exception {
        ActivityController<myOCR> controller = openFromHome();
        myOCR a = controller.get();
        a.findViewById(R.id.fromGallery).performClick();
        // The same intent is later handed to receiveResult, which matches it to the request myOCR
        // made.
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Gallery.picture = new File(a.getCacheDir(), "door.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            picture("PLEASE CLOSE THE DOOR", "THANK YOU").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A gallery pick returns the picked URI as the result intent's data.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        // The picked image first appears in a preview dialog; recognition starts only from its
        // scan button.
        Dialog scan = ShadowDialog.getLatestDialog();
        assertTrue(scan.isShowing());
        assertNotNull(((ImageView) scan.findViewById(R.id.ocr_imageView)).getDrawable());
        scan.findViewById(R.id.scan_image).performClick();
        TestSupport.waitUntil(() -> !text(a, R.id.to_title_txtv).isEmpty());
        // Each drawn line comes back as its own line, joined by a newline.
        assertEquals("PLEASE CLOSE THE DOOR\nTHANK YOU", text(a, R.id.to_title_txtv));

        translateTo(controller, 1, "French"); // through Spanish
        assertEquals("Complaire FERMER LA PORTE\nGRÂCES", text(a, R.id.tospeachtxt));
    }

    /** Opens OcrCaptureActivity from the camera screen's live entry; returns the intent that started it. */
    private static Intent openLive(myOCR a) {
        a.findViewById(R.id.livefromCamera).performClick();
        Intent live = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(OcrCaptureActivity.class.getName(), live.getComponent().getClassName());
        return live;
    }

    /** The camera hands back data (null when cancelled); returns the capture screen once it finished. */
    private static OcrCaptureActivity capture(Intent live, int resultCode, Intent data) throws Exception {
        // On start, the capture screen launches ACTION_IMAGE_CAPTURE for a result; its answer is
        // injected below.
        OcrCaptureActivity capture = Robolectric.buildActivity(OcrCaptureActivity.class, live).setup().get();
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // data carries the bitmap in the "data" extra; null is what a cancelled camera returns.
        shadowOf(capture).receiveResult(camera, resultCode, data);
        // Recognition may finish off the main thread, so the test waits until the capture screen
        // closes itself.
        TestSupport.waitUntil(capture::isFinishing);
        return capture;
    }

    @Test
    public void liveCaptureTextReturnsToTheCameraScreen() throws Exception {
        myOCR a = openFromHome().get();
        Intent live = openLive(a);
        OcrCaptureActivity capture = capture(live, Activity.RESULT_OK, new Intent().putExtra("data", picture("HELLO WORLD")));
        // The capture screen reports SUCCESS with the recognised text in the "String" extra; both
        // are forwarded to myOCR unchanged below.
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(capture).getResultCode());
        assertEquals("HELLO WORLD", shadowOf(capture).getResultIntent().getStringExtra("String"));

        shadowOf(a).receiveResult(live, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("HELLO WORLD", text(a, R.id.to_title_txtv));
    }

    @Test
    public void actionsAndTheReviewPromptOnce() throws Exception {
        ActivityController<myOCR> controller = openFromHome();
        myOCR a = controller.get();
        // Skips the capture screen by sending myOCR the result it would return.
        shadowOf(a).receiveResult(openLive(a), CommonStatusCodes.SUCCESS, new Intent().putExtra("String", "HELLO WORLD"));
        translateTo(controller, 2, "Spanish");
        String translation = text(a, R.id.tospeachtxt);

        a.findViewById(R.id.favourite).performClick();
        // One click saves exactly one record: the recognised text as the note, the translation as
        // the text and the picked language name as the target.
        List<FavouriteModel> rows = DBManager.getInstance(a).getAllRecords();
        assertEquals(1, rows.size());
        assertEquals("HELLO WORLD", rows.get(0).getSpeechNote());
        assertEquals(translation, rows.get(0).getSpeechText());
        assertEquals("Spanish", rows.get(0).getToCountryName());

        a.findViewById(R.id.copyTextBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(translation, clipboard.getText().toString());
        a.findViewById(R.id.my_share).performClick();
        // Sharing goes through a chooser, so the SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(translation, share.getStringExtra(Intent.EXTRA_TEXT));
        // Clear empties only the translation; the recognised text stays.
        a.findViewById(R.id.myClear).performClick();
        assertEquals("", text(a, R.id.tospeachtxt));
        assertEquals("HELLO WORLD", text(a, R.id.to_title_txtv));

        // The first back press shows the review prompt instead of closing the screen.
        a.onBackPressed();
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        assertFalse(a.isFinishing());
        review.findViewById(R.id.yes).performClick();
        AlertDialog stars = (AlertDialog) ShadowDialog.getLatestDialog();
        // The RatingBar is reached by child position inside the dialog's custom view, so this
        // depends on that layout's order.
        ViewGroup rating = (ViewGroup) ((ViewGroup) stars.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((RatingBar) rating.getChildAt(1)).setRating(5); // above the bound
        stars.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A high rating opens this package's store page with ACTION_VIEW.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());

        a.onBackPressed(); // the prompt comes once
        // Once the prompt has been used, back opens MainActivity and closes the camera screen.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyTextCancelledOrBlankCaptureAndBackWithoutTranslation() throws Exception {
        myOCR a = openFromHome().get();
        // Translating with no recognised text only shows a toast.
        a.findViewById(R.id.ocr_translate).performClick();
        assertEquals("Please write something to translate!", ShadowToast.getTextOfLatestToast());

        // CommonStatusCodes.SUCCESS equals RESULT_CANCELED: a cancelled capture must bring no text.
        Intent live = openLive(a);
        OcrCaptureActivity cancelled = capture(live, Activity.RESULT_CANCELED, null);
        shadowOf(a).receiveResult(live, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        // The cancelled capture leaves the recognised text empty.
        assertEquals("", text(a, R.id.to_title_txtv));
        // An all-white picture has nothing to read.
        Bitmap blank = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        OcrCaptureActivity nothing = capture(openLive(a), Activity.RESULT_OK, new Intent().putExtra("data", blank));
        assertEquals(nothing.getString(R.string.no_text), ShadowToast.getTextOfLatestToast());
        // When no text is found, the capture screen shows a toast and sets no result intent.
        assertNull(shadowOf(nothing).getResultIntent());

        // Without a translation, back goes straight home and closes the screen; no prompt holds
        // it.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
