/*
 * Answers dark-mode questions for the app: which choice is saved in shared preferences, whether
 * the current context renders a dark theme, and whether a test harness is running. The context is
 * held weakly and listeners sit in a weak-keyed set, so neither field alone keeps its objects
 * alive.
 */
package com.opera.app.sports;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.AppServices;
import unnamed.DarkModeSetting;
import unnamed.DarkModeUtils;

public final class DarkModeManager {
    public WeakReference<Context> contextRef;
    /**
     * The set is backed by a WeakHashMap, so a listener drops out of it once nothing else
     * references it.
     */
    @NonNull
    public final Set<DarkModeListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    public interface DarkModeListener {
        void onThemeChanged();
    }

    @NonNull
    public static DarkModeSetting getDarkMode() {
        SharedPreferences prefs = AppServices.getSharedPreferences(9);
        DarkModeSetting.Companion companion = DarkModeSetting.Companion;
        // The stored int defaults to 2 when nothing is saved, and an int that matches no
        // DarkModeSetting value yields FOLLOW_SYSTEM.
        int i = prefs.getInt("dark_mode", 2);
        DarkModeSetting[] values = DarkModeSetting.values();
        for (DarkModeSetting setting : values) {
            if (setting.value == i) {
                return setting;
            }
        }
        return DarkModeSetting.FOLLOW_SYSTEM;
    }

    public final boolean isDarkMode() {
        Reference ref = this.contextRef;
        Context context = ref != null ? (Context) ref.get() : null;
        // Returns false when no context was set or the context has been garbage collected.
        return context != null && DarkModeUtils.isDarkTheme(context);
    }

    /** True while the app runs under a test harness (instrumentation or monkey). */
    public final boolean isTestContext() {
        return android.app.ActivityManager.isRunningInTestHarness();
    }
}
