/*
 * Reads the stored flags from mySharedPref.checkSettings and binds them to two controls. The
 * keep-history switch saves each toggle at once. The daily row opens
 * AppExceptionHandling.showOptionDialog, which reports back through optionSelect, okClick and
 * cancelClick. selectedOption holds the dialog's current choice until OK copies it into isDaily,
 * the stored pref, the alarm and the label.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myHelper.AppExceptionHandling;
import com.sydatro.vtranslator.myListener.OptionDialogClickListener;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;

import java.util.HashMap;

/**
 * Keep-history switch and the daily notification ON/OFF dialog. Only OK applies the option picked
 * in the dialog; Cancel leaves the setting as it was.
 */
public class SettingsActivity extends AppCompatActivity implements OptionDialogClickListener {
    private mySharedPref sp;
    private TextView tvDaily;
    /**
     * Mirrors the stored IS_DAILY value and is changed only in okClick.
     */
    private boolean isDaily;
    /**
     * The dialog's current choice, 0 for ON and 1 for OFF; it is read only when OK is pressed.
     */
    private int selectedOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("Settings");

        sp = mySharedPref.getInstance(this);
        HashMap<String, Boolean> settings = sp.checkSettings();
        // This unboxes the value, so the map must hold IS_DAILY or a null Boolean throws
        // NullPointerException here; the same holds for IS_KEEP_HISTORY below.
        isDaily = settings.get(mySharedPref.IS_DAILY);

        SwitchCompat swKeepHistory = findViewById(R.id.sw_keep_history);
        swKeepHistory.setChecked(settings.get(mySharedPref.IS_KEEP_HISTORY));
        swKeepHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sp.savePref(mySharedPref.IS_KEEP_HISTORY, isChecked);
            }
        });

        tvDaily = findViewById(R.id.tv_daily);
        tvDaily.setText(isDaily ? "ON" : "OFF");
        findViewById(R.id.layout_daily).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is ON and 1 is OFF, as in showOptionDialog.
                selectedOption = isDaily ? 0 : 1;
                // selectedOption is seeded before the dialog opens, so pressing OK without a tap
                // keeps the current setting.
                new AppExceptionHandling(SettingsActivity.this, SettingsActivity.this).showOptionDialog(isDaily);
            }
        });
    }

    @Override
    public void okClick() {
        // Example: with isDaily true, selectedOption starts at 0. Picking OFF calls
        // optionSelect(1), so OK stores false, cancels the alarm and shows "OFF". Any position
        // other than 0 counts as OFF.
        isDaily = selectedOption == 0;
        sp.savePref(mySharedPref.IS_DAILY, isDaily);
        if (isDaily) {
            Constants.setAlarmEveryDay(this);
        } else {
            Constants.cancelAlarm(this);
        }
        tvDaily.setText(isDaily ? "ON" : "OFF");
    }

    @Override
    public void cancelClick() {

    }

    @Override
    public void optionSelect(int position) {
        selectedOption = position;
    }
}
