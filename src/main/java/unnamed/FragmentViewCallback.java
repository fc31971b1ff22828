/*
 * Holds one fragment instance and a container. When e is called with that same instance, it passes
 * itself to the manager's m0 and then hands the fragment's view and the container to
 * BaseShareAdapter.attachToContainer.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FragmentViewCallback extends androidx.fragment.app.m.k {
   public final FrameLayout container;
   public final androidx.fragment.app.g fragment;
   public final BaseShareAdapter transitions;

   public FragmentViewCallback(BaseShareAdapter adapter, androidx.fragment.app.g fragment, FrameLayout container) {
      this.transitions = adapter;
      this.fragment = fragment;
      this.container = container;
   }

   @Override
   public final void e(@NonNull androidx.fragment.app.m manager, @NonNull androidx.fragment.app.g fragment,
         @NonNull View view) {
      // This is a reference comparison, so only the exact instance given at construction passes;
      // calls for any other fragment do nothing.
      if (fragment == this.fragment) {
         manager.m0(this);
         BaseShareAdapter.attachToContainer(view, this.container);
      }

   }
}
