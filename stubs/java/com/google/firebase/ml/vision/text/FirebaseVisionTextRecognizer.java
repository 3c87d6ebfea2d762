// Stand-in for com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer (Firebase ML, not served here):
// hands on to Debian's tesseract-ocr (the bitmap as a PNG; one block per blank-line separated paragraph).
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionTextRecognizer {

    public Task<FirebaseVisionText> processImage(final FirebaseVisionImage image) {
        final TaskCompletionSource<FirebaseVisionText> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(recognize(image.getBitmap()));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }

    private static FirebaseVisionText recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // If no tesseract runs from the PATH, start() throws an IOException and the task
            // fails; Firebase uses an on-device model.
            Process process = new ProcessBuilder("tesseract", png.getAbsolutePath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.to(new File("/dev/null")))
                    .start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }
            }
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IOException("tesseract exited with " + exit);
            }
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            List<String> paragraphs = new ArrayList<>();
            // A run of blank lines counts as one break, so "a\n\n\nb" becomes blocks "a" and "b"
            // and text "a\n\nb".
            for (String paragraph : output.toString(StandardCharsets.UTF_8.name()).split("\\n\\s*\\n")) {
                paragraph = paragraph.trim();
                if (!paragraph.isEmpty()) {
                    blocks.add(new FirebaseVisionText.TextBlock(paragraph));
                    paragraphs.add(paragraph);
                }
            }
            return new FirebaseVisionText(String.join("\n\n", paragraphs), blocks);
        } finally {
            png.delete();
        }
    }
}
