/*
 * Contract for fetching results for a RequestParams query and for loading a query's entries into a
 * caller-supplied list, with one shared default instance.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DataProvider {
  @NotNull DefaultDataProvider DEFAULT = new DefaultDataProvider();

  @NotNull
  EmptyList fetch(@NotNull RequestParams query);

  void load(
      @NotNull RequestParams query,
      @NotNull List<DataEntry> items);
}
