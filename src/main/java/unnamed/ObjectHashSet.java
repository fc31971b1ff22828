/*
 * Stores distinct non-null objects in a power-of-two array. Each hashCode is scrambled by a
 * multiply and a high-half fold, masked to a start slot, and a null slot marks the end of a probe
 * run. add doubles the table once size reaches three quarters of capacity. shiftAfterRemove
 * expects the caller to have found the removed entry's slot, and it takes that slot, the mask and
 * the table.
 */
package unnamed;

// Open-addressing hash set with linear probing.
public final class ObjectHashSet<T> {
	public int size;
	public int mask;
	public int threshold;
	public T[] table;

	public ObjectHashSet() {
		// Rounds 16 up to a power of two: numberOfLeadingZeros(15) is 28, so 1 << 4 gives 16
		// slots, mask 15 and threshold 12.
		var capacity = 1 << (32 - Integer.numberOfLeadingZeros(16 - 1));
		this.mask = capacity - 1;
		this.threshold = (int) (capacity * 0.75f);
		//noinspection unchecked
		this.table = (T[]) new Object[capacity];
	}

	public void add(Object object) {
		var table = this.table;
		var length = this.mask;
		var hash = object.hashCode() * 0x9E3779B9;
		var index = (hash ^ hash >>> 16) & length;
		if (table[index] != null) {
			if (table[index].equals(object)) {
				return;
			}
			while (true) {
				index = index + 1 & length;
				if (table[index] == null) {
					break;
				}
				if (table[index].equals(object)) {
					return;
				}
			}
		}

		table[index] = (T) object;
		if (++this.size >= this.threshold) {
			var oldTable = this.table;
			var oldSize = oldTable.length;
			var newSize = oldSize << 1;
			var newLength = newSize - 1;
			@SuppressWarnings("unchecked") var newTable = (T[]) new Object[newSize];
			// Moves exactly size entries, scanning the old table downward and skipping nulls. No
			// equality check is needed because the entries are already distinct.
			for (var i = this.size; i-- > 0; ) {
				while (true) {
					if (oldTable[--oldSize] != null) {
						break;
					}
				}
				var hash0 = oldTable[oldSize].hashCode() * 0x9E3779B9;
				index = (hash0 ^ hash0 >>> 16) & newLength;
				if (newTable[index] != null) {
					while (true) {
						index = index + 1 & newLength;
						if (newTable[index] == null) {
							break;
						}
					}
				}
				newTable[index] = oldTable[oldSize];
			}
			this.mask = newLength;
			this.threshold = (int) (newSize * 0.75f);
			this.table = newTable;
		}
	}

	// Backward-shift deletion: moves later entries of the probe chain into the freed slot.
	public void shiftAfterRemove(int index, int length, Object[] table) {
		--this.size;
		while (true) {
			int next = index + 1;
			while (true) {
				next &= length;
				var entry = table[next];
				if (entry == null) {
					table[index] = null;
					return;
				}
				var i0 = entry.hashCode() * 0x9E3779B9;
				var j = (i0 ^ i0 >>> 16) & length;
				// The entry at next moves into the hole only if its home slot j is not cyclically
				// inside (index, next]. For example, with index 3 and next 5, j = 2 moves but j =
				// 4 stays.
				if (index <= next ? index >= j || j > next : index >= j && j > next) {
					table[index] = entry;
					index = next;
					break;
				}
				next++;
			}
		}
	}
}
