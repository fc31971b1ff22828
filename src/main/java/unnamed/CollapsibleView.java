/*
 * Contract for a measurable node that has a parent, can be collapsed and expanded, reports
 * isCollapsed, and accepts collapse listeners.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface CollapsibleView extends Measurable {
    void addCollapseListener(@NotNull Function1<? super CollapsibleView, Unit> listener);

    void collapse();

    @NotNull
    LayoutNodeCoordinator getContainer();

    CollapsibleView getParent();

    void expand();

    @NotNull
    LayoutAlignmentLines getStyle();

    boolean isCollapsed();

    void requestLayout();
}
