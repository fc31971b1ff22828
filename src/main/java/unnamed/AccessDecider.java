/*
 * Resolves an access decision from an ordered list of bw7 filters. At class load it also picks one
 * shared AccessibleObjectCheck: it asks AccessibleObject.canAccess through reflection when uy4.a
 * is at least 9 and that method exists, and otherwise answers true.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.List;

public final class AccessDecider {
    
    /**
     * Walks the filters in list order and returns the first answer that is not INDECISIVE, so an
     * earlier filter overrides later ones; an empty list, or one where every filter is INDECISIVE,
     * yields ALLOW.
     */
    public static bw7.a decide(final Class clazz, final List<bw7> list) {
        for (final bw7 filter : list) {
            final bw7.a decision = filter.a();
            if (decision != bw7.a.INDECISIVE) {
                return decision;
            }
        }
        return bw7.a.ALLOW;
    }
    
    public abstract static class AccessibleObjectCheck
    {
        public static final AccessibleObjectCheck CHECK;
        
        public abstract boolean isAccessible(final Object object, final AccessibleObject accessibleObject);
        
        static {
            AccessibleObjectCheck value;
            if (uy4.a >= 9) {
                try {
                    // Looked up by reflection so the class still loads where canAccess is absent;
                    // a NoSuchMethodException falls through to the fallback below.
                    final Method declaredMethod = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                    value = new AccessibleObjectCheck() {
                        @Override
                        public final boolean isAccessible(final Object o, final AccessibleObject accessibleObject) {
                            try {
                                return (boolean)declaredMethod.invoke(accessibleObject, o);
                            }
                            catch (Exception ex) {
                                throw new RuntimeException("Failed invoking canAccess", ex);
                            }
                        }
                    };
                }
                catch (NoSuchMethodException ex) {
                    value = null;
                }
            } else {
                value = null;
            }
            // Without canAccess every object is treated as accessible
            CHECK = value == null ? new AccessibleObjectCheck() {
                @Override
                public final boolean isAccessible(final Object o, final AccessibleObject accessibleObject) {
                    return true;
                }
            } : value;
        }
    }
}
