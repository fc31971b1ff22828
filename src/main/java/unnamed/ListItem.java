package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of a list shown by a RecyclerView (an article, a header, an ad card...). Each kind of
 * entry has a view type id, handed out once per (class, name) by registerType.
 */
public abstract class ListItem {
    private static final Map<String, Integer> TYPE_IDS = new HashMap<>();

    /**
     * The view type id of the named kind of owner's entries: the same id for the same pair on every
     * call, a new one (counting from 1) for a new pair.
     */
    public static synchronized int registerType(@NonNull Class<?> owner, String name) {
        String key = owner.getName() + "/" + name;
        Integer id = TYPE_IDS.get(key);
        if (id == null) {
            id = TYPE_IDS.size() + 1;
            TYPE_IDS.put(key, id);
        }
        return id;
    }

    /** The view type id of this entry. */
    public abstract int viewType();
}
