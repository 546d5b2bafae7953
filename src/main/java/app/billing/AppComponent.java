package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Thin wrapper over the default SharedPreferences of the given context: the app's one
 * preferences holder, reached through AppUtils2.getAppComponent.
 */
public final class AppComponent {

    private static AppComponent instance;

    public SharedPreferences preferences;
    
    public AppComponent(Context appContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        this.preferences = prefs;
    }

    public static synchronized AppComponent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new AppComponent(app);
            instance.context = app;
        }
        return instance;
    }

    private Context context;
    
    public final void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // apply() updates memory at once and writes to disk in the background, without reporting
        // whether the write succeeded.
        editor.putBoolean(key, value).apply();
    }
    
    /** The saved booster level (0..100), one float under the key "boostLevel". */
    public final float getBoostLevel() {
        return this.preferences.getFloat("boostLevel", 0f);
    }

    public final void setBoostLevel(float level) {
        this.preferences.edit().putFloat("boostLevel", level).apply();
    }

    /** Haptic level chosen in Settings ("silent", "weak" or "strong"; null until chosen), key "vibrationlevel". */
    public final String getVibrationLevel() {
        return this.preferences.getString("vibrationlevel", null);
    }

    /** Package name of the music player chosen in the app chooser, key "PkgName"; null until chosen. */
    public final String getSelectedPackage() {
        return this.preferences.getString("PkgName", null);
    }

    public final void saveString(String key, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(key, value).apply();
    }
}
