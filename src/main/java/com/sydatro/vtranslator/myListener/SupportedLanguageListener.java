package com.sydatro.vtranslator.myListener;

import java.util.List;

/**
 * Gets the speech recognizer's supported language tags (for example "en-US"); an empty list when
 * no recognizer answers. MyBaseActivity asks for them when its screen implements this.
 */
public interface SupportedLanguageListener {
    void onGetSupportedLanguages(List<String> supportedLanguages);
}
