package com.sydatro.vtranslator.mySampleapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.sydatro.vtranslator.myListener.SupportedLanguageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that use speech input. Once the screen is built, a screen that is a
 * SupportedLanguageListener gets the speech recognizer's supported languages.
 */
public abstract class MyBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof SupportedLanguageListener) {
            getSupportedLanguages((SupportedLanguageListener) this);
        }
    }

    /**
     * Asks the recognizer with an ordered broadcast; its answer arrives later on the main thread.
     * With no recognizer to ask, or no list in its answer, the listener gets an empty list.
     */
    private void getSupportedLanguages(final SupportedLanguageListener listener) {
        Intent detailsIntent = RecognizerIntent.getVoiceDetailsIntent(this);
        if (detailsIntent == null) {
            listener.onGetSupportedLanguages(new ArrayList<String>());
            return;
        }
        sendOrderedBroadcast(detailsIntent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<String> languages = getResultExtras(true).getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                listener.onGetSupportedLanguages(languages != null ? languages : new ArrayList<String>());
            }
        }, null, Activity.RESULT_OK, null, null);
    }
}
