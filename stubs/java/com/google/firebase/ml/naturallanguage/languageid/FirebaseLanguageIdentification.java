// Stand-in for com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification (Firebase ML,
// not served here): hands on to the optimaize language-detector; "und" when it cannot tell.
package com.google.firebase.ml.naturallanguage.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Optional;
import com.optimaize.langdetect.DetectedLanguage;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import com.optimaize.langdetect.text.TextObject;

import java.util.List;

public class FirebaseLanguageIdentification {

    private static LanguageDetector detector;

    private static synchronized LanguageDetector getDetector() throws Exception {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .build();
        }
        return detector;
    }

    public Task<String> identifyLanguage(final String text) {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LanguageDetector languageDetector = getDetector();
                    TextObject textObject = CommonTextObjectFactories.forDetectingShortCleanText().forText(text);
                    Optional<LdLocale> locale = languageDetector.detect(textObject);
                    String code = "und";
                    if (locale.isPresent()) {
                        // Only the language part of the locale is kept, so script-tagged codes
                        // that Firebase can return, such as "zh-Latn", do not appear here.
                        code = locale.get().getLanguage();
                    } else {
                        // Short texts rarely reach detect()'s confidence; take the most probable language.
                        List<DetectedLanguage> probabilities = languageDetector.getProbabilities(textObject);
                        // Firebase answers "und" below its confidence threshold, but this takes
                        // the top candidate at any confidence; "und" comes only when no candidate
                        // is found.
                        if (!probabilities.isEmpty()) {
                            code = probabilities.get(0).getLocale().getLanguage();
                        }
                    }
                    source.setResult(code);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }
}
