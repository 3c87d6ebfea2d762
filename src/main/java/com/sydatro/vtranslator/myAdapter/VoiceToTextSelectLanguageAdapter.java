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

/**
 * Spinner adapter whose rows show a flag image from assets next to a language name. Every element
 * of data must be a MyLanguageModel.
 */
public class VoiceToTextSelectLanguageAdapter extends ArrayAdapter<String> {
    private Activity activity;
    private ArrayList data;
    LayoutInflater inflater;
    MyLanguageModel languageData = null;

    public VoiceToTextSelectLanguageAdapter(Activity activity, int textViewResourceId, ArrayList objects) {
        super(activity, textViewResourceId, objects);
        // Cache the LayoutInflater to avoid asking for a new one each time.
        this.activity = activity;
        this.data = objects;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    // Row shown in the opened drop-down list.
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Row shown in the closed spinner.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Used for both the closed and the drop-down rows. It inflates a new row on each call, taking
     * layout params from parent without adding the row to it.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View layout = inflater.inflate(R.layout.spinner_item_main, parent, false);


        languageData = null;
        // The list is a raw ArrayList, so a non-MyLanguageModel element fails here with
        // ClassCastException.
        languageData = (MyLanguageModel) data.get(position);
        String flagImage = languageData.getFlag();
        // Flag names are stored without an extension. A flag value "xy" opens "flags/xy.png" from
        // assets.
        flagImage = flagImage + ".png" ;

        TextView txt_lang = layout.findViewById(R.id.tv_lang);
        ImageView img_flag = layout.findViewById(R.id.iv_flag);
        try (InputStream ims = this.getContext().getAssets().open("flags/"+flagImage)) {
            // A missing asset throws IOException, which is only logged. The row keeps the layout's
            // default image, and the language name is still set.
            // load image as Drawable
            Drawable d = Drawable.createFromStream(ims, null);
            // set image to ImageView
            img_flag.setImageDrawable(d);
        }
        catch(IOException ex){
            ex.printStackTrace();
        }
        txt_lang.setText(languageData.getLanguage());
        return layout;
    }

}
