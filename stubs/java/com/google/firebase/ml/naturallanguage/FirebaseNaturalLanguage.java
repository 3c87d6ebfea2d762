// Stand-in for com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage (Firebase ML, not served here).
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;

/**
 * Unlike Firebase, this needs no initialized default FirebaseApp, so it never throws for a missing
 * one.
 */
public class FirebaseNaturalLanguage {

    public static FirebaseNaturalLanguage getInstance() {
        return new FirebaseNaturalLanguage();
    }

    public FirebaseLanguageIdentification getLanguageIdentification() {
        return new FirebaseLanguageIdentification();
    }
}
