/*
 * Holds direct references to the views of a layout rooted in a ConstraintLayout, so callers reach
 * a button and two divider views without lookups. The root is what getRoot returns.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Only the primary button and the two dividers are stored as fields, alongside the root passed
   * as view0.
   */
  public ButtonPairBinding(@NonNull ConstraintLayout view0,
                            @NonNull Button primaryButton, @NonNull Button secondaryButton,
                            @NonNull View firstDivider, @NonNull View secondDivider) {
    root = view0;
    this.primaryButton = primaryButton;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
