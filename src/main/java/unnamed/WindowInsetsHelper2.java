/*
 * Wraps a window's system-bar controls behind one ControllerImpl, chosen once at construction by
 * SDK level. On R and later, Api30Impl drives the WindowInsetsController and, when a window is
 * known, mirrors the light-bar flags into the decor view's legacy system UI flags. Below R,
 * BaseImpl and its subclasses read and write those decor view flags directly: Api23Impl adds light
 * status bars and Api26Impl adds light navigation bars. Showing bars also calls showOverlay on
 * ViewCompatHelper's host.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Controls visibility and appearance of the system bars of a window.
 */
public final class WindowInsetsHelper2 {

  /**
   * Chosen in the constructor and never replaced; every bar operation goes through it.
   */
  public final ControllerImpl impl;

  /**
   * Selects by SDK level: 30 (R) and up gets Api30Impl using the window's own insets controller,
   * 26 (O) to 29 gets Api26Impl, and anything lower gets Api23Impl.
   */
  public WindowInsetsHelper2(@NonNull Window window, @NonNull View view) {
    ViewCompatHelper rootViewHelper = new ViewCompatHelper(view);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      Api30Impl api30Impl = new Api30Impl(window.getInsetsController(), rootViewHelper);
      // Setting the window lets Api30Impl also update the decor view's legacy light-bar flags; the
      // controller-only constructor leaves it null.
      api30Impl.window = window;
      impl = api30Impl;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      impl = new Api26Impl(window, rootViewHelper);
    } else {
      impl = new Api23Impl(window, rootViewHelper);
    }
  }

  @Deprecated
  public WindowInsetsHelper2(@NonNull WindowInsetsController controller) {
    // With no window, Api30Impl's light-bar setters skip the decor view and act only on the
    // controller.
    impl = new Api30Impl(controller, new ViewCompatHelper(controller));
  }

  /**
   * The base hideBars, isLightStatusBars, setLightStatusBars, showTransientBars and showBars all
   * throw, so a subclass must override each one it is used for. setLightNavigationBars alone
   * defaults to doing nothing, and Api23Impl inherits that.
   */
  public static class ControllerImpl {
    public void hideBars() {
      throw null;
    }

    public boolean isLightStatusBars() {
      throw null;
    }

    public void setLightNavigationBars(boolean isLightNavigationBars) {}

    public void setLightStatusBars(boolean isLightStatusBars) {
      throw null;
    }

    public void showTransientBars() {
      throw null;
    }

    public void showBars() {
      throw null;
    }
  }

  public static class BaseImpl extends ControllerImpl {
    @NonNull
    public final Window window;
    @NonNull
    public final ViewCompatHelper compat;

    public BaseImpl(@NonNull Window window, @NonNull ViewCompatHelper viewCompat) {
      this.window = window;
      compat = viewCompat;
    }

    @Override
    public final void hideBars() {
      // walks the inset type bits and hides the bars selected by the mask
      for (int typeMask = 1; typeMask <= 256; typeMask <<= 1) {
        // Mask 7 keeps bits 1, 2 and 4. Bit 1 adds the fullscreen flag and bit 2 the
        // hide-navigation flag, while bit 4 falls to default and is skipped.
        if ((7 & typeMask) == 0) {
          continue;
        }
        int sysuiFlag;
        switch (typeMask) {
          case 1:
            sysuiFlag = View.SYSTEM_UI_FLAG_FULLSCREEN;
            break;
          case 2:
            sysuiFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            break;
          case 8:
            compat.host.hideOverlay();
            continue;
          default:
            continue;
        }
        // Each selected bit ORs its own flag into the decor view, so the flags added for earlier
        // bits stay set.
        addSystemUiFlags(sysuiFlag);
      }
    }

    @Override
    public final void showTransientBars() {
      // Clears the non-sticky immersive flag before adding the sticky one, so only the sticky
      // variant remains.
      clearSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE);
      addSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public final void showBars() {
      // walks the inset type bits and shows the bars selected by the mask
      for (int typeMask = 1; typeMask <= 256; typeMask <<= 1) {
        // Mask 8 lets only bit 8 through, so the overlay call is the case below that runs.
        if ((8 & typeMask) == 0) {
          continue;
        }
        switch (typeMask) {
          case 1:
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            break;
          case 2:
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            break;
          case 8:
            compat.host.showOverlay();
            break;
          default:
        }
      }
    }

    /**
     * Reads the current decor view flags and ORs in the new ones so other flags survive; for
     * example, 0b0100 plus 0b0010 gives 0b0110.
     */
    public final void addSystemUiFlags(int systemUiFlags) {
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(systemUiFlags | decorView.getSystemUiVisibility());
    }

    /**
     * ANDs with the complement so only the given bits clear; for example, 0b0110 cleared of 0b0010
     * leaves 0b0100.
     */
    public final void clearSystemUiFlags(int systemUiFlags) {
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(~systemUiFlags & decorView.getSystemUiVisibility());
    }
  }

  public static class Api23Impl extends BaseImpl {

    public Api23Impl(Window window, ViewCompatHelper viewCompat) {
      super(window, viewCompat);
    }

    @Override
    public final boolean isLightStatusBars() {
      // True when the decor view currently carries the light-status-bar flag.
      return (window.getDecorView().getSystemUiVisibility()
          & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Override
    public final void setLightStatusBars(boolean isLightStatusBars) {
      // The platform draws a light status bar only when the window draws its own bar background
      // and the status bar is not translucent, so both window flags are set first. Turning the
      // light status bar off clears only the system UI flag and leaves the window flags as they
      // are.
      if (isLightStatusBars) {
        Window window = this.window;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      } else {
        clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
    }
  }

  public static final class Api26Impl extends Api23Impl {

    public Api26Impl(
        Window window, ViewCompatHelper viewCompat) {
      super(window, viewCompat);
    }

    @Override
    public final void setLightNavigationBars(boolean isLightNavigationBars) {
      // Same order as setLightStatusBars: drop translucent navigation, let the window draw bar
      // backgrounds, then add the light-navigation flag. Turning it off clears only that flag.
      if (isLightNavigationBars) {
        Window window = this.window;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
      } else {
        clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
      }
    }
  }

  public static final class Api30Impl extends ControllerImpl {
    /**
     * Null when built through the controller-only constructor, and checked before each decor view
     * update.
     */
    public Window window;
    public final WindowInsetsController controller;
    public final ViewCompatHelper compat;

    public Api30Impl(@NonNull WindowInsetsController controller,
        @NonNull ViewCompatHelper rootViewHelper) {
      new KeySetSize<>();
      this.controller = controller;
      compat = rootViewHelper;
    }

    @Override
    public final void hideBars() {
      // Passes the same mask 7 that BaseImpl.hideBars walks, and the controller hides the selected
      // types.
      controller.hide(7);
    }

    @Override
    public final boolean isLightStatusBars() {
      WindowInsetsController controller = this.controller;
      // InsetsAppearanceHelper.update runs on the controller before its appearance bits are read.
      InsetsAppearanceHelper.update(controller);
      return (controller.getSystemBarsAppearance()
          & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    @Override
    public final void setLightNavigationBars(boolean isLightNavigationBars) {
      Window window = this.window;
      WindowInsetsController controller = this.controller;
      // Updates the legacy decor view flag when a window is known, then sets the controller's
      // appearance through the helper.
      if (isLightNavigationBars) {
        if (window != null) {
          View decorView = window.getDecorView();
          decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        NavigationBarLightOn.enable(controller);
      } else {
        if (window != null) {
          View decorView = window.getDecorView();
          decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        NavigationBarLightOff.disable(controller);
      }
    }

    @Override
    public final void setLightStatusBars(boolean isLightStatusBars) {
      Window window = this.window;
      WindowInsetsController controller = this.controller;
      // Same pattern as the navigation setter: the decor view flag is changed only when a window
      // is known, and the controller is always updated.
      if (isLightStatusBars) {
        if (window != null) {
          View decorView = window.getDecorView();
          decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ControllerCompat.enableLightStatusBars(controller);
      } else {
        if (window != null) {
          View decorView = window.getDecorView();
          decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ControllerCompat2.disableLightStatusBars(controller);
      }
    }

    @Override
    public final void showTransientBars() {
      SystemBarsBehaviorHelper.applyTransientBehavior(controller);
    }

    @Override
    public final void showBars() {
      // Calls showOverlay on the compat host before asking the controller to show with a type mask
      // of 0.
      compat.host.showOverlay();
      controller.show(0);
    }
  }
}
