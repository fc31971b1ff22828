/*
 * Base gesture listener that drives item selection by key. The constructor rejects a null key
 * provider or callback. onItemActivated extends the selection range to a hit position.
 * onSelectionLoad selects a key and anchors the range when that changes the selection.
 * isSelectionEvent combines the shift state, an existing selection and keyProvider.viewType.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * A {@link GestureDetector.OnGestureListener} that
 * drives item selection.
 */
public abstract class SelectionGestureListener<K> extends GestureDetector.SimpleOnGestureListener {
	public final ItemSelection<K> selection;
	public final SectionAdapter keyProvider;
	public final KeyedCallback<K> keyCallback;
	
	public SelectionGestureListener(@NonNull final DefaultItemSelection selection,
	                                   @NonNull final SectionAdapter keyProvider,
	                                   @NonNull final CallbackSource keyCallback) {
		
		// Only the provider and the callback are checked; selection is stored as given.
		Checks.checkArgumentPlain(keyProvider != null);
		Checks.checkArgumentPlain(keyCallback != null);
		
		this.selection = selection;
		this.keyProvider = keyProvider;
		this.keyCallback = (KeyedCallback<K>) keyCallback;
	}
	
	public final void onItemActivated(@NonNull final TouchHitTester.ItemKey<K> location) {
		// Range extension requires keyProvider.viewType to be 0; any other value fails this state
		// check.
		Checks.checkStateText(null, keyProvider.viewType == 0);
		// A position of -1 means no item was hit, so it is rejected along with a null key.
		Checks.checkArgumentPlain(location != null && location.getPosition() != -1);
		Checks.checkArgumentPlain(location != null && location.getKey() != null);
		
		selection.extendRange(location.getPosition());
		keyCallback.getClass();
	}
	
	public final void onSelectionLoad(@NonNull final TouchHitTester.ItemKey location) {
		Checks.checkArgumentPlain(location.getPosition() != -1);
		Checks.checkArgumentPlain(location.getKey() != null);
		
		// The range is anchored only when select reports that it changed the selection.
		if (selection.select((K) location.getKey())) {
			selection.anchorRange(location.getPosition());
		}
		
		final SelectionSnapshot<K> items = selection.getSelection();
		final int size = items.primary.size();
		final int size2 = items.provisional.size() + size;
		keyCallback.getClass();
	}
	
	/** Returns true for a shift-modified event while a selection exists. */
	public final boolean isSelectionEvent(@NonNull final MotionEvent motionEvent) {
		// Bit 0x1 of the meta state is the shift flag. All three conditions must hold, so shift
		// alone is not enough without a selection and viewType 0.
		return (motionEvent.getMetaState() & 0x1) != 0x0 && selection.hasSelection() &&
		       keyProvider.viewType == 0;
	}
}
