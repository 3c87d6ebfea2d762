/*
 * Fills a spinner or list with rows pairing an image resource and a language name taken from two
 * parallel arrays at the same index. The constructor keeps both arrays and a LayoutInflater, and
 * getView inflates the select_language_spinner layout and sets its image and text for each
 * position.
 */
package com.sydatro.vtranslator.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.vtranslator.R;

public class SelectLanguageAdapter extends BaseAdapter {
    Context context;
    int[] images;
    String[] languageNames;
    LayoutInflater inflter;

    public SelectLanguageAdapter(Context applicationContext, int[] images, String[] languageNames) {
        this.context = applicationContext;
        this.images = images;
        this.languageNames = languageNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The row count comes from images alone. If languageNames has fewer entries, getView throws
        // ArrayIndexOutOfBoundsException.
        return images.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call instead of reusing the passed view, so position i
        // always shows images[i] beside languageNames[i].
        view = inflter.inflate(R.layout.select_language_spinner, null);
        ImageView icon = view.findViewById(R.id.imageView);
        TextView names = view.findViewById(R.id.textView);
        icon.setImageResource(images[i]);
        names.setText(languageNames[i]);
        return view;
    }
}
