// Stand-in for com.google.firebase.ml.vision.FirebaseVision (Firebase ML, not served here).
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

/**
 * Unlike Firebase, getInstance() here needs no initialized default FirebaseApp.
 */
public class FirebaseVision {

    public static FirebaseVision getInstance() {
        return new FirebaseVision();
    }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
