/*
 * Wraps the Android SharedPreferences file named "MainActivity" in private mode, opened once in
 * the constructor. Each setter writes one key and commits synchronously before returning. The
 * getters return "", false or 0 when a key is absent, so callers cannot tell a missing key from a
 * stored default.
 */
package se.obvodor.trafikteori.database;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private SharedPreferences prefs = null;
    private Context context;

    public SharedPrefs(Context _context) {
        context = _context;
        prefs = getPreferences();
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    private SharedPreferences getPreferences() {
        // Every instance opens the same file name, so all SharedPrefs objects read and write one
        // shared store.
        return context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

}
