/*
 * Produces the Path for one frame of a shape animation by interpolating between a keyframe's start
 * and end ShapeData at the given progress. A reused ShapeData is resized to the smaller curve
 * count of the two shapes and filled with the interpolated start vertex and curve points. The
 * shape is then passed through any modifiers from last to first and drawn into a reused Path as
 * straight or cubic segments. The same Path object is returned on every call, so its contents
 * change on the next call.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeKeyframeAnimation extends KeyframeAnimation2 {
  /**
   * Scratch shape rewritten in place every frame; its curve list persists between calls and is
   * resized below.
   */
  public final ShapeData tempShape = new ShapeData();
  public final Path path = new Path();
  public List<Transformer> modifiers;

  public ShapeKeyframeAnimation(List keyframes) {
    super(keyframes);
  }

  @Override
  public final Object getValue(Keyframe keyframe, float progress) {
    ShapeData start = (ShapeData) keyframe.startValue;
    ShapeData end = (ShapeData) keyframe.endValue;
    ShapeData shape = this.tempShape;
    if (shape.vertex == null) {
        shape.vertex = new PointF();
    }

    shape.closed = start.closed || end.closed;

    ArrayList startCurves = start.curves;
    ArrayList endCurves = end.curves;
    // A mismatch only logs a warning; the extra curves of the longer shape are ignored, because
    // only the common count is interpolated.
    if (startCurves.size() != end.curves.size()) {
        Logger.warning(
                "Curves must have the same number of control points. Shape 1: "
                        + startCurves.size()
                        + "\tShape 2: "
                        + endCurves.size());
    }

    int commonCurves = Math.min(startCurves.size(), end.curves.size());
    ArrayList shapeCurves = shape.curves;
    if (shapeCurves.size() < commonCurves) {
      int from = shapeCurves.size();
      int to = commonCurves;

      for (int i = from; i < to; ++i) {
        shapeCurves.add(new CubicPoint());
      }
    } else if (shapeCurves.size() > commonCurves) {
      // Removes curves from the end until the size equals commonCurves. Example: with 5 curves and
      // commonCurves 3, last is 4; the removal at i 4 leaves 4 curves, the removal at i 3 leaves
      // 3, and the loop stops.
      int last = shapeCurves.size() - 1;
      if (commonCurves <= last) {
        int i = last;

        while (true) {
          shapeCurves.remove(shapeCurves.size() - 1);
          if (i == commonCurves) {
            break;
          }

          --i;
        }
      }
    }

    PointF startVertex = start.vertex;
    PointF endVertex = end.vertex;
    shape.addVertex(
        MathUtils.interpolate(startVertex.x, endVertex.x, progress),
        MathUtils.interpolate(startVertex.y, endVertex.y, progress));

    // The list now has exactly commonCurves entries, so both source indices are valid; each
    // curve's in-tangent, vertex and out-tangent are interpolated separately.
    for (int index = shapeCurves.size() - 1; index >= 0; --index) {
        CubicPoint startCurve = (CubicPoint) startCurves.get(index);
        CubicPoint endCurve = (CubicPoint) endCurves.get(index);
        PointF startIn = startCurve.inTangent;
        PointF endIn = endCurve.inTangent;
        ((CubicPoint) shapeCurves.get(index)).inTangent.set(MathUtils.interpolate(startIn.x, endIn.x, progress),
                MathUtils.interpolate(startIn.y, endIn.y, progress));
        PointF startPoint = startCurve.vertex;
        PointF endPoint = endCurve.vertex;
        ((CubicPoint) shapeCurves.get(index)).vertex.set(MathUtils.interpolate(startPoint.x, endPoint.x, progress),
                MathUtils.interpolate(startPoint.y, endPoint.y, progress));
        PointF startOut = startCurve.outTangent;
        PointF endOut = endCurve.outTangent;
        ((CubicPoint) shapeCurves.get(index)).outTangent.set(MathUtils.interpolate(startOut.x, endOut.x, progress),
                MathUtils.interpolate(startOut.y, endOut.y, progress));
    }

    // Modifiers run from last to first, each taking the previous result, so shape may end up a
    // different object than tempShape.
    List<Transformer> modifierList = this.modifiers;
    if (modifierList != null) {
      int i = modifierList.size() - 1;
      if (0 <= i) {
        while (true) {
          shape = this.modifiers.get(i).transform(shape);
          if (0 == i) {
            break;
          }

          --i;
        }
      }
    }

    Path path = this.path;
    path.reset();
    PointF firstVertex = shape.vertex;
    path.moveTo(firstVertex.x, firstVertex.y);
    // previous is a shared static scratch point from MathUtils that holds the end of the last
    // segment.
    PointF previous = MathUtils.tempPoint;
    previous.set(firstVertex.x, firstVertex.y);

    for (int vertexIdx = 0; vertexIdx < shape.curves.size(); ++vertexIdx) {
        CubicPoint curve = (CubicPoint) shape.curves.get(vertexIdx);
        PointF inTangent = curve.inTangent;
        PointF vertex = curve.vertex;
        PointF outTangent = curve.outTangent;
        // A segment without bending control points is drawn as a straight line
        if (inTangent.equals(previous) && vertex.equals(outTangent)) {
            path.lineTo(outTangent.x, outTangent.y);
        } else {
            // cubicTo receives inTangent and vertex as the two control points and outTangent as
            // the end point.
            path.cubicTo(inTangent.x, inTangent.y, vertex.x, vertex.y, outTangent.x, outTangent.y);
        }

        // The end point becomes the start used by the next segment's straight-line test.
        previous.set(outTangent.x, outTangent.y);
    }

    if (shape.closed) {
        path.close();
    }

    return path;
  }
}
