/*
 * Hosts an ad page in a fragment, with a SkipButtonController running the ad section and its skip
 * countdown. Creating the view builds the controller. The lifecycle methods stop the countdown on
 * pause and on view destruction, call updateCountdown on resume and save the remaining seconds. A
 * skip pops this fragment from the parent back stack.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;
import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdsFacade;
import com.opera.app.sports.ads.PageAdSection;
import com.opera.app.sports.ads.SkipButtonController;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class PushBackSplashAdFragment extends BaseFragment implements SkipButtonController.SkipListener {
    
    public boolean firstStart = true;
    public AdItem pendingAd;
    
    /**
     * Set only in createContentView; the lifecycle methods here dereference it without a null
     * check, so they rely on the view having been created.
     */
    @NonNull
    public SkipButtonController adController;
    
    @Override
    public final View createContentView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.push_back_splash_ad_fragment, container, false);
        
        Set excluded = null;
        // The pending ad (the splash ad AdsFacade.showAd took) is given to the section once and then
        // dropped, so a later view creation does not show it again.
        if (pendingAd != null) {
            excluded = Collections.singleton(pendingAd);
            pendingAd = null;
        }
        
        // A null container throws here, because the controller is built with the container's
        // context.
        Context context = Objects.requireNonNull(container).getContext();
        ExcludedAdItems excludedAdItems = new ExcludedAdItems(excluded);
        adController = new SkipButtonController(context,
                                                this,
                                                view,
                                                3,
                                                savedInstanceState,
                                                this,
                                                excludedAdItems,
                                                AdLocation.RETURN_PAGE_PUSH,
                                                null);
        return view;
    }
    
    @Override
    public final void onDestroyView() {
        SkipButtonController adController = this.adController;
        PageAdSection adSection = adController.section;
        if (adSection != null) {
            adSection.release();
            // Nulling the section after release keeps a repeated destroy from releasing it twice.
            adController.section = null;
        }
        Runnable countdownRunnable = adController.tickRunnable;
        // Removing the tick runnable from the skip button stops the countdown; onPause does the
        // same, and onResume calls updateCountdown again.
        adController.skipButton.removeCallbacks(countdownRunnable);
        
        super.onDestroyView();
    }
    
    @Override
    public final void onPause() {
        SkipButtonController adController = this.adController;
        Runnable countdownRunnable = adController.tickRunnable;
        adController.skipButton.removeCallbacks(countdownRunnable);
        super.onPause();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        adController.updateCountdown();
    }
    
    /** Skipping the ad leaves the splash: the fragment is popped off its back stack. */
    @Override
    public final void onSkip() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the controller's remaining seconds under "remaining_time" in the saved state.
        outState.putInt("remaining_time", adController.remainingSeconds);
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        
        AdsFacade adsFacade = AppServices.getAdsFacade();
        
        if (firstStart) {
            // Only the first start refreshes the controller config, while every start refreshes
            // the pending ad; firstStart is cleared only after both steps.
            adsFacade.adsManager.controllerConfig.refresh();
        }
        
        adsFacade.refreshPendingAd();
        
        firstStart = false;
    }
}
