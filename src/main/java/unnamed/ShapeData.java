/*
 * Holds one shape: a vertex, whether the path is closed, and its list of curve segments. The
 * vertex point is created on first use and then reused.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
  public final ArrayList curves;
  public PointF vertex;
  public boolean closed;

  public ShapeData() {
    this.curves = new ArrayList();
  }

  public ShapeData(PointF vertex, boolean closed, List<CurveSegment> curveList) {
    this.vertex = vertex;
    this.closed = closed;
    // The list is copied, so later changes to curveList don't reach this shape.
    this.curves = new ArrayList(curveList);
  }

  public final void addVertex(float x, float y) {
    if (this.vertex == null) {
      this.vertex = new PointF();
    }

    // Sets the existing point in place, so code holding the vertex sees the new coordinates.
    this.vertex.set(x, y);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("ShapeData{numCurves=").append(this.curves.size());
    sb.append("closed=").append(this.closed).append('}');
    return sb.toString();
  }
}
