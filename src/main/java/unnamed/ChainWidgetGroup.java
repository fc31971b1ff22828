/*
 * Groups layout widgets for chain resolution along one orientation. resolve merges this group's
 * widgets into the group named by connectedGroupId and drops this group from the list if it has no
 * widgets. measure loads the parent container and every widget into a linear solver, applies chain
 * constraints for the requested dimension, minimizes, and returns the container's solved extent,
 * resetting the solver before returning.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ChainWidgetGroup {
    public static int      instanceCount = 0;
    public int     orientation;
    public ArrayList<Widget> widgets;
    public int     connectedGroupId;
    public int     groupId;
    public ArrayList<Measurement> measurements;

    public final void resolve(ArrayList<ChainWidgetGroup> arrayList) {
        int               size        = widgets.size();
        // connectedGroupId of -1 means the group is linked to no other group.
        if ((this.connectedGroupId != -1) && (size > 0)) {
            for (int i = 0; i < arrayList.size(); i++) {
                ChainWidgetGroup group = arrayList.get(i);
                if (this.connectedGroupId == group.groupId) {
                    joinGroup(orientation, group);
                }
            }
        }
        // A group with no widgets is removed from the list passed in.
        if (size == 0) 
            arrayList.remove(this);
        
    }

    public final int measure(LinearSolver solverSystem, int dimension) {
        ArrayList<Widget> arrayList = this.widgets;
        if (arrayList.size() == 0) {
            return 0;
        }
        // The first widget's parent is taken as the container for the whole group.
        WidgetContainer container = (WidgetContainer) arrayList.get(0).parent;
        solverSystem.reset();
        container.addToSolver(solverSystem, false);
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).addToSolver(solverSystem, false);
        }
        // Dimension 0 is horizontal and 1 is vertical; chain constraints are applied only when the
        // container has chains in that direction.
        if (dimension == 0 && container.horizontalChainCount > 0) {
            ChainSolver.applyChainConstraints(container, solverSystem, arrayList, 0);
        }
        if (dimension == 1 && container.verticalChainCount > 0) {
            ChainSolver.applyChainConstraints(container, solverSystem, arrayList, 1);
        }
        // A solver failure is printed, and measuring continues with whatever values the solver
        // holds.
        try {
            solverSystem.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is rebuilt on every call, with one Measurement per widget in widget order.
        measurements = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            Widget widget = arrayList.get(i);
            Measurement measurement = new Measurement();
            // Reads the solved anchor values of each widget
            new WeakReference<>(widget);
            LinearSolver.getAnchorValue(widget.left);
            LinearSolver.getAnchorValue(widget.top);
            LinearSolver.getAnchorValue(widget.right);
            LinearSolver.getAnchorValue(widget.bottom);
            LinearSolver.getAnchorValue(widget.baseline);
            measurements.add(measurement);
        }
        int start;
        Anchor endAnchor;
        if (dimension == 0) {
            start = LinearSolver.getAnchorValue(container.left);
            endAnchor = container.right;
        } else {
            start = LinearSolver.getAnchorValue(container.top);
            endAnchor = container.bottom;
        }
        int end = LinearSolver.getAnchorValue(endAnchor);
        solverSystem.reset();
        // Example: a solved left of 10 and right of 250 return a width of 240. The reset leaves
        // the solver empty for the next measure.
        return end - start;
    }

    /**
     * Copies this group's widgets into the target, skipping any already present, and stamps each
     * widget's horizontal group id (orientation 0) or vertical group id (any other value). This
     * group keeps its own widget list.
     */
    public final void joinGroup(int orientation, ChainWidgetGroup group) {
        for (Widget next : widgets) {
            if (!group.widgets.contains(next)) {
                group.widgets.add(next);
            }
            int groupId = group.groupId;
            if (orientation == 0) {
                next.horizontalGroup = groupId;
            } else {
                next.verticalGroup = groupId;
            }
        }
        this.connectedGroupId = group.groupId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The debug label starts with the orientation name (0 Horizontal, 1 Vertical, 2 Both,
        // anything else Unknown), followed by the group id and each widget's debugName.
        sb.append(orientation == 0 ? "Horizontal" : orientation == 1 ? "Vertical" : orientation == 2 ? "Both" : "Unknown");
        String obj0 = StringBuilders.appendAndBuild(sb.append(" ["), groupId, "] <");
        for (Widget widget : widgets) {
            obj0 = StringConcat.builderOf(obj0, " ").append(widget.debugName).toString();
        }
        return StringConcat.concat(obj0, " >");
    }

    public final class Measurement {
    }
}
