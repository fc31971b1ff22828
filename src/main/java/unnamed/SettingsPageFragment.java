package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * A settings page shown over the tabs: its content comes from onCreateContentView, and it says whether its bars are
 * light.
 */
public abstract class SettingsPageFragment extends BaseFragment implements StackableFragment {

  public abstract View onCreateContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

  public abstract Boolean isLightAppearance();

  @Override
  public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return onCreateContentView(inflater, container, savedInstanceState);
  }
}
