/*
 * Enumerates the languages the app offers, each with its Locale and the label shown in the
 * language list. The constant's name is what the preference stores and what valueOf reads back, so
 * renaming a constant sends existing users to the fallback language. Declaration order sets the
 * order of the list rows.
 */
package com.solbenia.equalizer.bassbooster.language;

import java.util.Locale;

/**
 * Supported language on this application
 */
public enum SupportedLanguage {
    /**
     * ENGLISH is also returned when the device language matches no entry.
     */
    ENGLISH(Locale.ENGLISH, "English"),
    GERMAN(Locale.GERMAN, "Deutsch"),
    SPANISH(new Locale("es"), "Español"),
    FRENCH(Locale.FRENCH, "Français"),
    INDONESIA(new Locale("id"), "Indonesia"),
    ITALIAN(Locale.ITALIAN, "Italiano"),
    MALAY(new Locale("ms"), "Bahasa Maleayu"),
    POLISH(new Locale("pl"), "Polski"),
    PORTUGUESE(new Locale("pt"), "Português"),
    RUSSIAN(new Locale("ru"), "P\u0443\u0441\u0441\u043a\u0438\u0439"),
    THAI(new Locale("th"), "ไทย"),
    TURKISH(new Locale("tr"), "Türkçe"),
    VIETNAM(new Locale("vi"), "Tiếng Việt");


    private final Locale locale;
    private final String stringRepresentation;

    SupportedLanguage(Locale language, String stringRepresentation) {
        // A null locale here fails during class initialization, so no constant can exist without
        // one.
        if (language == null)
            throw new IllegalStateException("locale == null");
        locale = language;
        this.stringRepresentation = stringRepresentation;
    }

    public Locale getLocale() {
        return this.locale;
    }

    /**
     * The rows display this label instead of the constant name.
     */
    @Override
    public String toString() {
        return stringRepresentation;
    }
}
