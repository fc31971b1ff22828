/*
 * Tests that TrieMap.UnmodifiableTrie refuses removal: remove throws UnsupportedOperationException
 * and the wrapped trie keeps its entry. HashTrie, a minimal TrieMap over a HashMap, serves as that
 * wrapped trie.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The read-only view of a trie (TrieMap.UnmodifiableTrie). */
public class TrieMapTest {
    /** A trie over a HashMap, enough for the view to forward to. */
    static final class HashTrie extends HashMap<CharSequence, String> implements TrieMap<String> {
        @Override
        public int getSize() {
            return size();
        }

        @Override
        public Map.Entry<CharSequence, String> findEntry(CharSequence key) {
            return null;
        }
    }

    @Test
    public void removeThroughTheReadOnlyViewThrowsAndKeepsTheEntry() {
        HashTrie backing = new HashTrie();
        backing.put("key", "value");
        TrieMap.UnmodifiableTrie<String> view = new TrieMap.UnmodifiableTrie<>();
        view.trie = backing;

        assertThrows(UnsupportedOperationException.class, () -> view.remove("key"));
        // The entry must still be there, so the view refused the removal rather than removing it
        // and then throwing.
        assertEquals("value", backing.get("key"));
    }
}
