/*
 * Wraps a private SharedPreferences file chosen by name, exposing boolean reads and writes.
 */
package com.fenvetec.yaiqt.celia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private final Context context;
    private final String name;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue){
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean val){
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getBoolean right afterward already sees the new value.
        getEditor().putBoolean(key, val).apply();
    }
}
