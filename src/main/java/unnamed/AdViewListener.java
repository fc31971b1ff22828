package unnamed;

import com.opera.android.apexfootball.views.AdRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for creating, binding, expanding and removing ad containers shown in an AdRecyclerView.
 */
public interface AdViewListener {
    void setExpanded(@NotNull AdContainer adContainerView, boolean expanded);

    @NotNull
    AdContainer createAdView(androidx.fragment.app.FragmentActivity context, @NotNull AdSpotConfig.Params adSpotParams);

    void removeAdView(AdContainer adContainerView);

    /**
     * The returned list is never null, even when no grid items are given.
     */
    @NotNull
    List filterAds(androidx.fragment.app.FragmentActivity scope, @NotNull List gridItems, @NotNull ArrayList adSpotsParams);

    void onAttach(@NotNull AdRecyclerView recyclerView);

    boolean isAttached(@NotNull AdRecyclerView recyclerView);

    void bindAd(@NotNull AdRecyclerView recyclerView, @NotNull AdContainer adContainer, AdViewOwner owner);

    void onDetach(@NotNull AdRecyclerView recycler);

    @NotNull
    UnitCoroutineJob createAdAnimator(@NotNull LifecycleHost lifecycleOwner, @NotNull AdContainer adViewHolder, boolean expanded);
}
