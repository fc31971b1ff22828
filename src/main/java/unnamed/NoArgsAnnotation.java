/*
 * Single shared MarkerAnnotation instance built by hand. annotationType reports MarkerAnnotation,
 * equals accepts any MarkerAnnotation instance, hashCode is always 0, and toString gives "@" plus
 * the type name plus "()".
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class NoArgsAnnotation implements MarkerAnnotation {
    public static final NoArgsAnnotation INSTANCE = new NoArgsAnnotation();

    @Override
    public final Class<? extends Annotation> annotationType() {
        return MarkerAnnotation.class;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof MarkerAnnotation;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@" + MarkerAnnotation.class.getName() + "()";
    }
}
