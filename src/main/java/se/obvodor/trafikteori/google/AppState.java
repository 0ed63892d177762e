/*
 * Wraps two billing handlers kept in static fields, one for the premium status and purchase flow
 * and one for price lookups; each new AppState replaces both. isFullVersion reads the stored
 * premium flag right away. checkGoogleInfo and checkGooglePrice pass billing work to AsyncTasks on
 * the serial executor, so those checks run one after another off the caller's thread.
 * buyFullVersion is static and needs an AppState to have been built first.
 */
package se.obvodor.trafikteori.google;

import android.content.Context;
import android.os.AsyncTask;

public class AppState {

    private static IABHandler iabHandler;
    GoogleDelegate delegate;

    /**
     * Price lookups run on their own handler, so their mission and billing client do not replace
     * those of iabHandler.
     */
    private static IABHandler iabHandlerPrice;



    public AppState(Context context){
        iabHandler = new IABHandler(context);
        iabHandlerPrice = new IABHandler(context);
    }


    public boolean isFullVersion(GoogleDelegate delegate){

        return iabHandler.isFullVersion(delegate);

    }

    public static void buyFullVersion(GoogleDelegate delegate){
        iabHandler.buyFullVersion(delegate);

    }


    public void checkGoogleInfo(GoogleDelegate delegate) {

        // The task reads this field when it runs, so a second call before then replaces the
        // delegate the first task uses.
        this.delegate=delegate;
        new GoogleInfoAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    public class GoogleInfoAsyncTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {

            iabHandler.checkGoogleInfo(delegate);

            return null;
        }
    }

    public void checkGooglePrice() {
        new GooglePriceAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public class GooglePriceAsyncTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... params) {

            iabHandlerPrice.checkGooglePrice();
            return null;

        }


    }

}
