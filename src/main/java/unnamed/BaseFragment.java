/*
 * Base for the app's fragments. It tracks visibility as userVisible combined with started, and
 * drives the shared transitionState handler from onCreateAnimation. For browser page fragments it
 * keeps the content view across view recreation. onViewCreated fills the optional title, wires a
 * double tap on the action bar to onDoubleTapAction, and makes room for the status bar either with
 * a placeholder view or with extra top padding. Subclasses adjust this by overriding
 * createContentView, getTitle, getUserVisibleOverride and onDoubleTapAction, or by implementing
 * BackPressHandler or StatusBarAware.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.opera.app.sports.R;
import com.opera.app.sports.browser.BrowserPageFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    @NonNull
    public final FragmentAnimations.AnimationEndHandler transitionState =
            new FragmentAnimations.AnimationEndHandler();
    /**
     * Registered in onAttach only for fragments implementing BackPressHandler, which is why the
     * cast holds; addCallback ties it to this fragment's lifecycle.
     */
    @NonNull
    public final OnBackPressedCallback backPressedCallback =
            new OnBackPressedCallback(true) {
                @Override
                public final void handleOnBackPressed() {
                    ((BackPressHandler) BaseFragment.this).onBackPressed();
                }
            };
    /**
     * The view last built by createContentView; onCreateAnimation attaches its animation listeners
     * to this view.
     */
    public View createdView;
    /**
     * Set only for browser fragments so the same view is reused on the next onCreateView; cleared
     * in onDestroy.
     */
    public View cachedView;
    /**
     * Not set by this class; updateVisibility makes visible true only while both userVisible and
     * started hold.
     */
    public boolean userVisible;
    public boolean started;
    public boolean visible;

    public BaseFragment() {
        super();
    }

    /** A fragment whose content is the layout {@code contentLayoutId}, inflated by createContentView. */
    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /** The fragment's content; by default the layout given to the constructor, if any. */
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** View models of the app's component are built by it (ViewModelFactories), others by the default factory. */
    @NonNull
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    public String getTitle() {
        return null;
    }

    public Boolean getUserVisibleOverride() {
        return null;
    }

    /**
     * Acts only when the fragment becomes visible, and a null override leaves VisibilityTracker
     * untouched.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            Boolean visibility = getUserVisibleOverride();
            if (visibility != null) {
                VisibilityTracker.update(visibility);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this instanceof BackPressHandler) {
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        }
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // State reported when no animation runs: 2 for an enter and 0 for an exit; a running
        // animation reports 1 on enter and 0 on exit instead.
        int newState = 2;
        FragmentActivity activity = getActivity();
        final View view = createdView;
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        FragmentAnimations.AnimationEndHandler handler = transitionState;
        // A nextAnim resource is loaded only when the superclass supplied no Animation.
        if (animation == null && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(activity, nextAnim);
        }
        Animator animator = null;
        // Open, fade and close transitions without an own animation still get a short dummy animator.
        if (animation == null && (transit == 4097 || transit == 4099 || transit == 8194)) {
            animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(220L);
        }
        FragmentAnimations.AnimationStateListener stateListener = handler.listener;
        if (animation == null && animator == null) {
            if (!enter) {
                newState = 0;
            }
            // Listener calls are skipped while handler.enabled is false, but the animation still
            // runs.
            if (handler.enabled) {
                stateListener.onStateChanged(newState);
            }
        } else if (enter) {
            // Held weakly so the handler does not keep the view alive; an animated exit clears it.
            handler.viewReference = new WeakReference<>(view);
            if (animation != null) {
                animation.setAnimationListener(new FragmentAnimations.ViewAnimationListener(handler, view));
            } else {
                animator.addListener(new FragmentAnimations.ViewAnimatorListener(handler, view));
            }
            if (handler.enabled) {
                stateListener.onStateChanged(1);
            }
        } else {
            Reference<?> reference = handler.viewReference;
            if (reference != null) {
                reference.clear();
            }
            if (handler.enabled) {
                stateListener.onStateChanged(0);
            }
        }
        // The dummy animator is started here because, unlike an Animation, it is not returned to
        // the fragment framework.
        if (animator != null) {
            animator.start();
        }
        return animation;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A cached view is detached from its old parent first, since a view can have only one
        // parent when the framework attaches it again.
        ViewUtils.removeFromParent(cachedView);
        View view = cachedView;
        if (view == null) {
            view = createdView = createContentView(inflater, container, savedInstanceState);
            if (isBrowserFragment()) {
                cachedView = view;
            }
        }
        if (view != null) {
            // A clickable root consumes touches, so they do not fall through to views beneath this
            // fragment.
            view.setClickable(true);
            view.setFocusable(true);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        cachedView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // started is set before updateVisibility here and cleared in onStop before super.onStop,
        // so onVisibilityChanged runs while the fragment is still started.
        started = true;
        updateVisibility();
    }

    @Override
    public final void onStop() {
        started = false;
        updateVisibility();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = view.findViewById(R.id.fragment_title);
        if (title != null) {
            String text = getTitle();
            // A null or empty title hides the view with INVISIBLE, so it still takes its space in
            // the layout.
            if (!TextUtils.isEmpty(text)) {
                title.setVisibility(View.VISIBLE);
                title.setText(text);
            } else {
                title.setVisibility(View.INVISIBLE);
            }
        }
        View actionBar = view.findViewById(R.id.action_bar);
        if (actionBar != null) {
            final GestureDetector gestureDetector = new GestureDetector(view.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                @Override
                public final boolean onDoubleTap(MotionEvent e) {
                    // Double taps on a fragment that is not added, is detached or is being removed
                    // are ignored and not consumed.
                    if (isUnavailable()) {
                        return false;
                    }
                    onDoubleTapAction();
                    return true;
                }
            });
            View.OnTouchListener listener = new DoubleTapListener(gestureDetector);
            actionBar.setOnTouchListener(listener);
        }
        // With a placeholder, the status bar space is a view sized to the status bar height;
        // otherwise the action bar's top padding grows by that height, e.g. 8 px plus a 24 px
        // status bar becomes 32 px.
        if (hasStatusBarPlaceholder()) {
            View statusBarPlaceholder = view.findViewById(R.id.status_bar_placeholder);
            if (statusBarPlaceholder != null) {
                ViewUtils.setViewSize(statusBarPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewUtils.getStatusBarHeight());
            }
        } else {
            View viewToTouch = view.findViewById(R.id.action_bar);
            if (viewToTouch != null) {
                int paddingLeft = viewToTouch.getPaddingLeft();
                int paddingTop = viewToTouch.getPaddingTop();
                int paddingRight = viewToTouch.getPaddingRight();
                int paddingBottom = viewToTouch.getPaddingBottom();
                viewToTouch.setPadding(paddingLeft,
                        paddingTop + ViewUtils.getStatusBarHeight(),
                        paddingRight,
                        paddingBottom);
            }
        }
    }

    public void onDoubleTapAction() {
    }

    public boolean isBrowserFragment() {
        return (this instanceof BrowserPageFragment);
    }

    public final void updateVisibility() {
        boolean visible = userVisible && started;
        if (this.visible != visible) {
            this.visible = visible;
            onVisibilityChanged(visible);
        }
    }

    public boolean hasStatusBarPlaceholder() {
        return (this instanceof StatusBarAware);
    }

    /**
     * Callbacks such as the double tap check this to skip work on a fragment that is going away.
     */
    public final boolean isUnavailable() {
        return !isAdded() || isDetached() || isRemoving();
    }
}
