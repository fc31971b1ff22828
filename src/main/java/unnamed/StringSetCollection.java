/*
 * Final StringSetBase subclass that passes its array, set and list straight to the base
 * constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class StringSetCollection extends StringSetBase {
    public StringSetCollection(String[] strings, Set set, ArrayList listOfList) {
        super(strings, set, listOfList);
    }
}
