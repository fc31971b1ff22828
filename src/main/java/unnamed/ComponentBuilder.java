/*
 * Builds a LayoutComponent from a ModuleSpec that must be set first. The host, layout inflater and
 * dependency providers come from the module, and each of the four view factories takes those three
 * providers.
 */
package unnamed;

public final class ComponentBuilder {

    public ModuleSpec module;

    public final LayoutComponent build() {
        // build throws IllegalStateException when module was never set.
        if (this.module == null) {
            throw new IllegalStateException(ModuleSpec.class.getCanonicalName() + " must be set");
        }
        LayoutComponent wrapper = new LayoutComponent();
        ModuleSpec moduleCopy = this.module;
        // The factories below read these provider fields from the wrapper, so the fields must be
        // assigned before the factories are built.
        wrapper.hostProvider = DoubleCheckProvider.wrap(new NonNullProvider(moduleCopy));
        wrapper.layoutInflaterProvider = DoubleCheckProvider.wrap(new ModuleValueProvider(moduleCopy, 1));
        // The dependency provider is the only one not wrapped in DoubleCheckProvider.
        wrapper.dependencyProvider = new ModuleDependencyProvider(moduleCopy);
        wrapper.inflatedViewFactory = DoubleCheckProvider.wrap(new InflatedViewFactory(wrapper.hostProvider, wrapper.layoutInflaterProvider, wrapper.dependencyProvider));
        wrapper.recyclerItemFactory = DoubleCheckProvider.wrap(new RecyclerItemFactory(wrapper.hostProvider, wrapper.layoutInflaterProvider, wrapper.dependencyProvider));
        wrapper.contentViewFactory = DoubleCheckProvider.wrap(new ContentViewFactory(wrapper.hostProvider, wrapper.layoutInflaterProvider, wrapper.dependencyProvider));
        wrapper.composedViewFactory = DoubleCheckProvider.wrap(new ComposedViewFactory(wrapper.hostProvider, wrapper.layoutInflaterProvider, wrapper.dependencyProvider));
        return wrapper;
    }
}
