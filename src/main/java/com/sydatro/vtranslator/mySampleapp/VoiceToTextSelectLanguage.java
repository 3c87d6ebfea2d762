/*
 * Loads the language list into MyLanguageModel rows through myModel.LanguageParseModel and shows
 * it with VoiceToTextSelectLanguageAdapter. A tap writes the whole row into mySharedPref as the
 * "to" language: id, language and country codes, flag and name. It then raises the Constants flags
 * named by the intent extras and finishes. When the caller resumes, it finds both the saved
 * language and the flag.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myAdapter.VoiceToTextSelectLanguageAdapter;
import com.sydatro.vtranslator.myHelper.FileIOUtils;
import com.sydatro.vtranslator.myModel.LanguageParseModel;
import com.sydatro.vtranslator.myModel.MyLanguageModel;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;

import java.util.ArrayList;

/**
 * Target language picker of TextToText ("text_to_language") and myOCR ("ocr_to_language"). The
 * pick is saved as the "to" language, and the caller's flag tells its onResume to reload it.
 */
public class VoiceToTextSelectLanguage extends AppCompatActivity {
    /**
     * Replaced in onCreate and shared with the adapter, so click positions match its indexes.
     */
    private ArrayList<MyLanguageModel> mAllDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        setTitle(R.string.select_language_text);

        mAllDataList = Constants.fromJSON(FileIOUtils.getFData(this), LanguageParseModel.class).getData();
        ListView lvLanguages = findViewById(R.id.lv_languages);
        lvLanguages.setAdapter(new VoiceToTextSelectLanguageAdapter(this, R.layout.spinner_item_main, mAllDataList));
        lvLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyLanguageModel model = mAllDataList.get(position);
                // The pref is written before finish, so it is in place by the time the caller
                // resumes. The numeric id is stored as a String.
                mySharedPref.getInstance(VoiceToTextSelectLanguage.this).setToLanguage(String.valueOf(model.getId()),
                        model.getLanguageCode(), model.getCountryCode(), model.getFlag(), model.getLanguage());
                // The two extras are checked independently, so both flags may be raised. With
                // neither extra, the language is still saved but no flag tells a caller to reload
                // it.
                if (getIntent().getBooleanExtra("text_to_language", false)) {
                    Constants.text_to_language = true;
                }
                if (getIntent().getBooleanExtra("ocr_to_language", false)) {
                    Constants.ocr_to_language = true;
                }
                finish();
            }
        });
    }
}
