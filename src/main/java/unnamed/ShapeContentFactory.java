/*
 * Creates the ListItem2 content for a drawable, a composition and a parent BaseLayer.
 */
package unnamed;

public interface ShapeContentFactory {

	ListItem2 createContent(LottieDrawable drawable, Composition layer, BaseLayer parent);
}
