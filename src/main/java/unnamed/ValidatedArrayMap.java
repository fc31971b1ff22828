/*
 * Array-backed map whose key check casts each key to FieldSet.FieldDescriptorLite before running
 * the base check. Both the indexed keys and the entry set are walked.
 */
package unnamed;

import java.util.Map;

public final class ValidatedArrayMap extends BaseArrayMap<Object, Object>
{
    // Every key must be a field descriptor
    @Override
    public final void verifyKeys()
    {
        // A frozen map skips the casts and goes straight to the base check.
        if (!isFrozen) {
            for (int i = 0; i < keys.size(); i++) {
                // getClass forces the cast to run, so a key of the wrong type throws
                // ClassCastException and a null key throws NullPointerException.
                Object key = getBaseKey(i).getKey();
                ((FieldSet.FieldDescriptorLite) key).getClass();
            }
            // Keys reached through entries() get the same cast as the indexed keys above.
            for (Map.Entry<Object, Object> entry : entries ()) {
                Object key = entry.getKey();
                ((FieldSet.FieldDescriptorLite) key).getClass();
            }
        }
        super.verifyKeys();
    }

    public ValidatedArrayMap(int count) {
        super(count);
    }
}
