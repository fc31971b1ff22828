/*
 * Data source that also exposes its items as a non-null raw ArrayList.
 */
package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface ItemListSource extends BaseDataSource {

    @NotNull
    ArrayList getItems();
}
