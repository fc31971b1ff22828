/*
 * Base for ads drawn in a View. An attach-state listener posts checkAttached to the main thread on
 * each attach or detach. checkAttached reads the view's state at the moment it runs and calls
 * onAttached or onDetached.
 */
package com.opera.app.sports.ads;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.AdLocation;
import unnamed.AdPlacement;
import unnamed.AdType;
import unnamed.MainThread;
import unnamed.TaskRunnable3;

public abstract class ViewBoundAd extends ActivityAd {
    public static final int NONE = 0;

    /**
     * When {@code true} {@link #checkAttached()} will not call {@link #onAttached()}.
     */
    public boolean deferred;

    @NonNull
    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public final void onViewAttachedToWindow(@NonNull View v) {
            // The check reads the state when it runs, so a quick attach followed by a detach ends
            // with onDetached.
            MainThread.post(ViewBoundAd.this::checkAttached);
        }

        @Override
        public final void onViewDetachedFromWindow(@NonNull View v) {
            MainThread.post(ViewBoundAd.this::checkAttached);
        }
    };

    public ViewBoundAd(int category, @NonNull AdType adType, @NonNull AdPlacement sdk, @NonNull ActivityAdState state,
            @NonNull AdLocation config, @NonNull String id, @NonNull String categoryKey, boolean isHeadless) {
        super(category, adType, sdk, state, config, id, categoryKey, isHeadless);

        // Handed off to the main thread instead of running from the constructor
        MainThread.post(new TaskRunnable3(this, 18));
    }

    public abstract void onAttached();

    public abstract void onDetached();

    @NonNull
    public abstract View getView();

    @Override
    public void finish() {
        // Removing the listener stops new checks from being posted. Checks already posted return
        // early once finished is true.
        getView().removeOnAttachStateChangeListener(attachListener);

        super.finish();
    }

    @NonNull
    @Override
    public final String getTypeName() {
        return getView().getClass().getSimpleName();
    }

    public final void checkAttached() {
        if (finished) {
            return;
        }
        // A deferred ad takes the detached path even while its view is attached. Repeated checks
        // can call onAttached again on an ad that is already attached.
        if (!deferred && getView().isAttachedToWindow()) {
            onAttached();
        } else {
            onDetached();
        }
    }
}
