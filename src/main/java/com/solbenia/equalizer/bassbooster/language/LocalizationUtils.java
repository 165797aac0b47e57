package com.solbenia.equalizer.bassbooster.language;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.solbenia.equalizer.bassbooster.helper.GlobalPrefs;

import java.util.Locale;

public class LocalizationUtils {

    public static void saveUserPreferredLanguage(SupportedLanguage language) {
        // Stores the enum name, so renaming a constant makes earlier saved values fall back.
        GlobalPrefs.INSTANCE.setString("supported_language", language.name());
    }

    public static SupportedLanguage getUserPreferredLanguage() {
        try {
            String savedLanguageName = GlobalPrefs.INSTANCE.getString("supported_language", null);
            return SupportedLanguage.valueOf(savedLanguageName);
        } catch (IllegalArgumentException | NullPointerException e) {  // if name does not match any SupportedLanguage or name does not exist
            // The fallback is written back so later calls read it directly.
            final SupportedLanguage fallbackLanguage = userLanguageFallbackValue();
            saveUserPreferredLanguage(fallbackLanguage);
            return fallbackLanguage;
        }
    }

    /**
     * @return corresponding SupportedLanguage based on users device language, or English if there
     * is no supported language related to deviceLocale
     */
    private static SupportedLanguage userLanguageFallbackValue() {
        final String userDeviceLanguage = getDeviceLocale().getLanguage();
        for (SupportedLanguage supportedLanguage : SupportedLanguage.values()) {
            // Compares the language code only, so any regional variant matches; the first constant
            // in declaration order wins.
            if (userDeviceLanguage.equals(supportedLanguage.getLocale().getLanguage())) {
                return supportedLanguage;
            }
        }
        return SupportedLanguage.ENGLISH;
    }

    /**
     * @return application actual used language
     */
    public static Locale getActualAppLocale(final Resources resources) {
        // Primary locale of the current configuration, which updateLocale overwrites.
        return resources.getConfiguration().locale;
    }

    /**
     * Update application locale with provided locale
     */
    public static void updateLocale(final Resources resources,
                                    final Locale selectedLocale) {
        final Configuration oldConfiguration = resources.getConfiguration();
        // Edits the Configuration returned by getConfiguration in place before applying it; null
        // metrics keep the current display metrics.
        oldConfiguration.setLocale(selectedLocale);
        resources.updateConfiguration(oldConfiguration, null);
    }

    /**
     * @return user device locale
     */
    public static Locale getDeviceLocale() {
        return Locale.getDefault();
    }

    // should not be called
    private LocalizationUtils() {
    }
}
