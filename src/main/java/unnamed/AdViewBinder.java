/*
 * Plugs an AdLayout's media player into the ImpressionTracker contract. Every impression threshold
 * is a fixed constant, impressions are reported as disabled, and the start and stop hooks do
 * nothing. trackView does the real work. It registers the layout with its mediaHelper, then puts
 * the controller's playback container into the layout. The first time, while the layout has no
 * volume button, it also adds a muted volume toggle and wires that toggle to the controller's
 * listeners.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opera.ad.view.AdLayout;
import com.opera.ad.view.VolumeMutableButton;
import com.opera.app.sports.R;

public final class AdViewBinder
  implements ImpressionTracker
{
  public final boolean startMuted;
  public final AdLayout adLayout;
  
  public AdViewBinder(AdLayout paramAdLayout)
  {
    adLayout = paramAdLayout;
    // The button is always created muted, because no constructor lets a caller set this flag.
    startMuted = true;
  }
  
  @Override
  public final int getImpressionMaxPercentageInvisible()
  {
    return 30;
  }
  
  @Override
  public final int getImpressionMinPercentageViewed()
  {
    return 30;
  }
  
  @Override
  public final int getImpressionMinTimeViewed()
  {
    return 0;
  }
  
  @Override
  public final Integer getImpressionMinVisiblePx()
  {
    return null;
  }
  
  @Override
  public final boolean isImpressionEnabled()
  {
    return false;
  }
  
  @Override
  public final void onImpressionStart() {}
  
  @Override
  public final void startTracking() {}
  
  @Override
  public final void stopTracking() {}
  
  @Override
  public final void trackView(View paramView)
  {
    AdLayout localAdLayout = adLayout;
    localAdLayout.mediaHelper.track(localAdLayout);
    FrameLayout localFrameLayout = localAdLayout.controller.container;
    // With no container yet, a new FrameLayout is created and playback is started into it. An
    // existing container is first detached from its old parent, because Android's addView fails on
    // a view that still has a parent.
    if (localFrameLayout == null) {
      localFrameLayout = new FrameLayout(localAdLayout.getContext());
      localAdLayout.controller.startPlayback(localAdLayout.getContext(), localFrameLayout, null, new PlayerAttachCallback(this));
    } else {
      ViewUtils.removeFromParent(localFrameLayout);
    }
    localAdLayout.addView(localFrameLayout);
    // The check on volumeButton means repeated trackView calls never add a second button.
    if ((localAdLayout.controller != null) && (localAdLayout.volumeButton == null))
    {
      localAdLayout.volumeButton = new VolumeMutableButton(localAdLayout.getContext(), null);
      // 20dp, rounded to pixels
      int i = (int)(localAdLayout.getContext().getResources().getDisplayMetrics().density * 20.0F + 0.5F);
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(i, i);
      // Example with density 2.0: i is (int)(40.0 + 0.5) = 40 px, so j is 20, giving a 20 px end
      // margin and a 10 px bottom margin.
      int j = i / 2;
      localLayoutParams.setMarginEnd(j);
      localLayoutParams.bottomMargin = j / 2;
      localLayoutParams.gravity = 8388693;
      localAdLayout.volumeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
      localAdLayout.volumeButton.setBackgroundResource(R.drawable.adx_mutable_btn_bg);
      localAdLayout.addView(localAdLayout.volumeButton, localLayoutParams);
      VolumeMutableButton localVolumeMutableButton = localAdLayout.volumeButton;
      IndexedCallback localIndexedCallback = new IndexedCallback(localAdLayout, 20);
      // Writes the muted flag and then chooses the matching icon, so the button shows the right
      // state before any click.
      boolean bool = localVolumeMutableButton.muted = startMuted;
      localVolumeMutableButton.listener = localIndexedCallback;
      localVolumeMutableButton.setImageDrawable(bool ? localVolumeMutableButton.muteIcon : localVolumeMutableButton.unmuteIcon);
      AdPlayer localAdController = localAdLayout.controller;
      VolumeChangeListener localVolumeChangeListener = new VolumeChangeListener(localAdLayout);
      // Registers a VolumeChangeListener on the controller, so volume changes on the player side
      // reach the layout.
      localAdController.listeners.add(localVolumeChangeListener);
    }
  }
}
