/*
 * Single-method contract tying an implementation to a FootballSetFavouriteTeamFragment instance.
 */
package unnamed;

import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamFragment;

public interface FavouriteTeamListener {
    void attachTo(FootballSetFavouriteTeamFragment footballSetFavouriteTeamFragment);
}
