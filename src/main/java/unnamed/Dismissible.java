/*
 * A UI element that reports dismissed and skippable state and accepts a dismiss listener.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Dismissible extends UiElement {
    boolean isDismissed();

    boolean isSkippable();

    void setDismissListener(@NotNull DismissListener listener);
}
