/*
 * Reads keyframe position attributes from an XML element into public fields, starting from fixed
 * defaults. It maps positionType and transitionType to pivot and percent pairs taken from two
 * static tables. applyRtl rewrites the direction-dependent table rows in place and then re-derives
 * this instance's values. Because the tables are static, that rewrite affects every instance and
 * every later constructor call. getViewBounds and getGroupBounds copy a view's frame into a rect
 * the caller supplies.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

public final class KeyPosition {

    /**
     * Rows are (pivotY, pivotX) pairs picked by positionType; applyRtl rewrites rows 5 and 6,
     * which start as copies of rows 1 and 2.
     */
    public static final float[][] anchorPoints = {
            {0.5f, 0.0f},
            {0.0f, 0.5f},
            {1.0f, 0.5f},
            {0.5f, 1.0f},
            {0.5f, 0.5f},
            {0.0f, 0.5f},
            {1.0f, 0.5f}
    };
    /**
     * Rows are (percentX, percentY) pairs picked by transitionType below 6; applyRtl rewrites rows
     * 4 and 5, which start as copies of rows 2 and 3.
     */
    public static final float[][] anchorDirections = {
            {0.0f, -1.0f},
            {0.0f, 1.0f},
            {-1.0f, 0.0f},
            {1.0f, 0.0f},
            {-1.0f, 0.0f},
            {1.0f, 0.0f}
    };
    public float startX;
    public float startY;
    public int drawOrder;
    public float minWidth;
    public float minHeight;
    public boolean visible;
    public int transitionType;
    public int positionType;
    public float percentX;
    public float percentY;
    public int percentId;
    public int viewId;
    public int parentId;
    public int targetId;
    public int keyframeType;
    public int curveFit;
    public float offsetY;
    public float offsetX;
    public float pivotX;
    public float pivotY;
    public float scaleValue;
    public float scaleX;
    public float rotationX;
    public float rotationY;
    public int pathMotionMode;
    public boolean relativeFlag;
    public final float[] tempFloats;
    public final int[] tempInts;
    public boolean usePercent;
    public final MotionContainer owner;

    public KeyPosition(Context context, MotionContainer parent, XmlResourceParser parser) {
        positionType = 0;
        transitionType = 0;
        curveFit = 0;
        targetId = -1;
        parentId = -1;
        viewId = -1;
        pivotX = 0.5f;
        pivotY = 0.5f;
        percentId = -1;
        usePercent = false;
        percentX = 0.0f;
        percentY = 1.0f;
        visible = false;
        tempFloats = new float[2];
        tempInts = new int[2];
        startX = 4.0f;
        startY = 1.2f;
        relativeFlag = true;
        scaleValue = 1.0f;
        drawOrder = 0;
        minWidth = 10.0f;
        minHeight = 10.0f;
        scaleX = 1.0f;
        rotationX = Float.NaN;
        rotationY = Float.NaN;
        pathMotionMode = 0;
        keyframeType = 0;
        owner = parent;
        // Each attr is an index into MotionStyleables.keyPositionAttrs, and only attributes
        // present in the XML are visited, so the defaults above remain for the rest.
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), MotionStyleables.keyPositionAttrs);

        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == 16) {
                targetId = a.getResourceId(attr, targetId);
            } else if (attr == 17) {
                positionType = a.getInt(attr, positionType);
                // The pair is read at once, so a positionType outside 0 to 6 throws
                // ArrayIndexOutOfBoundsException.
                float[] results = anchorPoints[positionType];
                pivotY = results[0];
                pivotX = results[1];
            } else if (attr == 1) {
                transitionType = a.getInt(attr, transitionType);
                // Values of 6 or more set both percents to NaN and turn on usePercent, which also
                // makes toString report "rotation".
                if (transitionType < 6) {
                    float[] results = anchorDirections[transitionType];
                    percentX = results[0];
                    percentY = results[1];
                } else {
                    percentY = Float.NaN;
                    percentX = Float.NaN;
                    usePercent = true;
                }
            } else if (attr == 6) {
                startX = a.getFloat(attr, startX);
            } else if (attr == 5) {
                startY = a.getFloat(attr, startY);
            } else if (attr == 7) {
                relativeFlag = a.getBoolean(attr, relativeFlag);
            } else if (attr == 2) {
                scaleValue = a.getFloat(attr, scaleValue);
            } else if (attr == 3) {
                minWidth = a.getFloat(attr, minWidth);
            } else if (attr == 18) {
                parentId = a.getResourceId(attr, parentId);
            } else if (attr == 9) {
                curveFit = a.getInt(attr, curveFit);
            } else if (attr == 8) {
                drawOrder = a.getInteger(attr, 0);
            } else if (attr == 4) {
                viewId = a.getResourceId(attr, 0);
            } else if (attr == 10) {
                percentId = a.getResourceId(attr, percentId);
            } else if (attr == 12) {
                minHeight = a.getFloat(attr, minHeight);
            } else if (attr == 13) {
                scaleX = a.getFloat(attr, scaleX);
            } else if (attr == 14) {
                rotationX = a.getFloat(attr, rotationX);
            } else if (attr == 15) {
                rotationY = a.getFloat(attr, rotationY);
            } else if (attr == 11) {
                pathMotionMode = a.getInt(attr, pathMotionMode);
            } else if (attr == 0) {
                keyframeType = a.getInt(attr, keyframeType);
            }
        }
        a.recycle();
    }

    public final RectF getViewBounds(MotionContainer layout, RectF rect) {
        // Returns null when no view id is set or the layout has no such view; otherwise it fills
        // the caller's rect with the view's frame in parent coordinates and returns it.
        if (viewId == -1) {
            return null;
        }
        View view = layout.findViewById(viewId);
        if (view == null) {
            return null;
        }
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }

    public final RectF getGroupBounds(ViewGroup layout, RectF rect) {
        // Works like getViewBounds but is keyed by parentId and searches any ViewGroup.
        if (parentId == -1) {
            return null;
        }
        View view = layout.findViewById(parentId);
        if (view == null) {
            return null;
        }
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }

    public final void applyRtl(boolean rtL) {
        if (rtL) {
            // The rows are aliased, not copied, and since the tables are static every instance and
            // every later constructor sees the change. In right-to-left mode row 5 of anchorPoints
            // becomes {1.0, 0.5}, so positionType 5 then yields pivotY 1.0 and pivotX 0.5.
            anchorDirections[4] = anchorDirections[3];
            anchorDirections[5] = anchorDirections[2];
            anchorPoints[5] = anchorPoints[2];
            anchorPoints[6] = anchorPoints[1];
        } else {
            anchorDirections[4] = anchorDirections[2];
            anchorDirections[5] = anchorDirections[3];
            anchorPoints[5] = anchorPoints[1];
            anchorPoints[6] = anchorPoints[2];
        }
        // This instance's pivot and percents are re-read from the updated tables; a transitionType
        // of 6 or more keeps its NaN percents.
        float[] results = anchorPoints[positionType];
        pivotY = results[0];
        pivotX = results[1];
        if (transitionType >= 6) {
            return;
        }
        float[] result2 = anchorDirections[transitionType];
        percentX = result2[0];
        percentY = result2[1];
    }

    @Override
    public final String toString() {
        // A NaN percentX marks a transitionType of 6 or more.
        return Float.isNaN(percentX) ? "rotation" : "" + percentX + " , " + percentY;
    }
}
