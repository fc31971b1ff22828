/*
 * Reads the optional DisableFragmentGetContextFix binding through the app component's entry point.
 * Zero bindings give true, exactly one binding gives its Boolean value, and more than one fails
 * the state check.
 */
package unnamed;

import android.content.Context;

public final class FragmentContextFixFlag {
    public static boolean isDisabled(Context context) {
        NavigationTarget flags = ((FragmentFlagEntryPoint) AppComponentHolder.fromContext(context, FragmentFlagEntryPoint.class)).getFlags();
        EnumEntriesKt.checkState(flags.count <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        boolean disabled;
        if (flags.isEmpty()) {
            disabled = true;
        } else {
            disabled = (Boolean) ((ReadOnlyIterator) flags.readOnlyIterator()).next();
        }

        return disabled;
    }

    public interface FragmentFlagEntryPoint {
        NavigationTarget getFlags();
    }
}
