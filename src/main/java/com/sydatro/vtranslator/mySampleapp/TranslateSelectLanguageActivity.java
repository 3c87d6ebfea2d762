/*
 * Shows the language list from FileIOUtils.getFData through LanguageAdapter. On a tap it hands the
 * incoming text and the picked language to TranslateActivity in intent extras. No Constants field
 * is written, and the picker finishes right after starting the next screen, so back from
 * TranslateActivity returns past it.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myAdapter.LanguageAdapter;
import com.sydatro.vtranslator.myHelper.FileIOUtils;
import com.sydatro.vtranslator.myParser.LanguageModel;
import com.sydatro.vtranslator.myParser.LanguageParseModel;

import java.util.ArrayList;

/**
 * Picks the language of the "txttranslation" text, then opens TranslateActivity with that text
 * and language.
 */
public class TranslateSelectLanguageActivity extends AppCompatActivity {
    /**
     * The adapter gets this same list, so a click position indexes it.
     */
    private ArrayList<LanguageModel> mAllDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        setTitle(R.string.select_language_text);

        mAllDataList = Constants.fromJSON(FileIOUtils.getFData(this), LanguageParseModel.class).getData();
        ListView lvLanguages = findViewById(R.id.lv_languages);
        lvLanguages.setAdapter(new LanguageAdapter(this, R.layout.spinner_item2, mAllDataList));
        lvLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LanguageModel model = mAllDataList.get(position);
                Intent intent = new Intent(TranslateSelectLanguageActivity.this, TranslateActivity.class);
                // The text is passed on unchanged; if the caller sent no "txttranslation",
                // getStringExtra gives null and null is forwarded.
                intent.putExtra("textToTranslate", getIntent().getStringExtra("txttranslation"));
                // Only the language code travels; the country code is not sent.
                intent.putExtra("language", model.getLanguageCode());
                // Despite the key, this carries the language name.
                intent.putExtra("languageposition", model.getLanguage());
                startActivity(intent);
                finish();
            }
        });
    }
}
