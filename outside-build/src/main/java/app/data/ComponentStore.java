/*
 * Keeps a mutable map of entries and the AppEvent config it was given; the context argument is not
 * stored.
 */
package app.data;

import android.content.Context;

import app.events.AppEvent;

import java.util.HashMap;

public final class ComponentStore {
    public final HashMap entries = new HashMap<>();
    public final AppEvent config;

    public ComponentStore(Context context, AppEvent config) {
        this.config = config;
    }
}
