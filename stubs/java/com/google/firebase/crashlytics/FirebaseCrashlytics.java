// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase, not served here): reports nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    public static FirebaseCrashlytics getInstance() {
        return new FirebaseCrashlytics();
    }
}
