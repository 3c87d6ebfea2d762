/*
 * Loads the language list with FileIOUtils.getFData, parses it into a LanguageParseModel through
 * Constants.fromJSON and shows it with CustomAdapter. A tap copies the row's language code,
 * country code and list position into the static Constants T fields. The intent's boolean extras
 * then decide whether the name and a flag go to the T fields, or to the main fields along with a
 * VoiceTranslator launch. The screen finishes after every tap, whichever branch runs.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myAdapter.CustomAdapter;
import com.sydatro.vtranslator.myHelper.FileIOUtils;
import com.sydatro.vtranslator.myParser.LanguageModel;
import com.sydatro.vtranslator.myParser.LanguageParseModel;

import java.util.ArrayList;

/**
 * Language picker that reports its pick through the static Constants fields. With
 * "from_translate" the caller reads the target language in onResume; with "from_translate_main"
 * this screen opens VoiceTranslator with the picked spoken language.
 */
public class SelectLanguageActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate. The adapter gets this same list, so a click position indexes it
     * directly.
     */
    private ArrayList<LanguageModel> mAllDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        setTitle(R.string.select_language_text);

        mAllDataList = Constants.fromJSON(FileIOUtils.getFData(this), LanguageParseModel.class).getData();
        ListView lvLanguages = findViewById(R.id.lv_languages);
        lvLanguages.setAdapter(new CustomAdapter(this, R.layout.spinner_item, mAllDataList));
        lvLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LanguageModel model = mAllDataList.get(position);
                Constants.languageCodeT = model.getLanguageCode();
                Constants.countryCodeT = model.getCountryCode();
                Constants.languagePositionT = position;
                // "from_translate" is tested first, so if both extras are true only this branch
                // runs. With neither extra, the codes and position are still written but no name
                // or flag is set.
                if (getIntent().getBooleanExtra("from_translate", false)) {
                    Constants.languageNameT = model.getLanguage();
                    Constants.fromTranslate = true;
                } else if (getIntent().getBooleanExtra("from_translate_main", false)) {
                    Constants.languageName = model.getLanguage();
                    Constants.fromTranslateMain = true;
                    Intent intent = new Intent(SelectLanguageActivity.this, VoiceTranslator.class);
                    // The "languageposition" extra carries the language name from getLanguage, not
                    // the list position.
                    intent.putExtra("languageposition", model.getLanguage());
                    intent.putExtra("languageCode", model.getLanguageCode());
                    intent.putExtra("countryCode", model.getCountryCode());
                    startActivity(intent);
                }
                // In the main branch this runs after startActivity, so the picker leaves the back
                // stack and back from VoiceTranslator skips it.
                finish();
            }
        });
    }
}
