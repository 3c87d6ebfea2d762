// Stand-in for com.google.firebase.ml.vision.text.FirebaseVisionText (Firebase ML, not served here):
// the recognized text, one TextBlock per paragraph.
package com.google.firebase.ml.vision.text;

import java.util.List;

public class FirebaseVisionText {

    private final String text;
    private final List<TextBlock> textBlocks;

    public FirebaseVisionText(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /**
     * Holds only text, where Firebase's blocks also carry lines, bounding boxes and languages.
     */
    public static class TextBlock {

        private final String text;

        public TextBlock(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
