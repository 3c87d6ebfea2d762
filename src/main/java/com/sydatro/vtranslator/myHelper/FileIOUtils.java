package com.sydatro.vtranslator.myHelper;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads the settings that ship in the app's assets: the language list (languages.json) and the
 * provider URL templates (provider.properties). A read failure prints the stack trace and gives "".
 */
public class FileIOUtils {

    private static final String LANGUAGES_FILE = "languages.json";
    private static final String PROVIDER_FILE = "provider.properties";

    /**
     * The language list JSON, {"data":[...]}.
     */
    public static String getFData(Context context) {
        StringBuilder text = new StringBuilder();
        try (Reader reader = new InputStreamReader(context.getAssets().open(LANGUAGES_FILE), "UTF-8")) {
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return text.toString();
    }

    /**
     * The audio URL template: ** = language, ## = URL-encoded text.
     */
    public static String getOData(Context context) {
        return getProvider(context, "audio");
    }

    /**
     * The translation URL template: ** = source language (empty = detect), $$ = target language,
     * ## = URL-encoded text.
     */
    public static String getPData(Context context) {
        return getProvider(context, "translation");
    }

    private static String getProvider(Context context, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(PROVIDER_FILE)) {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return properties.getProperty(key, "");
    }
}
