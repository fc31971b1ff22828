/*
 * Holds typed references to a progress screen's views. These are a root ConstraintLayout, an
 * included content binding, a progress bar, a RecyclerView, an extended floating action button, a
 * Lottie animation, a LinearLayout container and a message TextView. The constructor only stores
 * the views it receives. getRoot satisfies ViewBinding by returning the ConstraintLayout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ProgressScreenBinding implements ViewBinding {
    @NonNull
    public final ContentBinding contentBinding;
    @NonNull
    public final ExtendedFloatingActionButton fab;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter order differs from the field order. Callers must pass the content binding
     * second and the TextView last, or views land in the wrong fields.
     */
    public ProgressScreenBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ContentBinding contentBinding, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull ExtendedFloatingActionButton extendedFloatingActionButton, @NonNull LottieAnimationView lottieAnimationView, @NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.contentBinding = contentBinding;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.fab = extendedFloatingActionButton;
        this.animationView = lottieAnimationView;
        this.container = linearLayout;
        this.messageText = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout given as the first constructor argument.
        return this.root;
    }
}
