/*
 * Lifecycle callback that acts only on the first onStart it receives; all its other callbacks are
 * empty.
 */
package com.opera.app.sports.page;

import androidx.annotation.NonNull;

import unnamed.LifecycleCallbacks;
import unnamed.LifecycleHost;

class RefreshLayoutPageView$1 implements LifecycleCallbacks {
    /**
     * Set on the first onStart, so every later onStart on this instance returns at once.
     */
    public boolean done;

    @Override // unnamed.LifecycleCallbacks
    public final void onResume(LifecycleHost owner) {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onStart(@NonNull LifecycleHost owner) {
        if (this.done) {
            return;
        }
        this.done = true;
        throw null;
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onStop(LifecycleHost owner) {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onCreate(LifecycleHost owner) {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onDestroy(LifecycleHost owner) {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onPause(LifecycleHost owner) {
    }
}
