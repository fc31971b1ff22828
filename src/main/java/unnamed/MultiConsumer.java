/*
 * Each kind does one fixed action: 0 clears a SyncManager's pending request, 1 completes a
 * TaskCompletionSource, 2 resets a CachedValueHolder to AbsentValue, and any other kind starts a
 * sync chain for a SyncItem argument. A target of the wrong type throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

// Holds several callbacks in one class; kind selects which one runs.
public final class MultiConsumer implements ValueConsumer {
    public final int kind;
    public final Object target;

    public MultiConsumer (Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object th) {
        switch(this.kind) {
            case 0:
            ((SyncManager)this.target).pendingRequest = null;
            break;
        // setResult throws IllegalStateException if the task has already completed, so this kind
        // can be accepted only once per source.
        case 1:
            ((TaskCompletionSource)this.target).setResult(th);
            break;
        case 2:
            ((CachedValueHolder)this.target).cachedValue = (OptionalValue<CacheEntry>) (OptionalValue) AbsentValue.INSTANCE;
            break;
        default:
            SyncItem item = (SyncItem)th;
            SyncManager syncManager = ((SyncTask)this.target).syncManager;
            DataStore store = syncManager.store;
            PeekCompletable completable = new ActionCompletable(new com.facebook.internal.l(1, store, item)).then(new TaggedCallback(4, syncManager, item)).then(new MultiTaskAdapter(12));
            IndexedAction onError = new IndexedAction(4);
            Callbacks.NoOp noOp = Callbacks.NO_OP;
            // The chain is started by subscribe and not kept, so it can't be cancelled or observed
            // from here.
            new OnErrorResumeNextSingle(new PeekCompletable(completable, onError, noOp), new CallbackHub(11)).subscribe();
        }

    }
}
