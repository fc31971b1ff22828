/*
 * Forwards every rf5.c operation to the object returned by getDelegate(), which is asked again on
 * each call, so subclasses supply the target and may change it over time. Only a() can be
 * overridden, and toString reports the delegate.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public abstract class DelegatingNetworkCallback extends rf5.c {
    @Override
    public rf5.g a(rf5.a args) {
        return getDelegate().a(args);
    }

    @Override
    public final fr0 b() {
        return getDelegate().b();
    }

    @Override
    public final ScheduledExecutorService c() {
        return getDelegate().c();
    }

    @Override
    public final cc9 d() {
        return getDelegate().d();
    }

    @Override
    public final void e() {
        getDelegate().e();
    }

    public abstract rf5.c getDelegate();

    @Override
    public final String toString() {
        jc6.a helper = jc6.a(this);
        helper.a(getDelegate(), "delegate");
        return helper.toString();
    }
}
