package unnamed;

public final class ComponentProvider implements ValueProvider4 {
    public final ComponentHolder component;

    public ComponentProvider(ComponentHolder component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        Dependency component = this.component.getDependency();
        if (component != null) {
            return component;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
}
