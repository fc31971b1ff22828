package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.opera.app.sports.ads.AdItem;

/**
 * Builds the fragment that shows an ad that is not a full-screen SDK ad (for example the push-back
 * splash); null when it has none for the ad.
 */
public interface AdFragmentFactory {
    Fragment create(@NonNull AdItem ad);
}
