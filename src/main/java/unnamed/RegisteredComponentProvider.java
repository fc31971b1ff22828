/*
 * Provider that returns the registry's current component on each get, after passing it to tc1.i.
 */
package unnamed;

public final class RegisteredComponentProvider implements uk7 {
    public final ComponentRegistry registry;

    public RegisteredComponentProvider(ComponentRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object get() {
        RegisteredComponent component = registry.getComponent();
        tc1.i(component);
        return component;
    }
}
