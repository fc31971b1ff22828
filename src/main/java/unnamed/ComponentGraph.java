/*
 * Builds the object graph rooted at the application instance. One InstanceProvider wrapping the
 * app is passed to four of the factories, and every factory is wrapped with
 * ScopedProviders.scoped. The outermost result is stored in component.
 */
package unnamed;

public final class ComponentGraph {

    public final LazyProvider component;

    public ComponentGraph(Paint2 app) {
        InstanceProvider appProvider = new InstanceProvider(app);
        this.component = ScopedProviders.scoped(new RootServiceFactory(ScopedProviders.scoped(new CompositeServiceFactory(
                ScopedProviders.scoped(new PolyHolder(2, appProvider, ScopedProviders.scoped(new BaseServiceFactory(appProvider)))),
                ScopedProviders.scoped(new IndexedServiceFactory(appProvider, 5)),
                appProvider))));
    }
}
