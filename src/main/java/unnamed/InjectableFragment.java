/*
 * Fragment base that builds its dependency component lazily, wraps its host context and injects
 * itself on the first attach. Attaching creates one FragmentContextWrapper, and getContext returns
 * that wrapper from then on. supply() creates the ComponentHolder if needed, and its component
 * injects the fragment. Layout inflaters and the default ViewModel factory go through the same
 * wrapping helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.opera.android.apexfootball.FootballLiveFragment;

public abstract class InjectableFragment extends Fragment implements Supplier {

    public InjectableFragment() {
    }

    public final Object componentLock = new Object();

    public volatile ComponentHolder componentManager;

    public ViewComponents.FragmentContextWrapper componentContext;

    public boolean contextInitialized;

    public boolean injected = false;

    public InjectableFragment(int i) {
        super(i);
    }

    @Override
    public final Context getContext() {
        // Before any attach this returns null; once the wrapper exists it is still returned after
        // the base context is gone, because contextInitialized stays true.
        if (super.getContext() == null) {
            if (!this.contextInitialized) {
                return null;
            }
        }
        this.initializeContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object supply() {
        // Double-checked locking: componentManager is volatile, so the unlocked read sees either
        // null or a fully built holder, and the second check under the lock stops two threads from
        // each creating one.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentHolder(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponents.FragmentContextWrapper componentContext = this.componentContext;
        boolean z = true;
        final String str = "onAttach called multiple times with different Context! Hilt Fragments should not be retained.";
        // Passes when no wrapper exists yet or the existing wrapper's activity is this one;
        // attaching to a different activity is rejected.
        if (!(componentContext == null || ComponentHolder.findActivity(componentContext) == activity ? z : false)) {
            throw new IllegalStateException(str);
        }
        this.initializeContext();
        // The injected flag limits injection to one run even if both onAttach overloads fire; the
        // cast works only when the instance is a FootballLiveFragment.
        if (!this.injected) {
            this.injected = true;
            ((FootballLiveFragmentInjector) supply()).injectFootballLiveFragment((FootballLiveFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeContext();
        if (!this.injected) {
            this.injected = true;
            ((FootballLiveFragmentInjector) supply()).injectFootballLiveFragment((FootballLiveFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater in a fresh wrapper, so views inflated through it get that
        // wrapper as their context.
        return onGetLayoutInflater.cloneInContext(new ViewComponents.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = new ViewComponents.FragmentContextWrapper(super.getContext(), this);
            // Hilt reads its @DisableFragmentGetContextFix flag through an entry point of a Hilt
            // application, which this app is not; it binds no flag, and with none bound Hilt counts
            // the fix as disabled.
            this.contextInitialized = true;
        }
    }
}
