/*
 * Produces the float value of a keyframe at a given progress. A registered value callback gets the
 * first chance; when it is absent or returns null, the value is interpolated between the
 * keyframe's two stored floats.
 */
package unnamed;

import java.util.List;

public final class FloatKeyframeAnimation extends KeyframeAnimation {
    public FloatKeyframeAnimation() {
        super(null);
        throw null;
    }

    @Override
    public final Object g(Keyframe keyframe, float f) {
        return m(keyframe, f);
    }

    public final float l() {
        return m(b(), d());
    }

    public final float m(Keyframe<Float> keyframe, float progress) {
        float f;
        // Both keyframe.b and keyframe.c must be non-null, even when the callback would supply the
        // result.
        if (keyframe.b == null || keyframe.c == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        KeyframeValueCallback interpolator = this.e;
        if (interpolator != null) {
            float cycleDuration = keyframe.h;
            Float value = (Float) keyframe.b;
            Float cycleTime = keyframe.c;
            float currentAnimationTime = e();
            float linearCurrentKeyframeProgress = this.d;
            Float computedValue = (Float) interpolator.resolve(keyframe.g, cycleDuration, value, cycleTime,
                    progress, currentAnimationTime, linearCurrentKeyframeProgress);
            if (computedValue != null) {
                return computedValue.floatValue();
            }
        }
        // keyframe.i and keyframe.j are filled from b and c on first use, while they still equal
        // -3.9876458E6f, so later calls on the same keyframe skip the unboxing.
        if (keyframe.i == -3.9876458E6f) {
            keyframe.i = (Float) keyframe.b;
        }
        f = keyframe.i;
        if (keyframe.j == -3.9876458E6f) {
            keyframe.j = keyframe.c.floatValue();
        }
        return Interpolation.lerp(f, keyframe.j, progress);
    }

    public FloatKeyframeAnimation(List list) {
        super(list);
    }
}
