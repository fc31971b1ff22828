/*
 * Insertion-ordered map that can be frozen: clear, put, putAll and remove throw
 * UnsupportedOperationException once mutable is false. EMPTY is a shared frozen instance, and
 * mutableCopy gives an editable copy. equals and hashCode compare byte[] values by content, not
 * identity. put and putAll reject null keys and values with a NullPointerException.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Shared empty instance, frozen in the static block right after it is constructed.
     */
    public static final FreezableLinkedHashMap EMPTY;

    static {
        FreezableLinkedHashMap emptyMap = new FreezableLinkedHashMap();
        EMPTY = emptyMap;
        emptyMap.mutable = false;
    }

    public boolean mutable;

    /**
     * A byte[] hash starts from the array length and folds in each byte as h*31+b, with 0 mapped
     * to 1. For {1, 2} it goes 2, then 63, then 1955, and an empty array gives 1. Unhashable
     * values throw. Other values use hashCode, which throws NullPointerException for null.
     */
    public static int hashOf(Object value) {
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            Charset charset = ProtoUtil.charset;
            int h = bytes.length;
            for (int i = 0; i < bytes.length; i++) {
                h = ((h * 31) + bytes[i]);
            }
            return h == 0 ? 1 : h;
        } else if (value instanceof ProtoUtil.Unhashable) {
            throw new UnsupportedOperationException();
        } else {
            return value.hashCode();
        }
    }

    public FreezableLinkedHashMap() {
        mutable = true;
    }

    /**
     * Copies map through LinkedHashMap's constructor, which bypasses put. mutable keeps its
     * default of false, so the result is frozen.
     */
    public FreezableLinkedHashMap(Map<K, V> map) {
        super(map);
    }

    public void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    /**
     * An empty source yields a fresh mutable map; otherwise the entries are copied and the copy is
     * unfrozen.
     */
    public FreezableLinkedHashMap<K, V> mutableCopy() {
        if (isEmpty()) {
            return new FreezableLinkedHashMap<K, V>();
        }
        FreezableLinkedHashMap<K, V> copy = new FreezableLinkedHashMap<K, V>(this);
        copy.mutable = true;
        return copy;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // An empty map returns the immutable Collections.emptySet; a non-empty map returns the
        // live entry set.
        return isEmpty() ? Collections.<Map.Entry<K, V>>emptySet() : super.entrySet();
    }

    /**
     * Equal to any Map of the same size whose keys all map to equal values. Pairs of byte[] values
     * are compared with Arrays.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (this == m) {
                return true;
            }
            if (size() != m.size()) {
                return false;
            }

            for (Map.Entry<K, V> entry : entrySet()) {
                if (!m.containsKey(entry.getKey())) {
                    return false;
                }
                V thisValue = entry.getValue();
                V thatValue = (V) m.get(entry.getKey());
                if (thisValue instanceof byte[] && thatValue instanceof byte[]) {
                    if (!Arrays.equals((byte[]) thisValue, (byte[]) thatValue)) {
                        return false;
                    }
                } else {
                    if (!thisValue.equals(thatValue)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Order-independent sum of hashOf(key) XOR hashOf(value) over all entries; 0 for an empty map.
     */
    @Override
    public int hashCode() {
        int h = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            h += hashOf(entry.getKey()) ^ hashOf(entry.getValue());
        }
        return h;
    }

    @Override
    public V put(K key, V value) {
        checkMutable();
        Charset charset = ProtoUtil.charset;
        // getClass throws NullPointerException for a null key or value before anything is stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        // Every entry is checked before super.putAll runs, so a null key or value leaves this map
        // unchanged.
        for (K key : map.keySet()) {
            Charset charset = ProtoUtil.charset;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public V remove(Object key) {
        checkMutable();
        return super.remove(key);
    }
}
