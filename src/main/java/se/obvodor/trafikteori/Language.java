/*
 * The two app languages that LanguageHelper stores and applies.
 */
package se.obvodor.trafikteori;

public enum Language {
    Swedish,
    English

}
