/*
 * Callbacks Timer calls: one with the remaining-time text on each tick, and one when the countdown
 * finishes.
 */
package se.obvodor.trafikteori;

interface WaitView {
    void updateTimeLeft(String text);

    void showStartView();
}
