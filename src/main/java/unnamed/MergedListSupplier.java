/*
 * A no-argument function that, on each call, merges the owner's current header with its items
 * through ListMerger.merge.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MergedListSupplier extends LambdaBase implements Function0 {
    public MergedListSupplier(ItemSelectionHandler owner) {
        super(0);
        this.owner = owner;
    }

    public final ItemSelectionHandler owner;

    @Override
    public final Object invoke() {
        return ListMerger.merge(this.owner.getHeader(), (Iterable) this.owner.getItems());
    }
}
