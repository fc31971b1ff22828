/*
 * Callback handing over a FavouriteMatchesFragment once it is ready.
 */
package unnamed;

public interface BuildCallback {
    void onFragmentReady(FavouriteMatchesFragment favouriteMatchesFragment);
}
