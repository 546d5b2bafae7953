package app.ads.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Thin wrapper over the default SharedPreferences of the given context.
 */
public final class AppPreferences {
    
    public SharedPreferences prefs;
    
    public AppPreferences(Context appContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        this.prefs = prefs;
    }
    
    public final void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        // apply() updates memory at once and writes to disk in the background, without reporting
        // whether the write succeeded.
        editor.putBoolean(key, value).apply();
    }
    
    public final void saveString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value).apply();
    }
}
