package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * One kind of NewsFeedbackTracker state (events, ad events, id sets) kept in a Storage, saved to
 * and loaded from a JSON object under name, and marked by request: mark(id) notes the entries a
 * send or save covers, unmark(id, true) drops them once the server has them.
 */
public class KeyedEventStore<T> {
    /** Where the entries live. */
    public interface Storage<T> {
        @NonNull
        Collection<T> entries();

        void add(T entry);

        void remove(T entry);
    }

    public final int storeId;
    @NonNull
    public final String name;
    @NonNull
    public final Storage<T> storage;
    public final int capacity;
    @NonNull
    public final JsonArrays.ElementReader reader;
    @NonNull
    public final JsonArrays.ElementWriter writer;
    /** The entries each marked request covers. */
    @NonNull
    public final HashMap<UUID, List<T>> marks = new HashMap<>();
    public boolean loaded;

    public KeyedEventStore(int storeId, @NonNull String name, @NonNull Storage<T> storage, int capacity,
            @NonNull JsonArrays.ElementReader reader, @NonNull JsonArrays.ElementWriter writer) {
        this.storeId = storeId;
        this.name = name;
        this.storage = storage;
        this.capacity = capacity;
        this.reader = reader;
        this.writer = writer;
    }

    public synchronized void mark(@NonNull UUID id) {
        marks.put(id, new ArrayList<>(storage.entries()));
    }

    /** Forgets the mark; with remove, the entries it covered leave the storage too. */
    public synchronized void unmark(@NonNull UUID id, boolean remove) {
        List<T> covered = marks.remove(id);
        if (remove && covered != null) {
            for (T entry : covered) {
                storage.remove(entry);
            }
        }
    }

    /** Writes the entries marked with id (all of them when id is not marked) under name. */
    public synchronized void writeTo(@NonNull JSONObject json, @NonNull UUID id) throws JSONException {
        List<T> covered = marks.get(id);
        JSONArray array = new JSONArray();
        for (T entry : covered != null ? covered : new ArrayList<>(storage.entries())) {
            writer.write(entry, array);
        }
        json.put(name, array);
    }

    /** Adds the entries saved under name, up to capacity; unreadable entries are skipped. */
    @SuppressWarnings("unchecked")
    public synchronized void readFrom(@NonNull JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray(name);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length() && storage.entries().size() < capacity; i++) {
            Object entry = reader.read(array, i);
            if (entry != null) {
                storage.add((T) entry);
            }
        }
    }

    public synchronized void onLoaded() {
        loaded = true;
    }

    /** The stores of one kind of state, handled as one. */
    public static class Manager<T> {
        @NonNull
        public final KeyedEventStore<T>[] stores;

        public Manager(@NonNull KeyedEventStore<T>[] stores) {
            this.stores = stores;
        }

        public void mark(@NonNull UUID id) {
            for (KeyedEventStore<T> store : stores) {
                store.mark(id);
            }
        }

        public void unmark(@NonNull UUID id, boolean remove) {
            for (KeyedEventStore<T> store : stores) {
                store.unmark(id, remove);
            }
        }

        public void writeTo(@NonNull JSONObject json, @NonNull UUID id) throws JSONException {
            for (KeyedEventStore<T> store : stores) {
                store.writeTo(json, id);
            }
        }

        public void readFrom(@NonNull JSONObject json) throws JSONException {
            for (KeyedEventStore<T> store : stores) {
                store.readFrom(json);
            }
        }

        public void onLoaded() {
            for (KeyedEventStore<T> store : stores) {
                store.onLoaded();
            }
        }
    }
}
