/*
 * Read-only accessors for a shape's animation, type, transform and named property holders.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ShapeContent {

	FqName getAnimation();

	@NotNull
	ChatItem getType();

	@NotNull
	AnnotationSource getTransform();

	@NotNull
	Map<Name, ValueHolder<?>> getProperties();
}
