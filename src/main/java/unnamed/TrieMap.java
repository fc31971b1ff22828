/*
 * A Map keyed by CharSequence with two trie extras, getSize and findEntry. TrieMapWrapper forwards
 * lookups, size, equality and remove to its trie field. UnmodifiableTrie builds on it and supplies
 * the mutating and view methods.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public interface TrieMap<T> extends Map<CharSequence, T> {

    int getSize();

    Map.Entry<CharSequence, T> findEntry(CharSequence key);

    /**
     * Abstract: it leaves clear, put, putAll, keySet, values and entrySet to subclasses, and
     * forwards remove only as an overridable default.
     */
    abstract class TrieMapWrapper<T> implements TrieMap<T> {

        /**
         * Not set by this class; it must be assigned before any forwarded call, since each one
         * dereferences it.
         */
        public TrieMap<T> trie;

        @Override
        public final int getSize() {
            return trie.getSize();
        }

        @Override
        public final Map.Entry<CharSequence, T> findEntry(CharSequence key) {
            return trie.findEntry(key);
        }

        @Override
        public final int size() {
            return trie.size();
        }

        @Override
        public final boolean isEmpty() {
            return trie.isEmpty();
        }

        @Override
        public final boolean containsKey(Object key) {
            return trie.containsKey(key);
        }

        @Override
        public final boolean containsValue(Object value) {
            return trie.containsValue(value);
        }

        @Override
        public final T get(Object key) {
            return trie.get(key);
        }

        /**
         * Equality and hash code are delegated, so a wrapper compares like the map it wraps.
         */
        @Override
        public final boolean equals(Object obj) {
            return trie.equals(obj);
        }

        @Override
        public final int hashCode() {
            return trie.hashCode();
        }

        @Override
        public T remove(Object key) {
            return trie.remove(key);
        }
    }

    /**
     * Read-only view: clear, put, putAll and remove throw UnsupportedOperationException, and the
     * collection views come back unmodifiable.
     */
    final class UnmodifiableTrie<T> extends TrieMapWrapper<T> {

        @Override
        public final void clear() {
            throw new UnsupportedOperationException("Unmodifiable Trie");
        }

        @Override
        public final Set<Map.Entry<CharSequence, T>> entrySet() {
            // Each view is an unmodifiable wrapper over the live trie view, so changes made to the
            // trie afterwards still show through.
            return Collections.unmodifiableSet(trie.entrySet());
        }

        @Override
        public final Set<CharSequence> keySet() {
            return Collections.unmodifiableSet(trie.keySet());
        }

        @Override
        public final T put(CharSequence key, T value) {
            throw new UnsupportedOperationException("Unmodifiable Trie");
        }

        @Override
        public final void putAll(Map<? extends CharSequence, ? extends T> m) {
            throw new UnsupportedOperationException("Unmodifiable Trie");
        }

        @Override
        public final T remove(Object key) {
            // Overridden again because TrieMapWrapper forwards remove to the trie.
            throw new UnsupportedOperationException("Unmodifiable Trie");
        }

        @Override
        public final Collection<T> values() {
            return Collections.unmodifiableCollection(trie.values());
        }
    }
}
