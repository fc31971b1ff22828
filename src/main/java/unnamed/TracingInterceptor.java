/*
 * Runs a component's factory inside an Android trace section named after the component, so its
 * construction time appears in system traces.
 */
package unnamed;

import android.os.Trace;

public final class TracingInterceptor implements Transformer2 {
    public final String name;
    public final ComponentDefinition interceptor;

    public TracingInterceptor(String name, ComponentDefinition component) {
        this.name = name;
        this.interceptor = component;
    }

    @Override
    public final Object transform(DependencyContainer container) {
        String sectionName = this.name;
        try {
            Trace.beginSection(sectionName);
            return this.interceptor.factory.transform(container);
        } finally {
            // endSection runs even when the factory throws, so begin and end calls stay paired on
            // this thread.
            Trace.endSection();
        }
    }
}
