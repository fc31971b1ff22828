/*
 * Base for a page that builds its own View, runs one hook when its lifecycle first resumes, and
 * spreads visibility changes to listeners and a feed reporter. The constructor registers an
 * observer that calls onLifecycleReady on the first resume and then stops observing. setVisible
 * keeps the flag, copies it into the dispatcher, notifies each listener, and on becoming visible
 * reports the page's web feed id if it has one. Subclasses supply createView and refresh; the
 * other hooks do nothing by default.
 */
package com.opera.app.sports.page;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import unnamed.PageSource;
import unnamed.VisibilityDispatcher;
import unnamed.WebFeedReporter;

public abstract class PageView {

    /**
     * Carries no fields, so its two instances can only be told apart by reference.
     */
    public static final class Mode {
        @NonNull
        public static final Mode first = new Mode();

        @NonNull
        public static final Mode second = new Mode();
    }

    @NonNull
    public final PageSource source;

    @NonNull
    public final VisibilityDispatcher dispatcher;

    @NonNull
    public final Lifecycle lifecycle;

    /**
     * Holds the last value passed to setVisible and stays false until the first call.
     */
    public boolean visible;

    public PageView(@NonNull PageSource source, @NonNull Lifecycle lifecycle) {
        this.source = source;
        this.lifecycle = lifecycle;
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public final void onCreate(@NonNull LifecycleOwner owner) {}

            @Override
            public final void onDestroy(@NonNull LifecycleOwner owner) {}

            @Override
            public final void onPause(@NonNull LifecycleOwner owner) {}

            // One-shot: stop observing, then notify the page.
            @Override
            public final void onResume(@NonNull LifecycleOwner owner) {
                // Removing the observer before the hook means onLifecycleReady runs once, even if
                // the lifecycle pauses and resumes again.
                lifecycle.removeObserver(this);
                PageView.this.onLifecycleReady();
            }

            @Override
            public final void onStart(@NonNull LifecycleOwner owner) {}

            @Override
            public final void onStop(@NonNull LifecycleOwner owner) {}
        });

        // The dispatcher is assigned after addObserver, and androidx may deliver onResume during
        // addObserver when the lifecycle is already resumed, so onLifecycleReady overrides cannot
        // count on dispatcher being set.
        this.dispatcher = new VisibilityDispatcher(source);
    }

    public void onLifecycleReady() {}

    @NonNull
    public abstract View createView();

    public void onViewCreated(@NonNull View view) {}

    public abstract void refresh();

    public boolean shouldReload() {
        return false;
    }

    public void onDetached() {}

    public void setVisible(boolean visible) {
        this.visible = visible;
        VisibilityDispatcher dispatcher = this.dispatcher;
        // The dispatcher's flag is updated before the loop, so a listener that reads it sees the
        // new value.
        dispatcher.visible = visible;
        for (VisibilityDispatcher.Listener listener : dispatcher.listeners) {
            listener.onVisibilityChanged(visible);
        }
        if (visible) {
            PageSource source = this.source;
            String webFeedId = source.getWebFeedId();
            // TextUtils.isEmpty is true for both null and "", so pages without a feed id report
            // nothing, and hiding a page never reports.
            if (!TextUtils.isEmpty(webFeedId)) {
                WebFeedReporter.reportShown(source.getPageKey(), webFeedId);
            }
        }
    }
}
