// Plain stand-in for Firebase Performance Monitoring's Dagger module (firebase-perf, not served): it provides the remote config manager.
package unnamed;

public class ProvidesModule {
    /** What the module provides (DependencyProvider's last kind returns it). */
    public final Object value;

    public ProvidesModule(Object value) {
        this.value = value;
    }
}
