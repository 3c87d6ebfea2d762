package com.sydatro.vtranslator.mySampleapp;

import android.content.Context;
import android.os.AsyncTask;

import com.sydatro.vtranslator.myHelper.FileIOUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the translation provider for one translation. getTranslation sets the request and
 * execute("") sends it; the listener gets the translation on the main thread, or "" on any
 * failure. A task runs once, so each request needs a new Translator.
 */
public class Translator extends AsyncTask<String, Void, String> {

    public interface TranslateListener {
        void onGetTranslation(String translation);
    }

    private Context mContext;
    private TranslateListener mListener;
    private String mText;
    private String mFrom;
    private String mTo;

    public Translator(Context context, TranslateListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * An empty or null source language asks the provider to detect it.
     */
    public void getTranslation(String text, String from, String to) {
        mText = text;
        mFrom = from == null ? "" : from;
        mTo = to;
    }

    @Override
    protected String doInBackground(String... params) {
        if (mText == null) {
            return "";
        }
        try {
            // The provider template is loaded once and cached in Constants.dataProvider, as
            // getAudio does with oProvider. The languages go in before the encoded text.
            if (Constants.dataProvider.equals("")) {
                Constants.dataProvider = FileIOUtils.getPData(mContext);
            }
            String url = Constants.dataProvider;
            url = url.replace("**", mFrom);
            url = url.replace("$$", mTo);
            url = url.replace("##", URLEncoder.encode(mText, "UTF-8"));

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "";
                }
                StringBuilder translation = new StringBuilder();
                try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    char[] buffer = new char[4096];
                    int count;
                    while ((count = reader.read(buffer)) != -1) {
                        translation.append(buffer, 0, count);
                    }
                }
                return translation.toString().trim();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String translation) {
        mListener.onGetTranslation(translation);
    }
}
