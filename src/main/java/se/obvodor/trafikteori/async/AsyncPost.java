/*
 * Builds a form-encoded body from params and POSTs it to url on the AsyncTask background thread,
 * then reads the response code and disconnects. The caller sets url and fills params before
 * executing the task, because doInBackground reads them only then.
 */
package se.obvodor.trafikteori.async;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts params form-encoded to url in the background. A failure, such as no network, is only
 * logged.
 */
public class AsyncPost extends AsyncTask<Void, Void, Void> {

    /**
     * Must be set before execute; a malformed address makes new URL throw an IOException, which is
     * only logged.
     */
    public String url;
    /**
     * A LinkedHashMap keeps insertion order, so the pairs appear in the body in the order they
     * were put.
     */
    public Map<String, String> params = new LinkedHashMap<>();

    @Override
    protected Void doInBackground(Void... voids) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // '&' goes only between pairs: {a=1, b="x y"} gives "a=1&b=x+y", since URLEncoder
                // writes a space as '+'.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read that takes longer than 10 seconds throws SocketTimeoutException,
            // an IOException, so it ends in the log line.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code makes the connection finish the exchange; the code itself
            // is ignored.
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            Log.d("AsyncPost", "Post failed: " + e.getMessage());
        }
        return null;
    }
}
