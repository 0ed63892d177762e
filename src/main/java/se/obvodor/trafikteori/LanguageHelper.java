/*
 * Chooses and applies the app's display language. The choice is kept in shared preferences under
 * APP_LANGUAGE as the enum constant's name. Both reading and writing it also switch the locale of
 * the held Resources, so callers get the language and an updated configuration in one step.
 */
package se.obvodor.trafikteori;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

import se.obvodor.trafikteori.database.SharedPrefs;

public class LanguageHelper {

    private final static String SWEDISH_LOCALE = "sv";
    private final static String ENGLISH_LOCALE = "en";

    /**
     * Static, so every instance uses the Resources from the most recently constructed helper.
     */
    private static Resources resources;

    private final static String APP_LANGUAGE_LABEL = "APP_LANGUAGE";

    public LanguageHelper(Resources resources) {
        this.resources = resources;
    }

    /**
     * Falls back to the device locale when the stored string matches neither constant. For
     * example, device locale sv_SE gives language code sv and so Swedish, while any other language
     * gives English.
     */
    public Language getSelectedLanguage(Context context) {
        String appLanguage = getLanguageStringFromSharedPrefs(context);
        if (appLanguage.equals(Language.Swedish.toString())) {
            setAppLocale(SWEDISH_LOCALE);
            return Language.Swedish;
        } else if (appLanguage.equals(Language.English.toString())) {
            setAppLocale(ENGLISH_LOCALE);
            return Language.English;
        } else {
            // If no language setting is saved, use locale language instead
            Locale locale = Locale.getDefault();
            if (locale.getLanguage().equals(SWEDISH_LOCALE)) {
                setAppLocale(SWEDISH_LOCALE);
                return Language.Swedish;
            } else {
                setAppLocale(ENGLISH_LOCALE);
                return Language.English;
            }
        }
    }

    public void setSelectedLanguage(Language language, Context context) {
        if (language == Language.Swedish) {
            setAppLocale(SWEDISH_LOCALE);
        } else {
            setAppLocale(ENGLISH_LOCALE);
        }
        saveToSharedPrefs(language, context);
    }

    /**
     * Lowercases the code and writes the locale both through setLocale and through the locale
     * field, applying the configuration after each.
     */
    private void setAppLocale(String newLanguageCode) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        android.content.res.Configuration conf = resources.getConfiguration();
        conf.setLocale(new Locale(newLanguageCode.toLowerCase()));
        resources.updateConfiguration(conf, dm);
        conf.locale = new Locale(newLanguageCode.toLowerCase());
        resources.updateConfiguration(conf, dm);

    }

    private void saveToSharedPrefs(Language language, Context context) {
        SharedPrefs prefs = new SharedPrefs(context);
        prefs.setString(APP_LANGUAGE_LABEL, language.toString());
    }

    private String getLanguageStringFromSharedPrefs(Context context) {
        SharedPrefs prefs = new SharedPrefs(context);
        return prefs.getString(APP_LANGUAGE_LABEL);
    }

}
