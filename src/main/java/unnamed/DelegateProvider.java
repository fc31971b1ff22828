/*
 * Provider2 that returns one value from a source object by kind: kind 0 reads TripleHolder.second,
 * kind 1 ApplicationHolder.application, and any other kind ResultHolder.handle.
 */
package unnamed;

public final class DelegateProvider implements Provider2 {
    public final int kind;
    public final Object source;

    public DelegateProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    // The kind selects which holder the source is and which of its values is provided.
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                TripleHolder holder = (TripleHolder) this.source;
                // Each branch casts the source to the holder its kind implies, so a mismatched
                // pair fails with ClassCastException, and passes the value to requireProvided
                // before returning it.
                ProvisionChecks.requireProvided(holder.second);
                return holder.second;
            case 1:
                ApplicationHolder holder2 = (ApplicationHolder) this.source;
                ProvisionChecks.requireProvided(holder2.application);
                return holder2.application;
            default:
                ResultHolder holder3 = (ResultHolder) this.source;
                ProvisionChecks.requireProvided(holder3.handle);
                return holder3.handle;
        }
    }
}
