package unnamed;

public final class LazyProvider implements ValueProvider4 {

    public final HandleSource source;

    public LazyProvider(HandleSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        // Each get asks the source again; nothing is cached here.
        Handle handle = source.getHandle();
        CompatUtils2.checkComponentNotNull(handle);
        return handle;
    }
}
