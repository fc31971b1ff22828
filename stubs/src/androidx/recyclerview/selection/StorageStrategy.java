// Stand-in for androidx.recyclerview:recyclerview-selection (not served): says which key type a
// selection holds, so it can be saved in a Bundle.
package androidx.recyclerview.selection;

import android.os.Bundle;
import java.util.ArrayList;

public abstract class StorageStrategy<K> {
    private final Class<K> type;

    StorageStrategy(Class<K> type) {
        this.type = type;
    }

    public abstract Bundle asBundle(Selection<K> selection);

    public abstract Selection<K> asSelection(Bundle state);

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>(String.class) {
            @Override
            public Bundle asBundle(Selection<String> selection) {
                Bundle bundle = new Bundle();
                ArrayList<String> keys = new ArrayList<>();
                for (String key : selection) {
                    keys.add(key);
                }
                bundle.putStringArrayList("selection", keys);
                return bundle;
            }

            @Override
            public Selection<String> asSelection(Bundle state) {
                Selection<String> selection = new Selection<>();
                ArrayList<String> keys = state.getStringArrayList("selection");
                // A bundle without the list gives an empty selection in this stub. The library
                // then returns null.
                if (keys != null) {
                    selection.keys.addAll(keys);
                }
                return selection;
            }
        };
    }
}
