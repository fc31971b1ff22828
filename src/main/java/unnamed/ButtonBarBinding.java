/*
 * Holds the two buttons of a layout whose root is a LinearLayout; the constructor only stores the
 * views it is given and does not inflate or look up anything itself.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button app;

  @NonNull
  public final Button appBackToDefault;

  public ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull Button app,
      @NonNull Button appBackToDefault) {
    this.rootView = rootView;
    this.app = app;
    this.appBackToDefault = appBackToDefault;
  }

  /**
   * Returns the stored LinearLayout as a View, the type the ViewBinding contract uses for the
   * root.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
