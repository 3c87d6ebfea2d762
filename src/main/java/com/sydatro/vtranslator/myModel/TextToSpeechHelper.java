package com.sydatro.vtranslator.myModel;

/**
 * Process-wide speech helper. The screens build their own TextToSpeech engines, so this one holds
 * none and reports that it is not initialized.
 */
public class TextToSpeechHelper {
    private static TextToSpeechHelper sInstance;

    public static TextToSpeechHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TextToSpeechHelper();
        }
        return sInstance;
    }

    public boolean isTtsInitialized() {
        return false;
    }
}
