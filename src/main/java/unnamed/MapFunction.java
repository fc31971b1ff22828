/*
 * Maps an Upstream value by combining it with the source's key and the owner's default value. The
 * kind field chooses between returning that combined value directly and building a reactive chain
 * around it.
 */
package unnamed;

public final class MapFunction implements Mapper {
    public final int kind;
    public final ValueOwner owner;
    public final SourceProvider source;
    public MapFunction(ValueOwner owner, SourceProvider source, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }
    @Override
    public final Object apply(Object o) {
        int kind = this.kind;
        SourceProvider source = this.source;
        ValueOwner owner = this.owner;
        Upstream upstream = (Upstream) o;
        // Throws NullPointerException at once if owner is null.
        owner.getClass();
        switch (kind) {
            case 0:
                // Kind 0 requires a non-null combined value and passes it through a single with
                // CompositeCallback. It merges that with a single of the default value and filters
                // the merge with an InAppMessageHandler over upstream and source. It returns a
                // completable that flat-maps the result through ContextBinder.
                Combined current = upstream.combine(source.getKey(), owner.getDefaultValue());
                CallKt.requireNonNull(current, "The item is null");
                ConstantSingle currentSingle = new ConstantSingle<>(current);
                CompositeCallback callback = new CompositeCallback(2, owner, source);
                CallbackSingle callbackSingle = new CallbackSingle<>(currentSingle, callback);
                Combined fallback = owner.getDefaultValue();
                ConstantSingle fallbackSingle = new ConstantSingle<>(fallback);
                MergeSingle merged = new MergeSingle<>(callbackSingle, fallbackSingle);
                InAppMessageHandler handler = new InAppMessageHandler(7, upstream, source);
                FilterSingle filtered = new FilterSingle<>(merged, handler);
                ContextBinder binder = new ContextBinder(owner, 8);
                return new FlatMapCompletable<>(filtered, binder);
            default:
                // Any other kind returns the combined value itself, with no null check.
                return upstream.combine(source.getKey(), owner.getDefaultValue());
        }
    }
}
