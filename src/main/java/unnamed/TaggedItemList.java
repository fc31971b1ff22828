/*
 * Holder with final fields pairing a name with a list of TaggedItem. The list reference is stored
 * as given, so later changes made by the caller show through items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TaggedItemList {
    public static final int DEFAULT_VALUE = 0;

    public final String name;

    static {
        List arrayList = new ArrayList();
        Collections.unmodifiableList(arrayList);
    }

    public final List<TaggedItem> items;

    public TaggedItemList(String str, List<TaggedItem> list) {
        this.name = str;
        this.items = list;
    }
}
