/*
 * Declares a one-method conversion contract from F to T, plus a factory whose two creation methods
 * return null unless a subclass overrides them.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface Converter<F, T> {
    T convert(F value);

    public abstract static class Factory {
        public Converter createConverter(Type type, Annotation[] parameterAnnotations) {
            return null;
        }

        public Converter<ResponseBody, ?> createConverterWithContext(Type type, Annotation[] parameterAnnotations, Retrofit retrofit) {
            return null;
        }
    }
}
