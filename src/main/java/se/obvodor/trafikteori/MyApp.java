/*
 * Creates the shared singleton once when the application starts.
 */
package se.obvodor.trafikteori;

import android.app.Application;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MySingletonClass.init(this);
    }
}
