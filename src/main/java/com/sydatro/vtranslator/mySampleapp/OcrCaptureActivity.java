/*
 * Launches the camera once, recognizes text in the returned thumbnail with the on-device Firebase
 * recognizer, and hands the text back. Recognition is asynchronous, so the screen stays open until
 * a success or failure listener fires. Every path that finishes the screen calls setResult first.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.sydatro.vtranslator.R;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

/**
 * Takes a picture with the system camera and returns its recognized text to myOCR under the
 * extra "String" with CommonStatusCodes.SUCCESS. A cancelled capture or a failed recognition
 * returns CommonStatusCodes.CANCELED and no text (SUCCESS is 0, the same as RESULT_CANCELED); so
 * does a picture without text, after a "No text found" toast.
 */
public class OcrCaptureActivity extends AppCompatActivity {
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity, for example after rotation, skips this, so the camera is not
        // launched twice; the pending result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            try {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail Bitmap in the
                // data extra, and that thumbnail is what gets recognized.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
            } catch (ActivityNotFoundException e) {
                // No app handles the capture intent.
                cancel();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code leaves the screen open and does nothing.
        if (requestCode != REQUEST_IMAGE_CAPTURE) {
            return;
        }
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null) {
            bitmap = data.getParcelableExtra("data");
        }
        // Covers a cancelled capture, a null Intent and a result without the data extra.
        if (bitmap == null) {
            cancel();
            return;
        }
        FirebaseVision.getInstance().getOnDeviceTextRecognizer()
                .processImage(FirebaseVisionImage.fromBitmap(bitmap))
                .addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                    @Override
                    public void onSuccess(FirebaseVisionText texts) {
                        StringBuilder text = new StringBuilder();
                        // Blocks are joined with a newline only between them: blocks Hello and
                        // World give Hello\nWorld, and a single block gets no newline.
                        for (FirebaseVisionText.TextBlock block : texts.getTextBlocks()) {
                            if (text.length() > 0) {
                                text.append("\n");
                            }
                            text.append(block.getText());
                        }
                        // Zero length means there were no blocks, or only empty ones.
                        if (text.length() == 0) {
                            Toast.makeText(OcrCaptureActivity.this, R.string.no_text, Toast.LENGTH_SHORT).show();
                            cancel();
                            return;
                        }
                        setResult(CommonStatusCodes.SUCCESS, new Intent().putExtra("String", text.toString()));
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The exception is dropped; the caller only sees CANCELED.
                        cancel();
                    }
                });
    }

    private void cancel() {
        setResult(CommonStatusCodes.CANCELED);
        finish();
    }
}
