/*
 * Declares the operations for placing ads in an AdRecyclerView: creating and removing AdItem views
 * for an ad location, filtering a list of items with reusable ad items, attaching to and detaching
 * from a recycler view, binding an ad with an impression handler, and starting an ad animation as
 * a coroutine Job tied to a lifecycle owner.
 */
package unnamed;

import com.opera.android.apexfootball.views.AdRecyclerView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public interface AdViewListener {
    void setExpanded(@NotNull AdItem adItem, boolean refresh);

    @NotNull
    AdItem createAdView(FragmentActivity host, @NotNull AdLocation adSpace);

    void removeAdView(AdItem adItem);

    @NotNull
    List<Object> filterAds(FragmentActivity host, @NotNull List<?> items, @NotNull ArrayList<AdItem> reusableAdItems);

    void onAttach(@NotNull AdRecyclerView recyclerView);

    boolean isAttached(@NotNull AdRecyclerView recyclerView);

    void bindAd(@NotNull AdRecyclerView recyclerView, @NotNull AdItem adItem, AdImpressionEventHandler weakRef);

    void onDetach(@NotNull AdRecyclerView recycler);

    @NotNull
    Job createAdAnimator(@NotNull LifecycleOwner lifecycleOwner, @NotNull AdItem adItem, boolean withBanner);
}
