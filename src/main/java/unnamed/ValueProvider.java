/*
 * Exposes whether values animate, their keyframe animation and the keyframe segments.
 */
package unnamed;

import java.util.List;

public interface ValueProvider<K, A> {
	boolean isAnimating();

	KeyframeAnimation2<K, A> getKeyframes();

	List<Keyframe<K>> getSegments();
}
