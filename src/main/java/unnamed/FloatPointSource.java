/*
 * Keyframe source whose series is a FloatKeyframeAnimation built over the keyframes list inherited
 * from Callback3.
 */
package unnamed;

import java.util.List;

public final class FloatPointSource extends Callback3 {
   public FloatPointSource() {
      super(0);
      throw null;
   }

   @Override
   public final KeyframeAnimation2<Float, Float> createSeries() {
      return new FloatKeyframeAnimation((List)this.keyframes);
   }

   public FloatPointSource(Object value, int index) {
      super(value, index);
   }
}
