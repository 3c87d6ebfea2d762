/*
 * Spinner adapter that renders each MyLanguageModel as a spinner_item_main row, with its language
 * name and a flag image loaded from the assets folder. Both getView and getDropDownView return
 * getCustomView's row, so the selected item and the dropdown entries look alike.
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
import com.sydatro.vtranslator.myModel.MyLanguageModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyCustomAdapterNew extends ArrayAdapter<String> {

    private Activity activity;
    private ArrayList data;
    MyLanguageModel languageData = null;

    LayoutInflater inflater;
    /*************  MyCustomAdapterNew Constructor *****************/
    public MyCustomAdapterNew(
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

        // convertView is not reused, so a new spinner_item_main row is inflated on each call.
        final View rowView = inflater.inflate(R.layout.spinner_item_main, parent, false);
        languageData = null;
        // The raw list must contain MyLanguageModel objects, otherwise this cast throws
        // ClassCastException. The field is reassigned per call and holds only the last row's
        // model.
        languageData = (MyLanguageModel) data.get(position);
        // Get image resource with name
        String fileNameWithFormat=languageData.getFlag()+".png";

        TextView label = rowView.findViewById(R.id.tv_lang);
        ImageView icon = rowView.findViewById(R.id.iv_flag);
        // A flag of "de" becomes the asset path flags/de.png. Try-with-resources closes the stream
        // even if decoding throws.
        try (InputStream in = getContext().getAssets().open("flags/"+fileNameWithFormat)) {
            icon.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            // A missing flag file is only logged. The row keeps the layout's default image and
            // still shows its language name.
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
