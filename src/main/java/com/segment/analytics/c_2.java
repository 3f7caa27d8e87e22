/*
 * Reads through getBoolean, which returns the constructor default when the key is absent. Writes
 * go through an editor whose apply() persists asynchronously.
 */
package com.segment.analytics;

import android.content.SharedPreferences;

/**
 * Boolean value kept in SharedPreferences under a fixed key.
 */
public class c_2 {
    private final SharedPreferences a;
    private final String b;
    private final boolean c;

    public c_2(SharedPreferences prefs, String key, boolean defaultValue) {
        this.a = prefs;
        this.b = key;
        this.c = defaultValue;
    }

    public boolean a() {
        return this.a.getBoolean(this.b, this.c);
    }

    public void b(boolean newValue) {
        this.a.edit().putBoolean(this.b, newValue).apply();
    }
}
