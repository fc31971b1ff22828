/*
 * Click handler that sets the owning host's state to 2, then finishes its activity.
 */
package unnamed;

import android.view.View;

public final class FinishOnClickListener implements View.OnClickListener {
  public final ActivityHost owner;

  public FinishOnClickListener(ActivityHost owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    ActivityHost owner = this.owner;
    owner.state = 2;
    owner.activity.finish();
  }
}
