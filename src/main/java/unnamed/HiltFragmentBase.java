/*
 * Base fragment that wraps its host context in a FragmentContext and injects itself through a
 * lazily built component manager. On attach, initContextWrapperIfNeeded creates the wrapper and
 * inject runs. inject calls supply, which creates FragmentComponents under a lock on first use,
 * then passes this fragment to the returned injector. getContext and the layout inflater both hand
 * out the wrapper instead of the raw host context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragmentBase extends androidx.fragment.app.g implements Supplier {

    public ViewComponents.FragmentContext contextWrapper;
    public boolean disableGetContextFix;
    public volatile FragmentComponents componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public Context getContext() {
        // With no host context and the fix enabled, getContext returns null. When
        // disableGetContextFix is true, the wrapper made at the last attach is returned even after
        // detach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapperIfNeeded();
        return contextWrapper;
    }

    @Override
    public final ModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object supply() {
        // Double-checked locking: the volatile field makes a manager built by one thread visible
        // to others, and the lock ensures only one is created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponents(this);
                }
            }
        }
        return componentManager.supply();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A reattach to a different activity than the one the existing wrapper points to fails
        // this check.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponents.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initContextWrapperIfNeeded();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapperIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by the fragment receive a FragmentContext wrapping the inflater.
        return inflater.cloneInContext(new ViewComponents.FragmentContext(inflater, this));
    }

    public final void initContextWrapperIfNeeded() {
        // The wrapper is created once and reused for later attaches; the flag is read from the
        // same host context at that moment.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponents.FragmentContext(super.getContext(), this);
            disableGetContextFix = FragmentContextFixFlag.isDisabled(super.getContext());
        }
    }

    public void inject() {
        // Both onAttach overloads call inject, so this flag makes every call after the first a
        // no-op.
        if (!injected) {
            injected = true;
            ((BaseTeamsFragmentInjector) supply()).inject((BaseTeamsFragment) this);
        }
    }
}
