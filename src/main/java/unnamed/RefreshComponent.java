/*
 * Contract for a header or footer view hosted in a SmartRefreshLayout. The component exposes its
 * view, spinner style and horizontal-drag support. It receives the kernel on initialization,
 * moving and release progress as percent and offset, and animator start. onFinish reports success
 * and returns an int.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshComponent extends ViewComponent {
    @NonNull
    SpinnerStyle getSpinnerStyle();

    @NonNull
    View getView();

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(@NonNull RefreshLayoutHandle layout, int height, int maxDragHeight);

    void onInitialized(@NonNull SmartRefreshLayout.Kernel kernel, int height, int maxDragHeight);

    void onMoving(float percent, int offset, int height);

    void onReleased(float percent, int offset, int height, int maxDragHeight, boolean isDragging);

    void onStartAnimator(@NonNull RefreshLayoutHandle layout, int height, int maxDragHeight);

    int onFinish(@NonNull RefreshLayoutHandle layout, boolean success);

    void setPrimaryColors(int... colors);
}
