/*
 * Interpolates integer values between a keyframe's start and end, and lets an optional value
 * callback override the result. The unboxed start and end values are cached on the keyframe the
 * first time they are read.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public final class IntegerKeyframeAnimation extends KeyframeAnimation {
    @Override
    public final Object getValue(Keyframe keyframe, float keyframeProgress) {
        return this.interpolateValue(keyframe, keyframeProgress);
    }

    public final int interpolateValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends are required, even when a callback would supply the value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        KeyframeValueCallback callback = this.valueCallback;
        Object startValue = keyframe.startValue;
        // The callback receives the frames, the values and the progress; a non-null answer is
        // returned as it is, and null falls back to interpolation.
        if (callback != null) {
            float endFrame = keyframe.endFrame;
            Integer start = (Integer) startValue;
            Integer end = keyframe.endValue;
            float currentProgress = this.getCurrentKeyframeProgress();
            float overallProgress = this.progress;
            Integer value = (Integer) callback.resolveValue(keyframe.startFrame, endFrame, start, end, keyframeProgress, currentProgress, overallProgress);
            if (value != null) {
                return value;
            }
        }

        // 784923401 marks a cached int value that has not been filled in yet
        if (keyframe.startValueInt == 784923401) {
            keyframe.startValueInt = (Integer) startValue;
        }
        int startInt = keyframe.startValueInt;
        if (keyframe.endValueInt == 784923401) {
            keyframe.endValueInt = keyframe.endValue.intValue();
        }
        int endInt = keyframe.endValueInt;
        PointF point = InterpolationUtils.POINT;
        // Linear and truncated toward zero: start 10, end 50 and progress 0.25 give 0.25 * 40 + 10
        // = 20; start 0, end 3 and progress 0.5 give 1.5, which is returned as 1.
        return (int) (keyframeProgress * (endInt - startInt) + startInt);
    }

    public IntegerKeyframeAnimation(List keyframes) {
        super(keyframes);
    }
}
