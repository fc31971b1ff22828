/*
 * Adapts a method parameter binding so that reading the parameter from a JsonReader just delegates
 * to the inherited readValue.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * A {@link MethodBindings.ParameterBinding} that reads its parameter through {@code readValue}.
 */
public final class ReflectiveParameterBinding extends MethodBindings.ParameterBinding {

    public ReflectiveParameterBinding(
            Type type,
            Set annotations,
            Object target,
            Method method,
            int parameterIndex,
            int numParameters,
            boolean nullable) {
        // The superclass keeps all binding data, including the parameter index, the parameter
        // count and whether null is allowed.
        super(type, annotations, target, method, parameterIndex, numParameters, nullable);
    }

    @Override
    public Object readParameter(final JsonReader reader) throws InvocationTargetException {
         // How the reader is consumed, and any failure, comes from readValue.
         return readValue(reader);
    }
}
