/*
 * A CountDownTimer that counts down from the given moment to the next midnight, ticking once per
 * second. Each tick hands the remaining time, formatted as hours:minutes:seconds, to the WaitView.
 * When the countdown ends it asks the WaitView to show its start view. The overload that takes now
 * lets a caller supply the starting moment.
 */
package se.obvodor.trafikteori;

import android.os.CountDownTimer;

import java.time.Duration;
import java.time.LocalDateTime;

class Timer extends CountDownTimer{

    private WaitView waitView;

    long countDownInterval;
    long millisInFuture;

    static Timer create(WaitView waitView){
        return create(waitView, LocalDateTime.now());
    }

    static Timer create(WaitView waitView, LocalDateTime now){
        return new Timer(millisInFuture(now), 1000, waitView);
    }

    /**
     * Sets the clock to midnight of the same day and adds one day. Example: 22:30:00 gives 1.5
     * hours, or 5 400 000 ms.
     */
    private static long millisInFuture(LocalDateTime now) {

        LocalDateTime tomorrow = now
                .withHour(0)
                .withMinute(0)
                .withSecond(0)
                .plusDays(1);

        return Duration
                .between(now, tomorrow)
                .toMillis();
    }

    public Timer(long millisInFuture, long countDownInterval, WaitView waitView) {
        super(millisInFuture, countDownInterval);
        this.waitView = waitView;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        waitView.updateTimeLeft(formatTimeLeft(millisUntilFinished));
    }

    /**
     * Takes whole hours off, then whole minutes, and keeps the rest as seconds. Example: 5 400 000
     * ms gives "01:30:00". Hours are not wrapped at 24.
     */
    private static String formatTimeLeft(long millisUntilFinished) {

        var duration = Duration.ofMillis(millisUntilFinished);

        var hoursLeft = duration.toHours();
        duration = duration.minusHours(hoursLeft);

        var minutesLeft = duration.toMinutes();
        duration = duration.minusMinutes(minutesLeft);

        var secondsLeft = duration.getSeconds();

        return String.format("%02d:%02d:%02d", hoursLeft, minutesLeft, secondsLeft);
    }

    @Override
    public void onFinish() {
        waitView.showStartView();
    }
}
