package com.sydatro.vtranslator.myParser;

/**
 * One entry of the language list asset (assets/languages.json). Gson fills it by field name.
 */
public class LanguageModel {
    private int id;
    private String language;
    private String languageCode;
    private String countryCode;
    private String flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Name of the flag image without extension: assets/flags/&lt;flag&gt;.png.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
