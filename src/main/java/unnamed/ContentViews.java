/*
 * Holds the views of one screen as a ViewBinding, with the StatusBarRelativeLayout as the root
 * that getRoot returns. The other fields are the header binding, two error-layout bindings, a
 * TabLayout, a ViewPager and an AdRecyclerView.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.opera.android.apexfootball.views.AdRecyclerView;
import com.opera.android.apexfootball.views.StatusBarRelativeLayout;

public final class ContentViews
  implements ViewBinding
{
  @NonNull
  public final AdRecyclerView adRecycler;
  @NonNull
  public final ActionBarBinding header;
  @NonNull
  public final ErrorLayoutBinding topBar;
  @NonNull
  public final StatusBarRelativeLayout root;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ErrorLayoutBinding footer;
  @NonNull
  public final ViewPager viewPager;
  
  /**
   * Arguments come in a different order from the field declarations. topBar and footer share the
   * ErrorLayoutBinding type, so swapping those two compiles without error and binds the wrong
   * views.
   */
  public ContentViews(@NonNull StatusBarRelativeLayout paramStatusBarRelativeLayout, @NonNull ActionBarBinding paramActionBarBinding, @NonNull ErrorLayoutBinding paramErrorLayoutBinding1, @NonNull TabLayout paramTabLayout, @NonNull ErrorLayoutBinding paramErrorLayoutBinding2, @NonNull AdRecyclerView paramAdRecyclerView, @NonNull ViewPager paramViewPager)
  {
    root = paramStatusBarRelativeLayout;
    header = paramActionBarBinding;
    topBar = paramErrorLayoutBinding1;
    tabLayout = paramTabLayout;
    footer = paramErrorLayoutBinding2;
    adRecycler = paramAdRecyclerView;
    viewPager = paramViewPager;
  }
  
  @Override
  @NonNull
  public final View getRoot()
  {
    return root;
  }
}
