/*
 * Builds the interstitial screen for an activity. setupContent installs the container layout,
 * inflates the ad layout into its stub and picks the close-control view id from the config's mode.
 * It must set that id before calling config.create, because create looks up the close view by that
 * id. showAdChoiceMenu then reveals the ad-choice icon and binds it to a given action.
 */
package com.opera.ad.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.opera.app.sports.R;

import unnamed.ActionClickListener;
import unnamed.AdChoiceMenu;
import unnamed.DispatchingCallback2;
import unnamed.UserActionHolder;

public abstract class AdInterstitialScreen extends AdActivity.Delegate {

    public final boolean                  flag;
    public       InterstitialHolder       holder;
    public       AdChoiceMenu   choiceMenu;
    public       ViewGroup                container;
    /** Whether the ad may be closed now, and whether its close control has been shown. */
    public       boolean                  enabled;
    public       boolean                  shown;

    public AdInterstitialScreen(boolean flag, Activity activity) {
        super(activity);
        this.flag = flag;
    }

    public final void setupContent(int layoutResId,
                        InterstitialHolder.InterstitialConfig config) {
        Activity activity = this.activity;

        // The container layout has to be set first, because the stub and every close control are
        // looked up in it.
        activity.setContentView(R.layout.adx_interstitial_fragment_container);
        ViewStub stub = (ViewStub) activity.findViewById(R.id.ad_content_stub);
        // Any inflation failure is swallowed, so container stays null and callers must tolerate
        // that.
        try {
            stub.setLayoutResource(layoutResId);
            container = (ViewGroup) stub.inflate();
        } catch (Exception ignored) {
        }

        // A mode other than these three leaves viewId unchanged, and create then returns null for
        // it.
        switch (config.mode) {
            case SKIP:
                config.viewId = R.id.skip_button;
                break;
            case MANUAL:
                config.viewId = R.id.roller;
                break;
            case STATIC:
                config.viewId = R.id.static_close;
                break;

        }
        // The holder keeps the countdown timer that create built for the chosen mode.
        holder = config.create(activity, new DispatchingCallback2(this, 19));
    }

    public final void showAdChoiceMenu(UserActionHolder action) {
        ImageView icon = (ImageView) this.activity.findViewById(R.id.ad_choice_menu);
        // The menu is created lazily on the first call and reused on later calls.
        if (choiceMenu == null) {
            choiceMenu = new AdChoiceMenu();
        }

        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(new ActionClickListener(1, this, action));
    }
}
