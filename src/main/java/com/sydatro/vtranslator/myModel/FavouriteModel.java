/*
 * Carries one saved translation from the database to the screens as a read-only value. Every field
 * is set once, by the full constructor, and only getters are exposed, so changing a row means
 * building a new object.
 */
package com.sydatro.vtranslator.myModel;

/**
 * One row of tbl_records. speechText is the toText_text column and speechNote the from_text column.
 */
public class FavouriteModel {
    private int _id;
    private String speechText;
    private String speechNote;
    private String dateTime;
    private String languageCode;
    private String countryCode;
    private String fromCountryName;
    private String toCountryName;

    /**
     * Leaves _id at 0 and every string null.
     */
    public FavouriteModel() {
    }

    /**
     * The argument order must match the field order. Six of the eight parameters are Strings, so
     * swapped columns still compile.
     */
    public FavouriteModel(int _id, String speechText, String speechNote, String dateTime, String languageCode,
                          String countryCode, String fromCountryName, String toCountryName) {
        this._id = _id;
        this.speechText = speechText;
        this.speechNote = speechNote;
        this.dateTime = dateTime;
        this.languageCode = languageCode;
        this.countryCode = countryCode;
        this.fromCountryName = fromCountryName;
        this.toCountryName = toCountryName;
    }

    public int get_id() {
        return _id;
    }

    public String getSpeechText() {
        return speechText;
    }

    public String getSpeechNote() {
        return speechNote;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFromCountryName() {
        return fromCountryName;
    }

    public String getToCountryName() {
        return toCountryName;
    }
}
