package se.obvodor.trafikteori;

import android.os.Build;

/**
 * Tells from the device's build properties whether the app runs in an emulator, such as the
 * Android SDK's emulator, Genymotion or BlueStacks.
 */
public class EmulatorDetection {

    public boolean isEmulator() {
        // The properties are joined and lower-cased, so each marker below matches in any of them,
        // whatever its case.
        String buildProperties = (Build.FINGERPRINT + " " + Build.MODEL + " " + Build.MANUFACTURER + " "
                + Build.BRAND + " " + Build.DEVICE + " " + Build.PRODUCT + " " + Build.HARDWARE).toLowerCase();
        // Only these two checks are case-sensitive, and they match only at the start of the raw
        // fingerprint.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || buildProperties.contains("emulator")
                || buildProperties.contains("google_sdk")
                || buildProperties.contains("sdk_gphone")
                || buildProperties.contains("genymotion")
                || buildProperties.contains("bluestacks")
                || buildProperties.contains("goldfish")
                || buildProperties.contains("ranchu")
                || buildProperties.contains("vbox86");
    }
}
