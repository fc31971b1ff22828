/*
 * Declares the TestTagsAsResourceId semantics key, whose merge keeps the first value given,
 * through TestTagsMergePolicy.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SemanticsTestTags {
    @NotNull
    public static final SemanticsPropertyKey<Boolean> testTagsAsResourceId = new SemanticsPropertyKey<>("TestTagsAsResourceId", TestTagsMergePolicy.INSTANCE);
}
