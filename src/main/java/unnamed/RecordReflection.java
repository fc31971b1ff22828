/*
 * Looks up, once, the Class methods for sealed types and records through reflection and keeps them
 * in a static cache. getCache fills the cache on first use. If any of the four lookups fails,
 * every method in the cache is null, so callers must check for null before invoking one.
 */
package unnamed;

import java.lang.reflect.Method;

public final class RecordReflection {
    public static Reflected cache;

    public static Reflected getCache() {
        Method mPermittedSubclasses;
        Method mIsSealed;
        if (cache == null) {
            try {
                // The lookups run in order inside one try, so if isSealed is missing, later
                // lookups are not attempted, and if an earlier lookup succeeds but a later one
                // fails, it is discarded.
                mIsSealed = Class.class.getMethod("isSealed", new Class[0]);
                mPermittedSubclasses = Class.class.getMethod("getPermittedSubclasses", new Class[0]);
                Method mIsRecord = Class.class.getMethod("isRecord", new Class[0]);
                Method mRecordComponents = Class.class.getMethod("getRecordComponents", new Class[0]);
                // Arguments follow the constructor's order (isSealed, permitted subclasses,
                // isRecord, record components), which differs from the field declaration order.
                cache = new Reflected(mIsSealed, mPermittedSubclasses, mIsRecord, mRecordComponents);
            } catch (NoSuchMethodException e) {
                // A cache of four nulls is stored rather than left null, so a failed lookup is not
                // retried on later calls.
                cache = new Reflected(null, null, null, null);
            }
        }
        return cache;
    }

    public static final class Reflected {
        public final Method isRecordMethod;
        public final Method isSealedMethod;
        public final Method permittedSubclassesMethod;
        public final Method recordComponentsMethod;

        public Reflected(Method isSealedMethod, Method permittedSubclassesMethod, Method isRecordMethod, Method recordComponentsMethod) {
            this.isSealedMethod = isSealedMethod;
            this.permittedSubclassesMethod = permittedSubclassesMethod;
            this.isRecordMethod = isRecordMethod;
            this.recordComponentsMethod = recordComponentsMethod;
        }
    }
}
