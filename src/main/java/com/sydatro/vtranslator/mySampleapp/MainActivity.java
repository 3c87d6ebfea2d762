/*
 * Wires each home-screen button to the screen it opens. Only the voice and clipboard buttons pass
 * extras, and the clipboard button reads the clipboard first so that an empty result opens
 * nothing. The alarm check runs before the buttons are wired, on every creation of the screen.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;

/**
 * The launcher: one button for each part of the app. On the first start with daily notifications
 * on, it sets the daily alarm once and records that in IS_ALARMS_SET.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mySharedPref sp = mySharedPref.getInstance(this);
        // Both conditions must hold: daily notifications on, and the flag still false, which is
        // its default when never saved. This code only ever sets the flag to true, so later starts
        // skip setAlarmEveryDay.
        if (sp.checkSettings().get(mySharedPref.IS_DAILY) && !sp.getBooleanPref(mySharedPref.IS_ALARMS_SET, false)) {
            Constants.setAlarmEveryDay(this);
            // Saved right after the alarm is set, so the next start finds it true.
            sp.savePref(mySharedPref.IS_ALARMS_SET, true);
        }

        findViewById(R.id.btn_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SelectLanguageActivity.class);
                // The picker gets from_translate_main=true, while the text button opens TextToText
                // with no extras.
                intent.putExtra("from_translate_main", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TextToText.class));
            }
        });

        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, myOCR.class));
            }
        });

        findViewById(R.id.btn_saved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FavouriteActivity.class));
            }
        });

        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        findViewById(R.id.btn_clipboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty clipboard already shows an error toast, so the picker is not opened.
                String text = Constants.getClipboardText(MainActivity.this);
                if (!text.equals("")) {
                    Intent intent = new Intent(MainActivity.this, TranslateSelectLanguageActivity.class);
                    // The clipboard text goes to the picker under the key txttranslation.
                    intent.putExtra("txttranslation", text);
                    startActivity(intent);
                }
            }
        });
    }
}
