/*
 * Drives the end icon of a text input layout used as an exposed dropdown menu over an
 * AutoCompleteTextView. setupEditText installs touch and dismiss listeners and a zero filter
 * threshold; toggleDropdown flips dropdownOpen and shows or dismisses the popup. Accessibility
 * clicks and focus events also toggle, then stamp lastTouchTime and set suppressToggle so a second
 * toggle within 300 ms is swallowed. initAnimators must run before setupEditText, onPostLayout,
 * onAccessibilityEvent and setDropdownOpen, since it is the only place that assigns the animators
 * and accessibilityManager.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

public final class DropdownEndIconDelegate extends EndIconDelegate {
    /**
     * Both durations read motionDurationShort3, so the 67 ms and 50 ms fallbacks only differ when
     * the theme lacks that attribute.
     */
    public final int showDuration;
    public final int hideDuration;
    @NonNull
    public final TimeInterpolator interpolator;
    /**
     * Null until setupEditText; only toggleDropdown and tearDown guard against that.
     */
    public AutoCompleteTextView dropdownView;
    public boolean filterable;
    /**
     * Set by onAccessibilityEvent and consumed by the next toggleDropdown inside the debounce
     * window.
     */
    public boolean suppressToggle;
    public boolean dropdownOpen;
    public AccessibilityManager accessibilityManager;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    public final ClickHandler clickListener;
    public final FocusChangeHandler focusChangeListener;
    public final MultiTargetCallback accessibilityDelegate;
    /**
     * Starts at Long.MAX_VALUE so the elapsed time is negative and outside the window until an
     * accessibility event records a real time.
     */
    public long lastTouchTime;

    @Override
    public final int getIconDrawableRes() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    /**
     * Any nonzero end icon mode shows the icon.
     */
    @Override
    public final boolean shouldShowEndIcon(int endIconMode) {
        return endIconMode != 0;
    }

    @Override
    public final boolean isFilterable() {
        return filterable;
    }

    @Override
    public final boolean isDropdownOpen() {
        return dropdownOpen;
    }

    @Override
    public final View.OnFocusChangeListener getFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public final AccessibilityCallback getAccessibilityDelegate() {
        return accessibilityDelegate;
    }

    public DropdownEndIconDelegate(@NonNull com.google.android.material.textfield.a layout) {
        super(layout);
        clickListener = new ClickHandler(this, 1);
        focusChangeListener = new FocusChangeHandler(this, 0);
        accessibilityDelegate = new MultiTargetCallback(this, 2);
        lastTouchTime = Long.MAX_VALUE;
        this.showDuration = ThemeMotion.getDuration(layout.getContext(), R.attr.motionDurationShort3, 67);
        this.hideDuration = ThemeMotion.getDuration(layout.getContext(), R.attr.motionDurationShort3, 50);
        this.interpolator = ThemeMotion.getInterpolator(layout.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils2.LINEAR_INTERPOLATOR);
    }

    @Override
    public final void setupEditText(EditText editText) {
        // Any other EditText type is rejected with a RuntimeException.
        if (!(editText instanceof AutoCompleteTextView)) {
            throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        } else {
            this.dropdownView = (AutoCompleteTextView)editText;
            this.dropdownView.setOnTouchListener(new DropdownTouchListener(this));
            this.dropdownView.setOnDismissListener(new DropdownDismissListener(this));
            // Threshold 0 lets the popup open with empty text.
            this.dropdownView.setThreshold(0);
            this.textInputLayout.setErrorIconDrawable(null);
            // For a field without an input type under touch exploration, the edit text is marked
            // not important for accessibility (value 2).
            if (!SharedUtils.hasInputType(editText) && this.accessibilityManager.isTouchExplorationEnabled()) {
                this.editText.setImportantForAccessibility(2);
            }

            this.textInputLayout.setEndIconVisible(true);
        }
    }

    @Override
    public final void setupAccessibilityNodeInfo(@NonNull AccessibilityNodeInfoWrapper accessibilityNodeInfo) {
        // Reported to accessibility services as a Spinner.
        if (!SharedUtils.hasInputType(this.dropdownView)) {
            accessibilityNodeInfo.setClassName(Spinner.class.getName());
        }
        // API 26 and above read the node's hint flag directly; older versions read boolean
        // property 4 of the wrapper. Either way the hint text is cleared.
        if (Build.VERSION.SDK_INT >= 26 ? accessibilityNodeInfo.nodeInfo.isShowingHintText() : accessibilityNodeInfo.hasBooleanProperty(4)) {
            accessibilityNodeInfo.setHintText(null);
        }

    }

    @Override
    public final void onAccessibilityEvent(@NonNull AccessibilityEvent event) {
        if (this.accessibilityManager.isEnabled() && !SharedUtils.hasInputType(this.dropdownView)) {
            // 32768 and 8 are the accessibility-focused and view-focused event types; 1 is a view
            // click.
            boolean isFocusEvent = event.getEventType() == 32768 || event.getEventType() == 8;
            boolean isOpenWithoutPopup = dropdownOpen && !this.dropdownView.isPopupShowing();
            // && binds tighter than ||, so this is a click, or a focus event while marked open
            // with no popup showing.
            if (event.getEventType() == 1 || isFocusEvent && isOpenWithoutPopup) {
                this.toggleDropdown();
                // Set after the toggle so that a further toggleDropdown within 300 ms is skipped
                // rather than undoing it.
                suppressToggle = true;
                lastTouchTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void onPostLayout() {
        // Under touch exploration, an editable field that has lost focus has its popup dismissed.
        if (accessibilityManager.isTouchExplorationEnabled() && SharedUtils.hasInputType(dropdownView) && !editText.hasFocus()) {
            dropdownView.dismissDropDown();
        }

        dropdownView.post(new DispatchRunnable(this, 13));
    }

    @Override
    public final void initAnimators() {
        // The show animator runs 0 to 1 over showDuration, the hide animator 1 to 0 over
        // hideDuration; both share one update listener and only the hide animator has an end
        // listener.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setInterpolator(interpolator);
        animator.setDuration(showDuration);
        animator.addUpdateListener(new AnimationUpdateListener2(this, 0));
        showAnimator = animator;
        ValueAnimator animator2 = ValueAnimator.ofFloat(1.0F, 0.0F);
        animator2.setInterpolator(interpolator);
        animator2.setDuration(hideDuration);
        animator2.addUpdateListener(new AnimationUpdateListener2(this, 0));
        hideAnimator = animator2;
        hideAnimator.addListener(new DropdownAnimationListener(this));
        // "accessibility" is the Context.ACCESSIBILITY_SERVICE name.
        accessibilityManager = (AccessibilityManager)context.getSystemService("accessibility");
    }

    @Override
    public final void tearDown() {
        // Guarded because tearDown can run before setupEditText assigned the view.
        if (this.dropdownView != null) {
            this.dropdownView.setOnTouchListener((View.OnTouchListener)null);
            this.dropdownView.setOnDismissListener((AutoCompleteTextView.OnDismissListener)null);
        }

    }

    public final void setDropdownOpen(boolean open) {
        // Repeated calls with the current value do nothing, so the animators are not restarted.
        if (dropdownOpen != open) {
            dropdownOpen = open;
            showAnimator.cancel();
            hideAnimator.start();
        }

    }

    public final void toggleDropdown() {
        if (this.dropdownView == null) {
            return;
        }
        final int TOGGLE_DEBOUNCE_MS = 300;
        // Measured against the time stored by onAccessibilityEvent
        long elapsed = System.currentTimeMillis() - lastTouchTime;
        // Example: an event stamps 1000 ms; a toggle at 1200 ms gives elapsed 200, inside the
        // window, so it is swallowed; one at 1400 ms gives 400, clearing suppressToggle and
        // toggling.
        boolean inDebounceWindow = elapsed >= 0L && elapsed <= (long)TOGGLE_DEBOUNCE_MS;
        if (!inDebounceWindow) {
            this.suppressToggle = false;
        }

        if (this.suppressToggle) {
            this.suppressToggle = false;
        } else {
            this.setDropdownOpen(!this.dropdownOpen);
            if (this.dropdownOpen) {
                // Focus is requested before showDropDown.
                this.dropdownView.requestFocus();
                this.dropdownView.showDropDown();
            } else {
                this.dropdownView.dismissDropDown();
            }
        }
    }

}
