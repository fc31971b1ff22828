/*
 * Lifecycle observer that registers a ResultHolder on the app event bus at start, reusing it until
 * destroy. On destroy it detaches itself, reads whether a form result arrived, unregisters the
 * holder and clears it.
 */
package com.opera.app.sports.ads.adx;

import androidx.annotation.NonNull;

import unnamed.AppEvents;
import unnamed.LifecycleCallbacks;
import unnamed.LifecycleHost;

class LeadsAdObserver implements LifecycleCallbacks {
    public AdxCreativeBaseView.LeadsAdClickDelegate.ResultHolder resultHolder;

    @Override
    public void onCreate(LifecycleHost owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleHost owner) {
        // The null check keeps repeated starts from registering a second holder.
        if (resultHolder == null) {
            AppEvents.register(resultHolder = new AdxCreativeBaseView.LeadsAdClickDelegate.ResultHolder());
        }
    }

    @Override
    public void onResume(LifecycleHost owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleHost owner) {
        // Removing itself first means this observer receives no further callbacks from the host.
        owner.getLifecycle().removeObserver(this);

        boolean received = false;
        AdxCreativeBaseView.LeadsAdClickDelegate.ResultHolder holder = resultHolder;
        if (holder != null) {
            received = holder.received;
            AppEvents.unregister(holder);
            resultHolder = null;
        }

        if (!received) {
            return;
        }
    }

    @Override
    public void onPause(LifecycleHost owner) {

    }

    @Override
    public void onStop(LifecycleHost owner) {

    }
}
