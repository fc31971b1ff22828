/*
 * Adapts a ComponentHolder to javax.inject.Provider: get returns the holder's getComponent result,
 * and throws a NullPointerException with a message rather than returning null.
 */
package unnamed;

import javax.inject.Provider;

public final class ComponentProvider implements Provider {
    public final ComponentHolder component;

    public ComponentProvider(ComponentHolder component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        Object component = this.component.getComponent();
        if (component != null) {
            return component;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
}
