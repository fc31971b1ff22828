/*
 * A leaf node named #data that renders as its data text alone: the opening part appends getData()
 * as it is, the closing part adds nothing, and toString returns render().
 */
package unnamed;

import java.io.IOException;

public final class RawDataNode extends LeafNodeBase {

    @Override
    public final void appendClosing(Appendable appendable, int depth, HtmlDocument.OutputSettings settings) {
    }

    @Override
    public final void appendOpening(Appendable appendable, int depth, HtmlDocument.OutputSettings settings) throws IOException {
        appendable.append(getData());
    }

    @Override
    public final String nodeName() {
        return "#data";
    }

    @Override
    public final NodeBase copy() {
        return (RawDataNode) super.copy();
    }

    @Override
    public final Object clone() {
        // clone goes through copy rather than Object.clone.
        return (RawDataNode) super.copy();
    }

    @Override
    public final String toString() {
        return render();
    }
}
