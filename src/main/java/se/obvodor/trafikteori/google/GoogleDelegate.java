/*
 * Callback that IABHandler calls after billing results that settle or re-confirm the premium
 * state.
 */
package se.obvodor.trafikteori.google;

public interface GoogleDelegate {
    void premiumVerified();
}
