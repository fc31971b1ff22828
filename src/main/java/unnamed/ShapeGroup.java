/*
 * Describes a named group of shape factories with a visibility flag. createContent turns the group
 * into one ContentGroup that receives this group, and toString lists the children.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ShapeGroup implements ShapeContentFactory {
	public final String name;
	public final List<ShapeContentFactory> shapes;
	public final boolean visible;

	public ShapeGroup(String name, List<ShapeContentFactory> items, boolean visible) {
		this.name = name;
		this.shapes = items;
		this.visible = visible;
	}

	@Override
	public final ListItem2 createContent(LottieDrawable drawable, Composition composition, BaseLayer layer) {
		return new ContentGroup(drawable, layer, this, composition);
	}

	@Override
	public final String toString() {
		// Each child is printed through its own toString, for example ShapeGroup{name='g' Shapes:
		// [a, b]}.
		return "ShapeGroup{name='" + this.name + "' Shapes: " + Arrays.toString(this.shapes.toArray()) + '}';
	}
}
