/*
 * Produces the Path for an animated shape. A keyframe animation supplies the shape, setContents
 * wires simultaneous trim paths into pathCombiner and other transformers into the animation's
 * modifiers, and getPath caches its result until a change is reported.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class ShapePathContent implements Content, KeyframeAnimation2.AnimationListener {

	public final boolean simultaneous;
	public final LottieDrawable drawable;
	public final ShapeKeyframeAnimation pathContent;
	public final Path path = new Path();
	public final Paint2 pathCombiner = new Paint2(1);
	/**
	 * True once path holds a computed result; onValueChanged clears it so the next getPath
	 * rebuilds the path.
	 */
	public boolean dirty;

	public ShapePathContent(LottieDrawable drawable, BaseLayer layer,
			ShapePathModel sp) {
		// sp.hidden decides whether getPath returns an empty path.
		simultaneous = sp.hidden;
		this.drawable = drawable;
		pathContent = new ShapeKeyframeAnimation((List) sp.shapeValue.keyframes);
		layer.addAnimation(pathContent);
		pathContent.addUpdateListener(this);
	}

	@Override
	public final void onValueChanged() {
		dirty = false;
		drawable.invalidateSelf();
	}

	@Override
	public final void setContents(List<ListItem2> contentsBefore,
			List<ListItem2> contentsAfter) {
		List<Transformer> trimPaths = null;
		for (int i = 0; i < ((ArrayList<ListItem2>) contentsBefore).size(); i++) {
			final ListItem2 content = ((ArrayList<ListItem2>) contentsBefore).get(i);
			ShapeTrimPath trimPath;
			if (content instanceof ShapeTrimPath
					&& (trimPath = (ShapeTrimPath) content).type == TrimPathModel.Type.SIMULTANEOUSLY) {
				((List) pathCombiner.contents).add(trimPath);
				trimPath.addListener(this);
			} else if (content instanceof Transformer) {
				if (trimPaths == null) {
					trimPaths = new ArrayList<>();
				}
				trimPaths.add((Transformer) content);
			}
		}
		// Replaced on every call; set to null when no transformers precede this content.
		pathContent.modifiers = trimPaths;
	}

	@Override
	public final Path getPath() {
		if (dirty) {
			return path;
		}

		path.reset();

		if (simultaneous) {
			dirty = true;
			return path;
		}

		Path path = (Path) pathContent.getValue();
		if (path == null) {
			return this.path;
		}
		this.path.set(path);
		this.path.setFillType(Path.FillType.EVEN_ODD);
		pathCombiner.apply(this.path);

		dirty = true;
		return this.path;
	}

}
