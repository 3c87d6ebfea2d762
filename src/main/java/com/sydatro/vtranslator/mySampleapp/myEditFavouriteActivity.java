/*
 * Reads one FavouriteModel with DBManager.getRecordById, using the "sp_id" extra, and puts its
 * speech note in the upper field and its speech text in the lower one. Save writes both edited
 * texts, plus the record's unchanged columns, back through updateOrInsert matched on FLD_ID; it
 * then reopens FavouriteActivity and closes. Copy and share use only the lower field. id and model
 * are set once in onCreate and read later by the save handler.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myModel.FavouriteModel;

/**
 * Shows the saved record whose id comes as the String extra "sp_id", and saves, copies or shares
 * its edited text.
 */
public class myEditFavouriteActivity extends AppCompatActivity {
    private EditText etFromText;
    private EditText etToText;
    /**
     * The record as loaded. Save copies its language, country and date columns from here, so edits
     * on this screen never change them.
     */
    private FavouriteModel model;
    /**
     * Kept as a String so it binds straight into the where arguments of the save.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_favourite);

        id = getIntent().getStringExtra("sp_id");
        // The fields are filled from model right away, so a record with this id must exist.
        model = DBManager.getInstance(this).getRecordById(id);
        etFromText = findViewById(R.id.et_from_text);
        etToText = findViewById(R.id.et_to_text);
        etFromText.setText(model.getSpeechNote());
        etToText.setText(model.getSpeechText());

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every column is put, because updateOrInsert inserts when the row is gone and
                // all columns but _id are NOT NULL.
                ContentValues values = new ContentValues();
                values.put(DBManager.FLD_SPEECH_NOTE, etFromText.getText().toString());
                values.put(DBManager.FLD_SPEECH_TEXT, etToText.getText().toString());
                values.put(DBManager.FROM_COUNTRY_NAME, model.getFromCountryName());
                values.put(DBManager.TO_COUNTRY_NAME, model.getToCountryName());
                values.put(DBManager.FLD_LANGUAGE_CODE, model.getLanguageCode());
                values.put(DBManager.FLD_COUNTRY_CODE, model.getCountryCode());
                values.put(DBManager.FLD_DATE_TIME, model.getDateTime());
                // The id is bound as a "?" argument rather than joined into the where text.
                DBManager.getInstance(myEditFavouriteActivity.this).updateOrInsert(DBManager.TBL_RECORDS, null,
                        values, DBManager.FLD_ID + "=?", new String[]{id});
                Toast.makeText(myEditFavouriteActivity.this, "Saved", Toast.LENGTH_SHORT).show();
                // Saved loads its list when it is built, so it is opened anew to show the edit.
                Intent intent = new Intent(myEditFavouriteActivity.this, FavouriteActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a FavouriteActivity is already in the task, the
                // activities above it are closed. In the standard launch mode that instance is
                // itself recreated, so the list reloads instead of a second copy being stacked.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // finish covers the case where no FavouriteActivity was in the task, so this
                // screen does not stay under the new list.
                finish();
            }
        });

        findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the edited lower text under the label "text", not the value stored in the
                // database.
                Constants.copyText(myEditFavouriteActivity.this, "text", etToText.getText().toString());
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, etToText.getText().toString());
                // createChooser asks the user for the target app each time instead of using a
                // default.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
    }
}
