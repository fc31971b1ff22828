/*
 * Maps a RecyclerView view type to an ad view holder by inflating a layout resource taken from an
 * AdLayoutIds bundle under one of its two themes. createViewHolder tests the view type against a
 * chain of constants: the small and big native sizes get a NativeAdCardViewHolder around the
 * layout's native ad view, layouts C to G get an AdLayoutViewHolder, and the two pause-controller
 * types get placeholders. Whenever a branch yields no holder, any type listed in AdCard.VIEW_TYPES
 * falls back to the ad_placeholder layout. All configuration is final and set at construction.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.opera.app.sports.R;
import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdPauseController;

public abstract class AdViewHolderFactory implements AdHolderCreator {
    /**
     * Only consulted for AdPauseController.LAYOUT_READY; when false that type gets no placeholder
     * there and can only be served by the VIEW_TYPES fallback.
     */
    public final boolean showEmptyAds;
    @NonNull
    public final AdViewMode layoutType;
    @NonNull
    public final AdLayoutIds themeStyle;

    /**
     * A layoutId of 0 yields null, so a zero entry in AdLayoutIds switches that layout off. A
     * theme of 0 inflates with the parent's own context, otherwise the context is wrapped so the
     * layout resolves attributes against that theme. attachToRoot is false because RecyclerView
     * attaches holder views itself.
     */
    public static View inflateView(@NonNull RecyclerView parent, int layoutId, int theme) {
        if (layoutId == 0) {
            return null;
        }
        Context context = (theme == 0) ? parent.getContext() : new ContextThemeWrapper(parent.getContext(), theme);
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * Defaults the mode to AdViewMode.NORMAL.
     */
    public AdViewHolderFactory(@NonNull AdLayoutIds themeStyle, boolean showEmptyAds) {
        this(themeStyle, showEmptyAds, AdViewMode.NORMAL);
    }

    public AdViewHolderFactory(@NonNull AdLayoutIds themeStyle, boolean showEmptyAds, @NonNull AdViewMode layoutType) {
        this.themeStyle = themeStyle;
        this.showEmptyAds = showEmptyAds;
        this.layoutType = layoutType;
    }

    @Override
    public final ViewabilityViewHolder createViewHolder(@NonNull RecyclerView parent, int viewType) {
        ViewabilityViewHolder holder = null;
        // SMALL_SIZE and LAYOUT_C use themeStyle; BIG_SIZE and layouts D to G use altThemeStyle.
        if (viewType == AdSizeView.SMALL_SIZE) {
            View view = inflateView(parent, themeStyle.layoutA, themeStyle.themeStyle);
            if (view != null) {
                // The layout is expected to contain a NativeAdView under R.id.native_ad_view,
                // which is wrapped for the holder.
                holder = new NativeAdCardViewHolder(view, new NativeAdViewWrapper((NativeAdView) view.findViewById(R.id.native_ad_view)), layoutType);
            }
        }
        else if (viewType == AdSizeView.BIG_SIZE) {
            View view = inflateView(parent, themeStyle.layoutB, themeStyle.altThemeStyle);
            if (view != null) {
                holder = new NativeAdCardViewHolder(view, new NativeAdViewWrapper((NativeAdView) view.findViewById(R.id.native_ad_view)), layoutType);
            }
        }
        else if (viewType == AdLayoutTypes.LAYOUT_C) {
            View view = inflateView(parent, themeStyle.layoutC, themeStyle.themeStyle);
            if (view != null) {
                holder = new AdLayoutViewHolder(view, layoutType);
            }
        }
        else if (viewType == AdLayoutTypes.LAYOUT_D) {
            View view = inflateView(parent, themeStyle.layoutD, themeStyle.altThemeStyle);
            if (view != null) {
                holder = new AdLayoutViewHolder(view, layoutType);
            }
        }
        else if (viewType == AdLayoutTypes.LAYOUT_E) {
            View view = inflateView(parent, themeStyle.layoutE, themeStyle.altThemeStyle);
            if (view != null) {
                holder = new AdLayoutViewHolder(view, layoutType);
            }
        }
        else if (viewType == AdLayoutTypes.LAYOUT_F) {
            View view = inflateView(parent, themeStyle.layoutF, themeStyle.altThemeStyle);
            if (view != null) {
                holder = new AdLayoutViewHolder(view, layoutType);
            }
        }
        else if (viewType == AdLayoutTypes.LAYOUT_G) {
            View view = inflateView(parent, themeStyle.layoutG, themeStyle.altThemeStyle);
            if (view != null) {
                holder = new AdLayoutViewHolder(view, layoutType);
            }
        }
        else if (viewType == AdPauseController.LAYOUT_READY) {
            // With showEmptyAds false, holder stays null here.
            if (showEmptyAds) {
                holder = new AdPlaceholderViewHolder(parent.getContext());
            }
        }
        else if (viewType == AdPauseController.LAYOUT_IDLE) {
            // Unlike LAYOUT_READY, the idle type gets a placeholder regardless of showEmptyAds.
            holder = new AdPlaceholderViewHolder(parent.getContext());
        }
        else if (viewType == AdCardViewHolder.VIEW_TYPE) {
            // Inflated with the plain parent context, without either theme.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_placeholder, parent, false);
            holder = new AdViewHolder2(view, layoutType);
        }
        // Also reached when a matched branch produced nothing, for example a zero layout id or
        // LAYOUT_READY with showEmptyAds false.
        if (holder == null) {
            // Any other ad view type falls back to the placeholder layout
            if (AdCard.VIEW_TYPES.contains(viewType)) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_placeholder, parent, false);
                holder = new AdViewHolder2(view, layoutType);
            }
        }
        // Null when the type matched no branch and is not in AdCard.VIEW_TYPES.
        return holder;
    }

    /**
     * Layout and theme resource ids; a zero layout id disables that layout and a zero theme means
     * no theme wrapper.
     */
    public static final class AdLayoutIds  {
        public final int altThemeStyle;
        public final int layoutA;
        public final int layoutB;
        public final int layoutC;
        public final int layoutD;
        public final int layoutE;
        public final int layoutF;
        public final int layoutG;
        public final int themeStyle;

        /**
         * Parameter order puts layoutD fifth and layoutC sixth, so callers must pass D before C.
         */
        public AdLayoutIds(int themeStyle, int altThemeStyle, int layoutA, int layoutB, int layoutD,
                           int layoutC, int layoutE, int layoutF, int layoutG
        ) {
            this.themeStyle = themeStyle;
            this.altThemeStyle = altThemeStyle;
            this.layoutA = layoutA;
            this.layoutB = layoutB;
            this.layoutD = layoutD;
            this.layoutC = layoutC;
            this.layoutE = layoutE;
            this.layoutF = layoutF;
            this.layoutG = layoutG;
        }
    }
}
