/*
 * Attribute id arrays for reading transition XML through obtainStyledAttributes: each array lists
 * the framework attributes one transition element accepts, and an attribute's position in its
 * array is the index used to read its value from the resulting TypedArray.
 */
package unnamed;

public final class TransitionStyleables {
    public static final int[] TRANSITION_TARGET = {android.R.attr.targetClass, android.R.attr.targetId, android.R.attr.excludeId,
            android.R.attr.excludeClass, android.R.attr.targetName, android.R.attr.excludeName};
    /**
     * Read from a TypedArray, index 0 is interpolator, 1 duration, 2 startDelay and 3 matchOrder.
     */
    public static final int[] TRANSITION = {android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startDelay,
            android.R.attr.matchOrder};
    public static final int[] CHANGE_BOUNDS = {android.R.attr.resizeClip};
    public static final int[] VISIBILITY = {android.R.attr.transitionVisibilityMode};
    public static final int[] FADE = {android.R.attr.fadingMode};
    public static final int[] CHANGE_TRANSFORM = {android.R.attr.reparent, android.R.attr.reparentWithOverlay};
    public static final int[] SLIDE = {android.R.attr.slideEdge};
    public static final int[] TRANSITION_SET = {android.R.attr.transitionOrdering};
    public static final int[] ARC_MOTION = {android.R.attr.minimumHorizontalAngle, android.R.attr.minimumVerticalAngle,
            android.R.attr.maximumAngle};
    public static final int[] PATTERN_PATH_MOTION = {android.R.attr.patternPathData};
}
