/*
 * Provider whose get calls repository.create each time it is called.
 */
package unnamed;

public final class ServiceProvider implements ValueProvider4 {
    public final Repository repository;

    public ServiceProvider(Repository repository) {
        this.repository = repository;
    }

    @Override
    public final Object get() {
        return repository.create();
    }
}
