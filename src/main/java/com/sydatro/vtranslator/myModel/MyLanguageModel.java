package com.sydatro.vtranslator.myModel;

import com.sydatro.vtranslator.myParser.LanguageModel;

import java.util.Locale;

/**
 * A language entry that also carries the Locale built from its codes. The locale is not stored in
 * JSON, so call initializeLocale after the codes are set or read back.
 */
public class MyLanguageModel extends LanguageModel {
    private transient Locale locale;

    public void initializeLocale() {
        locale = new Locale(getLanguageCode(), getCountryCode());
    }

    public Locale getLocale() {
        return locale;
    }
}
