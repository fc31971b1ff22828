/*
 * Provides a null-tolerant equality check and a builder of ClassName{key=value, ...} strings for
 * toString methods.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ObjectUtils {

    public static boolean equalsNullable(Object obj, Object obj2) {
        boolean equal = true;
        // The same reference, or both null, gives true. A null first argument with a non-null
        // second gives false. Otherwise the first object's equals decides.
        if (obj != obj2) {
            if (obj != null) {
                if (!obj.equals(obj2)) {
                    return false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }

    public static final class ToStringHelper {
        public final Object tag;
        public final ArrayList fields;

        public ToStringHelper(Object obj) {
            NullChecks.checkNotNull(obj);
            this.tag = obj;
            this.fields = new ArrayList();
        }

        @NonNull
        public final void addField(Object obj, @NonNull String str) {
            // Each field is stored as name=value, and String.valueOf writes a null value as null.
            String field = StringUtils2.concat(str, "=", String.valueOf(obj));
            this.fields.add(field);
        }

        @Override
        @NonNull
        public final String toString() {
            StringBuilder sb = new StringBuilder(100);
            // The tag's simple class name opens the text, not the tag's own toString. For example,
            // fields a=1 and b=x give Foo{a=1, b=x}.
            sb.append(this.tag.getClass().getSimpleName());
            sb.append('{');
            ArrayList arrayList = this.fields;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                sb.append((String) arrayList.get(i));
                // The separator goes only between fields, so a single field gets no trailing
                // comma.
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            return sb.append('}').toString();
        }
    }
}
