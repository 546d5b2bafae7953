/*
 * Looks up the AppComponent from the Context of a BorderView, so code holding only the view can
 * reach shared preferences.
 */
package app.dordavo.ui;

import android.content.Context;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;

import app.billing.AppComponent;

public abstract class AppUtils {
    public static AppComponent getLightingPrefs(BorderView view, String paramName) {
        Context context = view.getContext();
        return AppUtils2.getAppComponent(context);
    }
}
