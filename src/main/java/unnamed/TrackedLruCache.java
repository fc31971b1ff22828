/*
 * Linked entry map with a HashMap index from key to entry, so getEntry is a hash lookup rather
 * than a walk along the list. put and remove keep the list, size and index consistent with each
 * other.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class TrackedLruCache<K, V> extends IterableEntryMap<K, V> {

  public final HashMap<K, Entry<K, V>> entryIndex = new HashMap<>();

  @Override
  public final Entry<K, V> getEntry(K key) {
    return entryIndex.get(key);
  }

  @Override
  public final V remove(@NonNull K key) {
    V value = super.remove(key);
    entryIndex.remove(key);
    return value;
  }

  /**
   * Unlike Map.put, an existing key keeps its old value, and that value is returned. A new entry
   * is appended after end, or becomes start when the list is empty, and null is returned.
   */
  public final V put(@NonNull K key, @NonNull V value) {
    Entry<K, V> entry = getEntry(key);
    if (entry != null) {
      return entry.value;
    }
    HashMap<K, Entry<K, V>> map = this.entryIndex;
    Entry<K, V> newEntry = new Entry<>(key, value);
    size++;
    Entry<K, V> tail = this.end;
    if (tail == null) {
      start = newEntry;
    } else {
      tail.next = newEntry;
      newEntry.previous = tail;
    }
    this.end = newEntry;

    map.put(key, newEntry);
    return null;
  }
}
