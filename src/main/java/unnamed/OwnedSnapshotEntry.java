/*
 * A snapshot entry that keeps the owner it was built with. createSnapshot ignores keepLatest and
 * returns a new holder around that owner with false on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class OwnedSnapshotEntry extends ScopedSnapshotTree.SnapshotEntry<Object> {

    public final Object owner;

    public OwnedSnapshotEntry(ScopedSnapshotTree parent, Function0 factory, SnapshotOwner owner) {
        super(parent, factory);
        this.owner = owner;
    }

    @Override
    @NotNull
    public final ScopedSnapshotTree.SnapshotHolder<Object> createSnapshot(boolean keepLatest) {
        return new ScopedSnapshotTree.SnapshotHolder<>(owner, false);
    }
}
