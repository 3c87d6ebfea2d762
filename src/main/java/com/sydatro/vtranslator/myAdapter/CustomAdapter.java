/*
 * Spinner adapter that shows each LanguageModel in its list as a spinner_item row, with the
 * language name and a flag image loaded from the app's assets. The closed spinner and the dropdown
 * rows both come from getCustomView, so they look the same.
 */
package com.sydatro.vtranslator.myAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myParser.LanguageModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private ArrayList data;
    LanguageModel languageData = null;

    LayoutInflater inflater;
    /*************  CustomAdapter Constructor *****************/
    public CustomAdapter(
            Activity activitySpinner,
            int textViewResourceId,
            ArrayList objects
    )
    {
        super(activitySpinner, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = activitySpinner;
        data     = objects;


        /***********  Layout inflator to call external xml layout () **********************/
        inflater = (LayoutInflater)activitySpinner.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    // Builds the view for one row
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so every call inflates a fresh row from spinner_item.
        final View rowView = inflater.inflate(R.layout.spinner_item, parent, false);
        languageData = null;
        // The raw list must hold LanguageModel objects, or this cast throws ClassCastException.
        // The field is overwritten on every call, so it only reflects the last row built.
        languageData = (LanguageModel) data.get(position);
        // Get image resource with name
        String fileNameWithFormat=languageData.getFlag()+".png";

        TextView label = rowView.findViewById(R.id.tv_lang);
        ImageView icon = rowView.findViewById(R.id.iv_flag);
        // A flag of "de" opens flags/de.png. Try-with-resources closes the stream even when
        // decoding fails.
        try (InputStream in = getContext().getAssets().open("flags/"+fileNameWithFormat)) {
            icon.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            // A missing asset is only logged, so the row keeps the layout's default icon and still
            // gets its label.
            e.printStackTrace();
        }
        label.setText(languageData.getLanguage());
        return rowView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

}
