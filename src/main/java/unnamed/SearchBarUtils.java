package unnamed;

import com.google.android.material.search.SearchBar;

/**
 * Helper for setting the handwriting bounds offsets of a SearchBar.
 */
public final class SearchBarUtils {

  /**
   * Sets the left and right handwriting bounds offsets; top and bottom stay zero.
   */
  public static void setHandwritingBoundsOffsets(SearchBar searchBar,
                                                 float left, float right) {
    // Argument order is left, top, right, bottom, so only the horizontal bounds are extended.
    searchBar.setHandwritingBoundsOffsets(left, 0f, right, 0f);
  }
}
